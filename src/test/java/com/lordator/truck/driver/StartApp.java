package com.lordator.truck.driver;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

/**
 * The start: launches the app as Android would (the launcher activity of the manifest), lets the
 * splash run, prints the texts of the screens it lands on and saves PNGs of them under target/.
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity splash = launch(launcher);
        idle(1000);
        show(splash, "start-welcome");

        // Swiping past the last welcome page opens the login screen.
        View pager = splash.findViewById(R.id.viewPager);
        swipeLeft(pager);
        swipeLeft(pager);
        show(follow(), "start-login");

        // A later start, with no saved account, goes from the splash to the login screen.
        launch(launcher);
        idle(1000);
        show(follow(), "start-login-later");
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        System.out.print(texts(activity.getWindow().getDecorView()));
        System.out.println("saved " + png(activity, name));
    }
}

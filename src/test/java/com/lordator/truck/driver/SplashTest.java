package com.lordator.truck.driver;

import android.app.Activity;
import android.view.View;

import com.lordator.truck.driver.ui.activity.LoginActivity;
import com.lordator.truck.driver.ui.activity.SplashActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTestBase {

    @Test
    public void firstRunShowsWelcomePagesAndSwipingPastTheLastOpensLogin() {
        SplashActivity splash = launch(SplashActivity.class, null);
        idle(1000);
        View pager = splash.findViewById(R.id.viewPager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_indicator).getVisibility());

        swipeLeft(pager);
        assertNull(shadowOf(app()).getNextStartedActivity());
        swipeLeft(pager);
        Activity login = follow();
        assertTrue(login instanceof LoginActivity);
        assertTrue(splash.isFinishing());
        assertFalse(app().getSharedPreferences("fristload", 0).getBoolean("fristload", true));
    }

    @Test
    public void laterRunWithoutAccountOpensLogin() {
        app().getSharedPreferences("fristload", 0).edit().putBoolean("fristload", false).commit();
        SplashActivity splash = launch(SplashActivity.class, null);
        assertNull(shadowOf(app()).getNextStartedActivity());
        idle(1000);
        assertTrue(follow() instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }
}

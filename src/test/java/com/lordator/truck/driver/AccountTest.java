package com.lordator.truck.driver;

import android.app.Activity;

import com.lordator.truck.driver.ui.activity.HomeActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTestBase {

    @Test
    public void loginOpensHome() {
        Activity home = login("13800138000", "123456");
        assertTrue(home instanceof HomeActivity);
    }
}

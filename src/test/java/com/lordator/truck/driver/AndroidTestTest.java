/*
 * Runs the AndroidTest class's two test methods on the plain JVM under Robolectric, setting the
 * Robolectric application as their context before calling test1 and then test2.
 */
package com.lordator.truck.driver;

import com.lordator.truck.driver.test.AndroidTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the first commit's own AndroidTest under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AndroidTestTest {

    @Test
    public void androidTestPasses() {
        AndroidTest test = new AndroidTest();
        test.setContext(RuntimeEnvironment.getApplication());
        test.test1();
        test.test2();
    }
}

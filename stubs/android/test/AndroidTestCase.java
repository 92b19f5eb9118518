// Stand-in for android.test.AndroidTestCase (the android.test library is not on the classpath): a JUnit 3 test case with a Context.
package android.test;

import android.content.Context;

import junit.framework.TestCase;

/** The runner (e.g. a Robolectric test) supplies the Context with setContext before the tests run. */
public class AndroidTestCase extends TestCase {

    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}

/*
 * Wraps View.postOnAnimation, an API 16 call, in a class annotated for that level.
 */
package com.lordator.truck.driver.common.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
class SDK16 {

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

}

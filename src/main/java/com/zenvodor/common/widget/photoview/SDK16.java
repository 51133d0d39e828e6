/*
 * Posts a Runnable to run on the view's next animation frame through View.postOnAnimation,
 * available from API 16.
 */
package com.zenvodor.common.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

    public static void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }
}

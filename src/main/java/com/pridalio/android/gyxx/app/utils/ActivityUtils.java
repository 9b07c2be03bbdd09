/*
 * Hides the soft keyboard of an activity, using the window's decor view when no view has focus, so
 * that a window token is still available.
 */
package com.pridalio.android.gyxx.app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Activity helpers.
 */
public class ActivityUtils {

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideSoftInputFromWindow(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when the input method service is not returned.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

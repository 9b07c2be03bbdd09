/*
 * Finds the Activity behind a view by unwrapping its context.
 */
package com.norrinix;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The activity a view is shown in.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context c = view.getContext();
        // Walks the chain of base contexts, because a view's context may be a wrapper around the
        // Activity. The loop stops at the first context that is not a wrapper, or at null, and
        // then returns null.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}

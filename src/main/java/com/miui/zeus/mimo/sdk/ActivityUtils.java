/*
 * Static helpers that treat a null activity as already gone, and find the activity that hosts a
 * view by unwrapping the view's context.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Activity state checks and the activity a view lives in.
 */
public class ActivityUtils {

    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isDestroyed();
    }

    public static boolean isActivityFinishing(Activity activity) {
        // Also true for a destroyed activity, so one check covers both states before the
        // activity's UI is touched.
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static Activity getActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        // A view's context can be a wrapper, such as a themed context around the activity; each
        // getBaseContext step peels off one layer, and a chain that ends in a context that is not
        // a wrapper yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

// Part of the IM kit stand-in: builds the kit's rows in code and gives their views the app's ids
// (looked up by name at run time, so that rows work whether or not the app's resources name them).
package io.rong.imkit.utils;

import android.content.Context;
import android.view.View;

public final class KitViews {
    private KitViews() {}

    /** The app's id of that name, or 0. */
    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    /** The app's layout of that name, or 0. */
    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static <T extends View> T withId(T view, String name) {
        int id = id(view.getContext(), name);
        view.setId(id != 0 ? id : View.generateViewId());
        return view;
    }
}

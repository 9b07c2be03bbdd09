/*
 * Static shortcuts for view lookup, layout inflation and empty checks that screens and adapters
 * share.
 */
package com.pridalio.android.gyxx.app.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

/**
 * Small helpers shared by the module's screens and adapters.
 */
public class GlobalTools {

    /** findViewById with the cast done for the caller. */
    public static <T extends View> T byId(View parent, int id) {
        // The return type is inferred from the assignment target, so a mismatched type fails with
        // ClassCastException where the result is used.
        return parent.findViewById(id);
    }

    /** Inflates an item layout for a parent without attaching it. */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With attachToRoot false the parent only provides layout parameters; the RecyclerView or
        // caller adds the view itself.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    /** True for a null or empty list. */
    public static boolean listIsEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}

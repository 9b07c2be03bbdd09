/*
 * Delegates to AppContext, so it returns null until AppContext.init has stored a context.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;

import com.xiaomi.onetrack.event.AppContext;

/**
 * Context for the event store code; the one set in {@link AppContext}.
 */
public class ContextHolder {

    public static Context getContext() {
        return AppContext.getContext();
    }
}

package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * Opens a deeplink / intent, telling whether it could.
 */
public interface Launcher {
    /**
     * Every overload returns whether it could open the target.
     */
    boolean launch(Context context, String deeplink);

    boolean launch(Context context, String deeplink, String packageName);

    boolean launch(Context context, Intent intent);
}

/*
 * Writes each received broadcast to the SDK log as its action followed by the package part of the
 * intent's data URI.
 */
package com.miui.zeus.mimo.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package broadcasts (an app installed/removed) for the ad SDK; the change is logged for the diagnosis.
 */
public class ActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // For package broadcasts the data URI has the form "package:com.example.app", so the
        // scheme-specific part is the package name; with no data, "null" is logged.
        String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        Logger.info("ActionReceiver", intent.getAction() + " " + pkg);
    }
}

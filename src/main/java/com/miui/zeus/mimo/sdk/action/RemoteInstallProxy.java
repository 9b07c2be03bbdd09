/*
 * Stands in for a silent install through a market service. install always logs a warning and
 * answers false, so callers take their normal path.
 */
package com.miui.zeus.mimo.sdk.action;

import android.content.Context;

import com.miui.zeus.mimo.sdk.Logger;

/**
 * Asks the system market service to install an app silently. That service is not present: nothing is installed
 * and false is answered, so the caller goes on with its normal path.
 */
public class RemoteInstallProxy {

    private final Context context;

    public RemoteInstallProxy(Context context) {
        this.context = context;
    }

    /**
     * Returns false whatever the arguments are, after logging the package name.
     */
    public boolean install(String validationInfo, String packageName, String deeplink) {
        Logger.warn("RemoteInstallProxy", "no install service for " + packageName);
        return false;
    }
}

/*
 * Forwards market download and install broadcasts for one package to a DownloadListener.
 * Broadcasts naming another package are dropped. release detaches the listener so later broadcasts
 * do nothing.
 */
package com.miui.zeus.mimo.sdk.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miui.zeus.mimo.sdk.DownloadListener;

/**
 * Hears the app market's download/install broadcasts for one package and passes the state on.
 */
public class MarketDownloadBroadcastReceiver extends BroadcastReceiver {

    private final String packageName;
    /**
     * Cleared by release. onReceive copies it into a local first, so a release during the call
     * cannot null it halfway.
     */
    private DownloadListener downloadListener;

    public MarketDownloadBroadcastReceiver(String packageName) {
        this.packageName = packageName;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    public void release() {
        this.downloadListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DownloadListener l = downloadListener;
        if (l == null || intent == null) {
            return;
        }
        // The package comes from the packageName extra, else from the data uri's scheme-specific
        // part, as in a package: uri.
        String pkg = intent.getStringExtra("packageName");
        if (pkg == null && intent.getData() != null) {
            pkg = intent.getData().getSchemeSpecificPart();
        }
        // A broadcast that names no package at all is still passed on; only a different package is
        // ignored.
        if (pkg != null && !pkg.equals(packageName)) {
            return;
        }
        String action = intent.getAction();
        // ACTION_PACKAGE_ADDED means the install finished; any other non-null action string is
        // passed on as the status.
        if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            l.onInstallSuccess();
        } else if (action != null) {
            l.onStatusChanged(action);
        }
    }
}

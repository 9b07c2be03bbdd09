/*
 * Registers one MarketDownloadBroadcastReceiver on the given Context for a single broadcast
 * action, giving it the market package name and the download listener. unregister releases and
 * removes that receiver. register does nothing while a receiver is held, so a new package name or
 * listener only takes effect after unregister has cleared the field.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.miui.zeus.mimo.sdk.download.MarketDownloadBroadcastReceiver;

public class MarketDownloadRegistrar {
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    private Context context;
    private MarketDownloadBroadcastReceiver receiver;

    public MarketDownloadRegistrar(Context context) {
        this.context = context;
    }

    public void register(String marketPkgName, DownloadListener callback) {
        Logger.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""));
        // A second register call keeps the first receiver and silently drops the new package name
        // and callback.
        if (this.receiver != null) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(mimo_1011.s.s.s.d(new byte[]{}, ""));
        MarketDownloadBroadcastReceiver receiver = new MarketDownloadBroadcastReceiver(marketPkgName);
        this.receiver = receiver;
        receiver.setDownloadListener(callback);
        // From API 33 a runtime receiver must declare whether it is exported. Flag 2 is
        // Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.context.registerReceiver(this.receiver, intentFilter, 2);
            return;
        }
        this.context.registerReceiver(this.receiver, intentFilter);
    }

    public void unregister() {
        Logger.info(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""));
        // Any exception from release or unregisterReceiver is only logged. If one is thrown before
        // the field is cleared, the receiver stays set and later register calls keep returning
        // early.
        try {
            if (this.receiver != null) {
                this.receiver.release();
                this.context.unregisterReceiver(this.receiver);
                this.receiver = null;
            }
        } catch (Exception e) {
            Logger.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, ""), e);
        }
    }
}

/*
 * DebugModeRegistrar runs at app start: it restores the stored debug flag and registers, once per
 * process, a receiver whose broadcasts switch debug mode on or off. Each switch updates both the
 * persistent FlagStore and the in-memory MimoSdkInitHolder, so the choice survives restarts.
 * Registration happens on ThreadPools.EXECUTOR rather than on the calling thread.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.miui.zeus.jni.NativeUtils;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;
import mimo_1011.xor.XorCipher;

public class DebugModeRegistrar implements AppInitCallback {
    private static boolean receiverRegistered;
    private static final String logTag;
    private static final String enableAction;
    private static final String disableAction;
    private static final String altEnableAction;
    private static final String altDisableAction;

    static {
        logTag = XorCipher.decrypt(new byte[] {}, "");
        enableAction = XorCipher.decrypt(new byte[] {}, "");
        disableAction = XorCipher.decrypt(new byte[] {}, "");
        altEnableAction = XorCipher.decrypt(new byte[] {}, "");
        altDisableAction = XorCipher.decrypt(new byte[] {}, "");
    }

    public static boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    public static String getLogTag() {
        return logTag;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setReceiverRegistered(boolean registered) {
        receiverRegistered = registered;
        return registered;
    }

    @Override
    public void register(final Application context) {
        // The stored flag is applied synchronously, before the receiver is queued, so debug mode
        // is correct even before any broadcast arrives.
        boolean isFlagSet = FlagStore.isFlagSet();
        MimoSdkInitHolder.setDebugOnSetting(isFlagSet);
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The static flag is set before registering, so later calls to register in the
                // same process skip adding a second receiver.
                if (!isReceiverRegistered()) {
                    setReceiverRegistered(true);
                    IntentFilter action = new IntentFilter();
                    // Four actions are registered: two are built with NativeUtils.a(..., true) and
                    // two with NativeUtils.a(..., false). onReceive compares against the same four
                    // strings built the same way.
                    action.addAction(NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), true));
                    action.addAction(NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), false));
                    action.addAction(NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""),
                            true));
                    action.addAction(NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), false));
                    // 2 is Context.RECEIVER_EXPORTED, required from Android 13 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(new DebugModeReceiver(), action, 2);
                    } else {
                        context.registerReceiver(new DebugModeReceiver(), action);
                    }
                }
            }
        });
    }

    public static final class DebugModeReceiver extends BroadcastReceiver {
        private DebugModeReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with a null context or intent are ignored without effect.
            if (context != null && intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals(action, NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), false))
                        || TextUtils.equals(action, NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), false))) {
                    // A match on either of the two strings built with false turns debug mode off,
                    // in storage and in memory, then logs the change.
                    FlagStore.setFlag(false);
                    MimoSdkInitHolder.setDebugOnSetting(false);
                    Log.i(getLogTag(), XorCipher.decrypt(new byte[] {}, ""));
                } else if (TextUtils.equals(action, NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), true)) || TextUtils.equals(action, NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), true))) {
                    // A match on either of the two strings built with true turns debug mode on.
                    // Actions matching neither pair are ignored.
                    FlagStore.setFlag(true);
                    MimoSdkInitHolder.setDebugOnSetting(true);
                    Log.i(getLogTag(), XorCipher.decrypt(new byte[] {}, ""));
                }
            }
        }
    }
}

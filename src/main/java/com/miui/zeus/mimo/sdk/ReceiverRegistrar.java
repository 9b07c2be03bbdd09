/*
 * ReceiverRegistrar registers, once per process and on ThreadPools.EXECUTOR, a receiver for one
 * action. On a matching broadcast, that receiver runs ErrorReporter.report on the same executor.
 * The static flag guards against registering twice, as in DebugModeRegistrar.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.miui.zeus.jni.NativeUtils;
import mimo_1011.xor.XorCipher;

public class ReceiverRegistrar implements AppInitCallback {
    private static boolean receiverRegistered;
    private static final String actionName;
    private static final String permissionName;

    static {
        actionName = XorCipher.decrypt(new byte[] {}, "");
        permissionName = XorCipher.decrypt(new byte[] {}, "");
    }

    public static boolean isReceiverRegistered() {
        return receiverRegistered;
    }

    /**
     * Returns the value it was given, so it can be used inside a condition.
     */
    public static boolean setReceiverRegistered(boolean registered) {
        receiverRegistered = registered;
        return registered;
    }

    @Override
    public void register(final Application context) {
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The flag is set before the receiver is registered, so any later run of this task
                // skips registration.
                if (!isReceiverRegistered()) {
                    setReceiverRegistered(true);
                    IntentFilter action = new IntentFilter();
                    // The filter gets one action, built by NativeUtils.a with false.
                    action.addAction(NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""),
                            false));
                    // 2 is Context.RECEIVER_EXPORTED, required from Android 13 on
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        context.registerReceiver(new TriggerReceiver(), action, 2);
                    } else {
                        context.registerReceiver(new TriggerReceiver(), action);
                    }
                }
            }
        });
    }

    public static class TriggerReceiver extends BroadcastReceiver {
        private TriggerReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The received action is compared with a string built by NativeUtils.a with true. A
            // null context or intent, or any other action, leads to nothing.
            if (context != null && intent != null && TextUtils.equals(intent.getAction(), NativeUtils.a(XorCipher.decrypt(new byte[] {}, ""), true))) {
                // onReceive runs on the main thread, so the report is handed to the executor to
                // keep that thread free.
                ThreadPools.EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from the report is swallowed, so a failed report never
                        // reaches the executor thread.
                        try {
                            ErrorReporter.report();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
}

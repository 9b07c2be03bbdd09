/*
 * Registers a broadcast receiver on the application from a pool thread, not the calling thread. A
 * static flag records that registration has happened.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Application;
import android.content.IntentFilter;

import mimo_1011.xor.XorCipher;

public class ReceiverInitializer implements AppInitCallback {
    /**
     * Shared by all instances, so once it is set a later registerReceiver call from any instance
     * returns early. setRegistered(false) lets registration run again.
     */
    private static boolean registered;

    public ReceiverInitializer() {
    }

    /**
     * 获取广播是否注册
     *
     * @return 注册状态
     */
    public static boolean getRegistered() {
        return registered;
    }

    /**
     * 设置广播是否注册
     *
     * @param registered 注册状态
     * @return 注册状态
     */
    public static boolean setRegistered(boolean registered) {
        ReceiverInitializer.registered = registered;
        return registered;
    }

    @Override
    public void registerReceiver(final Application application) {
        ThreadPools.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                if (getRegistered()) {
                    return;
                }
                // The flag is set before registering, so a task that runs after this one sees it
                // and skips.
                setRegistered(true);

                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(XorCipher.decrypt(new byte[]{}, ""));
                intentFilter.addAction(XorCipher.decrypt(new byte[]{}, ""));
                // With a data scheme added, the filter matches only intents whose data uses that
                // scheme.
                intentFilter.addDataScheme(XorCipher.decrypt(new byte[]{}, ""));

                application.registerReceiver(new ActionReceiver(), intentFilter);
            }
        });
    }
}

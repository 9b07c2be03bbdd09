/*
 * Keeps the application context stored by init, plus a main-thread Handler and a background
 * Handler that is started lazily. init must first run with a usable context, because getAppContext
 * and getWorkHandler throw IllegalStateException without one. getMainHandler works at any time,
 * since its Handler is built when the class loads.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 持有 Application 上下文，以及主线程与工作线程的 Handler。
 */
public final class AppContextHolder {

    private static Context appContext;
    /** 与 {@link Looper#getMainLooper()} 绑定。 */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 非 UI 线程的 Handler，首次使用时创建。 */
    private static Handler workHandler;

    private AppContextHolder() {
    }

    /**
     * 保存 Application 上下文并开启日志。
     */
    public static void init(Context context) {
        // Only the application-level context is stored. A null context, or one without an
        // application context, leaves any earlier value in place, and debug logging is switched on
        // in every case.
        if (context != null && context.getApplicationContext() != null) {
            appContext = context.getApplicationContext();
        }
        LogUtils.setDebug(true);
    }

    public static Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    public static Handler getWorkHandler() {
        checkInitialized();
        // The check is repeated under the class lock so that concurrent first callers start only
        // one HandlerThread. getLooper waits until the new thread's looper is ready.
        if (workHandler == null) {
            synchronized (AppContextHolder.class) {
                if (workHandler == null) {
                    HandlerThread t = new HandlerThread(
                            mimo_1011.s.s.s.d(new byte[]{}, "") + appContext.getPackageName());
                    if (!t.isAlive()) {
                        t.start();
                    }
                    workHandler = new Handler(t.getLooper());
                }
            }
        }
        return workHandler;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(mimo_1011.s.s.s.d(new byte[]{}, ""));
        }
    }
}

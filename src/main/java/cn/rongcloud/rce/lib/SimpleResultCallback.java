/*
 * Adapts Callback so that each success or failure is reposted to TaskManager's UI handler.
 * Subclasses must implement onSuccessOnUiThread and may override onFailOnUiThread, which does
 * nothing by default.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

/**
 * 简单的结果返回，成功或者失败都切换到UI线程回调
 */

public abstract class SimpleResultCallback<T> implements Callback<T> {
    private static final String TAG = "SimpleResultCallback";

    public abstract void onSuccessOnUiThread(T t);

    public void onFailOnUiThread(RceErrorCode code) {
    }

    /**
     * These are final so that no subclass can skip the hop to the UI thread. TaskManager.init must
     * have run, or getInstance returns null.
     */
    @Override
    public final void onSuccess(final T result) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread(result);
            }
        });
    }

    @Override
    public final void onFail(final RceErrorCode code) {
        // The failure is logged on the calling thread, before the hop.
        RceLog.e(TAG, "onFail: " + code);
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(code);
            }
        });
    }
}

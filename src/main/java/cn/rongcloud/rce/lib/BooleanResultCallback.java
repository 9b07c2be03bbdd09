/*
 * Turns a Boolean result or a failure code into two UI-thread hooks. Both entry points post to
 * TaskManager's UI handler, then true calls onTrueOnUiThread and false or failure calls
 * onFalseOnUiThread.
 */
package cn.rongcloud.rce.lib;

import cn.rongcloud.rce.lib.log.RceLog;

/**
 * 一些回调返回的结果可能是true表示成功，false表示失败，本类将它们做统一整理
 * 本类所有回调方法都在主线程中执行
 */
public abstract class BooleanResultCallback implements Callback<Boolean> {

    private static final String TAG = "BooleanResultCallback";

    public abstract void onTrueOnUiThread();

    public void onFalseOnUiThread(RceErrorCode rceErrorCode){

    }

    @Override
    public final void onSuccess(final Boolean t) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                // t must be non-null, because unboxing null throws NullPointerException inside the
                // posted task.
                if (t) {
                    onTrueOnUiThread();
                } else {
                    // Passing SUCCESS lets the hook tell a call that completed but returned false
                    // apart from a real failure.
                    onFalseOnUiThread(RceErrorCode.SUCCESS);
                }
            }
        });
    }

    @Override
    public final void onFail(final RceErrorCode errorCode) {
        RceLog.e(TAG, "onFail: " + errorCode);
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFalseOnUiThread(errorCode);
            }
        });
    }
}

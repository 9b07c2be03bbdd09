/*
 * Delivers pin-operation results on the UI thread. onProgress, onSuccess and onFail each post a
 * Runnable to TaskManager's UI handler, and that Runnable calls the matching OnUiThread method.
 * Subclasses must implement onSuccessOnUiThread, while the progress and failure variants do
 * nothing by default.
 */
package cn.rongcloud.rce.lib.model;

import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;

public abstract class PinResultCallBack {

    /**
     * 进度回调，回调线程为 ui 线程
     */
    public void onProgress(final int progress) {
        // Posting is asynchronous, so this method returns before the UI method runs; progress is
        // final so that the Runnable can capture it.
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onProgressOnUiThread(progress);
            }
        });
    }

    public void onProgressOnUiThread(int progress) {

    }

    /**
     * 处理成功的结果回调，回调线程 ui 线程
     */
    public void onSuccess() {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onSuccessOnUiThread();
            }
        });
    }

    /**
     * ui 线程执行的 onSuccess()
     */
    public abstract void onSuccessOnUiThread();

    /**
     * 处理失败的结果回调，回调线程 ui 线程
     */
    public void onFail(final RceErrorCode errorCode) {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                onFailOnUiThread(errorCode);
            }
        });
    }

    /**
     * ui 线程执行的 onFail(RceErrorCode errorCode)
     */
    public void onFailOnUiThread(RceErrorCode errorCode) {

    }

}

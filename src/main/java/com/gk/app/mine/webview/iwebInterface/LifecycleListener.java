/*
 * SdkApiManager.add calls onCreate at registration, and SdkApiManager.destroy calls onDestroy.
 */
package com.gk.app.mine.webview.iwebInterface;

public interface LifecycleListener {
    /**
     * 初始化
     */
    void onCreate();

    /**
     * 销毁
     */
    void onDestroy();
}

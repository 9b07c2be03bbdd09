package com.dorvarex.lib.config.platform.mvp;

/**
 * 定义顶级Model接口，所有Model接口都要继承自定义Model接口
 *
 */
public interface IMvpModel {
    /***
     * 释放资源
     */
    void onDestroy();
}

package com.gk.app.gkdx.mvp.net;

import cn.rongcloud.rce.lib.RceErrorCode;

/**
 * 加载数据监听接口
 */
public interface OnLoadDataWithProgressRceListener<T> {
    /**
     * 开始请求数据
     */
    void onStart();

    /**
     * 数据加载成功
     *
     * @param result 拿到的数据
     */
    void onSuccess(T result);

    /**
     * 数据加载失败
     *
     * @param e 错误码
     */
    void onFailure(RceErrorCode e);

    /**
     * 进度改变
     *
     * @param progress 当前进度
     */
    void onProgress(float progress);
}

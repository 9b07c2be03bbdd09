/*
 * Adds two feedback hooks to the base MVP view: a data error dialog and a toast message.
 */
package com.gk.app.gkhw.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {
    /**
     * 数据错误弹窗
     */
    void showDataErrorDialog();

    /**
     * 吐司提示
     * @param msg 内容
     */
    void showToastMsg(String msg);
}

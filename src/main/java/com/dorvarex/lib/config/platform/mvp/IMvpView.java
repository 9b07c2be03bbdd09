/*
 * View contract a presenter relies on: a loading dialog and showing and hiding it.
 */
package com.dorvarex.lib.config.platform.mvp;

import android.app.Dialog;

/**
  * 定义顶级View接口，其他的View接口要继承自IMvpView接口
 *
 */
public interface IMvpView {

    abstract Dialog getLoadDialog();

    void showLoading();

    void cancelLoadDialog();
}

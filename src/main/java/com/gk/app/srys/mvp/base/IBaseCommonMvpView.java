/*
 * View contract that adds toast-message and data-error-dialog callbacks on top of the base MVP
 * view.
 */
package com.gk.app.srys.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {

    void showToastMsg(String msg);

    void showDataErrorDialog();

}

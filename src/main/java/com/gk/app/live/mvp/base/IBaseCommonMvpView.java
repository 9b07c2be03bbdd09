/*
 * Extends the MVP view contract with a toast message and a data-error dialog.
 */
package com.gk.app.live.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {

    void showToastMsg(String msg);

    void showDataErrorDialog();



}

/*
 * Adds a data-error dialog and a toast message callback to the base MVP view contract.
 */
package com.gk.app.gkty.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {


    void showDataErrorDialog();

    void showToastMsg(String msg);
}

/*
 * MVP view contract that adds a toast message and a data-error dialog.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {
    void showToastMsg(String msg);
    void showDataErrorDialog();
}

/*
 * View callbacks for MVP screens that show a toast message or a data-error dialog.
 */
package com.gk.app.srls.mvp.base;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface IBaseCommonMvpView extends IMvpView {

    void showToastMsg(String msg);
    void showDataErrorDialog();
}

/*
 * Main-screen view contract: draw the background using an isAdminReset flag, and show a data-error
 * dialog carrying a message.
 */
package com.gk.app.srls.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface SrlsMainContract {

    interface ISrlsMainView extends IMvpView {

        void drawMainBg(boolean isAdminReset);
        void showDataErrorDialog(String msg);
    }
}

/*
 * Callbacks the message list screen implements: the loaded list, plus error dialog, toast, empty
 * state and unauthorized prompts.
 */
package com.gk.app.gkdx.mvp.contract;

import com.gk.app.gkdx.mvp.bean.SmsMsgsInfo;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

public interface SmsMainContract {
    interface ISmsMainView extends IMvpView {
        void loadSmsResult(ArrayList<SmsMsgsInfo.MsgDetailInfo> items);
        void showDataErrorDialog();
        void showToastMsg(String msg);
        void showNoData();
        void showUnAuthDialog();
    }
}

/*
 * Callbacks the message detail screen implements: loading and refresh state, first and further
 * pages of messages, the send check result, upload progress, and the outcome of a send.
 */
package com.gk.app.gkdx.mvp.contract;

import com.gk.app.gkdx.mvp.bean.GkdxPayBean;
import com.gk.app.gkdx.mvp.bean.GkdxSmsCheck;
import com.gk.app.gkdx.mvp.bean.SmsListInfo;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

public interface SmsDetailContract {
    interface ISmsDetailView extends IMvpView {
        void showProgressLoading();
        void hideProgressLoading();
        void loadSmsSuccess(ArrayList<SmsListInfo.SmsDetailInfo> items);
        void setRefreshEnable(boolean enable);
        void hideRefresh(boolean flag);
        void showDataErrorDialog();
        /**
         * Receives the GkdxSmsCheck built by SmsModel.getSmsCheck, whose code is 200 only when no
         * check failed.
         */
        void loadInitInfoSuccess(GkdxSmsCheck check);
        void loadSmsMoreSuccess(ArrayList<SmsListInfo.SmsDetailInfo> items);
        void updateProgress(float progress);
        void showToastMsg(String msg);
        void sendSuccess(int type, GkdxPayBean payBean);
        void sendFail(int code, String msg);
    }
}

package com.gk.app.gkdx.mvp.contract;

import com.gk.app.gkdx.mvp.bean.SmsLogsInfo;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

/**
 * 消息中心: the notices list, paged, with reading and deleting one notice.
 */
public interface MessageCenterContract {
    interface IMessageCenterView extends IMvpView {
        void loadMsgSuccess(ArrayList<SmsLogsInfo.LogDetailInfo> items);

        /**
         * Each success hands the view a list of notices to show.
         */
        void deleteMsgSuccess(ArrayList<SmsLogsInfo.LogDetailInfo> items);

        void readMsgSuccess(ArrayList<SmsLogsInfo.LogDetailInfo> items);

        /** Draws attention to the row at position (the newest unread notice). */
        void showItemAnim(int position);

        void setLoadMoreEnable(boolean enable);

        /**
         * Both hide calls are told whether the request succeeded, so the indicator is ended in
         * either case.
         */
        void hideRefresh(boolean success);

        void hideLoadMore(boolean success);

        void showDataErrorDialog();

        void showToastMsg(String msg);
    }
}

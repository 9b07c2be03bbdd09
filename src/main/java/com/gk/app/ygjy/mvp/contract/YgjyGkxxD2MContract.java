/*
 * Defines the view callbacks for a screen showing one PrisonerMsgInfo record, a list of
 * YgjyGkxxDetailInfo entries and a YgjySrwsMonthInfo total, each delivered by its own method. List
 * and month results carry an isRefresh flag so the receiver can tell a refresh apart from other
 * loads, while later pages arrive through loadMoreDataSuccess.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo;
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg;
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo;

import java.util.ArrayList;

/**
 * @desc 狱管局平台的Contract类
 */
public interface YgjyGkxxD2MContract {

    interface IYgjyGkxxD2MView extends IBaseCommonMvpView {

        /**
         * 隐藏加载更多
         */
        void hideLoadMore(boolean isSuccess);


        /**
         * 设置加载更多是否可用
         *
         * @param isEnable
         */
        void setLoadMoreEnable(boolean isEnable);

        /**
         * 错误提示
         */
        @Override
        void showDataErrorDialog();

        /**
         * 加载用户数据成功
         */
        void loadUserSuccess(YgjyPrisonerDetailMsg.PrisonerMsgInfo info);

        /**
         * 加载数据成功
         */
        void loadDataSuccess(boolean isRefresh, ArrayList<YgjyGkxxDetailInfo> info);

        /**
         * 加载月总成功
         */
        void loadMonthSuccess(boolean isRefresh, YgjySrwsMonthInfo info);

        /**
         * Unlike loadMonthSuccess, this takes no payload, so a failed month total is reported
         * without data.
         */
        void loadMonthFail();

        /**
         * 清空数据
         */
        void loadDataClear();

        /**
         * 加载更多数据成功
         */
        void loadMoreDataSuccess(ArrayList<YgjyGkxxDetailInfo> info);

    }

}

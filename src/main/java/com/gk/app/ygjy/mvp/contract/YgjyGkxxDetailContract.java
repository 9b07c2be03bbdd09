/*
 * Defines the view callbacks for a screen showing one PrisonerMsgInfo record and a paged list of
 * YgjyGkxxDetailInfo entries. The first page and each further page arrive through separate
 * methods, and an empty result has its own argument-free callback, loadDataNull.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo;
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg;

import java.util.ArrayList;

/**
 * @desc 狱管局平台的Contract类
 */
public interface YgjyGkxxDetailContract {

    /**
     * Unlike the D2M variant, loadDataSuccess here takes no isRefresh flag and there is no month
     * total. showDataErrorDialog is inherited rather than redeclared.
     */
    interface IYgjyGkxxDetailView extends IBaseCommonMvpView {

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
         * 加载用户数据成功
         */
        void loadUserSuccess(YgjyPrisonerDetailMsg.PrisonerMsgInfo info);

        /**
         * 加载数据成功
         */
        void loadDataSuccess(ArrayList<YgjyGkxxDetailInfo> info);

        /**
         * 为空
         */
        void loadDataNull();

        /**
         * 加载更多数据成功
         */
        void loadMoreDataSuccess(ArrayList<YgjyGkxxDetailInfo> info);



    }

}

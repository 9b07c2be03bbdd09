/*
 * Defines the view callbacks for a paged list of ArticleInfo.ArticleDetailInfo entries, covering
 * the refresh and load-more states as well as delivery of the loaded list.
 */
package com.gk.app.ygjy.mvp.contract;

import com.gk.app.ygjy.mvp.base.IBaseCommonMvpView;
import com.gk.app.ygjy.mvp.bean.ArticleInfo;

import java.util.ArrayList;

/**
 * @desc 服务的Contract类
 */
public interface ServiceDetailContract {

    /**
     * Both hideRefresh and hideLoadMore take a success flag, so the end of a refresh or a
     * load-more can be reported as succeeded or failed. setLoadMoreEnable switches further page
     * requests on or off.
     */
    interface IServiceDetailView extends IBaseCommonMvpView {

        /**
         * 隐藏刷新
         */
        void hideRefresh(boolean isSuccess);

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
         * 加载数据成功
         */
        void loadMsgSuccess(ArrayList<ArticleInfo.ArticleDetailInfo> articleDetailInfoArrayList);

    }

}

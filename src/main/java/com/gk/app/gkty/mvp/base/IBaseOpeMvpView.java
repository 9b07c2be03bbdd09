/*
 * View contract that a presenter drives for a paged list of operation items. It delivers
 * first-page and next-page data, closes the refresh and load-more indicators, turns paging on or
 * off, and reports per-item like, classic, collect and delete results by list position.
 */
package com.gk.app.gkty.mvp.base;

import com.gk.app.gkty.bean.GktyOpeItemBean;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

public interface IBaseOpeMvpView extends IMvpView {

    void showToastMsg(String msg);

    void loadDataSuccess(boolean isRefresh, ArrayList<GktyOpeItemBean> data);

    void loadDataError();

    void loadMoreDataSuccess(ArrayList<GktyOpeItemBean> data);


    void  hideLoadMore(boolean finishLoadMore);

    void  hideRefresh(boolean finishLoadMore);

    void  setLoadMoreEnable(boolean enable);

    void handleLikeSuccess(int position, int likes);

    void handleClassicSuccess(int position, int status);

    void handleCollectSuccess(int position, int status);

    void handleDeleteSuccess(int position);
}

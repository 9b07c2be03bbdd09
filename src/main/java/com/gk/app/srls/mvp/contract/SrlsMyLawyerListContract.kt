package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCreateNewOrderResult
import com.gk.app.srls.bean.SrlsUserMyLsListData
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 我的律师
 */
interface SrlsMyLawyerListContract {

    /**
     * "My lawyers" list. Its refresh callback is spelled hindRefresh, and overrides must match
     * that name.
     */
    interface ISrlsMyLawyerListView : IMvpView {

        fun showToastMsg(msg: String?)

        // A list without pull-to-refresh has nothing to finish.
        fun hindRefresh(finishOrLoadFail: Boolean) {}

        fun hideLoadMore(finishOrLoadFail: Boolean)

        fun setLoadMoreEnable(enable: Boolean)

        fun loadDataClear()

        /**
         * firstEmpty marks an empty first page. beans replaces the whole list.
         */
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<SrlsUserMyLsListData>?)

        fun loadMoreDataSuccess(beans: ArrayList<SrlsUserMyLsListData>)

        // Closing, new-consult and level callbacks concern only a list that can start a consultation.
        fun closeSuccess(msg: String?) {}

        fun newConsultSuccess(srlsNewOrder: SrlsCreateNewOrderResult) {}

        /**
         * lawyerLevelId is passed back with the list so the view can preselect the matching level.
         */
        fun loadCaseLevelSuccess(list: ArrayList<SrlsCaseAreaResult>?, lawyerLevelId: Int) {}

        /**
         * The first page failed to load; a screen may offer a retry. Does nothing by default.
         */
        fun showDataErrorDialog() {}
    }

}

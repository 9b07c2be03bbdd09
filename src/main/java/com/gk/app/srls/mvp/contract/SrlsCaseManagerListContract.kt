/*
 * Callbacks for a paged SrlsAjglData list. firstPageNo passes a first-page flag and showCaseList
 * delivers rows with a total. Separate calls stop refresh or load-more and switch paging on or
 * off.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsAjglData
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 案件管理
 */
class SrlsCaseManagerListContract {
    interface ISrlsCaseManagerListView : IMvpView {

        fun firstPageNo(firstPage: Boolean)

        /**
         * 检索分页值获取数据
         */
        fun showCaseList(caseList: ArrayList<SrlsAjglData>, totalCount: String)

        fun loadCaseTypeSuccess(bean: ArrayList<SrlsCaseAreaResult>?)

        /**
         * SRLS_TYPE travels with the detail; its values are not defined in this interface.
         */
        fun getCaseDetailSuccess(caseDetail: SrlsAddCaseResult, SRLS_TYPE: Int)

        fun hideRefresh(finishOrLoadFail: Boolean)

        fun hideLoadMore(finishOrLoadFail: Boolean)

        fun setLoadMoreEnable(enable: Boolean)

        fun deleteCaseSuccess()

        fun overCaseSuccess()

        fun showToast(msg: String)
    }

}

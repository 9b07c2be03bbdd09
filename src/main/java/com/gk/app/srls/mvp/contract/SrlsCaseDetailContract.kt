/*
 * Callbacks for two case screens built on IBaseCommonMvpView. One receives case areas, a case
 * detail, and one no-argument signal per finished add, update, delete or overCase operation. The
 * other receives a file list and signals for adding and deleting files.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsAddCaseResult
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsCaseFileListBean
import com.gk.app.srls.mvp.base.IBaseCommonMvpView

import java.util.ArrayList

/**
 * 案件详情
 */
class SrlsCaseDetailContract {

    interface ISrlsCaseDetailView : IBaseCommonMvpView {

        fun finishRefresh()

        /**
         * 加载案件类型数据回调
         */
        fun loadCaseAreaSuccess(bean: ArrayList<SrlsCaseAreaResult>?)

        fun getCaseDetailSuccess(bean: SrlsAddCaseResult)
        fun addNewCaseSuccess()
        fun updateCaseSuccess()
        /**
         * Of all the results here, only this failure callback carries a value, the caseId.
         */
        fun addNewCaseError(caseId: String)
        fun deleteCasePartiesSuccess()
        fun addCaseFileSuccess()
        fun deleteCaseSuccess()
        fun deleteCaseFileSuccess()
        fun overCaseSuccess()
    }

    interface ISrlsCaseFileView : IBaseCommonMvpView {
        fun getCaseDetailSuccess(list: List<SrlsCaseFileListBean>)

        fun finishRefresh()

        fun addCaseFileSuccess()

        fun deleteCaseFileSuccess()

    }
}

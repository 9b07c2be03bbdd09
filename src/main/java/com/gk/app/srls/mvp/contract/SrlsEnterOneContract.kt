/*
 * Declares three callback sets. The first reports existence or not-found messages, a submission
 * result and two SrlsCaseAreaResult option lists. The second reports only a message or a success.
 * The third reports a loaded SrlsUserMyLsResult, an update result and the same two option lists.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.gk.app.srls.bean.SrlsUserMyLsResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

/**
 * 入驻律师事务所
 */
class SrlsEnterOneContract {

    interface ISrlsEnterOneView : IMvpView {

        fun showToastMsg(msg: String?)

        fun provideExistence(msg: String?)

        fun provideNotFound(msg: String?)

        fun putEnterSuccess()

        /**
         * 加载案件级别数据回调
         */
        fun loadCaseLevelSuccess(list: ArrayList<SrlsCaseAreaResult>)

        /**
         * 加载职业身份数据回调
         */
        fun loadCaseTypeSuccess(list: ArrayList<SrlsCaseAreaResult>)
    }

    /**
     * Needs only a message and a bare success signal; neither carries a payload.
     */
    interface ISrlsEnterTwoView : IMvpView {

        fun showToastMsg(msg: String?)

        fun provideSuccess()
    }

    interface ISrlsEditDataView : IMvpView {

        fun showToastMsg(msg: String)

        fun getLawyerInformationSuccess(data: SrlsUserMyLsResult)

        fun upDataEnterSuccess()

        /**
         * 加载案件级别数据回调
         */
        fun loadCaseLevelSuccess(list: ArrayList<SrlsCaseAreaResult>)

        /**
         * 加载职业身份数据回调
         */
        fun loadCaseTypeSuccess(list: ArrayList<SrlsCaseAreaResult>)
    }

}

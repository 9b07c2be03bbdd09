/*
 * Declares view interfaces for the enter steps and for editing data. The first-step view and the
 * edit view both receive case-area lists together with the parentId they belong to. The third-step
 * view declares no methods.
 */
package com.gk.app.srys.mvp.contract

import com.gk.app.srys.bean.SrysCaseAreaResult
import com.gk.app.srys.bean.SrysUserMyLsResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

import java.util.ArrayList

class SrysEnterOneContract {
    interface ISrysEnterOneView : IMvpView {
        fun loadCaseAreaSuccess(list: ArrayList<SrysCaseAreaResult>, parentId: Int)
        fun provideExistence(msg:String?)
        /**
         * msg is nullable here, unlike in the edit view's showToastMsg.
         */
        fun showToastMsg(msg:String?)
        fun putEnterSuccess()
    }
    interface ISrysEnterTwoView : IMvpView {
        fun showToastMsg(msg:String?)
        fun provideSuccess()
    }
    interface ISrysEnterThreeView : IMvpView {

    }
    interface ISrysEditDataView : IMvpView {
        fun showToastMsg(msg:String)
        fun upDataEnterSuccess()
        fun loadCaseAreaSuccess(list: ArrayList<SrysCaseAreaResult>, parentId: Int)
        fun getDoctorInformationSuccess(data: SrysUserMyLsResult)
    }
}

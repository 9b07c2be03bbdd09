package com.gk.app.gkdx.mvp.contract

import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * Pairs the view callbacks for the family SMS opening screen with its model.
 */
interface SMSFamilyOpenContract {


    interface SMSFamilyOpenView : IMvpView{
        fun showToastMsg(msg: String?)
        fun showDataErrorDialog()
        /**
         * success tells the view whether the refresh ended with data or with an error.
         */
        fun hideRefresh(success: Boolean)
        fun loadSmsResult(list:  ArrayList<SmsFamilyOpenData>?)
    }

    interface ISMSFamilyOpenModel{

    }
}

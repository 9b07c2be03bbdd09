/*
 * Declares an empty view and a model of phone-change requests. These cover sending and checking a
 * verification code and several ways of updating the number. Each request reports through the
 * observer passed in and returns nothing.
 */
package com.gk.app.mine.mvp.contract

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineChangePhoneContract{
    interface IMineChangePhoneView: IMvpView{

    }

    interface IMineChangePhoneModel{
        fun updatePhone(newPhone: String,onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        fun updateInstitutionPhoneNumber(phoneNumber: String, verifyCode : String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        fun updatePhoneNumber(phoneNumber: String,verifyCode: String,onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        /**
         * result is sent together with the phone number when a code is requested.
         */
        fun getVerifyCode(phoneNumber : String,result : String,onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        fun checkMessage(phoneNumber : String,verifyCode : String,onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>)

        /**
         * Unlike the other requests, this one takes both the old and the new number and reports
         * through a success/fault observer.
         */
        fun updateGyxxPhone(oldmobile: String, newmobile: String, onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>)
    }
}

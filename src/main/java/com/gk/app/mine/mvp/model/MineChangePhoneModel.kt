/*
 * Sends the phone-change steps to the server: requesting and checking a verification code, then
 * updating the account's number or the institution's number. Most methods put their arguments in a
 * map, turn it into a JSON request body with the Gson getRequestBody extension, build a MineApi
 * proxy and subscribe it through RetrofitServiceManager. Results therefore reach only the observer
 * passed in. No state is kept between calls, so the caller must run the steps in order, code first
 * and update afterwards. updatePhone and updateGyxxPhone pass plain strings instead of a body.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineChangePhoneContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ErrorResponseBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import retrofit2.Response

class MineChangePhoneModel : MineChangePhoneContract.IMineChangePhoneModel {
    override fun checkMessage(
        phoneNumber: String,
        verifyCode: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The code is sent under the key "code" here but as "verificationCode" in the update
        // methods, so the keys cannot be swapped between requests.
        val map = ArrayMap<String, Any?>().apply {
            this["phoneNumber"] = phoneNumber
            this["code"] = verifyCode
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)
        // The response body type is Void, so the observer gets only the HTTP result and no
        // payload.
        val checkMessage: Observable<Response<Void>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .checkMessage(requestBody)

        RetrofitServiceManager
            .getInstance()
            .toSubscribe(checkMessage,onGkfwtcWithResponseObserver)
    }

    override fun updatePhoneNumber(
        phoneNumber: String,
        verifyCode: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val map = ArrayMap<String, Any?>().apply {
            this["phoneNumber"] = phoneNumber
            this["verificationCode"] = verifyCode
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)
        val updatePhone: Observable<Response<Void>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .updatePhoneNumber(requestBody)

        RetrofitServiceManager
            .getInstance()
            .toSubscribe(updatePhone,onGkfwtcWithResponseObserver)
    }

    override fun updateInstitutionPhoneNumber(
        phoneNumber: String,
        verifyCode: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val map = ArrayMap<String, Any?>().apply {
            this["phoneNumber"] = phoneNumber
            this["verificationCode"] = verifyCode
            // The target account name is read from GkLoginUtils each time the method is called, so
            // the request carries whatever name is current at that moment.
            this["targetUsername"] = GkLoginUtils.getInstitutionUName()
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)
        val updatePhoneNumber = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .updateInstitutionPhoneNumber(requestBody)

        RetrofitServiceManager
            .getInstance()
            .toSubscribe(updatePhoneNumber,onGkfwtcWithResponseObserver)
    }

    override fun updatePhone(
        newPhone: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val updatePhone: Observable<Response<ErrorResponseBean>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .updatePhone(newPhone)

        RetrofitServiceManager
            .getInstance()
            .toSubscribe(updatePhone,onGkfwtcWithResponseObserver)
    }

    override fun updateGyxxPhone(
        oldmobile: String,
        newmobile: String,
        onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>
    ) {
        // Unlike the other methods, this one uses an OnSuccessAndFaultObserver and a
        // BaseGkfwtcResponse wrapper, and it sends both the old number and the new one.
        val updatePhone: Observable<BaseGkfwtcResponse<Any>> = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .updateGyxxPhone(oldmobile,newmobile)

        RetrofitServiceManager
            .getInstance()
            .toSubscribe(updatePhone,onSuccessAndFaultObserver)
    }

    override fun getVerifyCode(
        phoneNumber: String,
        result: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val map = ArrayMap<String, Any?>().apply {
            // Only this method trims the number, so " 13800000000 " is sent as "13800000000". The
            // result argument goes out under the key "code".
            this["phoneNumber"] = phoneNumber.trim()
            this["code"] = result
        }
        val gson = Gson()
        val requestBody = gson.getRequestBody(map)

        val verifyCode = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getVerifyCode(requestBody)

        RetrofitServiceManager.getInstance().toSubscribe(verifyCode,onGkfwtcWithResponseObserver)
    }
}

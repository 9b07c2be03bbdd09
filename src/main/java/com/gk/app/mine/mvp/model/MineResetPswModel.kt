/*
 * Sends the password and verification-code requests: resetting the password directly, by old
 * password or by verification code, asking for a code for a phone number, and checking a code.
 * Each method puts its fields in an ArrayMap, Gson turns the map into a JSON body, and the given
 * observer is subscribed through RetrofitServiceManager.toSubscribe. Password values pass through
 * GkLoginUtils.getPwRsaResult before they go into a body, while phone numbers and codes are sent
 * as given. No method returns a handle, so results and errors reach the caller only through the
 * observer.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineResetPswContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import retrofit2.Response

class MineResetPswModel : MineResetPswContract.IMineResetPswModel {
    override fun resetPsw(psw: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["newPassword"] = GkLoginUtils.getPwRsaResult(psw)
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .resetPsw(Gson().getRequestBody(hashMap)), onGkfwtcWithResponseObserver
        )
    }

    /**
     * Each password goes through getPwRsaResult separately, so the body carries two transformed
     * values, under oldPassword and newPassword.
     */
    override fun resetPswByOldPassWord(oldPassword:String,newPassword: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["newPassword"] = GkLoginUtils.getPwRsaResult(newPassword)
        hashMap["oldPassword"] = GkLoginUtils.getPwRsaResult(oldPassword)
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .resetPswByOldPassWord(Gson().getRequestBody(hashMap)), onGkfwtcWithResponseObserver
        )
    }

    override fun resetPswByVerifyCode(
        verificationCode:String,
        newPassword: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["verificationCode"] = verificationCode
        // Only the new password is transformed. The verification code goes into the same body
        // unchanged.
        hashMap["newPassword"] = GkLoginUtils.getPwRsaResult(newPassword)
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .resetPswByVerifyCode(Gson().getRequestBody(hashMap)), onGkfwtcWithResponseObserver
        )
    }

    /**
     * result is sent under the key "code" next to phoneNumber. checkVerify builds a body with the
     * same two keys, so the two requests differ only in the endpoint they call.
     */
    override fun getVerifyCode(
        phoneNumber: String,
        result: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["phoneNumber"] = phoneNumber
        hashMap["code"] = result
        RetrofitServiceManager.getInstance()
            .toSubscribe(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                    .getVerifyCode(Gson().getRequestBody(hashMap)), onGkfwtcWithResponseObserver
            )
    }

    override fun checkVerify(
        phoneNumber: String,
        verifyCode: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val hashMap = ArrayMap<String, Any>()
        hashMap["phoneNumber"] = phoneNumber
        hashMap["code"] = verifyCode
        RetrofitServiceManager.getInstance().toSubscribe(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .checkMessage(Gson().getRequestBody(hashMap)), onGkfwtcWithResponseObserver
        )
    }
}

/*
 * Issues the network calls behind the withdraw screen: sending a verification request, reading the
 * account balance and submitting a withdrawal. Each method creates a MineApi proxy through
 * RetrofitServiceManager, calls one endpoint and passes the returned stream, together with the
 * caller's observer, to toSubscribe. Results and failures reach the caller only through that
 * observer. The model keeps no fields, so the methods share no state and can be called in any
 * order.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import com.gk.app.mine.bean.Withdraw
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineWithdrawContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class MineWithdrawModel: MineWithdrawContract.IMineWithdrawModel {
    override fun getVerifyCode(phoneNumber: String,result: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // The phone number and code travel as one JSON body that Gson builds from this map, not as
        // separate request parameters.
        val map = ArrayMap<String, Any>()
        map["phoneNumber"] = phoneNumber //手机号
        map["code"] = result //验证码
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getVerifyCode(Gson().getRequestBody(map))
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithResponseObserver)
            }
    }

    override fun getAccountBalance(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>) {
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .getCorAccountBalance()
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithRawResponseObserver)
            }
    }

    /**
     * The four strings go straight to corWithdraw with no JSON body and no parsing or checking
     * here, so amount is sent exactly as the caller formatted it.
     */
    override fun withdraw(account: String, amount: String, code: String, name: String, onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>) {
        RetrofitServiceManager.getInstance().creat(MineApi::class.java)
            .corWithdraw(account, amount, code, name)
            .apply {
                RetrofitServiceManager.getInstance().toSubscribe(this,onGkfwtcWithRawResponseObserver)
            }
    }
}

/*
 * Handles the fund-account screen's network calls through MineApi and the RetrofitServiceManager
 * singleton. The balance and identity requests use toSubscribe and return nothing, so results
 * reach the caller only through the supplied observer. getH5Token reads cached profile fields from
 * MMKV, adds the chat user id and posts them to loginMall as one map. It and the commission
 * request return the DisposableObserver from toSubscribeWith.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.mine.bean.IdentityInfo
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineFundAccountContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MineUserCommissionData
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils

import io.reactivex.observers.DisposableObserver

/**
 * 我的--资金账户
 */
class MineFundAccountModel : MineFundAccountContract.IMineFundAccountModel {

    /**
     * 获取账户资金
     */
    override fun getAccountBalance(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>) {

        val corAccountBalance = RetrofitServiceManager
                .getInstance()
                .creat(MineApi::class.java)
                .getCorAccountBalance()
        // No handle is returned, so this request cannot be cancelled through this method.
        RetrofitServiceManager
                .getInstance()
                .toSubscribe(corAccountBalance, onGkfwtcWithRawResponseObserver)

    }

    /**
     * Uses the same subscribe-without-return path as getAccountBalance, against the identityInfo
     * endpoint.
     */
    override fun getIdentityInfo(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>) {
        val observable = RetrofitServiceManager
                .getInstance()
                .creat(MineApi::class.java)
                .identityInfo()
        RetrofitServiceManager
                .getInstance()
                .toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }


    /**
     * 获取H5登录Token
     */
    fun getH5Token(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {

        // All profile reads use the gkfwtc MMKV store and pass an empty string as the default for
        // a missing key.
        val userName = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val gkh_number = MmkvUtil.getString(
                "gkfwtc",
                "user_gkh_number",
                ""
        )
        // 未设置号码时使用默认值
        val gkh = if (gkh_number.isEmpty()) "000000" else gkh_number
        val nick_name = MmkvUtil.getString(
                "gkfwtc",
                "user_nick_name",
                ""
        )
        val phone_number = MmkvUtil.getString("gkfwtc", "user_phone_number", "")

        val avatar =
            MmkvUtil.getString("gkfwtc", "user_avatar", "")

        // The map keys become the field names of the loginMall request body.
        val map: ArrayMap<String, Any?> = ArrayMap()
        map["gkId"] = userName
        map["gkh"] = gkh
        map["nickname"] = nick_name
        map["phone"] = phone_number
        // rceUid is taken from CacheTask's userId, not from MMKV like the other fields.
        map["rceUid"] = CacheTask.getInstance().userId
        // The stored avatar is passed through GkUtils.getAvater before being sent.
        map["avatar"] = GkUtils.getAvater(avatar)

        val observable = RetrofitServiceManager
                .getInstance()
                .creat(MineApi::class.java)
                .loginMall(Gson().getRequestBody(map))
        return RetrofitServiceManager
                .getInstance()
                .toSubscribeWith(observable, observer)

    }

    /**
     * 获取用户佣金信息
     */
    fun getUserCommission(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*> {

        // This is a plain request-and-subscribe, and the returned observer lets the caller dispose
        // the commission request.
        val userCommission = RetrofitServiceManager
                .getInstance()
                .creat(MineApi::class.java)
                .getUserCommission()
        return RetrofitServiceManager
                .getInstance()
                .toSubscribeWith(userCommission, observer)

    }


}

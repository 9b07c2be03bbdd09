/*
 * Supplies the network calls for the personal-center title area: a user's privacy detail, mall
 * login, the shop list, the promoted-goods list, an H5 token and third-party merchant data. Every
 * method turns its inputs into one MainGkfwtcApi call, subscribes the given observer through
 * RetrofitServiceManager and returns the DisposableObserver. getH5Token is the only method that
 * gathers its own input. It reads cached profile values from MMKV and the user id from CacheTask,
 * then posts them to the loginMall endpoint that getLoginMall also uses. It reports to an
 * OnSuccessAndFaultObserver instead of a raw-response observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import android.util.ArrayMap
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.CacheTask
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.utils.GkUtils
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class PersonalCenterWorkTitleModel {
    /**
     * Gk获取用户隐私设置
     */
    fun getPrivacyDetail(
        username: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // username names the user whose privacy detail is wanted, and the logged-in name is sent
        // as a second value.
        val privacyDetail =
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
                .getPrivacyDetail(username, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                privacyDetail,
                responseObserver
            )
    }

    /**
     * 登入商城
     */
    fun getLoginMall(
        map: HashMap<String, String>,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The caller builds the map, and it is sent as a JSON body without being changed.
        val belogoutSubscriber = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java).loginMall(
                getRequestBody(
                    Gson(),
                    map
                )
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                belogoutSubscriber,
                responseObserver
            )
    }

    /**
     * 商城集合
     */
    fun getMyShopList(
        map: HashMap<String, String>?,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // A null map is replaced by an empty HashMap, so the API always receives a non-null
        // parameter map.
        val myShopList = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getMyShopList(map ?: HashMap())
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            myShopList,
            responseObserver
        )
    }

    /**
     * 带货专区
     */
    fun getBring(
        map: HashMap<String, String>,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Unlike getMyShopList, map here is non-null and is passed straight through.
        val bring = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).getBring(map)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            bring,
            responseObserver
        )
    }

    /**
     * 获取h5 token
     */
    fun getH5Token(observer: OnSuccessAndFaultObserver<*>): DisposableObserver<*>? {
        // Each profile read uses the same MMKV store id, "gkfwtc", with an empty-string default.
        val gkId = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        val masterNumber = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // An empty stored number is replaced by "000000", so gkh is never sent empty; a stored
        // "123" is sent as "123".
        val gkh = if (masterNumber.isEmpty()) "000000" else masterNumber
        val nickname = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        val phone = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        val avatar = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        val map: MutableMap<String, Any?> = ArrayMap()
        map["gkId"] = gkId
        map["gkh"] = gkh
        map["nickname"] = nickname
        map["phone"] = phone
        // rceUid is read from CacheTask at call time, so it belongs to whoever is logged in when
        // the token is requested.
        map["rceUid"] = CacheTask.getInstance().userId
        // The avatar goes through GkUtils.getAvater before sending instead of being sent as
        // stored.
        map["avatar"] = GkUtils.getAvater(avatar)
        val belogoutSubscriber = RetrofitServiceManager.getInstance().creat(
            MainGkfwtcApi::class.java
        ).loginMall(
            getRequestBody(
                Gson(),
                map
            )
        )
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            belogoutSubscriber,
            observer
        )
    }


    /**
     * 获取商家信息（第三方）
     */
    fun getMerchant(
        gkId: String,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // gkId is passed on alone; no logged-in name is added.
        val merchant =
            RetrofitServiceManager.getInstance().creat(MainGkfwtcApi::class.java)
                .getMerchant(gkId)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                merchant,
                responseObserver
            )
    }
}

/*
 * Builds and starts the network calls behind the user's own profile: privacy details, the business
 * card, the privacy switches, and saving or updating the card. Each method gets the MineApi
 * service from RetrofitServiceManager, forms the request, and hands it with the caller's observer
 * to toSubscribeWith. It returns a DisposableObserver that the caller can keep in order to dispose
 * of the request. The class holds no state. The one value every request shares is the institution
 * user name from GkLoginUtils.
 */
package com.gk.app.mine.mvp.model

import android.util.ArrayMap

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.mine.bean.MineBusinessCardData
import com.gk.app.mine.mvp.api.MineApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.util.HashMap

class MineMyInformationModel {

    /**
     * Sends both the given username and the current institution user name. The response reaches
     * responseObserver, not the return value.
     */
    fun getPrivacyDetail(
        username: String,
        responseObserver:
        OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(MineApi::class.java)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(api.getPrivacyDetail(username,
                GkLoginUtils.getInstitutionUName()),responseObserver)
    }

    /**
     * Takes no user input: the card requested is chosen only by
     * GkLoginUtils.getInstitutionUName().
     */
    fun getUserBusinessCard(onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).getCard(
                GkLoginUtils.getInstitutionUName()
            ),
            onGkfwtcWithResponseObserver
        )
    }

    /**
     * Packs the id and eight integer flags into a HashMap and sends it as the body of
     * MineApi.settings. No check is made on the integers, so each goes into the map unchanged. A
     * null id is stored as a null value.
     */
    fun settings(
        id: String?,
        allowSearchByGkNumber: Int,
        allowSearchByPhone: Int,
        hidePaperCard: Int,
        hideElectronicCard: Int,
        hideFansNum: Int,
        hideFollowNum: Int,
        hideCollectNum: Int,
        hideLikeNum: Int,
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = HashMap<String, Any?>()
        map["id"] = id
        map["allowSearchByGkNumber"] = allowSearchByGkNumber
        map["allowSearchByPhone"] = allowSearchByPhone

        map["hidePaperCard"] = hidePaperCard
        map["hideElectronicCard"] = hideElectronicCard

        map["hideFansNum"] = hideFansNum
        map["hideFollowNum"] = hideFollowNum
        map["hideCollectNum"] = hideCollectNum
        map["hideLikeNum"] = hideLikeNum
        // targetUsername is never a parameter. It is read from the login state at the moment of
        // the call, so the value sent is whatever that getter returns then.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).settings(Gson().getRequestBody(map)),
            responseObserver
        )
    }

    /**
     * Copies fifteen fields from the bean plus targetUsername into an ArrayMap and posts it
     * through saveCard. The map is built key by key, so a field added to MineBusinessCardData is
     * not sent until a line for it is added here.
     */
    fun save(
        bean: MineBusinessCardData,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = ArrayMap<String, Any?>()
        map["companyAddress"] = bean.companyAddress
        map["companyAddressType"] = bean.companyAddressType
        map["companyName"] = bean.companyName
        map["companyNameType"] = bean.companyNameType
        map["email"] = bean.email
        map["phoneNumber"] = bean.phoneNumber
        map["jobName"] = bean.jobName
        map["jobNameType"] = bean.jobNameType
        map["realName"] = bean.realName
        map["rceId"] = bean.rceId
        map["theme"] = bean.theme
        map["username"] = bean.username
        map["headImg"] = bean.headImg
        map["gkNumber"] = bean.gkNumber
        map["id"] = bean.id
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()

        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .saveCard(Gson().getRequestBody(map)),
            onGkfwtcWithResponseObserver
        )
    }

    /**
     * Builds the same sixteen keys as save and differs only in calling updateCard. A key added to
     * one method must be added to the other to keep the two bodies alike.
     */
    fun update(
        bean: MineBusinessCardData,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        val map = ArrayMap<String, Any?>()
        map["companyAddress"] = bean.companyAddress
        map["companyAddressType"] = bean.companyAddressType
        map["companyName"] = bean.companyName
        map["companyNameType"] = bean.companyNameType
        map["email"] = bean.email
        map["phoneNumber"] = bean.phoneNumber
        map["jobName"] = bean.jobName
        map["jobNameType"] = bean.jobNameType
        map["realName"] = bean.realName
        map["rceId"] = bean.rceId
        map["theme"] = bean.theme
        map["username"] = bean.username
        map["headImg"] = bean.headImg
        map["gkNumber"] = bean.gkNumber
        map["id"] = bean.id
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java)
                .updateCard(Gson().getRequestBody(map)),
            onGkfwtcWithResponseObserver
        )
    }
}

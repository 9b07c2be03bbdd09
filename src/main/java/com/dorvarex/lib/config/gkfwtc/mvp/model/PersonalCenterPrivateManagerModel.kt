/*
 * Reads and writes the logged-in user's privacy settings. getUserPrivacySettings asks for them by
 * the institution user name from GkLoginUtils. settings posts a smaller set of flags as a JSON
 * body than PersonalCenterPrivateManagerAddWayModel sends, leaving out the paper and electronic
 * card flags. Both methods build one MainGkfwtcApi call through RetrofitServiceManager, subscribe
 * the caller's observer and return the DisposableObserver. Nothing is kept between calls, so they
 * can be made in any order.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.MainGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.HashMap

class PersonalCenterPrivateManagerModel {

    /**
     * 获取用户隐私设置详情
     */
    fun getUserPrivacySettings(
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Only the logged-in name is sent, so this always fetches the current user's settings and
        // never another user's.
        val getUserPrivacySettings =
            RetrofitServiceManager.getInstance()
                .creat(MainGkfwtcApi::class.java)
                .getUserPrivacySettings(GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                getUserPrivacySettings,
                responseObserver
            )
    }


    /**
     * 设置用户隐私设置详情
     */
    fun settings(
        id: String?,//注册设置id
        allowSearchByGkNumber: Int,//是否允许赶考号搜索我 1-是 0-否
        allowSearchByPhone: Int,//是否允许手机号搜索我 1-是 0-否
        hideFansNum: Int,//是否隐藏粉丝列表 1-是 0-否
        hideFollowNum: Int,//是否隐藏关注列表 1-是 0-否
        hideCollectNum: Int,//是否隐藏收藏列表 1-是 0-否
        hideLikeNum: Int,//是否隐藏点赞列表 1-是 0-否
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // The map keys are the server's field names; the flags are passed through unchecked.
        val map = HashMap<String?, Any?>()
        map["id"] = id
        map["allowSearchByGkNumber"] = allowSearchByGkNumber
        map["allowSearchByPhone"] = allowSearchByPhone
        map["hideFansNum"] = hideFansNum
        map["hideFollowNum"] = hideFollowNum
        map["hideCollectNum"] = hideCollectNum
        map["hideLikeNum"] = hideLikeNum
        // As with the read, the target is the logged-in user and is not taken from a parameter.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val settings = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java).settings(
                getRequestBody(
                    Gson(),
                    map
                )
            )
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                settings,
                responseObserver
            )
    }


}

/*
 * Sends a full update of the logged-in user's privacy settings. settings puts each flag into a map
 * and adds the institution user name from GkLoginUtils as targetUsername. Gson turns the map into
 * a request body for the MainGkfwtcApi settings call. RetrofitServiceManager then subscribes the
 * caller's responseObserver to that call and returns a DisposableObserver that the caller can
 * dispose.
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

class PersonalCenterPrivateManagerAddWayModel {

    /**
     * 设置用户隐私设置详情
     */
    fun settings(
        id: String?,//注册设置id
        allowSearchByGkNumber: Int,//是否允许赶考号搜索我 1-是 0-否
        allowSearchByPhone: Int,//是否允许手机号搜索我 1-是 0-否
        hidePaperCard: Int,//是否隐藏纸质名片 1-是 0-否
        hideElectronicCard: Int,//是否隐藏电子名片 1-是 0-否
        hideFansNum: Int,//是否隐藏粉丝列表 1-是 0-否
        hideFollowNum: Int,//是否隐藏关注列表 1-是 0-否
        hideCollectNum: Int,//是否隐藏收藏列表 1-是 0-否
        hideLikeNum: Int,//是否隐藏点赞列表 1-是 0-否
        responseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*>? {
        // Each key must match the server's field name, and each flag is sent exactly as passed, so
        // values other than 1 or 0 are not rejected here.
        val map = HashMap<String?, Any?>()
        map["id"] = id
        map["allowSearchByGkNumber"] = allowSearchByGkNumber
        map["allowSearchByPhone"] = allowSearchByPhone
        map["hidePaperCard"] = hidePaperCard
        map["hideElectronicCard"] = hideElectronicCard
        map["hideFansNum"] = hideFansNum
        map["hideFollowNum"] = hideFollowNum
        map["hideCollectNum"] = hideCollectNum
        map["hideLikeNum"] = hideLikeNum
        // targetUsername always comes from the current login rather than from a parameter, so
        // callers cannot choose which user the update is for.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        val settings = RetrofitServiceManager.getInstance()
            .creat(MainGkfwtcApi::class.java).settings(
                getRequestBody(
                    Gson(),
                    map
                )
            )
        // The call's result reaches responseObserver, and the returned observer is the handle the
        // caller keeps to drop the request.
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                settings,
                responseObserver
            )
    }


}

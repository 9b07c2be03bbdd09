/*
 * Sends profile requests for the signed-in user: it uploads a personal or institution avatar as a
 * multipart part and fetches the user's own record. Each method creates its Retrofit service
 * through RetrofitServiceManager and subscribes the caller's observer with toSubscribe, returning
 * nothing, so results arrive only through that observer.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model

import cn.rongcloud.rce.kit.agk.bean.GkfwtcUserBean
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.api.BaseInputApi
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import okhttp3.MultipartBody
import retrofit2.Response

class PersonalCenterAvaterMode {
    fun modifyAvatar(body: MultipartBody.Part, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val tableMineApi = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
        val observable = tableMineApi.modifyAvatar(body)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }

    fun modifyInstitutionAvatar(body: MultipartBody.Part, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        val tableMineApi = RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi::class.java)
        // The institution upload sends the same part plus the name from
        // GkLoginUtils.getInstitutionUName().
        val observable = tableMineApi.modifyInstitutionAvatar(body, GkLoginUtils.getInstitutionUName())
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }

    /**
     * Unlike in the two upload methods, the observer may be null here and is passed on as it is.
     */
    fun getUsersMe(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>?) {
        val baseInputApi = RetrofitServiceManager.getInstance().creat(BaseInputApi::class.java)
        val observable = baseInputApi.getUsersMe()
        RetrofitServiceManager.getInstance().toSubscribe(observable,onGkfwtcWithResponseObserver)
    }

}

/*
 * Sends and loads an enrollment form setting. registrationSetting stamps the bean with the
 * institution user name, serializes it to JSON with Gson and posts it through
 * GktyApi.registrationSetting. getRegistrationSetting fetches the stored form entries for a uid.
 * Both subscribe through RetrofitServiceManager and return the DisposableObserver, and results
 * reach the raw-response observer wrapped in BaseRceResponse.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyEnrollInfoModel {
    /**
     * 修改报名表单
     */
    fun registrationSetting(
        bean: GktyEnrollInfoBean,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>
    ): DisposableObserver<*> {
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).registrationSetting(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }
    /**
     * The reply carries a list of EnrollInfoData entries, not a whole GktyEnrollInfoBean, and no
     * user name is added on this read.
     */
    fun getRegistrationSetting(
        uid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyEnrollInfoBean.EnrollInfoData>>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getRegistrationSetting(uid)
        return RetrofitServiceManager.getInstance()
            .toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }
}

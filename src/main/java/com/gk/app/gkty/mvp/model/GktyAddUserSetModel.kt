/*
 * Reads the join configuration for one role within a project and saves a GktyEnrollInfoBean
 * through GktyApi. Each method creates its own API client, subscribes the caller's raw-response
 * observer and returns the disposable; no state is kept between calls, so they can be made in any
 * order.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyEnrollInfoBean
import com.gk.app.gkty.bean.GktyRoleJoinCfgsBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyAddUserSetModel {

    /**
     * Both uids may be null and are passed straight to the API call without checks.
     */
    fun getRoleJoinCfgs(projectUid: String?, roleUid: String?, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyRoleJoinCfgsBean>>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getRoleJoinCfgs(projectUid, roleUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

    fun registrationSetting(bean: GktyEnrollInfoBean, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>): DisposableObserver<*> {
        // Writes the institution user name into the bean before it is turned into the body,
        // replacing any value already there.
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).registrationSetting(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

}

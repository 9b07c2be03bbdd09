/*
 * Submits a GktyApplyingBean to GktyApi and reports the raw BaseRceResponse to the caller's
 * observer.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyApplyingBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyApplyingModel {

    /**
     * The bean's targetUsername is set from the institution user name before it becomes the body,
     * replacing any caller value; the return type here is non-null.
     */
    fun applying(bean: GktyApplyingBean, observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>): DisposableObserver<*> {
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).applying(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}

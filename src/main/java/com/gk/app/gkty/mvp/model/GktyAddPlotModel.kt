/*
 * Posts a GktyPlotListUpdateBean to the plot list update endpoint of GktyApi after writing the
 * institution user name into it, and subscribes the caller's observer.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyPlotListUpdateBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyAddPlotModel {

    /**
     * Callers that reuse the bean will see the new targetUsername; the returned disposable lets
     * the caller cancel the subscription.
     */
    fun getPlotListUpdate(bean: GktyPlotListUpdateBean, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*>? {
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getPlotListUpdate(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}

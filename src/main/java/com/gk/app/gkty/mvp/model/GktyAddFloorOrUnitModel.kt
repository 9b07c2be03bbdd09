/*
 * Sends a plot list update to GktyApi: the caller's bean gets the institution user name, is turned
 * into a request body with Gson, and the call is subscribed with the caller's observer.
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

class GktyAddFloorOrUnitModel {

    /**
     * The passed bean is changed in place, so any targetUsername the caller set is overwritten;
     * the result is whatever toSubscribeWith returns.
     */
    fun getPlotListUpdate(bean: GktyPlotListUpdateBean, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*>? {
        bean.targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getPlotListUpdate(Gson().getRequestBody(bean))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

}

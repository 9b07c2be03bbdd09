/*
 * Posts a new evaluation built from a caller-supplied map and loads lawyer tags under a parent id.
 * Both calls go through GktyApi via RetrofitServiceManager, subscribe the given
 * OnSuccessAndFaultObserver and return the disposable.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyLawyerTagResult
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyEvaulateModel {
    fun addEvaulate(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<String>
    ): DisposableObserver<*>? {
        // Adds or replaces the targetUsername key in the caller's own map, so the map is changed
        // in place and carries the name into the Gson JSON body.
        map.put("targetUsername", GkLoginUtils.getInstitutionUName())
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).addEvaluate(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    /**
     * Read-only lookup: parentId is passed as is and no user name is attached, unlike addEvaulate.
     */
    fun getLawyerList(parentId: Int,
                      observer: OnSuccessAndFaultObserver<ArrayList<GktyLawyerTagResult>>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getLawyerList(parentId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}

/*
 * Saves and fetches important notices for a community. Both directions attach the institution user
 * name. The save puts it into the caller's map before Gson serialization, and the fetch passes it
 * with communityUid as the second argument to GktyApi.getImportantNotice.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyImportantNoticeModel {
    fun saveImportantNotice(
        map: HashMap<String, Any>,
        observer: OnSuccessAndFaultObserver<Any>
    ): DisposableObserver<*>? {
        // Mutates the caller's map; reusing the same map for a later save just overwrites this
        // key.
        map.put("targetUsername", GkLoginUtils.getInstitutionUName())
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).saveImportantNotice(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
    fun getImportantNotice(communityUid:String,
                            observer: OnSuccessAndFaultObserver<ArrayList<GktyImportantNoticeBean>>
                            ): DisposableObserver<*>? {
        // The user name is read at call time, so the current institution login decides which name
        // goes with each fetch.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getImportantNotice(communityUid,GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}

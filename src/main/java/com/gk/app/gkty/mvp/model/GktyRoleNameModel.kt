/*
 * Sets and reads role names through GktyApi, passing each request with the caller's observer to
 * toSubscribeWith and returning the DisposableObserver.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyRoleNameList
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver
import java.util.ArrayList

class GktyRoleNameModel {
    /**
     * Serialises the caller's map unchanged with getRequestBody; unlike the question requests, it
     * adds no targetUsername.
     */
    fun postSetRoleName(map: HashMap<String, Any>, observer: OnSuccessAndFaultObserver<String>): DisposableObserver<*> {
        val requestBody = Gson().getRequestBody(map)
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postSetRoleName(requestBody)
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

    /**
     * A null projectUid is sent as an empty string, so the API method always gets a non-null
     * value.
     */
    fun getRoleName(projectUid: String?, observer: OnSuccessAndFaultObserver<ArrayList<GktyRoleNameList>>): DisposableObserver<*> {
        val subscribe = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getRoleName(projectUid ?: "")
        return RetrofitServiceManager.getInstance().toSubscribeWith(subscribe, observer)
    }

}

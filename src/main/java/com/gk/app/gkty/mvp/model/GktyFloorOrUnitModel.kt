/*
 * Loads and deletes plot branches of a project. getPlotList queries the children of parentUid
 * within projectUid, and setPlotDelete posts a JSON object naming the branch to remove. Both go
 * through GktyApi via RetrofitServiceManager and return the disposable.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyPlotListBean
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyFloorOrUnitModel {
    fun getPlotList(
        projectUid: String,
        parentUid: String,
        observer: OnSuccessAndFaultObserver<ArrayList<GktyPlotListBean>>
    ): DisposableObserver<*>? {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getPlotList(projectUid, parentUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun setPlotDelete(
        projectUid: String?,
        branchUid: String?,
        branchType: String,
        observer: OnSuccessAndFaultObserver<Any>
    ): DisposableObserver<*>? {
        // The map is typed Any? so that the nullable projectUid and branchUid can be stored
        // alongside the required branchType; the three keys together name the branch sent to
        // setPlotDelete.
        val map = hashMapOf<String, Any?>()
        map["projectUid"] = projectUid
        map["branchUid"] = branchUid
        map["branchType"] = branchType
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).setPlotDelete(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }


}

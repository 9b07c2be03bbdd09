/*
 * Fetches the joined park list for a project by calling opProjectCoList with projectUid and the
 * institution user name. It passes the observable and the caller's observer to toSubscribeWith and
 * returns its DisposableObserver.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.bean.GktyProjectBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class GktyProjectJoinModel {

    /**
     * 获取已加入园区列表
     * @param projectUid
     * @param onGkfwtcWithResponseObserver
     */
    fun getList(projectUid: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<BaseRceResponse<ArrayList<GktyProjectBean>>>): DisposableObserver<*> {
        val api = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        // This method takes an OnGkfwtcWithResponseObserver rather than the raw-response observer
        // type the other models use.
        val list = api.opProjectCoList(projectUid, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(list, onGkfwtcWithResponseObserver)
    }
}

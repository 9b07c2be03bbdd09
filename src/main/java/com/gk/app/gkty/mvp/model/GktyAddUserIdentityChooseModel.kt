/*
 * Fetches the roles of one project from GktyApi and hands the raw BaseRceResponse to the given
 * observer.
 */
package com.gk.app.gkty.mvp.model

import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyAddUserIdentityChooseModel {

    /**
     * projectUid may be null and is forwarded unchanged; no institution user name is attached
     * here, and the caller owns the returned disposable.
     */
    fun getProjectRoles(projectUid: String?, onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectRolesBean>>): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getProjectRoles(projectUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, onGkfwtcWithResponseObserver)
    }

}

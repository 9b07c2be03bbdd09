/*
 * Fetches a project's member roles and checks whether a user belongs to a project, both through
 * GktyApi. Both methods build an Observable and pass it with the caller's observer to
 * RetrofitServiceManager.toSubscribeWith. They return the DisposableObserver for later disposal.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * @Description 获取项目中成员身份列表
 *
 */
class GktyChooseIdentityModel {
    /**
     * Only the project uid is sent here. Unlike userExistProject, no institution username is
     * attached.
     */
    fun getProjectRoles(
        projectUid: String?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyProjectRolesBean>>
    ): DisposableObserver<*> {
        val projectRoles: Observable<BaseRceResponse<GktyProjectRolesBean>>? =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .getProjectRoles(projectUid)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            projectRoles,
            onGkfwtcWithResponseObserver
        )

    }

    /**
     * 判断用户是否处于某个项目中
     */
    fun userExistProject(
        uid: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GkRTCExistProject>>
    ): DisposableObserver<*> {
        // The institution username is read once and sent together with the user uid.
        val targetUsername = GkLoginUtils.getInstitutionUName()
        val observable: Observable<BaseRceResponse<GkRTCExistProject>>? =
            RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
                .userExistProject(uid,targetUsername)
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            observable, onGkfwtcWithResponseObserver
        )
    }
}

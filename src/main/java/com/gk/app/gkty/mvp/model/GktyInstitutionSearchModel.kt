/*
 * Searches institutions and projects by keyword. getList pages through institutions using from and
 * size. getProjectList searches within a projectUid and also passes the institution user name.
 * Both subscribe the raw-response observer through RetrofitServiceManager and return the
 * disposable.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchResult
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.observers.DisposableObserver

class GktyInstitutionSearchModel {
    /**
     * No user name is sent here, unlike getProjectList; keyword is non-null, so callers must pass
     * an empty string rather than null.
     */
    fun getList(
        from: Int,
        size: Int,
        keyword: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyInstitutionSearchResult>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getInstitution(from, size, keyword)
        return RetrofitServiceManager.getInstance()
                .toSubscribeWith(observable, observer)
    }

    /**
     * The result is a flat list of GktyInstitutionSearchData rather than the
     * GktyInstitutionSearchResult that getList returns, and there are no paging parameters.
     */
    fun getProjectList(
        projectUid: String,
        keyword: String,
        observer: OnGkfwtcWithRawResponseObserver<BaseRceResponse<ArrayList<GktyInstitutionSearchData>>>
    ): DisposableObserver<*> {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java).getProjectList(projectUid, keyword, GkLoginUtils.getInstitutionUName())
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}

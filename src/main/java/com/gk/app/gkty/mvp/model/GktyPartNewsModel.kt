/*
 * Fetches one page of the operation list and maps it to GktyOpeListAllBean like the list mappers,
 * except that each item passes through GktyOpeUtils.handleContentListBean. The returned Observable
 * runs the request on the io scheduler and delivers results on the Android main thread.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class GktyPartNewsModel {

    fun getOpeListOther(
        projectUid: String?, projectType: Int, from :Int, size :Int,
        moduleType: Int
    ): Observable<GktyOpeListAllBean> {
        // A null projectUid is sent as an empty string, index is always 0, and from and size go
        // through unchanged, so paging is driven by the caller.
        val params = HashMap<String, Any>()
        params["projectUid"] = projectUid ?:""
        params["from"] = from
        params["size"] = size
        params["index"] = 0
        params["moduleType"] = moduleType

        params["targetUsername"] = GkLoginUtils.getInstitutionUName()

        return RetrofitServiceManager.getInstance()
            .creat(GktyApi::class.java)
            .getOpeList(params)
            .map(object :
                Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {
                override fun apply(bean: BaseRceResponse<GktyOpeListBean>): GktyOpeListAllBean {
                    val opeListALLBean = GktyOpeListAllBean()
                    opeListALLBean.code = bean.code
                    opeListALLBean.msg = bean.message
                    // OpeListBean is set only for code 10000 with non-empty data; otherwise the
                    // caller sees just code and msg.
                    if (bean.code == 10000 && bean.model != null) {
                        if (!bean.model.data.isNullOrEmpty()) {
                            bean.model.data.forEach {
                                GktyOpeUtils.handleContentListBean(it,projectType)
                            }
                            opeListALLBean.OpeListBean = bean.model
                        }
                    }
                    return opeListALLBean
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    }
}

/*
 * Builds a paged audit-list request, sends it through the shared Retrofit service and maps each
 * reply into a GktyOpeListAllBean. Code and message are always copied. Totals and items are copied
 * only when the code is 10000 and a model is present, and each item is first passed to
 * GktyOpeUtils with the given projectType. The request runs on the io scheduler and results arrive
 * on the Android main thread.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class GktyAuditListModel {

    /**
     * 获取审核列表
     */
    fun getAuditList(projectUid: String, auditStatus: String, projectType: Int
                     , from: Int, size: Int)
            : Observable<GktyOpeListAllBean> {
        val map = HashMap<String, Any>()
        map["projectUid"] = projectUid
        map["auditStatus"] = auditStatus
        map["from"] = from
        map["size"] = size
        // The target username is read from the logged-in institution through GkLoginUtils, not
        // taken from a parameter.
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getAuditList(map)
                .map {
                    val allBean = GktyOpeListAllBean()
                    allBean.code = it.code
                    allBean.msg = it.message
                    // For any other code, or a null model, the bean carries only code and msg, so
                    // callers must check code before reading OpeListBean.
                    if (it.code == 10000 && it?.model != null) {
                        allBean.total_count = it.model.total_count
                        // A null or empty data list returns early, with total_count set but
                        // OpeListBean left unassigned.
                        if (it.model.data.isNullOrEmpty()) {
                            return@map allBean
                        }
                        // Items are handled in place before the model is attached, so subscribers
                        // only see the processed items.
                        for (infoBean in it.model.data) {
                            GktyOpeUtils.handleContentListBean(infoBean, projectType)
                        }
                        allBean.OpeListBean = it.model
                    }
                    allBean
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}

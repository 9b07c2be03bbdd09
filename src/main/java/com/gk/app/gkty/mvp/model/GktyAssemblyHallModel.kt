/*
 * Loads branches under a parent and paged operation lists for one branch and module type.
 * getBranch subscribes an observer and returns a disposable, while getOpeListOther returns an
 * Observable that the caller must subscribe to itself; both add the institution user name to the
 * request.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyAssemblyHallModuleEntity
import com.gk.app.gkty.bean.GktyOpeListAllBean
import com.gk.app.gkty.bean.GktyOpeListBean
import com.gk.app.gkty.mvp.api.GktyApi
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

internal class GktyAssemblyHallModel {

    /**
     * The institution user name is read at call time and passed as a separate argument, not inside
     * a body.
     */
    fun getBranch(projectUid: String, parentUid: String, observer: OnSuccessAndFaultObserver<ArrayList<GktyAssemblyHallModuleEntity>?>): DisposableObserver<*>? {
        val rce = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
        val targetUsername = GkLoginUtils.getInstitutionUName()
        val observable = rce.getBranch(projectUid, parentUid, targetUsername)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    fun getOpeListOther(projectUid: String,branchUid: String, moduleType: Int, page: Int, rows: Int): Observable<GktyOpeListAllBean> {
        // page and rows are sent as "from" and "size" unchanged, e.g. page 2 with rows 20 sends
        // from=2, size=20; "index" is always 0.
        val map = hashMapOf<String, Any>()
        with(map) {
            put("projectUid", projectUid)
            put("from", page)
            put("size", rows)
            put("index", 0)
            put("branchUid", branchUid)
            put("moduleType", moduleType)
            put("targetUsername", GkLoginUtils.getInstitutionUName())
        }
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java).getOpeList(map)
            .map(object : Function<BaseRceResponse<GktyOpeListBean>, GktyOpeListAllBean> {
                override fun apply(response: BaseRceResponse<GktyOpeListBean>): GktyOpeListAllBean {
                    val listEntiy = GktyOpeListAllBean()
                    listEntiy.setCode(response.getCode())
                    listEntiy.setMsg(response.getMessage())
                    // Code and message are always copied, but the list is set only for code 10000
                    // with a non-empty data list; otherwise, as with an empty list, the bean holds
                    // only code and message.
                    if (response.getCode() == 10000) {
                        if (response.getModel() != null && response.getModel().data != null && !response.getModel().data!!.isEmpty()) {
                            listEntiy.setOpeListBean(response.getModel())
                        }
                    }
                    return listEntiy
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return observable
    }

}

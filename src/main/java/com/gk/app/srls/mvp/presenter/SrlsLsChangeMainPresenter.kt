/*
 * Backs a lawyer's main screen: it loads meeting and ready-consult lists, marks an item read, and
 * fetches the count and the full list of Bwl entries, all through SrlsLsChangeMainModel. Each
 * method shows loading, makes one model call, closes the dialog in both callbacks and hands the
 * disposable to addDispose. Failures only close the dialog and show no message, so the view keeps
 * whatever it last displayed. The methods share no state beyond the model, so they can be called
 * in any order.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsBwlTbBean
import com.gk.app.srls.bean.SrlsNeedListResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsLsChangeMainContract
import com.gk.app.srls.mvp.model.SrlsLsChangeMainModel
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsLsChangeMainPresenter : BaseLifecycleMvpPresenter<SrlsLsChangeMainContract.ISrlsLsChangeMainView>() {

    private var mModel: SrlsLsChangeMainModel = SrlsLsChangeMainModel()

    fun getNeedList() {
        mView?.showLoading()
        val dispose =
            mModel.getNeedList(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<SrlsNeedListResult>() {
                override fun onSuccess(bean: SrlsNeedListResult?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // The view is updated only when meetings.data is non-null. bean is known to be
                    // non-null past this check, and readyConsults.data is passed as it comes.
                    val meetings = bean?.meetings?.data
                    if (meetings != null) {
                        val readyConsults = bean.readyConsults.data
                        mView?.loadMsgSuccess(meetings, readyConsults)
                    }
                }

                // A failed load only closes the dialog, so the lists already shown stay unchanged.
                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()

                }

            }))
        addDispose(dispose)
    }

    fun read(uid: String, type: Int) {
        mView?.showLoading()
        val params: HashMap<String, Any> = HashMap()
        params.clear()
        params["uid"] = uid
        // The type argument is sent under the key businessType, next to the item's uid.
        params["businessType"] = type
        val dispose =
            mModel.read(params, OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<String>() {
                // The response body is ignored, and the view is not told that the item was marked
                // read.
                override fun onSuccess(bean: String?, msg: String?) {
                    mView?.cancelLoadDialog()
                }

                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                }

            }))
        addDispose(dispose)
    }

    fun getBwlCount() {
        mView?.showLoading()
        val dispose =
            mModel.getBwlCount(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Int>() {
                override fun onSuccess(bean: Int?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A null count skips loadBwlCount, so the view keeps its previous count.
                    bean?.let {
                        mView?.loadBwlCount(it)
                    }
                }

                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                }
            }))
        addDispose(dispose)
    }

    fun getAllBwlList() {
        mView?.showLoading()
        val dispose =
            mModel.getAllBwlList(OnSuccessAndFaultObserver(object :
                OnCommonLoadDataListener<ArrayList<SrlsBwlTbBean>>() {
                override fun onSuccess(bean: ArrayList<SrlsBwlTbBean>?, msg: String?) {
                    mView?.cancelLoadDialog()
                    // A null list is turned into an empty one, so the view clears its list instead
                    // of keeping stale entries.
                    bean?.let {
                        mView?.loadBwlList(bean)
                    } ?: kotlin.run {
                        mView?.loadBwlList(emptyList())
                    }
                }

                // On failure loadBwlList is not called, so the previous list stays on screen.
                override fun onFailure(errorMsg: String?, isNetWorkError: Boolean) {
                    mView?.cancelLoadDialog()
                }
            }))
        addDispose(dispose)
    }

}

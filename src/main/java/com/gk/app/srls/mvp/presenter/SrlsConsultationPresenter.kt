/*
 * Drives a paged list of the user's consultations and the actions on each entry: adding a lawyer,
 * cancelling an order and asking for its pay state. Every public call shows the view's loading
 * state first and hands SrlsConsultationModel an OnSuccessAndFaultObserver, registered with
 * addDispose. Each callback cancels the load dialog before anything else and then reports back
 * through the view. The only shared state is page, which requestInfo reads to pick the next page
 * and advances on success.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsConsultationInfoData
import com.gk.app.srls.bean.SrlsConsultationInfoResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsConsultationContract
import com.gk.app.srls.mvp.model.SrlsConsultationModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class SrlsConsultationPresenter : BaseLifecycleMvpPresenter<SrlsConsultationContract.ISrlsConsultationView>() {

    private val model = SrlsConsultationModel()

    /**
     * Counts pages that came back with data, so a request asks for page + 1. After two non-empty
     * loads page is 2 and the next load-more asks for page 3, while a refresh asks for page 1
     * again.
     */
    private var page = 0

    fun requestInfo(isRefresh: Boolean,status: Int) {
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()
        addDispose(model.getMineConsultation(status,page + 1, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsConsultationInfoResult>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                mView?.hideLoadMore()
                // An empty list is still delivered so the view can end its refresh or load-more
                // state, and page is left alone so the next load-more retries the same page.
                mView?.provideData(emptyList<SrlsConsultationInfoData>(), isRefresh)
                mView?.showToastMsg("数据请求失败，请重试")
            }

            override fun onSuccess(t: SrlsConsultationInfoResult?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.hideRefresh()
                mView?.hideLoadMore()
                if (t != null) {
                    if (t.data == null || t.data!!.isEmpty()) {
                        mView?.provideData(emptyList<SrlsConsultationInfoData>(), isRefresh)
                    } else {
                        // Only a non-empty page advances the counter, so an empty last page can be
                        // asked for again.
                        page++
                        mView?.provideData(t.data, isRefresh)
                    }
                } else {
                    // A null body is handled like an empty page, plus a toast.
                    mView?.provideData(emptyList<SrlsConsultationInfoData>(), isRefresh)
                    mView?.showToastMsg("数据异常，请重试")
                }
            }

        })))
    }

    /**
     * position is not sent to the server; it is handed back through addMyLawyerSuccess so the view
     * can update that row.
     */
    fun addMyLawyer(uid: String,position: Int) {
        mView?.showLoading()
        addDispose(model.addMyLawyer(OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.addMyLawyerSuccess(position)
            }

        }), uid))
    }

    /**
     * The list of "/srls/user_consultation" adds by a map; the endpoint takes the lawyer's uid in its path.
     */
    fun addMyLawyer(map: Map<String, Any>, position: Int) = addMyLawyer(map["lawyer_uid"].toString(), position)

    // 关闭订单: the user's cancel endpoint, which reads the order as "uid" (as the home and order pages send it)
    fun closeDd(map: Map<*, *>) = postUserCancelOrder(mapOf("uid" to map["_uid"]))

    // 支付: SrlsApi has no pay endpoint; the pay state is asked and the view opens the pay dialog (getPayStateSuccess)
    fun payOrder(uid: String, position: Int) = getPayState(uid)

    /**
     * The map goes to the model as it is; closeDd calls this with its "_uid" value renamed to
     * "uid". On success the view receives the returned string, which may be null.
     */
    fun postUserCancelOrder(map: Map<*, *>) {
        mView?.showLoading()
        addDispose(model.postUserCancelOrder(map, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<String>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: String?, msg: String?) {
                mView?.cancelLoadDialog()
                mView?.closeSuccess(t)
            }
        })))
    }

    /**
     * consult_uid is handed back with the result so the view knows which order the pay state
     * belongs to. payOrder calls this and drops its position.
     */
    fun getPayState(consult_uid: String) {
        mView?.showLoading()
        addDispose(model.getPayState(consult_uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<SrlsPayStateBeanResult>() {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkMsg(error, isNetWork)
            }

            override fun onSuccess(t: SrlsPayStateBeanResult?, msg: String?) {
                mView?.cancelLoadDialog()
                if (t != null) {
                    mView?.getPayStateSuccess(t, consult_uid)
                } else {
                    mView?.showToastMsg("数据异常，请重试")
                }
            }
        })))
    }

}

/*
 * Drives a paged admission list for a convention and the audit actions on its entries. requestInfo
 * loads pages of GkhwAdmissionInfoBean records using the page and rows fields. addAdmissionDenied
 * and auditPersonBatch send a single or a batch audit and, on a non-empty success message, ask the
 * view to remove the row at position. Every request first shows the loading dialog, and every
 * callback closes it along with the refresh and load-more indicators. Each DisposableObserver is
 * handed to addDispose.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwAdmissionInfoBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwAuditContract
import com.gk.app.gkhw.mvp.model.GkhwAuditModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GkhwAuditPresenter : BaseLifecycleMvpPresenter<GkhwAuditContract.IGkhwAuditView>() {

    private val model: GkhwAuditModel = GkhwAuditModel()

    /**
     * Count of pages loaded so far; each request sends page + 1, so the first request after a
     * refresh sends 1.
     */
    private var page = 0
    /**
     * Page size sent with every list request; nothing in this class changes it.
     */
    private var rows = 10

    fun requestInfo(
        isRefresh: Boolean = true,
        status:String,
        conventionId: String
    ) {
        if(conventionId.isEmpty()){
            MyToastUtil.show("数据异常！")
            return
        }
        // A refresh resets the counter and a load-more keeps it. Example: a refresh sends page 1,
        // a non-null records list moves page to 1, and the next load-more sends 2.
        if (isRefresh)
            page = 0

        mView?.showLoading()
        addDispose(
            model.conventionAdmissionInfo(conventionId, page + 1, rows, status,
                OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<GkhwAdmissionInfoBean>() {
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        if (isNetWork)
                            MyToastUtil.show("网络异常，请重试")
                        else GkhwErrorHandler.handleGkhwErrorMsg(error)
                    }

                    override fun onSuccess(t: GkhwAdmissionInfoBean?, msg: String?) {
                        mView?.cancelLoadDialog()
                        mView?.hideRefresh()
                        mView?.hideLoadMore()
                        if(t != null){
                            if(t.records != null){
                                // page advances only when records is non-null; a null list leaves
                                // it unchanged, so the next load-more asks for the same page
                                // again.
                                page++
                                mView?.provideData(t.records,isRefresh)
                            }else{
                                // A null records list or a null bean still calls provideData with
                                // an empty list, so the view always receives a list together with
                                // isRefresh.
                                mView?.provideData(ArrayList(),isRefresh)
                            }
                        }else{
                            mView?.provideData(ArrayList(),isRefresh)
                        }
                    }
                })
        ))
    }

    /**
     * Sends one audit decision for userId with status and denialReason; type and position are not
     * sent and only come back to deleteData on success.
     */
    fun addAdmissionDenied(
        type:Int,
        position: Int,
        status: String,
        userId: String,
        denialReason: String
    ){
        // Only userId is checked; an empty status or denialReason is sent as it is.
        if(userId.isEmpty()){
            MyToastUtil.show("数据异常！")
            return
        }

        mView?.showLoading()
        addDispose(
            model.conventionAddAdmissionDenied(
                userId, status, denialReason,
                OnSuccessAndFaultObserver(
                    object : OnCommonLoadDataListener<Any>() {
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            mView?.cancelLoadDialog()

                            var errorMsg = error
                            // A network failure shows the net_broken string, a null error shows
                            // net_server_broken, and any other error is shown as received.
                            if (isNetWork)
                                errorMsg = BaseApplication.getContext().getString(R.string.net_broken)
                            else if (error == null)
                                errorMsg =
                                    BaseApplication.getContext().getString(R.string.net_server_broken)

                            MyToastUtil.show(errorMsg)
                        }

                        override fun onSuccess(t: Any?, msg: String?) {
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            mView?.cancelLoadDialog()

                            // A null or empty msg leads to a toast and only a non-empty msg
                            // removes the row. An empty string passes the elvis unchanged, so the
                            // fallback text appears only when msg is null.
                            if (msg.isNullOrEmpty()){
                                MyToastUtil.show(msg?:"审核失败")
                            }else{
                                mView?.deleteData(position,type)
                            }
                        }
                    })
            )
        )
    }

    /**
     * Batch form of the audit, where map holds the whole request. No input is checked before the
     * loading dialog is shown. Failure and success handling match addAdmissionDenied, apart from
     * the fallback text.
     */
    fun auditPersonBatch(
        type:Int,
        position: Int,
        map: HashMap<String, Any>
    ) {
        mView?.showLoading()
        addDispose(
            model.auditPersonBatch(
                OnSuccessAndFaultObserver(
                    object : OnCommonLoadDataListener<Any>() {
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            mView?.cancelLoadDialog()

                            var errorMsg = error
                            if (isNetWork)
                                errorMsg = BaseApplication.getContext().getString(R.string.net_broken)
                            else if (error == null)
                                errorMsg =
                                    BaseApplication.getContext().getString(R.string.net_server_broken)

                            MyToastUtil.show(errorMsg)
                        }

                        override fun onSuccess(t: Any?, msg: String?) {
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            mView?.cancelLoadDialog()

                            if (msg.isNullOrEmpty()){
                                MyToastUtil.show(msg?:"删除失败")
                            }else{
                                mView?.deleteData(position,type)
                            }
                        }
                    })
                , map
            )
        )
    }

}

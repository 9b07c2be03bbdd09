/*
 * Loads pages of people signed in to a convention and hands them to the view. The presenter keeps
 * a page cursor that persists between calls. requestInfo resets the cursor on refresh, sends it to
 * the model and advances it right away. The response listener then either rolls the cursor back on
 * failure or delivers records. Both callbacks close the loading dialog and the refresh and
 * load-more indicators.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.bean.GkhwSignBean
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwSignContract
import com.gk.app.gkhw.mvp.model.GkhwSignModel
import com.gk.app.gkhw.utils.GkhwErrorHandler
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class GkhwSignPresenter : BaseLifecycleMvpPresenter<GkhwSignContract.IGkhwSignView>() {

    private val model = GkhwSignModel()

    /**
     * Fixed page size sent with every request.
     */
    private var rows: Int = 10
    /**
     * Zero-based index of the next page to ask for. It carries over between calls so that
     * load-more continues where the last request stopped.
     */
    private var page: Int = 0
    fun requestInfo(
        conventionId: String,
        type: String,
        jobTitle: String,
        companyName: String,
        isRefresh: Boolean = true
    ) {
        // On a non-null String this only catches an empty id. The toast is shown, and neither the
        // loading indicator nor a request is started.
        if (conventionId.isNullOrEmpty()){
            MyToastUtil.show("数据异常！")
            return
        }
        // With isRefresh false the cursor keeps its value and the next page is appended. For
        // example, a refresh sends 0 and leaves 1, so the following load-more sends 1.
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()
        // page++ passes the current page to the model and then moves the cursor forward, before
        // any response arrives. A failed request moves the cursor back to the page it asked for.
        val requestPage = page
        addDispose(
            model.conventionPersonInfo(conventionId, type, jobTitle, companyName,
                page++, rows, OnGkfwtcWithResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<GkhwSignBean>> {
                        override fun onFailure(error: String?, isNetWork: Boolean) {
                            // The cursor is rolled back only while it still sits one past the
                            // requested page. For example, requestPage 2 moves the cursor from 3
                            // back to 2, but a cursor at 5, moved by later calls, is left alone.
                            if (page == requestPage + 1) {
                                page = requestPage
                            }
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            // Connection failures get a generic toast, while server-side messages
                            // go to GkhwErrorHandler.
                            if (isNetWork) {
                                MyToastUtil.show("网络异常，请重试")
                            } else {
                                GkhwErrorHandler.handleGkhwErrorMsg(error)
                            }
                        }

                        override fun onSuccess(t: BaseGkfwtcResponse<GkhwSignBean>?) {
                            mView?.cancelLoadDialog()
                            mView?.hideRefresh()
                            mView?.hideLoadMore()
                            // A null response, a non-200 code, or a missing model, list or records
                            // each yields an empty list. The view therefore gets exactly one
                            // provideData call per success, with isRefresh, and can clear or
                            // append consistently.
                            when (t?.code) {
                                200 -> {
                                    if (t.model != null){
                                        if (t.model.signInPersonNumVoList != null){
                                            if (t.model.signInPersonNumVoList.records != null){
                                                mView?.provideData(t.model.signInPersonNumVoList.records,isRefresh)
                                            }else{
                                                mView?.provideData(ArrayList(),isRefresh)
                                            }
                                        }else{
                                            mView?.provideData(ArrayList(),isRefresh)
                                        }
                                    }else{
                                        mView?.provideData(ArrayList(),isRefresh)
                                    }
                                }
                                else -> {
                                    mView?.provideData(ArrayList(),isRefresh)
                                }
                            }
                        }

                    })
            )
        )
    }
}

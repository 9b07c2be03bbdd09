/*
 * Presenter that sends three case-party requests through SrlsPartiesModel and turns each reply
 * into calls on the view. Each method shows a loading dialog, gives the model a raw-response
 * observer that wraps a listener, and passes whatever the model returns to addDispose. Every reply
 * follows the same path: close the dialog, call the matching view callback only when the code is
 * 10000, and otherwise toast the server message or the fixed fallback text. Every view call goes
 * through mView?, so when no view is attached, results are dropped without error.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsCasePartyList
import com.gk.app.srls.bean.SrlsUpdateResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsPartiesContract
import com.gk.app.srls.mvp.model.SrlsPartiesModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import java.util.HashMap

class SrlsPartiesPresenter : BaseLifecycleMvpPresenter<SrlsPartiesContract.ISrlsPartiesView>() {

    /**
     * Created once per presenter and shared by all three requests.
     */
    private var mModel: SrlsPartiesModel = SrlsPartiesModel()

    fun addParties(map: HashMap<String, Any>?) {
        if (map != null) mView?.showLoading()
        // When map is null no request is built and null is passed to addDispose, so the loading
        // dialog is not shown.
        addDispose(
            if (map == null) null else mModel.addParties(
                map,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(object :
                    OnLoadDataListener<BaseRceResponse<String>> {
                    // The dialog is cancelled before any check, so it closes on every path,
                    // including a null body.
                    override fun onSuccess( t: BaseRceResponse<String>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToast("数据异常，请重试")
                            return
                        }
                        // Only code 10000 reaches the view's addParties. For example, code 500
                        // with message "x" shows "x" as a toast, and the same code with a blank
                        // message shows the fixed fallback text.
                        if (t.code == 10000) {
                            mView?.addParties()
                        } else {
                            if (!t.message.isNullOrBlank()) {
                                mView?.showToast(t.message)
                            } else {
                                mView?.showToast("数据异常，请重试")
                            }
                        }
                    }

                    // Transport failures show the error string when it is not blank, and otherwise
                    // the same fallback text as a bad reply.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (!error.isNullOrBlank()) {
                            mView?.showToast(error)
                        } else {
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                }
                )
            )
        )
    }

    fun updateParties(map: HashMap<String, Any>?) {
        if (map != null) mView?.showLoading()
        // Same null-map rule as addParties: no loading dialog is shown when no request is made.
        addDispose(
            if (map == null) null else mModel.updateParties(
                map,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrlsUpdateResult>>(object :
                    OnLoadDataListener<BaseRceResponse<SrlsUpdateResult>> {
                    // The view's updateParties takes no arguments, so only the code and message of
                    // this reply decide the outcome.
                    override fun onSuccess( t: BaseRceResponse<SrlsUpdateResult>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToast("数据异常，请重试")
                            return
                        }
                        // The same code rule as addParties: 10000 means success, and any other
                        // code leads to a toast.
                        if (t.code == 10000) {
                            mView?.updateParties()
                        } else {
                            if (!t.message.isNullOrBlank()) {
                                mView?.showToast(t.message)
                            } else {
                                mView?.showToast("数据异常，请重试")
                            }
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (!error.isNullOrBlank()) {
                            mView?.showToast(error)
                        } else {
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                }
                )
            )
        )
    }

    /**
     * Unlike the map-based methods, there is no null guard here, so the loading dialog is always
     * shown and a request is always made.
     */
    fun getCasePartyDetail(id: String) {
        mView?.showLoading()
        addDispose(
            mModel.getCasePartyDetail(
                id,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<SrlsCasePartyList>>(object :
                    OnLoadDataListener<BaseRceResponse<SrlsCasePartyList>> {
                    override fun onSuccess( t: BaseRceResponse<SrlsCasePartyList>?) {
                        mView?.cancelLoadDialog()
                        if (t == null) {
                            mView?.showToast("数据异常，请重试")
                            return
                        }
                        if (t.code == 10000) {
                            // With code 10000 but a null model, neither the success callback nor a
                            // toast fires, and the dialog has already been closed.
                            t.model?.let { mView?.getCasePartyDetailSuccess(it) }
                        } else {
                            if (!t.message.isNullOrBlank()) {
                                mView?.showToast(t.message)
                            } else {
                                mView?.showToast("数据异常，请重试")
                            }
                        }
                    }

                    // Failure handling is the same as in the other two requests: a non-blank
                    // error, otherwise the fallback text.
                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        if (!error.isNullOrBlank()) {
                            mView?.showToast(error)
                        } else {
                            mView?.showToast("数据异常，请重试")
                        }
                    }

                }
                )
            )
        )
    }
}

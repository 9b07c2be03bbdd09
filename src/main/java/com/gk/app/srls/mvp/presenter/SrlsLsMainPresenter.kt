/*
 * Drives a paged list and a single submit action for a view, sending each request through
 * SrlsLsMainModel and turning the responses into view callbacks. getLsQdList restarts paging at
 * page 1, and loanMoreData asks for the page after mForm. mForm only moves forward once a
 * load-more response carries a data list, so a page that fails is requested again next time. Each
 * request is handed to addDispose. Load-more is switched off when a page returns fewer than mSize
 * items.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsLsQdListXxResult
import com.gk.app.srls.bean.SrlsLsQdListXxData
import com.gk.app.srls.bean.SrlsLsQdResult
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.srls.mvp.contract.SrlsLsMainContract
import com.gk.app.srls.mvp.model.SrlsLsMainModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnCommonLoadDataListener
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class SrlsLsMainPresenter : BaseLifecycleMvpPresenter<SrlsLsMainContract.ISrlsLsMainView>() {

    private var mModel: SrlsLsMainModel = SrlsLsMainModel()

    /**
     * Page number of the last page shown; getLsQdList resets it to 1 and loanMoreData is the only
     * place that raises it.
     */
    private var mForm = 1
    /**
     * Page size sent with every request. It is also the threshold for load-more: a page of 10
     * items keeps it on, and a page of 9 turns it off.
     */
    private val mSize = 10

    /**
     * 获取第一页列表数据
     */
    fun getLsQdList() {
        // Reset before the request, so a refresh after pages 1 to 3 have loaded starts over, and
        // the next loanMoreData asks for page 2.
        mForm = 1
        mView?.showLoading()
        addDispose(mModel.getLsQdList(
            mForm, mSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrlsLsQdListXxResult>> {
                override fun onSuccess(response: BaseRceResponse<SrlsLsQdListXxResult>?) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(true)
                    if (response == null) {
                        mView?.setLoadMoreEnable(false)
                        return
                    }
                    // Any other code only closes the loading and refresh indicators, so the list
                    // and the load-more state stay as they were.
                    if (response.code == 10000) {
                        val list: List<SrlsLsQdListXxData>? = response.model?.consults?.data
                        if (list == null || list.isEmpty()) {
                            mView?.firstPageNo(true)
                            mView?.setLoadMoreEnable(false)
                        } else {
                            mView?.firstPageNo(false)
                            mView?.setLoadMoreEnable((response.model!!.consults?.data?.size ?: 0) >= mSize)
                        }
                        // Reached with a null or empty list too (a null one goes out empty), so the view
                        // is told to replace its contents (mode 1) even when there is nothing to show.
                        mView?.loadMsgSuccess(list ?: emptyList(), 1)
                    }
                }

                // Unlike load-more failures, no toast is shown here and the current list is left
                // untouched.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(true)
                }
            })
        ))
    }

    /**
     * 加载下一页数据
     */
    fun loanMoreData() {
        mView?.showLoading()
        addDispose(
            mModel.getLsQdList(
                mForm + 1, mSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrlsLsQdListXxResult>> {
                    override fun onSuccess(response: BaseRceResponse<SrlsLsQdListXxResult>?) {
                        mView?.cancelLoadDialog()
                        mView?.hideLoadMore(true)
                        if (response == null) {
                            mView?.setLoadMoreEnable(false)
                            return
                        }
                        if (response.code == 10000) {
                            // A null data list shows a toast and returns before mForm is raised,
                            // so the next attempt asks for the same page again.
                            response.model?.consults?.data ?: run {
                                mView?.showToast("加载失败！请联系管理员")
                                return
                            }
                            // This also runs for an empty list, so an empty page still moves mForm
                            // forward; load-more is then disabled just below.
                            mForm += 1
                            if (response.model?.consults?.data?.size == 0) {
                                mView?.setLoadMoreEnable(false)
                            } else mView?.setLoadMoreEnable((response.model!!.consults?.data?.size ?: 0) >= mSize)
                            // Passes mode 2 to the view, where the first-page load passes 1.
                            mView?.loadMsgSuccess(response.model?.consults?.data!!, 2)
                        }
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        mView?.hideLoadMore(true)
                        mView?.showToast("加载更多失败，请重试")
                    }
                })
            )
        )
    }

    /**
     * 提交 uid 对应的请求，uid 为空时不发起
     */
    fun setLsQd(uid: String?) {
        mView?.showLoading()
        addDispose(uid?.let { mModel.setLsQd(it, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<SrlsLsQdResult>> {
            override fun onSuccess(response: BaseRceResponse<SrlsLsQdResult>?) {
                mView?.cancelLoadDialog()
                if (response == null) {
                    mView?.setLsQdFaild("数据异常，请重试")
                    return
                }
                if (response.code == 10000) {
                    val bean = response.model
                    // With code 10000 but a null model, neither setLsQdSuccess nor setLsQdFaild is
                    // called; the view only sees the loading dialog close.
                    if(bean != null) mView?.setLsQdSuccess(bean)
                } else {
                    // When the message is null or blank, the fixed fallback text is shown instead.
                    val errorMessage = response.message
                    if (errorMessage.isNullOrBlank()) {
                        mView?.setLsQdFaild("数据异常，请重试")
                    } else mView?.setLsQdFaild(errorMessage)
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                // Uses the error text when it is non-blank, otherwise the same fallback text as
                // the response path.
                if(!error.isNullOrBlank()) mView?.setLsQdFaild(error) else mView?.setLsQdFaild("数据异常，请重试")
            }
        })) })
    }

    /**
     * 上报语音发送，结果不做处理
     */
    fun lawyerConsultationVoiceSend(uid: String){
        // No loading indicator is shown and both callbacks are empty, so the view gets no feedback
        // either way.
        addDispose(
            mModel.lawyerConsultationVoiceSend(uid, OnSuccessAndFaultObserver(object : OnCommonLoadDataListener<Any>(){
                override fun onSuccess(t: Any?, msg: String?) {

                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                }
            }))
        )
    }
}

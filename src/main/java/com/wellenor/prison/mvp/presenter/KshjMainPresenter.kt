/*
 * Drives a paged list screen: loadData fetches the first page and loadDataMore appends the next,
 * both for the phone number read from MMKV on each call. Each reply is routed to the view as a
 * refresh or load-more completion flag, the items, an error text and whether further paging stays
 * enabled. mPage is the only state the two calls share and records the last page loaded. Each
 * request is passed to addDispose.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.bean.info.KshjHistoryBean
import com.wellenor.prison.mvp.contract.KshjMainContract
import com.wellenor.prison.mvp.model.MeetingHistoryModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import java.util.ArrayList

/**
 * Loads the paged history list for the phone number stored in MMKV.
 */
class KshjMainPresenter: BaseLifecycleMvpPresenter<KshjMainContract.IKshjMainView>() {

    val mModel = MeetingHistoryModel()

    /**
     * Last page number loaded; it starts at 1, so a load-more before any refresh asks for page 2.
     */
    private var mPage = 1

    /**
     * Sent as the page size and also used as the full-page test, so a page of 15 items keeps
     * load-more on and 14 turns it off.
     */
    private val mPageSize = 15

    fun loadData(){
        mView?.showLoading()
        val phone = MmkvUtil.getString("gkfwtc",
            "user_phone_number", "")
        // Always asks for page 1 whatever mPage holds; mPage is reset only after a successful
        // reply, so a failed refresh keeps the earlier paging position.
        addDispose(mModel.getKshjHistory(1,mPageSize,phone,
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>>{
                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>?) {
                    mView?.cancelLoadDialog()
                    if(t == null){
                        mView?.hideRefresh(false)
                        mView?.loadDataError("加载数据失败，请重试")
                        return
                    }
                    if(t.isSuccess){
                        mPage = 1
                        mView?.hideRefresh(true)
                        mView?.loadDataSuccess(t.model)
                        // A null model is still passed to loadDataSuccess above; only paging is
                        // switched off here.
                        if(t.model != null){
                            mView?.setLoadMoreEnable(t.model!!.size >= mPageSize)
                        }else{
                            mView?.setLoadMoreEnable(false)
                        }
                    }else{
                        mView?.hideRefresh(false)
                        mView?.loadDataError(t.message?:"加载数据失败，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.loadDataError(error?:"加载数据失败，请重试")
                }

            })))
    }

    fun loadDataMore(){
        val phone = MmkvUtil.getString("gkfwtc",
            "user_phone_number", "")
        // Asks for mPage+1 without advancing mPage yet; it advances only when the reply code is
        // 10000, so a failed append can be retried for the same page.
        addDispose(mModel.getKshjHistory(mPage+1,mPageSize,phone,
            OnGkfwtcWithRawResponseObserver(object: OnLoadDataListener<BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>>{
                override fun onSuccess(t: BaseGkfwtcResponse<ArrayList<KshjHistoryBean>>?) {
                    if(t == null){
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg("加载更多失败，请重试")
                        return
                    }
                    if(t.code == 10000){
                        mPage++
                        mView?.hideLoadMore(true)
                        // An empty or null page still advances mPage but hands nothing to the view
                        // and turns paging off.
                        if(t.model != null && t.model!!.size > 0){
                            mView?.loadMoreDataSuccess(t.model!!)
                            mView?.setLoadMoreEnable(t.model!!.size >= mPageSize)
                        }else{
                            mView?.setLoadMoreEnable(false)
                        }
                    }else{
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg("加载更多失败，请重试")
                    }
                }

                // Failure leaves mPage unchanged and shows the error text, or the fixed retry
                // message when that text is null.
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg(error?:"加载更多失败，请重试")
                }
            })))
    }

}

/*
 * Loads a doctor's history in pages of 15, and the doctor's own info, through DoctorMainModel,
 * then passes results, errors and loading state to the view. loadData fetches the first page and
 * resets mPage to 1. loadDataMore requests mPage + 1 and moves mPage forward only when that call
 * succeeds, so the two methods share mPage. Each request is registered with addDispose. Every
 * callback reaches the view through mView?, so those calls are skipped while mView is null.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.bean.info.DoctorHistory
import com.wellenor.prison.mvp.contract.DoctorMainContract
import com.wellenor.prison.mvp.model.DoctorMainModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class DoctorMainPresenter : BaseLifecycleMvpPresenter<DoctorMainContract.IDoctorMainView>(){

    val mModel = DoctorMainModel()
    /**
     * Last page loaded so far. A successful loadData resets it to 1, and a successful loadDataMore
     * increments it.
     */
    private var mPage = 1
    private val mPageSize = 15

    fun loadData(){
        mView?.showLoading()
        // Page 1 is always requested here, so a refresh starts again from the first page whatever
        // mPage holds.
        addDispose(mModel.getDoctorHistory(1,mPageSize,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<DoctorHistory>> {
            override fun onSuccess(t: BaseGkfwtcResponse<DoctorHistory>?) {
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
                    // Load-more stays on only when a full page came back: 15 items enable it, and
                    // 14 items or an empty list disable it.
                    mView?.setLoadMoreEnable(t.model != null && t.model.datas.isNotEmpty() && t.model.datas.size >= mPageSize)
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

    /**
     * This call touches no refresh or load-more state, so it handles only the dialog, the info and
     * an error message.
     */
    fun getDoctorInfo(){
        mView?.showLoading()
        addDispose(mModel.getDoctorInfo(OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<DoctorInfo>> {
            override fun onSuccess(t: BaseGkfwtcResponse<DoctorInfo>?) {
                mView?.cancelLoadDialog()
                if(t == null){
                    mView?.loadDataError("加载数据失败，请重试")
                    return
                }
                if(t.isSuccess){
                    mView?.loadDoctorInfoSuccess(t.model)
                }else{
                    mView?.loadDataError(t.message?:"加载数据失败，请重试")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.loadDataError(error?:"加载数据失败，请重试")
            }
        })))
    }

    fun loadDataMore(){
        // No loading dialog is shown here. Progress shows through the load-more indicator, and
        // every branch closes it with hideLoadMore.
        addDispose(mModel.getDoctorHistory(mPage+1,mPageSize,OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<DoctorHistory>> {
            override fun onSuccess(t: BaseGkfwtcResponse<DoctorHistory>?) {
                if(t == null){
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                    return
                }
                // This branch judges success by code 10000, not by isSuccess as loadData does.
                // With mPage at 1, a good reply for page 2 sets mPage to 2.
                if(t.code == 10000){
                    mPage++
                    mView?.hideLoadMore(true)
                    // An empty page still moves mPage forward but turns load-more off.
                    if(t.model == null || t.model.datas.isEmpty()){
                        mView?.setLoadMoreEnable(false)
                    }else{
                        mView?.loadMoreDataSuccess(t.model!!.datas as ArrayList)
                        // A partial page, say 9 items, is appended and then switches load-more
                        // off.
                        mView?.setLoadMoreEnable(t.model!!.datas.size >= mPageSize)
                    }
                }else{
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }
            }

            // A network failure finishes the load-more indicator and shows a message.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideLoadMore(false)
                mView?.showToastMsg(error?:"加载更多失败，请重试")
            }
        })))
    }

    /**
     * Builds the popup menu entries as one BasePopEntity per title string. The only title is the
     * register label from resources, so the result has one entry.
     */
    fun getPopListData(): List<BasePopEntity> = ArrayList<BasePopEntity>().apply {

        val list = ArrayList<String>()
        list.add(BaseApplication.getContext().getString(R.string.prison_doctor_register))
        for(i in 0..(list.size - 1)) {
            val findDomainEntity = BasePopEntity()
            findDomainEntity.title = list[i]
            add(findDomainEntity)
        }
    }
}

/*
 * Loads a paged list of meeting records for a view through GkhwMyMettingModel, keeping the records
 * loaded so far in mData and the last loaded page in mPage. myMettingList and refreshData reset to
 * page 1 and clear the list before requesting, while loanMoreData asks for mPage + 1 and advances
 * mPage only when the response reports success. First-page results go through setData, which tells
 * the view which empty-state number to use and whether load more stays enabled. Each request is
 * handed to addDispose, and when conventionName is null no request is made. getPopListData builds
 * a fixed four-entry popup menu from string and drawable resources.
 */
package com.gk.app.gkhw.mvp.presenter

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMyCreateMettingData
import com.gk.app.gkhw.bean.GkhwMyCreateMettingRecord
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkhw.mvp.contract.GkhwMyMettingContract
import com.gk.app.gkhw.mvp.model.GkhwMyMettingModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.base.entity.BasePopEntity

class GkhwMyMettingPresenter : BaseLifecycleMvpPresenter<GkhwMyMettingContract.IGkhwMyMettingView>() {

    /**
     * Records loaded since the last reset, exposed through sourceData; cleared by page-1 loads and
     * grown by setData and loanMoreData.
     */
    private var mData:ArrayList<GkhwMyCreateMettingRecord>? = ArrayList()

    /**
     * Last page loaded successfully; starts at 1 and is reset to 1 by both first-page loads.
     */
    private var mPage = 1

    private val mModel = GkhwMyMettingModel()

    /**
     * Sent to the model as the page size and used as a threshold, so a page with fewer than 10
     * records turns load more off.
     */
    private val mPageSize = 10

    val sourceData
        get() = mData

    /**
     * Fresh first-page load; server or network failures show an error dialog, unlike refreshData,
     * which shows a toast.
     */
    fun myMettingList(conventionName:String?, role:Int){
        mPage = 1
        mData?.clear()
        mView?.showLoading()
        addDispose(
            conventionName?.let { mModel.myMettingList(it, role, mPage, mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                override fun onSuccess(result: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                    mView?.cancelLoadDialog()
                    // A null result turns load more off and ends the refresh as failed, without
                    // any error message.
                    if (result == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                    } else if (result.isSuccess) {
                        // mPage was set to 1 before the request, so the else branch runs only if
                        // mPage changed while the request was pending.
                        if (mPage == 1) {
                            // conventionName is non-null inside the let block but may be blank;
                            // blank passes empty-state code 3, anything else passes 1.
                            if (conventionName.isNullOrBlank()) {
                                setData(result.model?.records, 3)
                            } else {
                                setData(result.model?.records, 1)
                            }
                        } else {
                            setData(result.model?.records, 1)
                        }
                        mView?.hideRefresh(true)
                        // Hands the view the shared mData list itself, so later clears and appends
                        // change what the view holds.
                        mView?.loadMsgSuccess(mData)
                    } else {
                        mView?.hideRefresh(false)
                        mView?.showDataErrorDialog()
                    }
                }

                override fun onFailure(msg: String?, isNetwork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.showDataErrorDialog()
                }

            })) })
    }

    /**
     * Same request and result handling as myMettingList, but failures show a retry toast instead
     * of an error dialog.
     */
    fun refreshData(conventionName:String?, role:Int){
        mView?.showLoading()
        mPage = 1
        mData?.clear()
        addDispose(
            conventionName?.let { mModel.myMettingList(it, role, mPage, mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                override fun onSuccess(result: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                    mView?.cancelLoadDialog()
                    if (result == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideRefresh(false)
                    } else if (result.isSuccess) {
                        if (mPage == 1) {
                            if (conventionName.isNullOrBlank()) {
                                setData(result.model?.records, 3)
                            } else {
                                setData(result.model?.records, 1)
                            }
                        } else {
                            setData(result.model?.records, 1)
                        }
                        mView?.hideRefresh(true)
                        mView?.loadMsgSuccess(mData)
                    } else {
                        mView?.hideRefresh(false)
                        mView?.showToastMsg("刷新失败，请重试")
                    }
                }

                override fun onFailure(msg: String?, isNetwork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh(false)
                    mView?.showToastMsg("刷新失败，请重试")
                }

            })) })
    }

    fun loanMoreData(conventionName:String?, role:Int){
        // For example, with pages 1 and 2 loaded mPage is 2, so page 3 is requested; mPage becomes
        // 3 only on success, so a failed call retries page 3.
        val page = mPage + 1
        mView?.showLoading()
        addDispose(
            conventionName?.let { mModel.myMettingList(it, role, page, mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<GkhwMyCreateMettingData>> {
                override fun onSuccess(result: BaseGkfwtcResponse<GkhwMyCreateMettingData>?) {
                    mView?.cancelLoadDialog()
                    if (result == null) {
                        mView?.setLoadMoreEnable(false)
                        mView?.hideLoadMore(false)
                    } else if (result.isSuccess) {
                        mPage++
                        if (result.model?.records?.size == 0) {
                            mView?.setLoadMoreEnable(false)
                        } else {
                            val records = result.model?.records
                            if (records != null) {
                                mData?.addAll(records)
                            }
                            // For example, 10 returned records keep load more on, while 7 turn it
                            // off.
                            mView?.setLoadMoreEnable((result.model?.records?.size ?: 0) >= mPageSize)
                        }
                        mView?.hideLoadMore(true)
                        mView?.loadMsgSuccess(mData)
                    } else {
                        // On a failed page, load more stays enabled so the user can request the
                        // same page again.
                        mView?.setLoadMoreEnable(true)
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg("加载更多失败，请重试")
                    }
                }

                override fun onFailure(msg: String?, isNetwork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideLoadMore(false)
                    mView?.setLoadMoreEnable(true)
                    mView?.showToastMsg("加载更多失败，请重试")
                }

            })) })
    }

    /**
     * Returns four entries, each pairing a menu title string with its icon.
     */
    fun getPopListData(): List<BasePopEntity> {
        val list = ArrayList<BasePopEntity>()
        val popWindowList = ArrayList<String>()
        val imagesList = ArrayList<Int>()
        val createStr = BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_create_meeting)
        popWindowList.add(createStr)
        imagesList.add(R.drawable.gkhw_icon_create_meeting)
        val iCreateStr = BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_create)
        popWindowList.add(iCreateStr)
        imagesList.add(R.drawable.gkhw_icon_meeting_create)
        val attendStr = BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_attend)
        popWindowList.add(attendStr)
        imagesList.add(R.drawable.gkhw_icon_meeting_attend)
        val teach = BaseApplication.getContext().getString(R.string.gkhw_meeting_detail_pop_meeting_teach)
        popWindowList.add(teach)
        imagesList.add(R.drawable.gkhw_list_guide)
        val size = popWindowList.size
        // Both lists are filled in step, so index i pairs a title with its icon; adding to only
        // one list would mismatch the pairs or throw.
        for (i in 0 until size){
            val popEntity = BasePopEntity()
            popEntity.setRes(imagesList[i])
            popEntity.setTitle(popWindowList[i])
            list.add(popEntity)
        }
        return list
    }

    // Appends a page of records; an empty page reports pageNo to the view and disables load more.
    private fun setData(records: List<GkhwMyCreateMettingRecord>?, pageNo: Int) {
        // A null records list is not size 0, so it falls to the else branch: the view gets
        // firstPageNo(0), nothing is added, and load more is left unchanged.
        if (records?.size == 0) {
            mView?.firstPageNo(pageNo)
            mView?.setLoadMoreEnable(false)
        } else {
            mView?.firstPageNo(0)
            if (records != null) {
                mData?.addAll(records)
                // Load more stays enabled only when the page was full, for example 10 of 10
                // records.
                mView?.setLoadMoreEnable(records.size >= mPageSize)
            }
        }

    }

}

/*
 * Loads paged bill detail records for one of two lists and turns each page into multi-item
 * entries: a month header row followed by that record's detail rows. Both loaders stop the refresh
 * and load-more indicators on every outcome. A page equal to the view's first page replaces the
 * list, and any other page is appended. mTipList remembers which months already have a header, so
 * a month that spans two pages gets only one header; the list is cleared when the first page is
 * loaded again.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.R
import com.gk.app.mine.bean.BillDetailsList
import com.gk.app.mine.bean.DetailMultiItemEntity
import com.gk.app.mine.mvp.contract.MineBillContract
import com.gk.app.mine.mvp.model.MineBillModel
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.sdk.base.app.BaseApplication

class MineBillPresenter : BaseMvpPresenter<MineBillContract.IMineBillView>() {

    private var mineBillModel: MineBillModel = MineBillModel()

    /**
     * 账单详情提示列表
     */
    private val mTipList: MutableList<String> = mutableListOf()

    /**
     * Type 1 selects the SMS detail; any other value, including 0, selects the money detail.
     */
    fun getBillDetail(page: Int, size: Int, type: Int) {
        if (type == 1) {
            getSMSDetail(page, size)
        } else {
            getCorMoneyDetail(page, size)
        }
    }

    fun getCorMoneyDetail(page: Int, size: Int) {
        mineBillModel.getBillMoneyDetail(page, size, OnSuccessAndFaultObserver(object : OnLoadDataListener<BillDetailsList?> {
            override fun onSuccess(t: BillDetailsList?) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                // Clearing mTipList here lets a reloaded first page get its month headers again.
                // If t is null the tips are still cleared but setDetails is not called, so the old
                // rows stay on screen.
                if (mView?.getFirstPage() == page) {
                    mTipList.clear()
                    t?.also {
                        mView?.setDetails(getDetailMultiItemEntity(it))
                    }
                } else {
                    t?.also {
                        mView?.addDetails(getDetailMultiItemEntity(it))
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                // On failure the shown list and mTipList are left unchanged.
                MyToastUtil.show(BaseApplication.getContext().getString(R.string.common_get_data_failure))
            }
        }))
    }

    fun getSMSDetail(page: Int, size: Int) {
        // Same paging and header handling as getCorMoneyDetail; only the model call differs.
        mineBillModel.getSMSDetail(page, size, OnSuccessAndFaultObserver(object : OnLoadDataListener<BillDetailsList?> {
            override fun onSuccess(t: BillDetailsList?) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                if (mView?.getFirstPage() == page) {
                    mTipList.clear()
                    t?.also {
                        mView?.setDetails(getDetailMultiItemEntity(it))
                    }
                } else {
                    t?.also {
                        mView?.addDetails(getDetailMultiItemEntity(t))
                    }
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.hideRefresh()
                mView?.hideLoadMore()
                MyToastUtil.show(BaseApplication.getContext().getString(R.string.common_get_data_failure))
            }
        }))
    }

    /**
     * Adds a type 1 header entry holding the record only if its month is not yet in mTipList, then
     * one type 2 entry for each detail. For example, records for March, March and April with 2, 1
     * and 3 details give header, 2, 1, header, 3, which is 8 entries; a next page that starts with
     * April adds no April header. Because this method changes mTipList, calling it outside the
     * loaders changes which headers later pages get.
     */
    fun getDetailMultiItemEntity(t: BillDetailsList): List<DetailMultiItemEntity> {
        val result = mutableListOf<DetailMultiItemEntity>()
        t.forEach {
            if (!mTipList.contains(it.month)) {
                result.add(DetailMultiItemEntity(1, it, null))
                mTipList.add(it.month)
            }
            it.details.forEach { detailsBean ->
                result.add(DetailMultiItemEntity(2,null, detailsBean))
            }
        }
        return result
    }
}

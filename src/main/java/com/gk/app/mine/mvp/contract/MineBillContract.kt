/*
 * Paged bill screen contract. The model requests SMS detail pages or money detail pages, and each
 * result goes to a success/fault observer.
 */
package com.gk.app.mine.mvp.contract

import com.gk.app.mine.bean.BillDetailsList
import com.gk.app.mine.bean.DetailMultiItemEntity
import com.dorvarex.lib.config.platform.mvp.IMvpListView
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineBillContract{
    interface IMineBillView : IMvpListView{
        /**
         * Exposes the page number the view treats as its first page.
         */
        fun getFirstPage(): Int

        /**
         * setDetails and addDetails both take a list of multi-item entries, so both bill sources
         * share one row type.
         */
        fun setDetails(t: List<DetailMultiItemEntity>)

        fun addDetails(detailMultiItemEntity: List<DetailMultiItemEntity>)
    }

    interface IMineBillModel{
        fun getSMSDetail(page : Int,size : Int,onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>)

        fun getBillMoneyDetail(page : Int,size : Int,onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>)
    }
}

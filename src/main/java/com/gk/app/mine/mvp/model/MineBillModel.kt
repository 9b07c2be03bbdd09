/*
 * Requests pages of money detail records from one API call, and the two methods differ only in the
 * type filter passed as its third argument. Results reach only the caller's observer, and no
 * handle is returned for cancelling.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.BillDetailsList
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineBillContract
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

class MineBillModel : MineBillContract.IMineBillModel {

    override fun getBillMoneyDetail(
        page: Int,
        size: Int,
        onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>
    ) {
        val moneyDetail = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getMoneyDetail(page, size,"")
        RetrofitServiceManager.getInstance().toSubscribe(moneyDetail,onSuccessAndFaultObserver)
    }

    override fun getSMSDetail(
        page: Int,
        size: Int,
        onSuccessAndFaultObserver: OnSuccessAndFaultObserver<*>
    ) {
        val moneyDetail = RetrofitServiceManager
            .getInstance()
            .creat(MineApi::class.java)
            .getMoneyDetail(page,size,"message_send,message_monthly_service")
        RetrofitServiceManager.getInstance().toSubscribe(moneyDetail,onSuccessAndFaultObserver)
    }
}

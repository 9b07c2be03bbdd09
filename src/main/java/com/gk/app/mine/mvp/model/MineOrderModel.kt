/*
 * Loads order lists page by page and cancels orders. Each list method sends the page number it is
 * given as-is. The page size is fixed in getAllList but is set by the caller in the other two list
 * methods. Each call builds MineApi through RetrofitServiceManager and returns the
 * DisposableObserver from toSubscribeWith.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.LawyerConsultBean
import com.gk.app.mine.bean.OrderBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineOrderContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineOrderModel :MineOrderContract.IMineOrderModel{

    /**
     * Asks for the given page with size 50, so each page holds up to 50 orders.
     */
    override fun getAllList(page: Int, onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).orders(page,50),
            onGkfwtcWithRawResponseObserver )
    }

    /**
     * Passes page, size and type straight through. None of them is checked, so a zero or negative
     * size reaches the server unchanged.
     */
    override fun getCommonList(page: Int, size: Int, type: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).ordersByType(page,size,type),
            onGkfwtcWithRawResponseObserver )
    }

    /**
     * The third argument to consultList is always 1, and callers cannot set it. Only page and size
     * vary.
     */
    override fun getLawyerConsultList(
        page: Int, size: Int,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<*>
    ): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).consultList(page, size,1),
            onGkfwtcWithRawResponseObserver )
    }

    /**
     * Sends the same request as MineOrderDetailModel.cancelOrder, so a change to either method
     * should be weighed against the other.
     */
    override fun cancelOrder(businessId: String, businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
            RetrofitServiceManager.getInstance().creat(MineApi::class.java).cancelOrder(businessId, businessType),
            onGkfwtcWithResponseObserver
        )
    }
}

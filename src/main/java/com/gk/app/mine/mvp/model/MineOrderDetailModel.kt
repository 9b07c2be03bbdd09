/*
 * Fetches or cancels a single order, each identified by the pair businessId and businessType
 * passed straight through to MineApi. Both results go to the caller's observer. The returned
 * DisposableObserver lets the caller stop the request.
 */
package com.gk.app.mine.mvp.model

import com.gk.app.mine.bean.OrderDetailBean
import com.gk.app.mine.mvp.api.MineApi
import com.gk.app.mine.mvp.contract.MineOrderDetailContract
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

class MineOrderDetailModel : MineOrderDetailContract.IMineOrderDetailModel {

    override fun getOrderDetail(businessId: String, businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).getOrderDetails(businessId, businessType),
                onGkfwtcWithResponseObserver
        )
    }

    /**
     * Calls MineApi.cancelOrder with the same arguments as MineOrderModel.cancelOrder. The two
     * stay in step only while neither adds fields the other lacks.
     */
    override fun cancelOrder(businessId: String, businessType: String,
            onGkfwtcWithResponseObserver: OnGkfwtcWithRawResponseObserver<*>): DisposableObserver<*> {
        return RetrofitServiceManager.getInstance().toSubscribeWith(
                RetrofitServiceManager.getInstance().creat(MineApi::class.java).cancelOrder(businessId, businessType),
                onGkfwtcWithResponseObserver
        )
    }
}

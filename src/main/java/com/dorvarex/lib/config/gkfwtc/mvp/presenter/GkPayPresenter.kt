/*
 * Starts an Alipay or WeChat payment and later asks the server whether an order was paid,
 * reporting a single boolean to the view. goPay hands the order fields to PayExt with the matching
 * channel singleton. queryOrderPayState picks one of two order-detail requests by business type
 * and turns the reply into payResult. Each query shows a loading dialog first, and every callback
 * path cancels it before calling payResult.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.app.Activity

import com.gk.lib.pay.pay.PayExt
import com.gk.lib.pay.pay.ali.AliPay
import com.gk.lib.pay.pay.wx.WXPay
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkCloudOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkOrderBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkPayContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkfwtcPayModel
import com.dorvarex.lib.config.gkfwtc.widget.pay.getAliPayInfo
import com.dorvarex.lib.config.gkfwtc.widget.pay.getWxPayInfo
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class GkPayPresenter : BaseLifecycleMvpPresenter<GkPayContract.IGkPayView>() {
    val payModel = GkfwtcPayModel()

    /**
     * Only the exact strings "ALIPAY" and "WECHAT" start a payment. Any other payType returns
     * without doing anything or telling the view.
     */
    fun goPay(activity: Activity, payType: String, gkPayChannel:String, businessType:String, businessId:String, amount:Double , remake:String?) {
        if ("ALIPAY" == payType) {
            PayExt.pay(AliPay.instance, activity.applicationContext, getAliPayInfo("ALIPAY" , businessType, businessId, amount, remake))
        } else if ("WECHAT" == payType) {
            PayExt.pay(WXPay.instance, activity.applicationContext, getWxPayInfo("WECHAT" , businessType, businessId, amount, remake))
        }
    }

    fun queryOrderPayState(businessId: String, businessType: String) {
        // Remittance orders are read through a separate request and bean. Every other business
        // type, including an empty one, goes to getOrderDetail.
        if ("remittance" == businessType) {
            mView?.showLoading()
            addDispose(payModel.getZjglOrderDetail(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkCloudOrderBean?> {
                override fun onSuccess(t: GkCloudOrderBean?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        // The order counts as paid only when status is exactly "success". A null
                        // body or any other status counts as unpaid.
                        mView?.payResult("success" == t.status)
                    } else {
                        mView?.payResult(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.payResult(false)
                }
            }), businessId, businessType))
        } else {
            mView?.showLoading()
            addDispose(payModel.getOrderDetail(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkOrderBean?> {
                override fun onSuccess(t: GkOrderBean?) {
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        // Here payment is a numeric flag: payStatus 1 means paid, so 0 or any
                        // other value gives false.
                        mView?.payResult(t.payStatus == 1)
                    } else {
                        mView?.payResult(false)
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.payResult(false)
                }
            }), businessId, businessType))
        }

    }
}

/*
 * Loads one order's details and cancels orders for the order detail screen, and every call follows
 * the same path. It shows the loading indicator, turns null ids into empty strings, hands the
 * request to the model and registers it with addDispose. When the reply arrives it dismisses the
 * indicator, then either passes the result to the view or shows a toast. A response whose
 * isSuccess is not true, including a null response, shows the server message or a fixed fallback
 * text, and a transport failure goes to the shared network-message toast.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.OrderDetailBean
import com.gk.app.mine.mvp.contract.MineOrderDetailContract.IMineOrderDetailView
import com.gk.app.mine.mvp.model.MineOrderDetailModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class MineOrderDetailPresenter:BaseLifecycleMvpPresenter<IMineOrderDetailView>() {

    private val mModel = MineOrderDetailModel()

    fun getDetail(businessId:String?,businessType: String?){
        mView?.showLoading()
        addDispose(mModel.getOrderDetail(businessId
            ?: "",businessType?:"",OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<OrderDetailBean>>{
            override fun onSuccess(t: BaseGkfwtcResponse<OrderDetailBean>?) {
                mView?.cancelLoadDialog()
                if(t?.isSuccess() == true){
                    // t.model is passed on unchanged and may be null even when isSuccess is true.
                    mView?.setData(t.model)
                }else{
                    MyToastUtil.show(t?.message ?: "订单详情获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })))
    }

    /**
     * Sends the same getOrderDetail request as getDetail; only the success target differs,
     * setPayCheck instead of setData, so the view can handle a payment recheck apart from the
     * first display.
     */
    fun getPayState(businessId: String?,businessType: String?){
        mView?.showLoading()
        addDispose(mModel.getOrderDetail(businessId
            ?: "",businessType?:"",OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<OrderDetailBean>>{
            override fun onSuccess(t: BaseGkfwtcResponse<OrderDetailBean>?) {
                mView?.cancelLoadDialog()
                if(t?.isSuccess() == true){
                    mView?.setPayCheck(t.model)
                }else{
                    MyToastUtil.show(t?.message ?: "订单详情获取失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })))
    }

    fun cancelOrder(businessId: String?,businessType: String?){
        mView?.showLoading()
        addDispose(mModel.cancelOrder(businessId
            ?: "",businessType?:"",OnGkfwtcWithRawResponseObserver(object :OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                mView?.cancelLoadDialog()
                if(t?.isSuccess() == true){
                    // No order data comes with this signal; cancelSuccess is the only result the
                    // view receives.
                    mView?.cancelSuccess()
                }else{
                    MyToastUtil.show(t?.message ?: "订单取消失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error,isNetWork)
            }
        })))
    }
}

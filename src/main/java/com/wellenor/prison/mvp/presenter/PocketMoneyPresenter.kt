/*
 * Runs the family pocket-money recharge flow for a view. commit shows loading and has the model
 * submit the recharge. On a code-200 reply it checks the returned order, then passes it to the
 * view as either a pending-order dialog or order info. cancelOrder has the model cancel an order
 * by business id and asks the view to update on success. Every failure path ends in a toast.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.mvp.contract.PocketMoneyContract
import com.wellenor.prison.mvp.model.PocketMoneyModel
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class PocketMoneyPresenter : BaseMvpPresenter<PocketMoneyContract.IPocketMoneyView>() {

    private val mModel = PocketMoneyModel()

    fun commit(money: String, bind: Bind){
        mView?.showLoading()
        mModel.recharge(money, bind, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyRechargeBean>>{
            override fun onSuccess(t: BaseGkfwtcResponse<FamilyRechargeBean>?) {
                // Loading is dismissed before any result is examined, so each success-path outcome
                // below runs with the dialog already closed.
                mView?.cancelLoadDialog()
                if (t?.code == 200){
                    t.model?.let {
                        // A null amount throws from the assertion and is caught like a malformed
                        // one. "12.50" parses to 12.5, while "abc" is logged to Apm and toasted.
                        // return@let then ends the block with Unit, so the null-model toast below
                        // is not shown as well.
                        val amount = try {
                            it.amount!!.toDouble()
                        } catch (e: Exception) {
                            Apm.remitError("FamilyPresenter amount.toDouble error : " + e.localizedMessage)
                            e.localizedMessage
                            MyToastUtil.show("充值失败，金额异常")
                            return@let
                        }
                        // Fields are checked in this order and only the first blank one is
                        // reported; the non-null assertions in both view calls rely on these
                        // checks having passed.
                        if (it.businessId.isNullOrBlank()) {
                            MyToastUtil.show("充值失败，businessId异常")
                        } else if (it.businessType.isNullOrBlank()) {
                            MyToastUtil.show("充值失败，businessType异常")
                        } else if (it.remark.isNullOrBlank()) {
                            MyToastUtil.show("充值失败，remark异常")
                        } else if (it.resultStatus == "-3") {
                            mView?.showOrderDialog(amount, it.businessId!!, it.businessType!!, it.remark!!, it.paymentTime ?: "")
                        } else {
                            mView?.orderInfo(amount, it.businessId!!, it.businessType!!, it.remark!!)
                        }
                    }?:run {
                        MyToastUtil.show("充值失败，data null")
                    }
                }else{
                    MyToastUtil.show(t?.message ?: "充值失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))



    }

    fun cancelOrder(businessId:String){
        mModel.cancelOrder(businessId, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>>{
            override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {
                if (t?.isSuccess == true){
                    MyToastUtil.show("订单取消成功")
                    mView?.update()
                }else{
                    MyToastUtil.show(t?.message ?: "订单取消失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))

    }

}

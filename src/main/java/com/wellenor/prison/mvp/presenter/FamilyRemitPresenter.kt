/*
 * Checks the prisoner identifiers, then asks FamilyRemitModel for this month's remittance figures
 * or to create a remittance, and turns each reply into calls on FamilyRemitContract.IView. Both
 * requests follow the same path: showLoading, a model call wrapped in
 * OnGkfwtcWithResponseObserver, then cancelLoadDialog in both callbacks before a view update or
 * showError. mView is nullable, so view calls arriving after it is gone do nothing, though toasts
 * still appear.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.bean.info.FamilyRemitAddBean
import com.wellenor.prison.bean.info.FamilyRemitLimitBean
import com.wellenor.prison.mvp.contract.FamilyRemitContract
import com.wellenor.prison.mvp.model.FamilyRemitModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

class FamilyRemitPresenter : BaseMvpPresenter<FamilyRemitContract.IView>() {

    private val mModel = FamilyRemitModel()

    /**
     * A null or empty name or number gets a toast and an early return before any loading view, so
     * no request is sent.
     */
    fun getRemitInfo(prisonerName: String?, prisonerNumber: String?) {
        if (prisonerName.isNullOrEmpty()) {
            MyToastUtil.show("罪犯姓名数据异常")
            return
        }
        if (prisonerNumber.isNullOrEmpty()) {
            MyToastUtil.show("罪犯编号数据异常")
            return
        }
        mView?.showLoading()
        mModel.remit(prisonerName, prisonerNumber, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyRemitLimitBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<FamilyRemitLimitBean>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    // The month's total is formatted to two decimals and used by both branches.
                    val data = String.format("%.2f", t.model.monthAmount)
                    // A null monthCount counts as zero. Below two, the view also gets 1000 minus
                    // the total: monthAmount 350.5 gives data "350.50" and surplus "649.50". At
                    // two or more, only the total is passed.
                    if ((t.model.monthCount ?: 0.0) < 2.0) {
                        val surplus = String.format("%.2f", 1000 - (t.model.monthAmount ?: 0.0))
                        mView?.setRemitInfo1(data, surplus)
                    } else {
                        mView?.setRemitInfo2(data)
                    }
                } else {
                    mView?.showError(t?.message ?: "请求失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.showError(error ?: "请求失败")
                // A failure sets the view error and also shows the network toast.
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

    /**
     * The inputs are passed on unchecked. On success, pay receives the amount, business id, type
     * and remark, with nulls replaced by 0.0 or empty strings.
     */
    fun familyRemittanceAdd(amount: String, familyName: String, prisonerName: String, prisonerNo: String, relation: String) {
        mView?.showLoading()
        mModel.familyRemittanceAdd(amount, familyName, prisonerName, prisonerNo, relation, OnGkfwtcWithResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyRemitAddBean>> {
            override fun onSuccess(t: BaseGkfwtcResponse<FamilyRemitAddBean>?) {
                mView?.cancelLoadDialog()
                if (t?.isSuccess == true) {
                    mView?.pay(t.model.amount ?: 0.0, t.model.businessId ?: "", t.model.businessType ?: "", t.model.remark ?: "")
                } else {
                    mView?.showError(t?.message ?: "请求失败")
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                mView?.showError(error ?: "请求失败")
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
            }
        }))
    }

}

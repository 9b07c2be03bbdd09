/*
 * Backs the family recharge screen: it takes the prison passed in the screen's extras, loads the
 * family identity from the stored login, masks the stored phone number for the reminder text,
 * sends a verification code and submits the recharge order. Call order matters: handleBundleExtras
 * fills prison before getPrisonerList reads it, and getPrisonerList fills mFamilyName, which
 * commit needs or it stops with a toast. A recharge reply either asks the view to show a dialog
 * for an existing order, when resultStatus is "-3", or passes the new order details to the view;
 * cancelOrder then asks the view to update.
 */
package com.wellenor.prison.mvp.presenter

import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.PrisonBean
import com.wellenor.prison.mvp.contract.FamilyPhoneContract
import com.wellenor.prison.mvp.model.FamilyPhoneModel
import com.wellenor.prison.utils.handleErrorMsg
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication
import retrofit2.Response

class FamilyPresenter : BaseMvpPresenter<FamilyPhoneContract.IFamilyPhoneView>() {
    private val mModel = FamilyPhoneModel()

    /**
     * Stays null until handleBundleExtras runs; getPrisonerList then shows an empty list.
     */
    var prison: PrisonBean? = null            // 获取跳转传递过来的PrisonBean参数

    //家属 id
    private var mFamilyId = 0L

    //家属姓名
    private var mFamilyName: String? = null


    /**
     * The extras must hold a PrisonBean under "prison"; the non-null cast throws if the key is
     * absent.
     */
    fun handleBundleExtras(extras: Bundle) {
        prison = extras.getSerializable("prison") as PrisonBean
    }

    fun getPrisonerList() {
        val loginUser = try {
            val userStr = MmkvUtil.getString("gkfwtc_prison", "key_logon_user", null)
            if (!TextUtils.isEmpty(userStr)) {
                GsonUtils.fromJson(userStr, LoginResponse::class.java)
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        // A missing login leaves the id at 0 and the name null, and a null name makes commit stop
        // at its family-name check.
        mFamilyId = loginUser?.families?.id?.toLong() ?: 0
        mFamilyName = loginUser?.families?.name

        // The list holds at most the one prison from the extras and is empty if none was set.
        val prisonList = mutableListOf<PrisonBean>()
        prison?.let {
            prisonList.add(it)
        }

        mView?.setInfo(prisonList)
    }

    fun getRechargeReminder(): String {
        var phoneNum = MmkvUtil.getString("gkfwtc", "user_phone_number", "")

        // Numbers shorter than 11 characters are shown unmasked. For "12345678901", substring(0,
        // 4) is "1234" and substring(7) is "8901", giving "1234****8901".
        if (phoneNum.isNotEmpty() && phoneNum.length >= 11) {
            val front3 = phoneNum.substring(0, 4)
            val end4 = phoneNum.substring(7, phoneNum.length)
            phoneNum = "$front3****$end4"
        }

        val context = BaseApplication.getContext()

        return String.format(context.getString(R.string.prison_family_phone_recharge_reminder), phoneNum)
    }

    fun sendCode(result: String) {
        val phoneNum = MmkvUtil.getString("gkfwtc", "user_phone_number", "")

        // The countdown starts before the request is sent, so the view changes at once; the
        // failure callback stops it again.
        mView?.startCountDown(300)
        mModel.getVerifyCode(phoneNum, result, OnGkfwtcWithResponseObserver<Response<Void>>(object : OnLoadDataListener<Response<Void>> {
            override fun onSuccess(t: Response<Void>?) {
                MyToastUtil.show(BaseApplication.getContext().getString(R.string.prison_have_send))
                mView?.sendCodeSuc()
            }

            override fun onFailure(error: String, isNetWork: Boolean) {
                mView?.stopCountDown()
                handleErrorMsg(error)
            }
        }))
    }

    /**
     * Each check below shows its own toast and returns before showLoading, so no request is sent
     * and no loading dialog needs closing.
     */
    fun commit(jailId: String?, prisonerName: String?, prisonerId: String?, prisonerNumber: String?, rechargeAmount: String, code: String) {
        if (jailId.isNullOrEmpty()) {
            MyToastUtil.show("监狱编号数据异常")
            return
        }

        if (prisonerId.isNullOrEmpty()) {
            MyToastUtil.show("罪犯编号数据异常")
            return
        }

        if (mFamilyName.isNullOrEmpty()) {
            MyToastUtil.show("家属姓名数据异常")
            return
        }

        if (prisonerName.isNullOrEmpty()) {
            MyToastUtil.show("罪犯姓名数据异常")
            return
        }

        if (prisonerId.isNullOrEmpty()) {
            MyToastUtil.show("罪犯id数据异常")
            return
        }

        if (prisonerNumber.isNullOrEmpty()) {
            MyToastUtil.show("罪犯编号数据异常")
            return
        }

        mView?.showLoading()

        mModel.recharge(
                familyId = mFamilyId.toString(),
                familyName = mFamilyName!!,
                jailId = jailId,
                prisonerName = prisonerName,
                prisonerId = prisonerId,
                prisonerNumber = prisonerNumber,
                rechargeAmount = rechargeAmount,
                code = code,
                observer = OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRechargeBean>>(object : OnLoadDataListener<BaseGkfwtcResponse<FamilyRechargeBean>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<FamilyRechargeBean>?) {
                        mView?.cancelLoadDialog()

                        // Success is judged by code 200 here, not by isSuccess as in cancelOrder.
                        // A null model falls to the elvis branch and shows "data null".
                        if (t?.code == 200) {
                            t.model?.also {
                                // The returns in this block leave onSuccess itself, because also
                                // is inline; when a field is bad, no order reaches the view.
                                val amount = try {
                                    it.amount!!.toDouble()
                                } catch (e: Exception) {
                                    // A missing or non-numeric amount is reported to Apm and shown
                                    // to the user, and the order is not passed on.
                                    Apm.remitError("FamilyPresenter amount.toDouble error : ${e.localizedMessage}")
                                    MyToastUtil.show("充值失败，金额异常")
                                    return
                                }

                                if (it.businessId.isNullOrBlank()) {
                                    MyToastUtil.show("充值失败，businessId异常")
                                    return
                                }
                                if (it.businessType.isNullOrBlank()) {
                                    MyToastUtil.show("充值失败，businessType异常")
                                    return
                                }

                                if (it.remark.isNullOrBlank()) {
                                    MyToastUtil.show("充值失败，remark异常")
                                    return
                                }

                                // resultStatus "-3" sends the order to showOrderDialog with
                                // paymentTime, or an empty string when it is null; every other
                                // status goes to orderInfo. The earlier blank checks make the
                                // non-null assertions hold.
                                if (it.resultStatus == "-3") {
                                    mView?.showOrderDialog(amount, it.businessId!!, it.businessType!!, it.remark!!, it.paymentTime ?: "")
                                } else {
                                    mView?.orderInfo(amount, it.businessId!!, it.businessType!!, it.remark!!)
                                }
                            } ?: MyToastUtil.show("充值失败，data null")

                        } else {
                            MyToastUtil.show(t?.message ?: "充值失败")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                }))
    }

    /**
     * No loading dialog is shown here, although the failure path calls cancelLoadDialog.
     */
    fun cancelOrder(businessId: String) {
        mModel.cancelOrder(
                businessId = businessId,
                observer = OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                    override fun onSuccess(t: BaseGkfwtcResponse<Any>?) {

                        // After a successful cancel the view is asked to update; on a failed reply
                        // only the message is shown.
                        if (t != null && t.isSuccess) {
                            MyToastUtil.show("订单取消成功")
                            mView?.update()
                        } else {
                            MyToastUtil.show(t?.message ?: "订单取消失败")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
        )
    }
}

/*
 * Pairs a family-phone view with the model it calls. Each model request (verify code, balance,
 * recharge, order cancel) takes an observer and reports through it. The view is told of
 * verify-code success, a countdown to start and stop, a nullable PrisonBean list, refreshes, and
 * the order and payment fields.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.bean.info.PrisonBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import retrofit2.Response

class FamilyPhoneContract {
    interface IFamilyPhoneView : IMvpView {

        fun sendCodeSuc()

        fun showOrderDialog(
            amount: Double,
            businessId: String,
            businessType: String,
            remark: String, paymentTime: String)

        /**
         * Takes the same four payment fields as showOrderDialog, without paymentTime.
         */
        fun orderInfo(amount: Double,
                      businessId: String,
                      businessType: String,
                      remark: String)

        fun startCountDown(time: Int)

        fun stopCountDown()

        fun setInfo(data: List<PrisonBean>?)

        fun update()

    }

    /**
     * getVerifyCode's observer receives a bare Retrofit Response<Void>, getAccountBalance uses the
     * raw-response observer type, and the others get a parsed BaseGkfwtcResponse. recharge takes
     * amount as a String, while the view's payment calls use Double.
     */
    interface IFamilyModel {

        // 获取验证码
        fun getVerifyCode(phone: String, type: String, observer: OnGkfwtcWithResponseObserver<Response<Void>>)

        // 获取首页余额
        fun getAccountBalance(observer: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<AccountBalance>>)

        // 推荐充值
        fun recharge(
            familyIdentity: String,
            familyName: String,
            jailIdentity: String,
            prisonerName: String,
            prisonerIdentity: String,
            prisonerNumber: String,
            amount: String,
            verifyCode: String,
            observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRechargeBean>>
        )

        // 取消订单
        fun cancelOrder(
            orderId: String, observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
        )

    }
}

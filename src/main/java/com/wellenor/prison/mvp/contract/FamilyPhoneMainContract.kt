/*
 * Pairs the family-phone home view with its model. The model fetches the family's prisoner list,
 * pages of recharge history, a verify code and the balance, and it submits recharges and order
 * cancellations, each answering through its observer. The view receives prisoners, history pages
 * and ads.
 */
package com.wellenor.prison.mvp.contract

import com.wellenor.prison.bean.info.FamilyPrisoners
import com.wellenor.prison.bean.info.FamilyPrisonersHistory
import com.wellenor.prison.bean.info.FamilyPrisonersHistoryBean
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.bean.info.PrisonBean
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import retrofit2.Response
import java.util.ArrayList

class FamilyPhoneMainContract {
    interface IFamilyPhoneMainView : IMvpView {

        fun setInfo(data: List<PrisonBean>?)

        /**
         * The page number comes back together with its rows and matches the page requested through
         * familyPrisonerHistoryList.
         */
        fun setHistoryList(page: Int, data: ArrayList<FamilyPrisonersHistoryBean>)

        /**
         * data may be null for a given position.
         */
        fun showFamilyAds(position: Int, data: GkfwtcAdsBean?)
    }

    /**
     * The last four methods repeat IFamilyModel's signatures in FamilyPhoneContract exactly;
     * familyPrisonerHistoryList is paged by page and rows.
     */
    interface IFamilyMainModel {

        // 获取被探视人列表
        fun familyRechargePrisonerList(familyId: String, observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisoners>>)

        // 获取充值记录列表
        fun familyPrisonerHistoryList(
            page: Int,
            rows: Int,
            observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisonersHistory>>
        )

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

/*
 * Backs the family phone-recharge screens by turning arguments into PrisonApi or SplashGkfwtcApi
 * requests. Each method gets the service from the shared RetrofitServiceManager, builds the stream
 * and passes it with the caller's observer to toSubscribe. Nothing is returned, so results and
 * errors reach the caller only through the observer it supplied. The methods share no fields and
 * need no call order among themselves. recharge also reads the stored user phone number and user
 * name at call time instead of taking them as arguments.
 */
package com.wellenor.prison.mvp.model

import android.util.ArrayMap

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.FamilyPrisoners
import com.wellenor.prison.bean.info.FamilyPrisonersHistory
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.mvp.contract.FamilyPhoneMainContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.api.SplashGkfwtcApi
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import java.util.HashMap

import retrofit2.Response

class FamilyPhoneMainModel : FamilyPhoneMainContract.IFamilyMainModel {


    /**
     * 获取话费充值的广告
     */
    fun getAdInfo(
        jailId: Long?,
        typeId: String?,
        adservicesId: String?,
        observer: OnGkfwtcWithResponseObserver<GkfwtcAdsBean>
    ) {
        // getAdInfo is not an override of the contract, so callers need the concrete class to
        // reach it; the three ids may be null and are passed on unchanged.
        val homeAdInfo =
            RetrofitServiceManager.getInstance().creat(SplashGkfwtcApi::class.java)
                .getHomeAdInfo(jailId, typeId, adservicesId)
        RetrofitServiceManager.getInstance().toSubscribe(homeAdInfo, observer)
    }


    override fun getAccountBalance(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<AccountBalance>>) {

        // The balance request is the one call here that takes the raw-response observer type.
        val corAccountBalance = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getCorAccountBalance()

        RetrofitServiceManager.getInstance()
            .toSubscribe(corAccountBalance, onGkfwtcWithRawResponseObserver)
    }

    override fun getVerifyCode(
        phoneNumber: String,
        result: String,
        observer: OnGkfwtcWithResponseObserver<Response<Void>>,
    ) {

        // Only the phone number is trimmed; result is sent as given under "code", and the map is
        // passed to the getRequestBody extension on a new Gson.
        val arrayMap = ArrayMap<String, String>()
        arrayMap["phoneNumber"] = phoneNumber.trim()
        arrayMap["code"] = result

        val verifyCode = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getVerifyCode(Gson().getRequestBody(arrayMap))
        RetrofitServiceManager.getInstance().toSubscribe(verifyCode, observer)
    }

    override fun familyRechargePrisonerList(
        familyId: String,
        observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisoners>>,
    ) {

        // familyId goes to the request unchanged, with no check for blank input.
        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .familyRechargePrisonerList(familyId)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)

    }

    override fun familyPrisonerHistoryList(
        page: Int,
        rows: Int,
        observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyPrisonersHistory>>,
    ) {
        // page and rows are passed straight through with no range check.
        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .familyPrisonerHistoryList(page,rows)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)
    }

    override fun recharge(
        familyId: String,
        familyName: String,
        jailId: String,
        prisonerName: String,
        prisonerId: String,
        prisonerNumber: String,
        rechargeAmount: String,
        code: String,
        observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<FamilyRechargeBean>>,
    ) {
        // The request carries ten string fields. Eight come from the arguments, and familyPhone
        // and username are read from the "gkfwtc" MMKV store when the call is made. If a key is
        // missing, the default given to getString is sent instead.
        val map = HashMap<String, String>()
        map["familyId"] = familyId
        map["jailId"] = jailId
        map["prisonerName"] = prisonerName
        map["prisonerId"] = prisonerId
        map["prisonerNumber"] = prisonerNumber
        map["familyName"] = familyName

        // Reading the phone number here means a value saved after this call is not picked up by
        // this request.
        val phoneNumber: String = MmkvUtil.getString("gkfwtc", "user_phone_number", "")

        map["familyPhone"] = phoneNumber
        map["rechargeAmount"] = rechargeAmount

        val userName: String = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        map["username"] = userName

        map["code"] = code

        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .familyPhoneRecharge(map)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)


    }

    override fun cancelOrder(
        businessId: String,
        observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>,
    ) {
        // businessId alone identifies the order, and the response body is typed as Any, so callers
        // get no structured result.
        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .cancelOrder(businessId)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)

    }
}

/*
 * Implements the phone-recharge model contract with PrisonApi requests made through the shared
 * RetrofitServiceManager. Each method builds the call from its arguments and subscribes the
 * caller's observer with toSubscribe, returning nothing. Every outcome therefore reaches the
 * caller through that observer. The recharge request combines its arguments with the user phone
 * number and user name stored under "gkfwtc" in MMKV, so those values are taken as they stand when
 * the call is made.
 */
package com.wellenor.prison.mvp.model

import android.util.ArrayMap

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.FamilyRechargeBean
import com.wellenor.prison.mvp.contract.FamilyPhoneContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AccountBalance
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import java.util.HashMap

import retrofit2.Response

class FamilyPhoneModel : FamilyPhoneContract.IFamilyModel {


    override fun getAccountBalance(onGkfwtcWithRawResponseObserver: OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<AccountBalance>>) {
        // let only hands the created stream to toSubscribe, the same as assigning it to a variable
        // first.
        RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getCorAccountBalance().let {
                RetrofitServiceManager.getInstance()
                    .toSubscribe(it, onGkfwtcWithRawResponseObserver)
            }
    }

    override fun getVerifyCode(
        phoneNumber: String,
        result: String,
        observer: OnGkfwtcWithResponseObserver<Response<Void>>,
    ) {

        // The phone number is trimmed of surrounding whitespace, while result is sent unchanged
        // under the key "code".
        val arrayMap = ArrayMap<String, String>()
        arrayMap["phoneNumber"] = phoneNumber.trim()
        arrayMap["code"] = result

        RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .getVerifyCode(Gson().getRequestBody(arrayMap))
            .let { RetrofitServiceManager.getInstance().toSubscribe(it, observer) }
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
        // Ten string fields are sent, the same as FamilyPhoneMainModel.recharge builds.
        // familyPhone and username come from storage rather than arguments, so a value not yet
        // saved is replaced by the default passed to getString.
        val map = HashMap<String, String>()
        map["familyId"] = familyId
        map["jailId"] = jailId
        map["prisonerName"] = prisonerName
        map["prisonerId"] = prisonerId
        map["prisonerNumber"] = prisonerNumber
        map["familyName"] = familyName

        val phoneNumber: String = MmkvUtil.getString("gkfwtc", "user_phone_number","")

        map["familyPhone"] = phoneNumber
        map["rechargeAmount"] = rechargeAmount

        val userName: String = MmkvUtil.getString("gkfwtc", "user_user_name","")
        map["username"] = userName

        map["code"] = code

        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .familyPhoneRecharge(map)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)


    }

    override fun cancelOrder(
        businessId: String,
        observer: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
    ) {
        // businessId alone identifies the order, and the body is typed as Any, so callers get no
        // structured result.
        val observable = RetrofitServiceManager.getInstance()
            .creat(PrisonApi::class.java)
            .cancelOrder(businessId)

        RetrofitServiceManager.getInstance().toSubscribe(observable, observer)
    }
}

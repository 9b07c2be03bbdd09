/*
 * Builds the registration, registration-update, family-authentication, blacklist-check,
 * prisoner-binding and mall-token requests and hands each one to the injected LoginApi or
 * EMallApi. Each method makes a single call. It assembles headers (an Authorization token, plus a
 * Language entry when the device locale's country is VN) and then either a flat string map or a
 * Gson-serialized body. It returns the API's Observable moved onto RxJava's IO scheduler. No state
 * is kept between calls, so the methods can be called in any order, and the caller subscribes and
 * chooses the thread it observes results on.
 */
package com.wellenor.prison.mvp.model

import android.content.SharedPreferences
import android.util.Log
import com.blankj.utilcode.util.GsonUtils
import com.wellenor.prison.api.EMallApi
import com.wellenor.prison.api.LoginApi
import com.wellenor.prison.base.BaseModel
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.RegisterDetail
import com.wellenor.prison.bean.info.RegisterDoctorRequest
import com.wellenor.prison.bean.info.RegisterFamilyAuthRequest
import com.wellenor.prison.bean.info.RegisterRequest
import com.wellenor.prison.bean.info.RegisterUpdateRequest
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import javax.inject.Inject
import okhttp3.ResponseBody

class LoginModel @Inject constructor(
    val loginApi: LoginApi,
    val eMallApi: EMallApi,
    val gson: Gson,
    val userSp: SharedPreferences
) : BaseModel() {

    //获取电商token
    fun refreshEMallToken(refreshToken: String): Observable<ResponseBody> {
        // The grant string and the refresh token go to getEMallToken; subscribeOn(io) starts the
        // request on RxJava's IO pool, so emissions arrive there unless the caller adds observeOn.
        return eMallApi.getEMallToken("refresh_token", refreshToken = refreshToken).subscribeOn(Schedulers.io())
    }

    //注册接口
    fun consummate(
        token: String,
        registerRequest: RegisterRequest,
        jailId: Long
    ): Observable<BaseResponse<Any>> {
        // Diplomat and ordinary registrations go to different endpoints with different field sets,
        // and both branches build the same headers first.
        if (registerRequest.isDiplomats) {
            //外交人员
            val isVietnam = Locale.getDefault().country == "VN"
            val mAllParam: MutableMap<String, String> =
                hashMapOf("Authorization" to token)
            // The header jailId comes from the jailId argument, while the body's jailId is read
            // from the request object, so the two values are set independently.
            mAllParam["jailId"] = jailId.toString()
            if (isVietnam) {
                mAllParam["Language"] = "vietnam"
            }

            val params: MutableMap<String, String> =
                HashMap()
            params["name"] = registerRequest.name
            // Nullable request fields are sent as empty strings so every map value stays a
            // non-null String.
            params["phone"] = registerRequest.phone ?: ""
            params["gender"] = registerRequest.gender
            params["uuid"] = registerRequest.uuid
            // The valid date goes out under idValidDate here, whereas the ordinary branch uses
            // validDate; the meeting notice likewise uses noticeUrl here and meetNoticeUrl there.
            params["idValidDate"] = registerRequest.validDate
            params["jailId"] = registerRequest.jailId.toString()
            // The role name is fixed for this branch instead of being taken from the request.
            params["roleName"] = "外交、领事官员"
            params["orgName"] = registerRequest.orgName ?: ""
            params["positionName"] = registerRequest.positionName ?: ""
            params["avatarUrl"] = registerRequest.avatarUrl ?: ""
            params["idCardFront"] = registerRequest.idCardFront ?: ""
            params["idCardBack"] = registerRequest.idCardBack ?: ""
            params["noticeUrl"] = registerRequest.meetNoticeUrl ?: ""
            params["meetingNotificationUrl"] = registerRequest.meetingNotificationUrl ?: ""
            params["type"] = registerRequest.type.toString()

            return loginApi.diplomatsPerfect(mAllParam, params).subscribeOn(Schedulers.io())
        } else {
            val isVietnam = Locale.getDefault().country == "VN"
            val mAllParam: MutableMap<String, String> =
                hashMapOf("Authorization" to token)
            mAllParam["jailId"] = jailId.toString()
            if (isVietnam) {
                mAllParam["Language"] = "vietnam"
            }
            val params: MutableMap<String, String> =
                HashMap()
            params["name"] = registerRequest.name
            params["gender"] = registerRequest.gender
            params["uuid"] = registerRequest.uuid
            params["phone"] = registerRequest.phone ?: ""
            params["prisonerNumber"] = registerRequest.prisonerNumber//狱犯编号
            params["relationship"] = registerRequest.relationship ?: ""//与狱犯关系
            params["jailId"] = registerRequest.jailId.toString()//监狱id
            params["avatarUrl"] = registerRequest.avatarUrl ?: ""//头像
            params["idCardFront"] = registerRequest.idCardFront ?: ""//正面
            params["idCardBack"] = registerRequest.idCardBack ?: ""//反面
            params["relationalProofUrl"] = registerRequest.relationalProofUrl ?: ""//亲属证明
            // A null type becomes an empty string instead of the text "null".
            params["type"] = registerRequest.type?.toString() ?: ""//会见类型
            params["meetNoticeUrl"] = registerRequest.meetNoticeUrl ?: ""//会见通知
            params["meetingNotificationUrl"] =
                registerRequest.meetingNotificationUrl ?: ""//会见卡
            params["nationality"] = registerRequest.nationality.toString()//国籍
            params["domicile"] = registerRequest.domicile.toString()//户籍
            params["validDate"] = registerRequest.validDate//有效期
            params["visaValidDate"] = registerRequest.visaValidDate ?: ""//签证有效期
            params["prisonerName"] = registerRequest.prisonerName ?: ""//狱犯姓名
            // Ordinary registrations post the flat map to consummate, which is the same endpoint
            // registerFamilyAuth uses.
            return loginApi.consummate(mAllParam, params).subscribeOn(Schedulers.io())
        }
    }

    //注册接口
    fun registerDoctorAdd(
        token: String,
        registerDoctorRequest: RegisterDoctorRequest
    ): Observable<BaseResponse<Any>> {
        // Only the token header is sent here, with no jailId or Language entry, unlike the other
        // registration calls.
        val mAllParam: MutableMap<String, String> =
            hashMapOf("Authorization" to token)
        // The getRequestBody extension turns the whole request object into the body using a new
        // Gson instance, so the object's field names decide the JSON keys.
        val requestBody = Gson().getRequestBody(registerDoctorRequest)
        return loginApi.registerDoctorAdd(mAllParam, requestBody).subscribeOn(Schedulers.io())

    }

    //注册修改接口
    fun registerUpdate(
        token: String, registerRequest: RegisterUpdateRequest
    ): Observable<BaseResponse<Any>> {
        // Both branches build the same headers and body and call registerUpdate, so isDiplomats
        // does not change the request that is sent.
        if (registerRequest.isDiplomats) {
            //外交人员
            val isVietnam = Locale.getDefault().country == "VN"
            // Updates carry no jailId header, only Authorization and, on VN locales, Language.
            val mAllParam: MutableMap<String, String> =
                hashMapOf("Authorization" to token)
            if (isVietnam) {
                mAllParam["Language"] = "vietnam"
            }

            val requestBody = Gson().getRequestBody(registerRequest)
            return loginApi.registerUpdate(mAllParam, requestBody)
                .subscribeOn(Schedulers.io())
        } else {
            val isVietnam = Locale.getDefault().country == "VN"
            val mAllParam: MutableMap<String, String> =
                hashMapOf("Authorization" to token)
            if (isVietnam) {
                mAllParam["Language"] = "vietnam"
            }
            val requestBody = Gson().getRequestBody(registerRequest)
            return loginApi.registerUpdate(mAllParam, requestBody)
                .subscribeOn(Schedulers.io())
        }
    }

    //注册接口  带亲属认证
    fun registerFamilyAuth(token: String, registerRequest: RegisterFamilyAuthRequest): Observable<BaseResponse<Any>> {
        val isVietnam = Locale.getDefault().country == "VN"
        val mAllParam: MutableMap<String, String> =
            hashMapOf("Authorization" to token)
        if (isVietnam) {
            mAllParam["Language"] = "vietnam"
        }
        // The fields match the ordinary branch of consummate, with familyRegType appended at the
        // end.
        val params: MutableMap<String, String> =
            HashMap()
        params["name"] = registerRequest.name
        params["gender"] = registerRequest.gender
        params["uuid"] = registerRequest.uuid
        params["phone"] = registerRequest.phone ?: ""
        params["prisonerNumber"] = registerRequest.prisonerNumber//狱犯编号
        params["relationship"] = registerRequest.relationship ?: ""//与狱犯关系
        params["jailId"] = registerRequest.jailId.toString()//监狱id
        params["avatarUrl"] = registerRequest.avatarUrl ?: ""//头像
        params["idCardFront"] = registerRequest.idCardFront ?: ""//正面
        params["idCardBack"] = registerRequest.idCardBack ?: ""//反面
        params["relationalProofUrl"] = registerRequest.relationalProofUrl ?: ""//亲属证明
        params["type"] = registerRequest.type?.toString() ?: ""//会见类型
        params["meetNoticeUrl"] = registerRequest.meetNoticeUrl ?: ""//会见通知
        params["meetingNotificationUrl"] =
            registerRequest.meetingNotificationUrl ?: ""//会见卡
        params["nationality"] = registerRequest.nationality.toString()//国籍
        params["domicile"] = registerRequest.domicile.toString()//户籍
        params["validDate"] = registerRequest.validDate//有效期
        params["visaValidDate"] = registerRequest.visaValidDate ?: ""//签证有效期
        params["prisonerName"] = registerRequest.prisonerName ?: ""//狱犯姓名
        // familyRegType falls back to "1" when the request leaves it null.
        params["familyRegType"] = registerRequest.familyRegType ?: "1"
        // This JSON is built only for the verbose log, and the API still receives the map itself.
        val requestJson = GsonUtils.toJson(params)
        Log.v("requestJson", requestJson)
        // The call goes to the same consummate endpoint as ordinary registration; the extra
        // familyRegType key and the missing jailId header are what set it apart.
        return loginApi.consummate(mAllParam, params).subscribeOn(Schedulers.io())
    }

    fun getRegisterDetail(
        regId: String
    ): Observable<BaseResponse<RegisterDetail>> {
        // No headers are added here, and the registration id is passed through unchanged.
        return loginApi.getRegisterDetail(regId).subscribeOn(Schedulers.io())
    }

    /**
     * 是否是黑名单
     */
    fun isBlacklist(prisonerNumber: String): Observable<BaseResponse<String>> {
        // The server's answer comes back as the String payload of BaseResponse, and this method
        // does not interpret it.
        return loginApi.isBlacklist(prisonerNumber).subscribeOn(Schedulers.io())
    }

    fun bindPrisoner(
        familyId: String,
        jailId: String,
        relationship: String,
        prisonerNumber: String,
        prisonerName: String,
        relationalProofUrl: String?,
        meetNoticeUrl: String?,
        meetingNotificationUrl: String?
    ): Observable<BaseResponse<Any>> {
        // jailId is sent both as a header and as a regular argument, and nullable URLs are passed
        // through as null instead of being replaced with empty strings as in the registration
        // methods.
        val headers = hashMapOf("jailId" to jailId)
        return loginApi.bindPrisoner(headers, familyId, jailId, relationship, prisonerNumber, prisonerName, relationalProofUrl, meetNoticeUrl, meetingNotificationUrl).subscribeOn(Schedulers.io())
    }
}

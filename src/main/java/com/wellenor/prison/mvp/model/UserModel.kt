/*
 * Wraps the app's remote calls for prisoners, families, meetings, jails and payments as RxJava
 * Observables, almost all sent through the injected AuthApi. Request objects are turned into
 * request bodies with the gson getRequestBody extension before they are sent, and other arguments
 * are passed straight to the API. Each call is cold and lazy: nothing is sent until a presenter
 * subscribes. Most methods apply subscribeOn(Schedulers.io()), so the request and its results run
 * on an IO thread, and callers must switch threads themselves before touching views. The one
 * synchronous method reads the cached login user from MMKV.
 */
package com.wellenor.prison.mvp.model

import android.content.SharedPreferences
import android.text.TextUtils

import com.wellenor.prison.api.AuthApi
import com.wellenor.prison.api.CacheAuthApi
import com.wellenor.prison.api.DevApi
import com.wellenor.prison.api.EMallApi
import com.wellenor.prison.api.FinanceApi
import com.wellenor.prison.base.BaseModel
import com.wellenor.prison.bean.AliOrder
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.ApplyRealMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.AliOrderRequest
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CacheMeetingInfo
import com.wellenor.prison.bean.info.ConsumptionInPrisonInfo
import com.wellenor.prison.bean.info.DiplomatistApplyInfo
import com.wellenor.prison.bean.info.DiplomatsPrisonInfo
import com.wellenor.prison.bean.info.JailConfiguration
import com.wellenor.prison.bean.info.JailFree
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.MeetingAccountBean
import com.wellenor.prison.bean.info.MeetingHistory
import com.wellenor.prison.bean.info.MeetingNotice
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.MeetingRemindData
import com.wellenor.prison.bean.info.MeetingTimeList
import com.wellenor.prison.bean.info.PrisonerUserInfo
import com.wellenor.prison.bean.info.PrisonersInJail
import com.wellenor.prison.bean.info.PrisonersInfo
import com.wellenor.prison.bean.info.RealMeetingInfo
import com.wellenor.prison.bean.info.RechargeRecord
import com.wellenor.prison.bean.info.WXOrderInfo
import com.wellenor.prison.extension.getRequestBody
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

/**
 * Built by constructor injection, so every API client, the preferences, and the Gson instance come
 * from the dependency graph rather than being created here.
 */
class UserModel @Inject
constructor(val devApi: DevApi, val authApi: AuthApi, val userSp:SharedPreferences,
            val gson: Gson, val cacheAuthApi: CacheAuthApi,
            val emallApi: EMallApi,val financeApi: FinanceApi) : BaseModel() {

    // Reads the stored login user synchronously on the calling thread from the MMKV store
    // "gkfwtc_prison" under "key_logon_user", not from userSp. It returns null when nothing is
    // stored, and any exception while reading or parsing also leaves the result null, so callers
    // must treat null as "not logged in or unreadable".
    fun getUserInfoFromSp(): LoginResponse? {
        var user: LoginResponse? = null
        try {
            val userJson = MmkvUtil.getString("gkfwtc_prison", "key_logon_user",null)

            // isEmpty is true for both null and "", so gson is only asked to parse a non-empty
            // string.
            if (!TextUtils.isEmpty(userJson)) {
                user = gson.fromJson(userJson,LoginResponse::class.java)
            }
        } catch (e: Exception) {

        }
        return user


    }

    // Either value of isForce issues the same authApi request, so the flag does not change what is
    // returned.
    fun getPrisonerDetail(prisonerId:Long,isForce:Boolean= false): Observable<BaseResponse<PrisonerUserInfo>> {
        val mCache = if(isForce) authApi.getPrisonerDetail(prisonerId) else authApi.getPrisonerDetail(prisonerId)
        return  mCache.subscribeOn(Schedulers.io())
    }

    fun getMeetTime(prisonerId:String,ymd:String): Observable<BaseResponse<MeetingTimeList>>{

        return authApi.getMeetTime(prisonerId, ymd).subscribeOn(Schedulers.io())
    }

    // Arguments reach the API in a different order, with prisonerId before uuid. isForce is
    // accepted but not forwarded. The stream emits CacheMeetingInfo directly instead of a
    // BaseResponse wrapper.
    fun getMeetings(uuid:String,prisonerId:String?="",ym:String?="", ymd:String?="", isForce:Boolean= false,jailId: Long? = 0L): Observable<CacheMeetingInfo> {

        return authApi.getMeetings(prisonerId,uuid,ym,ymd,jailId).subscribeOn(Schedulers.io())
    }


    // The nullable parameters default to "" and are forwarded unchanged, so an empty string and an
    // explicit null reach the API differently.
    fun getUnMeetingDayInMonth(prisonerId:String? ="",ym:String? =""):Observable<BaseResponse<List<String>>>{


        return authApi.getUnMeetingDayInMonth(prisonerId, ym).subscribeOn(Schedulers.io())
    }

    fun getUnMeetingDayInMonthDip(jailId:String? ="",ym:String? =""):Observable<BaseResponse<List<String>>>{

        return authApi.getUnMeetingDayInMonthDip(jailId, ym).subscribeOn(Schedulers.io())
    }

    fun getUnRealMeetingDayInMonthDip(prisonerId:String? ="",ym:String? =""):Observable<BaseResponse<List<String>>>{

        return authApi.getUnRealMeetingDayInMonthDip(prisonerId, ym).subscribeOn(Schedulers.io())
    }

    fun getMeetingNotice(prisonerId:String? =""):Observable<BaseResponse<MeetingNotice>>{

        return authApi.getMeetingNotice(prisonerId).subscribeOn(Schedulers.io())
    }

    // The request object becomes a body through the getRequestBody extension on the injected gson.
    // checkApplyFor below sends the same request type the same way.
    fun applyFamilyCall(applyMeetingRequest: ApplyMeetingRequest): Observable<BaseResponse<ApplyCall>> {
        return authApi.applyFamilyCall(gson.getRequestBody(applyMeetingRequest)).subscribeOn(Schedulers.io())
    }


    // Cancels through the same cancelRemit endpoint as cancelRemit below, with an empty cause. The
    // business id fills the meetingId slot.
    fun cancelCallOrder(businessId:Long): Observable<BaseResponse<Any>>{
        return authApi.cancelRemit(businessId,"").subscribeOn(Schedulers.io())
    }

    fun checkApplyFor(applyMeetingRequest: ApplyMeetingRequest): Observable<BaseResponse<Any>> {
        return authApi.checkApplyFor(gson.getRequestBody(applyMeetingRequest)).subscribeOn(Schedulers.io())
    }

    // role is an Int passed through as is. Its allowed values are defined by the server API, not
    // here.
    fun meetingRates(prisonerId: Long,jailId: Long,meetingDay: String,role: Int): Observable<BaseResponse<MeetingRatesData>>{

        return authApi.meetingRates(prisonerId, jailId, meetingDay, role).subscribeOn(Schedulers.io())
    }

    fun checkBaseApplyFor(prisonerId:String): Observable<BaseResponse<ApplyCall>>{
        return authApi.checkBaseApplyFor(prisonerId).subscribeOn(Schedulers.io())
    }

    fun checkBaseApplyForDip(prisonerId:String): Observable<BaseResponse<Any>>{
        return authApi.checkBaseApplyForDip(prisonerId).subscribeOn(Schedulers.io())
    }

    // The API receives name first, then jailId, amount, a fixed "9999", familyId and count, so the
    // parameter order here does not match the call. Unlike the other methods, this one applies
    // observeOn(Schedulers.io()). That moves downstream callbacks onto an IO thread, while the
    // request itself starts on whatever thread subscribes. name defaults to a fixed product label.
    fun getWxPayOderInfo(jailId:String, familyId:String,amount:String,count:String,name:String="可视电话卡"):Observable<BaseResponse<WXOrderInfo>>{
        return authApi.getWxPayOderInfo(name,jailId,amount,"9999",familyId,count).observeOn(Schedulers.io())
    }

   // Serialized the same way as the meeting requests before the call.
   fun getAliPayOderInfo(aliOrderRequest:AliOrderRequest):Observable<BaseResponse<AliOrder>>{
       val body = gson.getRequestBody(aliOrderRequest)
        return authApi.getAliPayOderInfo(body).subscribeOn(Schedulers.io())
    }

    fun getJailConfiguration(jailId:Long): Observable<BaseResponse<JailConfiguration>> {
        return authApi.getJailConfigurations(jailId).subscribeOn(Schedulers.io())
    }


    fun getJailFree(jailId:Long): Observable<BaseResponse<JailFree>> {
        return authApi.getJailFree(jailId).subscribeOn(Schedulers.io())
    }

    // Paging starts at page 1 with 10 rows by default. Either value of isForce makes the same
    // call.
    fun getRechargeRecorder(familyId:Long,page:Int=1,rows:Int=10, isForce:Boolean= false):Observable<BaseResponse<RechargeRecord>>{

        val mCache = if(isForce) authApi.getRechargeRecorder(familyId,page,rows) else authApi.getRechargeRecorder(familyId,page,rows)
        return  mCache.subscribeOn(Schedulers.io())
    }

    fun getRealMeeting(familyId:Long,prisonerId:Long):Observable<BaseResponse<RealMeetingInfo>>{
        return authApi.getRealMeeting(familyId,prisonerId).subscribeOn(Schedulers.io())
    }


    // When no cause is given, a fixed default text is sent as the cancellation reason.
    fun cancelRealMeeting(visitId:Long,cause: String ="计划有变"):Observable<BaseResponse<Any>>{
        return authApi.cancelRealMeeting(visitId,cause).subscribeOn(Schedulers.io())
    }


    // Takes ApplyRealMeetingRequest, not ApplyMeetingRequest, but builds its body in the same way.
    fun requestRealMeeting(applyMeetingRequest: ApplyRealMeetingRequest):Observable<BaseResponse<Any>>{

        return authApi.requestRealMeeting(gson.getRequestBody(applyMeetingRequest)).subscribeOn(Schedulers.io())

    }

    fun getDiplomatsList(diplomatsFamilyId:Long):Observable<BaseResponse<List<DiplomatsPrisonInfo>>>{
        return authApi.getDiplomatsList(diplomatsFamilyId).subscribeOn(Schedulers.io())
    }

    fun switchDiplomatsJail(diplomatsFamilyId:Long,jailId:Long):Observable<BaseResponse<Any>>{
        return authApi.switchDiplomatsJail(diplomatsFamilyId,jailId).subscribeOn(Schedulers.io())
    }


    // Same paging defaults as getRechargeRecorder. Both isForce branches call getMeetingHistory
    // identically.
    fun getMeetingHistory(familyId:Long,page: Int=1,rows:Int=10, isForce:Boolean= false):Observable<BaseResponse<MeetingHistory>>{

        val mCache = if(isForce) authApi.getMeetingHistory(familyId,page,rows) else authApi.getMeetingHistory(familyId,page,rows)
        return  mCache.subscribeOn(Schedulers.io())
    }


    // Uses the same paging and the same unused isForce choice as getMeetingHistory, but a separate
    // endpoint. Both return MeetingHistory.
    fun getMeetingIndeedHistory(familyId:Long,page: Int=1,rows:Int=10, isForce:Boolean= false):Observable<BaseResponse<MeetingHistory>>{

        val mCache = if(isForce) authApi.getMeetingIndeedHistory(familyId,page,rows) else authApi.getMeetingIndeedHistory(familyId,page,rows)
        return  mCache.subscribeOn(Schedulers.io())
    }

    fun getPrisonersInJail(familyId: Long,jailId: Long):Observable<BaseResponse<PrisonersInJail>>{

        return authApi.getPrisonersInJail(familyId,jailId).subscribeOn(Schedulers.io())
    }

    // type is forwarded as a plain Int, and this layer adds no check on its value.
    fun meetingRemind(familyId: Long,jailId: Long,prisonerId: Long,type: Int):Observable<BaseResponse<MeetingRemindData>>{

        return authApi.meetingRemind(familyId,jailId,prisonerId,type).subscribeOn(Schedulers.io())
    }

    // meetingId is a String here, while the cancel methods take Long ids.
    fun meetingSignIn(meetingId:String):Observable<BaseResponse<MeetingRemindData>>{
        return authApi.meetingSignIn(meetingId).subscribeOn(Schedulers.io())
    }

    // Shares its endpoint with cancelCallOrder. Here the caller supplies the cause text.
    fun cancelRemit(meetingId: Long,cause:String): Observable<BaseResponse<Any>> {
        return authApi.cancelRemit(meetingId,cause).subscribeOn(Schedulers.io())
    }

    // Looks the user up by phone only. The result is not written to the MMKV entry that
    // getUserInfoFromSp reads.
    fun getLoginResponse(phone:String):Observable<BaseResponse<LoginResponse>>{

        return authApi.getLoginResponse(phone).subscribeOn(Schedulers.io())
    }
    fun getFamilies(prisonerId: Long): Observable<BaseResponse<PrisonerFamilyData>>{

        return authApi.getFamilies(prisonerId).subscribeOn(Schedulers.io())

    }

    fun getMeetingCount(jailId: Long):Observable<BaseResponse<MeetingAccountBean>>{

        return authApi.getMeetingCount(jailId).subscribeOn(Schedulers.io())
    }

    fun loadMeetingApplyData(jailId: Long,familyId: Long,meetingDay: String):Observable<BaseResponse<DiplomatistApplyInfo>>{

        return authApi.loadMeetingApplyData(jailId,familyId,meetingDay).subscribeOn(Schedulers.io())
    }


    // The members come back typed as ApplyMeetingRequest, the same type used to submit a family
    // call.
    fun getMeetingMembers(meetingId:Long):Observable<BaseResponse<ApplyMeetingRequest>>{

        return authApi.getMeetingMembers(meetingId).subscribeOn(Schedulers.io())
    }

    // phone defaults to "", so a call with only familyId still sends an empty phone value.
    fun getPrisoners(familyId:Long,phone:String=""):Observable<BaseResponse<PrisonersInfo>>{

        return authApi.getPrisoners(familyId,phone).subscribeOn(Schedulers.io())

    }

    // page has no default, unlike the other paged methods, and no row count is passed.
    fun getPrisonerConsume(prisonerId: Long, page: Int): Observable<BaseResponse<ConsumptionInPrisonInfo>>
    {
        return authApi.getPrisonerConsume(prisonerId, page).subscribeOn(Schedulers.io())
    }

    // Returns the library's BaseGkfwtcResponse instead of the app's BaseResponse, so callers must
    // unwrap a different response type here.
    fun getDoctorInfo():Observable<BaseGkfwtcResponse<DoctorInfo>>{

        return authApi.getDoctorInfo().subscribeOn(Schedulers.io())
    }


}

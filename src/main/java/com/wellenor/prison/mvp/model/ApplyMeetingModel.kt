/*
 * Network layer for the meeting application flow: each method gets a PrisonApi proxy from
 * RetrofitServiceManager, builds the request and subscribes the caller's observer, which then
 * receives the response or the failure. None of the methods keeps state or returns data itself;
 * results arrive through the observer. updateFile is the only method that returns something, the
 * subscribed observer, so its caller can dispose the upload.
 */
package com.wellenor.prison.mvp.model

import android.util.ArrayMap

import com.wellenor.prison.api.PrisonApi
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.IdCardBean
import com.wellenor.prison.bean.info.MeetingHistoryBean
import com.wellenor.prison.bean.info.MeetingRatesData
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PublicUpImgResponse
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.observers.DisposableObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Has no fields, so one instance can serve any number of calls, in any order.
 */
class ApplyMeetingModel {

    fun getUnFinish(
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<MeetingHistoryBean>>
    ) {
        // creat returns a nullable proxy; the !! turns a null into a NullPointerException thrown
        // to the caller before anything is subscribed.
        val observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!.getUnFinish()
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * The defaults are passed to the query as they are; no parameter is left out of the call.
     */
    fun getUnMeetingDayInMonth(
        jailId: String = "",
        ym: String = "",
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<List<String>>>
    ) {
        val observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!
            .getUnMeetingDayInMonth(jailId, ym)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * Sends one multipart request holding the image under the field name file, always typed
     * image/jpeg whatever the file's real format, plus fileType as a second part that defaults to
     * PROTECTED.
     */
    fun updateFile(
        file: File,
        observer: OnGkfwtcWithResponseObserver<PublicUpImgResponse>,
        fileType: String = "PROTECTED"
    ): DisposableObserver<*> {
        //表单类型表单中包含文件
        val photoRequestBody: RequestBody =
            RequestBody.create(MediaType.parse("image/jpeg"), file)
        // The file's own name is sent as the part's filename, and the RequestBody reads the bytes
        // from disk when the request is written, not at this point.
        val photo: MultipartBody.Part =
            MultipartBody.Part.createFormData("file", file.name, photoRequestBody)//"file"后台接收图片流的参数名

        val upLoadApi = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)

        // The type goes in its own text part, so the image and its type arrive in the same
        // multipart request.
        val requestImgType = RequestBody.create(
            MediaType.parse("multipart/form-data"),
            fileType
        )

        val observable = upLoadApi!!.uploadImg(photo, requestImgType)
        // The returned DisposableObserver lets the caller cancel the upload by disposing it; the
        // other methods return nothing to cancel with.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Flattens the application into a map of strings, which the Gson extension getRequestBody
     * turns into the request body; the ApplyCall result reaches the observer only.
     */
    fun v1MeetingsAdd(
        applicationDate: String,
        gender: String,
        homeAddress: String,
        idCardBack: String,
        idCardFront: String,
        jailId: String,
        name: String,
        phone: String,
        prisonerName: String,
        prisonerNumber: String,
        uuid: String,
        validDate: String,
        visaValidDate: String,
        prisonerCensusRegister: Int,
        censusRegister: Int,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<ApplyCall>>
    ) {
        // ArrayMap keeps its entries ordered by key hash, so the order of keys in the body does
        // not follow the order of these assignments.
        val map: ArrayMap<String, String> = ArrayMap()
        map["applicationDate"] = applicationDate
        map["gender"] = gender
        map["homeAddress"] = homeAddress
        map["idCardBack"] = idCardBack
        map["idCardFront"] = idCardFront
        map["jailId"] = jailId
        map["name"] = name
        map["phone"] = phone
        map["prisonerName"] = prisonerName
        map["prisonerNumber"] = prisonerNumber
        map["uuid"] = uuid
        map["validDate"] = validDate
        map["visaValidDate"] = visaValidDate
        // The census values are ints turned into decimal text to fit the map of strings, so 2 is
        // sent as "2".
        map["prisonerCensusRegister"] = prisonerCensusRegister.toString()
        map["censusRegister"] = censusRegister.toString()
        val observable =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!.v1MeetingsAdd(
                Gson().getRequestBody(map)
            )
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * Cancels the order with the given id through cancelRemit; the body type is Any, so the caller
     * reads only the response wrapper.
     */
    fun orderCancel(
        id: Long,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<Any>>
    ) {
        val observable =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!.cancelRemit(id, "")
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * Returns nothing; the MeetingRatesData for that jail, day and phone reaches the observer once
     * the request finishes.
     */
    fun meetingCharge(
        jailId: String,
        meetingDay: String,
        phone: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<MeetingRatesData>>
    ) {
        val observable = RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!.meetingCharge(
            jailId, meetingDay, phone
        )
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }

    /**
     * The result is a list, so zero or several IdCardBean matches for the name arrive in one
     * response.
     */
    fun getPrisonerInfoByName(
        jailId: String,
        name: String,
        onGkfwtcWithRawResponseObserver: OnGkfwtcWithResponseObserver<BaseGkfwtcResponse<List<IdCardBean>>>
    ) {
        val observable =
            RetrofitServiceManager.getInstance().creat(PrisonApi::class.java)!!.getPrisonerInfoByName(
                jailId, name
            )
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithRawResponseObserver)
    }


}

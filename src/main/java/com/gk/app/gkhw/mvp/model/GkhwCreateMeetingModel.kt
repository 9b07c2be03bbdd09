/*
 * Implements the create-meeting model contract. It creates and modifies a meeting, deletes by id,
 * and fetches update info by id. Create and modify flatten their many form fields into a
 * string-keyed map and turn it into a request body through Gson. They then hand the observable and
 * the caller's observer to the shared RetrofitServiceManager. Delete and fetch pass the id
 * directly. No method returns a handle, so results and errors reach the caller only through the
 * observer it supplies.
 */
package com.gk.app.gkhw.mvp.model

import cn.rongcloud.rce.lib.LiveSettingBean

import com.gk.app.gkhw.bean.GkhwCreateBean
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwMeetingInfo
import com.gk.app.gkhw.bean.GkhwVerificationPersonAddVoBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.gk.app.gkhw.mvp.contract.GkhwCreateMeetingContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.utils.RetrofitServiceManager

/**
 * Holds no state, so one instance can serve repeated calls. Each request asks the shared
 * RetrofitServiceManager instance for the API service.
 */
class GkhwCreateMeetingModel : GkhwCreateMeetingContract.IGkhwCreateMeetingModel {

    /**
     * 创建会议
     */
    override fun conventionInfo(
        entranceOpen: String,
        address: String,
        deadline: String,
        endTime: String,
        latitude: String,
        longitude: String,
        startTime: String,
        name: String?,
        registrationTime: String,
        breakfastStartTime: String?,
        breakfastEndTime: String?,
        conventionFee: String?,
        dinnerStartTime: String?,
        dinnerEndTime: String?,
        lunchStartTime: String?,
        lunchEndTime: String?,
        freeForMembers: String?,
        informationVoucher: String?,
        sponsor: String?,
        undertaker: String?,
        executor: String?,
        coOrganiser: String?,
        jointContractor: String?,
        remind: String,
        description: String?,
        verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>,
        liveSwitch: String,
        gkLiveDTO: LiveSettingBean?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The map keys are the server's field names, which is why the parameter entranceOpen is
        // sent under the key entrance. Renaming a key changes the request, not just local code.
        // Nullable values such as a missing dinner time stay in the map, so how a null is written
        // depends on getRequestBody and its Gson instance.
        val map: Map<String, Any?> = mapOf(
            "entrance" to entranceOpen,
            "address" to address,
            "deadline" to deadline,
            "endTime" to endTime,
            "latitude" to latitude,
            "longitude" to longitude,
            "startTime" to startTime,
            "name" to name,
            "registrationTime" to registrationTime,
            "breakfastStartTime" to breakfastStartTime,
            "breakfastEndTime" to breakfastEndTime,
            "conventionFee" to conventionFee,
            "dinnerStartTime" to dinnerStartTime,
            "dinnerEndTime" to dinnerEndTime,
            "lunchStartTime" to lunchStartTime,
            "lunchEndTime" to lunchEndTime,
            "freeForMembers" to freeForMembers,
            "informationVoucher" to informationVoucher,
            "sponsor" to sponsor,
            "undertaker" to undertaker,
            "executor" to executor,
            "coOrganiser" to coOrganiser,
            "jointContractor" to jointContractor,
            "remind" to remind,
            "description" to description,
            "verificationPersonAddVoList" to verificationPersonAddVoList,
            "liveSwitch" to liveSwitch,
            "gkLiveDTO" to gkLiveDTO
        )
        // The create request goes to conventionInfo. The list of verification persons and the
        // optional live settings object are nested inside this one body rather than sent as
        // separate arguments.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).conventionInfo(Gson().getRequestBody(map))
        // Here toSubscribe gives back nothing that is kept, so this model offers no way to cancel
        // the request. Only the observer learns of success or failure.
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 修改会议信息
     */
    override fun saveConventionInfo(
        entranceOpen: String,
        address: String,
        deadline: String,
        endTime: String,
        latitude: String,
        longitude: String,
        startTime: String,
        name: String?,
        registrationTime: String,
        breakfastStartTime: String?,
        breakfastEndTime: String?,
        conventionFee: String?,
        dinnerStartTime: String?,
        dinnerEndTime: String?,
        lunchStartTime: String?,
        lunchEndTime: String?,
        freeForMembers: String?,
        informationVoucher: String?,
        sponsor: String?,
        undertaker: String?,
        executor: String?,
        coOrganiser: String?,
        jointContractor: String?,
        remind: String,
        description: String?,
        verificationPersonAddVoList: List<GkhwVerificationPersonAddVoBean>,
        id: String,
        liveSwitch: String,
        gkLiveDTO: LiveSettingBean?,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // Uses the same fields as conventionInfo plus id, which selects the meeting to change. The
        // two key lists are written out separately, so a field added to one must be added to the
        // other by hand.
        val map = mapOf(
            "entrance" to entranceOpen,
            "address" to address,
            "deadline" to deadline,
            "endTime" to endTime,
            "latitude" to latitude,
            "longitude" to longitude,
            "startTime" to startTime,
            "name" to name,
            "registrationTime" to registrationTime,
            "breakfastStartTime" to breakfastStartTime,
            "breakfastEndTime" to breakfastEndTime,
            "conventionFee" to conventionFee,
            "dinnerStartTime" to dinnerStartTime,
            "dinnerEndTime" to dinnerEndTime,
            "lunchStartTime" to lunchStartTime,
            "lunchEndTime" to lunchEndTime,
            "freeForMembers" to freeForMembers,
            "informationVoucher" to informationVoucher,
            "sponsor" to sponsor,
            "undertaker" to undertaker,
            "executor" to executor,
            "coOrganiser" to coOrganiser,
            "jointContractor" to jointContractor,
            "remind" to remind,
            "description" to description,
            "verificationPersonAddVoList" to verificationPersonAddVoList,
            "id" to id,
            "liveSwitch" to liveSwitch,
            "gkLiveDTO" to gkLiveDTO
        )
        // Sent to modifyConventionInfo instead of conventionInfo. Apart from this endpoint and the
        // id key, modifying builds the same body as creating.
        val observable = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).modifyConventionInfo(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * The id is passed straight to deleteById as an argument, not wrapped in a map or a Gson body.
     */
    override fun deleteFile(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        val observable = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).deleteById(id)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    override fun getUpdateInfo(
        id: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The id goes straight to getUpdateInfo. With a Retrofit RxJava observable, the call is
        // made when toSubscribe subscribes, not when the observable is built.
        val updateInfo = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).getUpdateInfo(id)
        RetrofitServiceManager.getInstance().toSubscribe(updateInfo, onGkfwtcWithResponseObserver)
    }
}

/*
 * Sends the server requests behind a meeting's detail view: opening sign-in, fetching codes,
 * cancelling, submitting meeting info, loading details, deleting a file, adding a person's info
 * and counting admissions. Each method creates a GkhwApi service through the
 * RetrofitServiceManager singleton. It passes arguments either directly or as a body built by the
 * getRequestBody extension on Gson, then hands the Observable and the caller's observer back to
 * the manager. The class has no fields, so calls can come in any order, and results reach the
 * caller only through the observer.
 */
package com.gk.app.gkhw.mvp.model

import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.bean.GkhwBaseObject
import com.gk.app.gkhw.bean.GkhwFileDeleteBean
import com.gk.app.gkhw.bean.GkhwMeetingApplyInfo
import com.gk.app.gkhw.bean.GkhwTrafficCodeBean
import com.gk.app.gkhw.mvp.api.GkhwApi
import com.gk.app.gkhw.mvp.contract.GkhwMeetingDetailContract
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import retrofit2.Response

class GkhwMeetingDetailModel : GkhwMeetingDetailContract.IGkhwMeetingDetailModel {
    /**
     * 开启签到
     */

    override fun openSign(
        conventionId: String,
        status: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The observer is star-projected, so the compiler does not tie it to GkhwBaseObject; the
        // caller must pass one that handles that response type.
        val map = hashMapOf<String, Any>()
        map["conventionId"] = conventionId
        map["status"] = status
        val observable: Observable<Response<GkhwBaseObject>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).openSignIn(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }
    /**
     * 签到码
     */

    override fun signInCode(
        conventionId: String,
        type: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // Same body shape as openSign, but with type in place of status, sent to signInCode.
        val map = hashMapOf<String, Any>()
        map["conventionId"] = conventionId
        map["type"] = type
        val observable: Observable<Response<GkhwBaseObject>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).signInCode(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }
    /**
     * 取消会议
     */
    override fun cancelMeeting(
        conventionId: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The id goes to cancelMeeting as a direct argument, not inside a body.
        val observable: Observable<Response<GkhwBaseObject>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).cancelMeeting(conventionId)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /*
     * 提交会议信息
     * */
    override fun commitMeetingInfo(onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // Response<Void> means no body is read from this reply, so only the HTTP outcome is
        // available to the observer.
        val observable: Observable<Response<Void>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).commitMeetingInfo()
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 会议详情
     */
    override fun getMeetingDetail(
        meetingId: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The ConversationDetailsBean payload sits inside BaseGkfwtcResponse, which in turn sits
        // inside Retrofit's Response.
        val appConventionDetails: Observable<Response<BaseGkfwtcResponse<ConversationDetailsBean>>> =
            RetrofitServiceManager.getInstance()
                .creat(GkhwApi::class.java).getAppConventionDetails(meetingId)
        RetrofitServiceManager.getInstance().toSubscribe(appConventionDetails, onGkfwtcWithResponseObserver)
    }

    override fun deleteFile(id: String, onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>) {
        // Deleting needs only the file id, and the reply is typed as GkhwFileDeleteBean.
        val observable: Observable<Response<GkhwFileDeleteBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).deleteById(id)
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }

    override fun addPersonInfo(
        applyInfo: GkhwMeetingApplyInfo,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // The whole applyInfo bean goes to getRequestBody instead of a hand-built map.
        val observable: Observable<Response<GkhwBaseObject>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).conventionPersonInfo(Gson().getRequestBody(applyInfo))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)
    }

    /**
     * 发送码
     */

    override fun postLineCode(
        conventionId: String,
        type: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<*>
    ) {
        // Sends the same conventionId and type pair as signInCode, but to signCode, and the reply
        // is typed as GkhwTrafficCodeBean.
        val map = hashMapOf<String, Any>()
        map["conventionId"] = conventionId
        map["type"] = type
        val observable: Observable<Response<BaseGkfwtcResponse<GkhwTrafficCodeBean>>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java).signCode(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver)

    }

    /**
     * This method has no override, so it is not part of the contract interface and callers need
     * the concrete class. Unlike the methods above, it uses toSubscribeWith and returns the
     * resulting DisposableObserver, which gives the caller a handle to dispose. Its observable
     * also lacks Retrofit's Response wrapper.
     */
    fun conventionAdmissionCount(
        observer: OnSuccessAndFaultObserver<*>, conventionId: String
    ): DisposableObserver<*> {
        val observable: Observable<BaseGkfwtcResponse<GkhwAdmissionCountBean>> = RetrofitServiceManager.getInstance()
            .creat(GkhwApi::class.java)
            .admissionCount(conventionId)
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}

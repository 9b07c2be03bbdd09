/*
 * Loads the signed-in family's data and drives an in-person meeting screen: it fetches prisoners,
 * the meeting notice, unavailable days in a month and the current meeting, and it submits or
 * cancels meeting requests, passing each result to RealMeetingActivity. init must run first,
 * because it fills token, familyId and jailId, either from the stored login or from a fresh server
 * login, and then calls getPrisoners. Every request except getFamilies is bound to the activity
 * lifecycle. Every request is observed on the main thread and handled by a PublicObserver, and
 * where reSend is overridden it repeats the same call. jailId and prisonerId pick the id that
 * several requests send.
 */
package com.wellenor.prison.mvp.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.ApplyRealMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.MeetingNotice
import com.wellenor.prison.bean.info.PrisonersInfo
import com.wellenor.prison.bean.info.RealMeetingInfo
import com.wellenor.prison.extension.toast
import com.wellenor.prison.ui.activity.RealMeetingActivity
import com.wellenor.prison.utils.TokenUtil
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Each method casts mView to RealMeetingActivity, so this presenter only works when attached to
 * that activity.
 */
class RealMeetingPresenter @Inject constructor():BasePresenter(){
    /**
     * Copied from the login in init; cancelRealMeeting and requestRealMeeting only send when it is
     * non-null, and otherwise show the data_error toast.
     */
    var token:String? = null
    var prisonerName = ""
    /**
     * Stored as an Int from the login's families id and widened with toLong() for each request
     * that sends it.
     */
    var familyId = 0
    /**
     * Starts at 0; getRealMeeting sends it, and the meeting-notice and calendar requests send it
     * in place of jailId when isDiplomats runs its second block.
     */
    var prisonerId:Long = 0
    /**
     * Read from storage with a default of 0; requestRealMeeting refuses to send while it is still
     * 0.
     */
    var jailId:Long = 0
    var loginResponse:LoginResponse? = null

    /**
     * The stored login is used when present; otherwise the setup runs as the click callback of
     * getLoginResponse, which invokes it only when the server status is PASSED.
     */
    fun init(){
        loginResponse = userModel.getUserInfoFromSp()

        loginResponse?.let {
            token = it.token
            // The !! throws NullPointerException if the login has no families object.
            familyId = it.families?.id!!
            // Reads the jail id that getLoginResponse stores for families of type "1"; without a
            // stored value this is 0.
            jailId =  MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
            getPrisoners()
        }?: getLoginResponse {
            token = loginResponse?.token
            familyId = loginResponse?.families?.id!!
            jailId =  MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
            getPrisoners()
        }

    }

    /**
     * isDiplomats chooses the id: its first block sets jailId and its second sets prisonerId. The
     * string is sent as built once isDiplomats returns.
     */
    fun getMeetingNotice() {
        var id = ""
        isDiplomats({
            id = jailId.toString()
        }, {
            id = prisonerId.toString()
        })
        userModel.getMeetingNotice(id)
                .bindToLifecycle(mView as RealMeetingActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<MeetingNotice?>?>(context, appModel,loginModel,mView) {
                    override fun reSend() {
                        super.reSend()
                        getMeetingNotice()
                    }
                    override fun success(t: BaseResponse<MeetingNotice?>?) {
                        mView.hideLoading()
                        // Any code other than 200, including a null response (t?.code is null),
                        // shows the server message or the fallback text and clears the notice on
                        // screen.
                        if (t?.code != 200L) {
                            mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                            (mView as RealMeetingActivity).setMeetingNotice(null)
                        } else {
                            (mView as RealMeetingActivity).apply {
                                setMeetingNotice(t.data?.notice)
                            }
                        }
                    }

                    // A failed request also clears the notice, so the view never keeps one from an
                    // earlier call.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        (mView as RealMeetingActivity).apply {
                            setMeetingNotice(null)
                        }
                    }
                })
    }

    /**
     * ym is passed to the request unchanged; with showDialog true, the calendar dialog opens once
     * the days arrive.
     */
    fun getUnMeetingDayInMonth(ym:String,showDialog:Boolean){
        var id = ""
        isDiplomats( {
            id = jailId.toString()
        }) {
            id = prisonerId.toString()
        }
        // Loading is shown before the login check, and only the callbacks below hide it.
        mView.showLoading()
        loginResponse?.run {
            // The families uuid is only checked for presence here; the request itself sends just
            // id and ym.
            families?.uuid?.let {
                userModel.getUnRealMeetingDayInMonthDip(id,ym)
                        .bindToLifecycle(mView as RealMeetingActivity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : PublicObserver<BaseResponse<List<String>?>>(context,appModel,loginModel,mView) {
                            override fun success(t: BaseResponse<List<String>?>?) {
                                mView.hideLoading()
                                if (t?.code != 200L) {
                                    mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                                }else{
                                    // A null list leaves the calendar unchanged, but the dialog
                                    // below may still open.
                                    t.data?.run {
                                        (mView as RealMeetingActivity).updateCalender(this)
                                    }
                                    // Runs after updateCalender so that the dialog shows the days
                                    // just received.
                                    if(showDialog){
                                        (mView as RealMeetingActivity).showCalendarDialog()
                                    }
                                }
                            }
                            override fun onError(e: Throwable) {
                                super.onError(e)
                                mView.hideLoading()
                            }
                        })
                }
        }

    }

    /**
     * Shows no loading indicator itself but hides it on every result, so it also ends the spinner
     * that requestRealMeeting starts.
     */
    fun getRealMeeting() {
        userModel.getRealMeeting(familyId.toLong(), prisonerId)
                .bindToLifecycle(mView as RealMeetingActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: PublicObserver<BaseResponse<RealMeetingInfo?>>(context,appModel,loginModel,mView){
                    override fun reSend() {
                        super.reSend()
                        getRealMeeting()
                    }
                    override fun success(t: BaseResponse<RealMeetingInfo?>?) {
                        mView.hideLoading()
                        if (t?.code != 200L) {
                            // Code -100 opens a remind dialog with the module_closed text whose
                            // action closes the view; any other non-200 code shows a plain
                            // message.
                            if(t?.code != -100L){
                                mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                            }else{
                                mView.showErrorMessage(context.getString(R.string.remind),
                                        context.getString(R.string.module_closed),{ mView.close() },false)
                            }
                        } else {
                            // The view receives RealMeetingInfo here; getPrisoners passes
                            // PrisonersInfo to the same setData name.
                            t.data?.run {
                                mView.setData(this)
                            }
                        }
                    }
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mView.hideLoading()
                    }
                })
    }

    /**
     * Returns the jail name stored by getLoginResponse, or the jail_demo string when none is
     * stored.
     */
    fun getJailName():String{
        return MmkvUtil.getString("gkfwtc_prison", "jail_name", context.getString(R.string.jail_demo))
    }

    /**
     * On success it shows a toast and switches the screen to its no-order state without fetching
     * the meeting again.
     */
    fun cancelRealMeeting(visitId: Long, cancelReason: String) {
        token?.run {
            mView.showLoading()
            userModel.cancelRealMeeting(visitId, cancelReason)
                    .bindToLifecycle(mView as RealMeetingActivity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object:PublicObserver<BaseResponse<Any?>?>(context,appModel,loginModel,mView){
                        override fun success(t: BaseResponse<Any?>?) {
                            mView.hideLoading()
                            if(t?.code!= 200L){
                                mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                            }else{
                                context.toast(context.getString(R.string.cancel_real_meeting_success))
                                (mView as RealMeetingActivity).showNoOrder()
                            }
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            mView.hideLoading()
                        }
                    })
        } ?: context.toast(context.getString(R.string.data_error))
    }

    fun requestRealMeeting(applyMeetingRequest: ApplyRealMeetingRequest) {
        token?.run {
            // A jailId of 0 means no jail is stored, so no request is sent.
            if(jailId!=0L){
                mView.showLoading()
                userModel.requestRealMeeting(applyMeetingRequest)
                        .bindToLifecycle(mView as RealMeetingActivity)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object:PublicObserver<BaseResponse<Any?>?>(context,appModel,loginModel,mView){
                            override fun success(t: BaseResponse<Any?>?) {
                                // Loading is hidden here only on failure; on success it stays
                                // until getRealMeeting finishes.
                                if(t?.code != 200L){
                                    mView.hideLoading()
                                    mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                                }else{
                                    context.toast(context.getString(R.string.apply_real_meeting_success))
                                    // Fetches the meeting again so the screen shows the booking
                                    // that was just created.
                                    getRealMeeting()
                                }
                            }

                            override fun onError(e: Throwable) {
                                super.onError(e)
                                mView.hideLoading()
                            }
                        })
            }else{
                context.toast(context.getString(R.string.data_error))
            }
        } ?: context.toast(context.getString(R.string.data_error))
    }

    /**
     * Sends the family id from init and passes the result to the view's setData.
     */
    fun getPrisoners() {
        userModel.getPrisoners(familyId.toLong())
                .bindToLifecycle(mView as RealMeetingActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<PrisonersInfo>>(context,appModel,loginModel,mView) {
                    // Unlike the other observers, this one does not call super.reSend() before
                    // repeating the request.
                    override fun reSend() {
                        getPrisoners()
                    }
                    override fun success(t: BaseResponse<PrisonersInfo>?) {
                        if (t?.code != 200L) {
                            mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                        } else {
                            t.data?.run {
                                mView.setData(this)
                            }
                        }
                    }
                })
    }

    /**
     * Looks up the login by the stored phone number, caches the family and jail details and routes
     * by account status; click runs only for a PASSED status.
     */
    fun getLoginResponse(click: (() -> Unit)? = null){
        userModel.getLoginResponse(TokenUtil.getPhone())
                .bindToLifecycle(mView as RealMeetingActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :PublicObserver<BaseResponse<LoginResponse>>(context,appModel,loginModel,mView){
                    // A retry calls getLoginResponse() with the original click callback.
                    override fun reSend() {
                        // The retry passes along the same click, so init's setup still runs after
                        // a retried success.
                        getLoginResponse(click)
                    }
                    override fun success(t: BaseResponse<LoginResponse>?) {
                        if(t?.code == 200L) {
                            loginResponse = t.data

                            // The elvis binds tighter than ==, so this reads "1" == (type ?: "0");
                            // a null type compares "0" and the jail values are not written.
                            if ("1" == loginResponse?.families?.type ?: "0") {
                                MmkvUtil.putString("gkfwtc_prison","jail_name",loginResponse?.diplomatsJailName?:"")
                                if(!TextUtils.isEmpty(loginResponse?.diplomatsJailId)){
                                    // The id must be a numeric string for toLong(); an empty value
                                    // leaves the stored jail_id unchanged.
                                    MmkvUtil.putLong("gkfwtc_prison","jail_id",loginResponse?.diplomatsJailId?.toLong()?:0)
                                }
                            }

                            // Only registrations whose status is "PASSED" are saved below as
                            // prisoner_info.
                            val prisonerInfos = loginResponse?.registrations?.filter {
                                it.status == "PASSED"
                            }
                            // PENDING, DENIED and any unknown status all go to the binding-status
                            // screen. DENIED first stores the avatar and the user JSON, while
                            // PENDING stores nothing.
                            when (loginResponse?.status) {
                                "PENDING" -> {
                                    (mView as RealMeetingActivity).toBindStatus();
                                    return@success
                                }
                                "DENIED" -> {
                                    MmkvUtil.putString("gkfwtc_prison", "avatar_url", loginResponse!!.families?.avatarUrl
                                            ?: "")
                                    MmkvUtil.putString("gkfwtc_prison", "key_logon_user", GsonUtils.toJson(loginResponse))
                                    (mView as RealMeetingActivity).apply {
                                        toBindStatus()
                                    }
                                    return@success
                                }
                                "PASSED" -> {
                                    // PASSED stores the avatar, the full login and the filtered
                                    // registrations before init's setup runs through click.
                                    MmkvUtil.putString("gkfwtc_prison", "avatar_url", loginResponse!!.families?.avatarUrl
                                            ?: "")
                                    MmkvUtil.putString("gkfwtc_prison", "key_logon_user", GsonUtils.toJson(loginResponse))
                                    MmkvUtil.putString("gkfwtc_prison", "prisoner_info", GsonUtils.toJson(prisonerInfos))
                                    click?.invoke()
                                    return@success
                                }
                                else -> {
                                    (mView as RealMeetingActivity).apply {
                                        toBindStatus()
                                    }
                                    return@success
                                }
                            }
                        }else{
                            (mView as RealMeetingActivity).apply {
                                toBindStatus()
                            }
                        }
                    }
                    // A request error also goes to the binding-status screen, so init leaves no
                    // screen without a next step.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        (mView as RealMeetingActivity).apply {
                            toBindStatus()
                        }
                    }
                })
    }

    /**
     * For jailId 58 the notice screen opens instead of loading the meeting; every other jail loads
     * the meeting directly.
     */
    fun checkShowMeetingNotice(){
        if(jailId == 58L){
            (mView as RealMeetingActivity).showRealMeetingNotice()
        }else{
            getRealMeeting()
        }
    }

    // 获取家庭成员列表
    fun getFamilies() {
        // The local value shadows the prisonerId field, so this request sends the prisoner id
        // stored under prisoner_id rather than the field's value.
        val prisonerId = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0)
        userModel.getFamilies(prisonerId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<PrisonerFamilyData>>(context, appModel, loginModel, mView) {

                    override fun reSend() {
                        super.reSend()
                        getFamilies()
                    }

                    override fun success(t: BaseResponse<PrisonerFamilyData>?) {
                        if (t?.code != 200L) {
                            // Errors here show a toast through MyToastUtil rather than through
                            // mView.showMessage.
                            MyToastUtil.show(t?.msg ?: context.getString(R.string.get_data_failure))
                        } else {
                            t.data?.run {
                                (mView as RealMeetingActivity).showFamilyMemberList(this)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Shows a fixed error message after PublicObserver's own error handling
                        // runs.
                        MyToastUtil.show("获取家属信息失败")
                    }
                })
    }
}

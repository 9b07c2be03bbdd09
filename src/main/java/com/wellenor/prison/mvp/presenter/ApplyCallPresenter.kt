/*
 * Drives the meeting-application screen for ApplyCallActivity. It refreshes the signed-in family's
 * login data, picks the prisoner and jail, reads the jail's configuration, fills the calendar and
 * time slots, prices the meeting and submits or cancels the order. State lives in two places:
 * fields such as jailId, prisonerId, familyId, loginResponse and token, and the MMKV store
 * "gkfwtc_prison", which several methods read back instead of the fields, so writes must keep both
 * in step. A normal start runs getLoginResponse_2, then checkPrisonerId, initLocalData and
 * getPrisoners(false), and then hands control to the activity; initData then loads the jail
 * configuration, which starts the month queries. Booking needs meetingRates (which sets cost and
 * chains into checkApplyFor) and setApplyData before applyOrder. Almost every request splits into
 * two lambdas passed to isDiplomats: the first is the diplomat account path and the second is the
 * ordinary family path.
 */
package com.wellenor.prison.mvp.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.R
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.base.RcMessageCode
import com.wellenor.prison.bean.ApplyMeetingRequest
import com.wellenor.prison.bean.PrisonerFamilyData
import com.wellenor.prison.bean.info.ApplyCall
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.Bind
import com.wellenor.prison.bean.info.LoginResponse
import com.wellenor.prison.bean.info.MeetingRatesData
import com.wellenor.prison.bean.info.MeetingRemindData
import com.wellenor.prison.bean.info.MeetingTimeList
import com.wellenor.prison.bean.info.PrisonerFamilyInfo
import com.wellenor.prison.bean.info.SystemMessage
import com.wellenor.prison.bean.info.UIInfo.DiplomatListItem
import com.wellenor.prison.bean.info.UnionPay
import com.wellenor.prison.constant.SPKeyConstants
import com.wellenor.prison.di.scope.ApplicationScope
import com.wellenor.prison.extension.base64Decode2List
import com.wellenor.prison.extension.edit
import com.wellenor.prison.extension.logD
import com.wellenor.prison.extension.logE
import com.wellenor.prison.extension.sceneList2String
import com.wellenor.prison.extension.unescapeJava
import com.wellenor.prison.mvp.model.NewsModel
import com.wellenor.prison.ui.activity.ApplyCallActivity
import com.wellenor.prison.utils.MeetingReminderUtil
import com.wellenor.prison.utils.TokenUtil
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.dorvarex.lib.config.event.BaseEvent
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean
import com.dorvarex.lib.config.gkfwtc.utils.updateFaceKey
import com.dorvarex.lib.config.gkfwtc.utils.updateJailConfig
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.tbruyelle.rxpermissions3.RxPermissions
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.message.CommandMessage
import java.io.File
import javax.inject.Inject
import org.json.JSONObject

/**
 * newsModel serves the image upload, face update and notice requests; every other request here
 * goes through userModel.
 */
@ApplicationScope
class ApplyCallPresenter @Inject constructor(
    val newsModel: NewsModel,
) : BasePresenter() {
    /**
     * Set in getPrisoners when the selected bind's familyRegType is "1". When true, the non-popup
     * path skips the activity's initData and goes straight to base-check success and
     * getJailConfiguration(true).
     */
    var mIsFamilyRegister = false

    /**
     * 领事馆民警监狱名称
     * */
    var mDiplomatsJailName: String? = null

    /**
     * Copied from the stored login in initData, alongside mDiplomatsJailName.
     */
    var mDiplomatsJailId: String? = null
    /**
     * First bind in the getPrisoners result whose familyRegType is "0", picked while the whole
     * list is walked in the map step.
     */
    var mBind: Bind? = null
    /**
     * Bind the user currently has selected; set wherever getPrisoners marks a bind as checked.
     */
    var mSelectBind: Bind? = null
    var mUnionPay: UnionPay? = null
    /**
     * Request assembled by setApplyData and sent by applyOrder; applyOrder refuses to run while it
     * is null.
     */
    var mApplyMeetingRequest: ApplyMeetingRequest? = null
    /**
     * True only after getJailFree reports type "1" or "2". Any other type in a 200 response clears
     * it, and failed or data-less responses leave it unchanged.
     */
    var mFreeConfig = false

    /**
     * 监狱会见数据时间段的选择
     * 0 上午 1 下午 2 晚班 3 备班
     * */
    var mSelectTimeTab = 0
    /**
     * Read from the jail setting family_option_meeting (true only when it equals 1). After the
     * unavailable days load, it is passed to the activity's getMeetingSelectTime.
     */
    var applySelectTimeEnable = false

    /**
     * 会见地点
     * */
    var mMeetingArea: Int? = null
    /**
     * One chosen slot per period tab. getMeetingTime() returns the one matching mSelectTimeTab,
     * and update() clears all four.
     */
    var mMeetingMorningTime: String? = null
    var mMeetingAfternoonTime: String? = null
    var mMeetingNightTime: String? = null
    var mMeetingBackupTime: String? = null

    /**
     * Reset in initData and set true only on a 200 from either base-check endpoint.
     */
    var mBaseCheckSuc = false

    /**
     * 是否弹出头像人脸识别
     * */
    var mFaceDialogShow = false

    /**
     * Cached binds from getPrisoners, sorted with the checked one first; getSelectList reuses them
     * instead of refetching while the list is non-empty.
     */
    var mBindList: List<Bind>? = null
    /**
     * Family ids that getFamilies skips when it looks for a member whose face still needs
     * updating.
     */
    var mIgnoreFaceList = mutableListOf<String>()
    /**
     * Guards getLoginResponse_2's reSend, so the login refresh is retried at most once for the
     * life of this presenter.
     */
    var hadRefreshed = false
    /**
     * A value of 0 turns verification off in checkVerify; any other value turns it on. It starts
     * at 1, so verification counts as on until getJailConfiguration parses the settings.
     */
    private var faceRecognition = 1
    /**
     * From meeting_authentication_switch in the jail settings; it stays 1 when the key is missing.
     */
    var meetingAuthenticationSwitch = 0
    /**
     * Raw pocket_money setting, 0 when the key is missing; the remit button is shown only when it
     * equals 1.
     */
    var pocketMoney = 0 //汇款按钮
    /**
     * Jail name from the last jail configuration response; empty until that response arrives.
     */
    private var mJailName = ""

    //收费相关
    var cost = 0.00// 支付的费用
    /**
     * Last fee data returned by meetingRates; cost is parsed from its onceMoney.
     */
    var meetingRatesData: MeetingRatesData? = null

    /**
     * Refreshes the login record for the stored phone and routes the screen by account state.
     * isLoading drops overlapping calls, so a second call made while one is in flight returns at
     * once. mFaceDialogShow is cleared first and set again only if this response asks for a face
     * update.
     */
    @SuppressLint("CheckResult")
    fun getLoginResponse_2() {
        if (isLoading) return
        isLoading = true
        mView.showLoading()
        mFaceDialogShow = false
        userModel.getLoginResponse(TokenUtil.getPhone())
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<LoginResponse>?>(
                context, appModel, loginModel, mView
            ) {

                override fun success(t: BaseResponse<LoginResponse>?) {
                    if (t?.code == 200L) {
                        val loginResponse = t.data
                        // Phone authentication overrides the account status: phoneAuthStatus "1"
                        // counts as PASSED even when status is PENDING. Otherwise the raw status
                        // picks the branch below.
                        val status = if (loginResponse?.phoneAuthStatus == "1") {
                            "PASSED"
                        } else {
                            loginResponse?.status
                        }
                        //是否是领事馆民警
                        val isDiplomats = loginResponse?.families?.type ?: "0"
                        // For diplomat accounts the jail comes from the login record. The name is
                        // always stored; the id is parsed into jailId and stored only when its
                        // text is non-empty.
                        if (isDiplomats == "1") {
                            MmkvUtil.putString(
                                "gkfwtc_prison",
                                "jail_name", loginResponse?.diplomatsJailName ?: ""
                            )
                            if (!TextUtils.isEmpty(loginResponse?.diplomatsJailId)) {
                                // toLongOrNull turns a non-numeric id into 0 for the field.
                                jailId = loginResponse?.diplomatsJailId?.toLongOrNull() ?: 0L
                                MmkvUtil.putLong(
                                    "gkfwtc_prison",
                                    "jail_id", loginResponse?.diplomatsJailId?.toLong() ?: 0L
                                )
                            }
                        }
                        // Only PASSED registrations are kept. They become the stored prisoner_info
                        // and the source of candidate prisoner ids.
                        val passedRegistrations =
                            loginResponse?.registrations?.filter { it.status == "PASSED" }
                        when (status) {
                            "PASSED" -> {
                                // prisoner_user is set only when the account status itself is
                                // PASSED, not when the pass came from phone authentication alone.
                                // prisoner_family_auth_user is set in both cases.
                                if ("PASSED" == loginResponse?.status) {
                                    MmkvUtil.putBoolean(
                                        "gkfwtc_prison",
                                        "prisoner_user",
                                        true
                                    )
                                }
                                MmkvUtil.putBoolean(
                                    "gkfwtc_prison",
                                    "prisoner_family_auth_user",
                                    true
                                )
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "avatar_url", loginResponse?.families?.avatarUrl
                                        ?: ""
                                )
                                // The full login payload is stored as JSON under key_logon_user.
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "key_logon_user", GsonUtils.toJson(t.data)
                                )
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "prisoner_info",
                                    GsonUtils.toJson(passedRegistrations)
                                )

                                //是驻外领事馆民警
                                if (isDiplomats == "1") {
                                    //更新界面
                                    (mView as ApplyCallActivity).initData()
                                } else {
                                    // Ordinary families go through checkPrisonerId, which uses
                                    // these ids only when no prisoner id is stored yet. A
                                    // registration without an id contributes 0.
                                    val prisonerIds =
                                        passedRegistrations?.map { it.prisonerId ?: 0L }
                                    checkPrisonerId(prisonerIds)
                                }

                                // faceStatus 0 asks for a face update. With a rid the activity
                                // opens the update dialog for the family's name (or the fallback
                                // text); without a rid only a toast appears. This runs after the
                                // routing above, so both can happen for one response.
                                if (t.data?.faceStatus == 0) {
                                    val rid = t.data?.rid
                                    if (rid.isNullOrEmpty()) {
                                        MyToastUtil.show("头像id获取失败")
                                    } else {
                                        mFaceDialogShow = true
                                        //数据返回重新人脸更新
                                        (mView as ApplyCallActivity).updateFace(
                                            rid,
                                            t.data?.families?.name
                                                ?: "您", true
                                        )
                                    }
                                }

                            }
                            "DENIED" -> {
                                // Denied accounts still get their avatar and login payload stored
                                // before the activity moves to the bind status screen.
                                mView.hideLoading()
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "avatar_url", loginResponse?.families?.avatarUrl
                                        ?: ""
                                )
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "key_logon_user", GsonUtils.toJson(t.data)
                                )
                                (mView as ApplyCallActivity).toBindStatus()
                            }
                            "PENDING" -> {
                                // Pending and unknown statuses go straight to the bind status
                                // screen without storing anything.
                                mView.hideLoading()
                                (mView as ApplyCallActivity).toBindStatus()
                            }
                            else -> {
                                mView.hideLoading()
                                (mView as ApplyCallActivity).toBindStatus()
                            }
                        }
                    } else if (t?.code == 400L) {
                        // Code 400 with phone authentication still counts as an authenticated
                        // family. The flag is stored and checkPrisonerId runs with an empty list,
                        // so only an already stored prisoner id can be used; otherwise 0 is
                        // stored.
                        val loginResponse = t.data
                        if (loginResponse?.phoneAuthStatus == "1") {
                            MmkvUtil.putBoolean(
                                "gkfwtc_prison",
                                "prisoner_family_auth_user",
                                true
                            )
                            checkPrisonerId(mutableListOf())
                        } else {
                            mView.hideLoading()
                            (mView as ApplyCallActivity).toBindStatus()
                        }
                    } else {
                        // Any other response code falls back to the bind status screen.
                        mView.hideLoading()
                        (mView as ApplyCallActivity).toBindStatus()
                    }
                    // isLoading is cleared at the end of success, in onError and in reSend.
                    isLoading = false
                }

                // The first reSend hides loading and repeats the request. Once hadRefreshed is
                // set, later reSend calls only hide loading and clear isLoading.
                override fun reSend() {
                    mView.hideLoading()
                    isLoading = false
                    if (hadRefreshed) return
                    hadRefreshed = true
                    getLoginResponse_2()
                }

                // A failed request also ends on the bind status screen, after the base observer's
                // own error handling has run.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                    (mView as ApplyCallActivity).toBindStatus()
                    isLoading = false
                }
            })
    }

    /**
     * Picks the prisoner to work with. A stored non-zero prisoner_id wins; otherwise the first id
     * in the list is taken. A null or empty list throws inside the try, the error is only logged
     * and 0 is stored. Example: stored 0 with list [42, 7] stores 42; stored 9 ignores the list
     * entirely. Local fields then reload and the bind list is fetched without the popup.
     */
    private fun checkPrisonerId(prisonerIds: List<Long>?) {
        var prisonerId = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0)
        if (prisonerId == 0L) {
            try {
                prisonerId = prisonerIds!![0]
            } catch (e: Exception) {
                e.message.toString().logE(this)
            }
            // Stored only when no id existed, so a prisoner chosen earlier survives repeated
            // logins.
            putPrisonerId(prisonerId)
        }
        initLocalData()
        getPrisoners(false)
    }

    /**
     * Keeps the stored id and the field together. Other methods read one or the other, so writing
     * only one side would let them disagree.
     */
    fun putPrisonerId(prisonerId: Long) {
        MmkvUtil.putLong("gkfwtc_prison", "prisoner_id", prisonerId)
        this.prisonerId = prisonerId
    }

    /**
     * Writes only to storage; no jail name field is updated here.
     */
    fun putJailName(jailName: String) {
        MmkvUtil.putString("gkfwtc_prison", "jail_name", jailName)
    }

    /**
     * Same pairing as putPrisonerId, for the jail id.
     */
    fun putJailId(jailId: Long) {
        this.jailId = jailId
        MmkvUtil.putLong("gkfwtc_prison", "jail_id", jailId)
    }

    /**
     * Reloads loginResponse, prisonerId, token and familyId from storage. These are the fields
     * most requests send, so this step must run before those requests. familyId falls to 0 when
     * the login has no family id.
     */
    private fun initLocalData() {
        loginResponse = userModel.getUserInfoFromSp()

        prisonerId =
            MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0)
        token = loginResponse?.token
        familyId = loginResponse?.families?.id?.toLong() ?: 0
    }

    /**
     * Prepares the jail context. Diplomat fields come from the login stored through appModel,
     * mainFamilyId is set for getFamilies, and jailId is reread from storage on both paths. The
     * jail configuration request runs only when token is non-empty. token is filled by
     * initLocalData, so without that earlier step no configuration, calendar or free-meeting data
     * loads.
     */
    fun initData() {
        val loginResponse = appModel.getUserInfoFromSp()
        mDiplomatsJailName = loginResponse?.diplomatsJailName
        mDiplomatsJailId = loginResponse?.diplomatsJailId
        mBaseCheckSuc = false
        mainFamilyId = loginResponse?.families?.id?.toLong() ?: 0
        isDiplomats({
            jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
            // Passing null makes the view fall back to the diplomat jail name held in
            // loginResponse.
            updateDiplomatJailInfo(null)
            LogUtils.d(
                "switchDiplomatsJail",
                "jailId:${jailId}name:${this.loginResponse?.diplomatsJailName.orEmpty()},name2:${this.loginResponse?.diplomatsJailName.orEmpty()}"
            )
        }, {
            jailId =
                MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
        })

        //获取监狱人脸配置
        if (TextUtils.isEmpty(token).not()) {
            getJailConfiguration()
        }


    }

    /**
     * A null or empty name falls back to the login's diplomat jail name; setName and setJailName
     * always receive the same text.
     */
    private fun updateDiplomatJailInfo(jailName: String?) {
        if (jailName.isNullOrEmpty()) {
            (mView as ApplyCallActivity).setName(loginResponse?.diplomatsJailName.orEmpty())
            (mView as ApplyCallActivity).setJailName(loginResponse?.diplomatsJailName.orEmpty())
        } else {
            (mView as ApplyCallActivity).setName(jailName)
            (mView as ApplyCallActivity).setJailName(jailName)
        }
    }

    /**
     * Maps the selected tab to its stored slot; for example, tab 1 returns mMeetingAfternoonTime.
     * A tab outside 0..3 gives null.
     */
    fun getMeetingTime(): String? {
        when (mSelectTimeTab) {
            0 -> {
                return mMeetingMorningTime
            }
            1 -> {
                return mMeetingAfternoonTime
            }
            2 -> {
                return mMeetingNightTime
            }
            3 -> {
                return mMeetingBackupTime
            }
        }
        return null
    }

    /**
     * Builds a pre-check request from the current jail, prisoner and family, the activity's chosen
     * date, the area and the selected slot. familyType starts as "0" and, on the diplomat path,
     * takes the login family's type. On 200 the diplomat path reloads the activity's current month
     * and the other path only hides loading.
     */
    fun checkApplyFor() {
        val applyMeetingRequest: ApplyMeetingRequest = ApplyMeetingRequest()
        applyMeetingRequest.jailId = jailId
        applyMeetingRequest.applicationDate = (mView as ApplyCallActivity).getMeetingData()
        applyMeetingRequest.prisonerId = prisonerId
        applyMeetingRequest.familyId = familyId
        applyMeetingRequest.meetingArea = mMeetingArea
        applyMeetingRequest.meetingTime = getMeetingTime()
        applyMeetingRequest.familyType = "0"

        isDiplomats({
            applyMeetingRequest.familyType = loginResponse?.families?.type ?: "0"
        }, {
            applyMeetingRequest.familyType = "0"
        })

        userModel.checkApplyFor(applyMeetingRequest)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<Any>?) {
                    if (t?.code == 200L) {
                        isDiplomats({
                            getMeetingInMonth((mView as ApplyCallActivity).getCurrentDate())
                        }, {
                            mView.hideLoading()
                        })
                    } else {
                        // Failure messages containing "(101)" or "(102)" get a two-button dialog.
                        // Other failures get a single confirm dialog showing the message, or a
                        // generic failure text when there is none. TextUtils.indexOf returns -1
                        // when the marker is absent.
                        if (TextUtils.indexOf(t?.msg, "(101)") != -1
                            || TextUtils.indexOf(t?.msg, "(102)") != -1
                        ) {
                            (mView as ApplyCallActivity).showDoubleButtonMessage(
                                context.getString(R.string.remind_attention),
                                t?.msg ?: "",
                                {
                                    isDiplomats({
                                    }, {
                                    })
                                },
                                null,
                                false,
                                context.getString(R.string.contract_us),
                                context.getString(R.string.cancel)
                            )
                        } else {
                            mView.showErrorMessage(
                                context.getString(R.string.remind_attention),
                                t?.msg ?: context.getString(R.string.get_data_failure),
                                { },
                                false,
                                context.getString(R.string.confirm), ""
                            )
                        }
                    }
                }
            })
    }

    @SuppressLint("CheckResult")
    fun meetingRates() {
        // mm is passed as the last argument of meetingRates and is 0 on every path.
        var mm = 0
        isDiplomats(
            {
                mm = 0
            })
        mView.showLoading()
        userModel.meetingRates(prisonerId, jailId, (mView as ApplyCallActivity).getMeetingData(), mm)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingRatesData>>(
                context, appModel, loginModel, mView
            ) {
                // Loading is hidden before checkApplyFor starts its own request. On the ordinary
                // path, that request hides loading again on success.
                override fun success(t: BaseResponse<MeetingRatesData>?) {
                    mView.hideLoading()
                    if (t?.code == 200L) {
                        meetingRatesData = t.data
                        // A missing or non-numeric onceMoney gives 0.0: "30.5" becomes 30.5 and
                        // "free" becomes 0.0. setApplyData later copies this cost into the
                        // request.
                        cost = meetingRatesData?.onceMoney?.toDoubleOrNull() ?: 0.0
                        "cost: $cost".logD(this)
                        checkApplyFor()
                    } else {
                        mView.showErrorMessage(
                            context.getString(R.string.remind_attention),
                            t?.msg ?: context.getString(R.string.get_data_failure),
                            { },
                            false,
                            context.getString(R.string.confirm), ""
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    /**
     * 本地账户获取会见基础信息
     */
    @SuppressLint("CheckResult")
    fun checkBaseApplyFor() {
        // Both paths send the prisoner id as text and handle the answer the same way; only the
        // endpoint differs. Success hides loading, and a 200 sets mBaseCheckSuc and tells the
        // activity the base check passed.
        isDiplomats({
            userModel.checkBaseApplyForDip(prisonerId.toString())
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>?>(
                    context, appModel, loginModel, mView
                ) {
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        if (t?.code == 200L) {
                            mBaseCheckSuc = true
                            (mView as ApplyCallActivity).baseApplyForSuccess()
                        } else {
                            mView.showMessage(
                                t?.msg ?: context.getString(R.string.get_data_failure)
                            )
                        }
                    }
                })
        }, {
            userModel.checkBaseApplyFor(prisonerId.toString())
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>?>(
                    context, appModel, loginModel, mView
                ) {
                    override fun success(t: BaseResponse<Any>?) {
                        mView.hideLoading()
                        if (t?.code == 200L) {
                            mBaseCheckSuc = true
                            (mView as ApplyCallActivity).baseApplyForSuccess()
                        } else {
                            mView.showMessage(
                                t?.msg ?: context.getString(R.string.get_data_failure)
                            )
                        }
                    }
                })
        })
    }

    /**
     * Decides whether the month must be forced. The cached value decodes to a list of months, and
     * force is true when ym is not in that list. Each successful load stores a list holding only
     * its own month, so with cache ["A"], asking for "A" gives false and "B" gives true.
     */
    fun getMeetingInMonth(ym: String) {
        Log.d("====", ym)
        //读取缓存
        val cacheList =
            userModel.userSp.getString(SPKeyConstants.MEETING_HAS_CACHE, "")!!
                .base64Decode2List() as List<*>
        getUnMeetingDayInMonth(ym, ym !in cacheList)
    }

    /**
     * Loads the month's meetings and passes any returned data to the view. The diplomat path
     * queries by family uuid and jailId with an empty prisoner id; the other path queries by
     * prisoner id. Both stop without a request when the login has no family uuid.
     */
    fun getMeetingInMonth(ym: String, isForce: Boolean) {
        isDiplomats({
            val uuid = loginResponse?.families?.uuid ?: return@isDiplomats
            val presenter = this
            //存储会见缓存
            userModel.getMeetings(uuid, "", ym, null, isForce, jailId)
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200L) {
                        // Overwrites the cached month list with just ym, so only the most recently
                        // fetched month counts as cached.
                        presenter.userModel.userSp.edit {
                            putString(
                                SPKeyConstants.MEETING_HAS_CACHE, arrayListOf(ym).sceneList2String()
                            )
                        }
                        it.data?.let {
                            presenter.mView.setData(it)
                        }

                    } else {
                        presenter.mView.showMessage(
                            it.msg ?: presenter.context.getString(R.string.get_data_failure)
                        )
                    }
                }, {
                    // Errors go to showNetError; loading state is not changed here.
                    presenter.showNetError(it)
                })
        }, {
            val uuid = loginResponse?.families?.uuid ?: return@isDiplomats
            //存储会见缓存
            val presenter = this
            userModel.getMeetings(
                uuid = uuid,
                prisonerId = prisonerId.toString(),
                ym = ym,
                isForce = isForce
            ).bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200L) {
                        presenter.userModel.userSp.edit {
                            putString(
                                SPKeyConstants.MEETING_HAS_CACHE, arrayListOf(ym).sceneList2String()
                            )
                        }
                        it.data?.let {
                            presenter.mView.setData(it)
                        }

                    } else {
                        presenter.mView.showMessage(
                            it.msg ?: presenter.context.getString(R.string.get_data_failure)
                        )
                    }
                }, {
                    presenter.showNetError(it)
                })
        })
    }

    /**
     * Loads the days without meetings for a month, then chains into getMeetingInMonth with the
     * same force flag, then asks the activity for its selectable time using applySelectTimeEnable.
     * The diplomat path keys the query by jailId and the other path by prisonerId. The family uuid
     * lookup acts only as a gate: without a uuid nothing is requested.
     */
    fun getUnMeetingDayInMonth(ym: String, isForce: Boolean) {
        isDiplomats({
            val uuid = loginResponse?.families?.uuid ?: return@isDiplomats

            val presenter = this
            userModel.getUnMeetingDayInMonthDip(jailId.toString(), ym)
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200L) {
                        presenter.userModel.userSp.edit {
                            putString(
                                SPKeyConstants.MEETING_HAS_CACHE,
                                arrayListOf(ym).sceneList2String()
                            )
                        }
                        (it.data as List<*>?)?.let {
                            // The data is cast to List<*> before setData. A null list skips only
                            // this step; the chain below still continues.
                            presenter.mView.setData(it)
                        }

                        // Order matters: the unavailable days are set first, and the meetings
                        // request is sent only after they have arrived.
                        presenter.getMeetingInMonth(ym, isForce)

                        (presenter.mView as ApplyCallActivity).getMeetingSelectTime(applySelectTimeEnable)
                    } else {
                        presenter.mView.showMessage(
                            it.msg ?: presenter.context.getString(R.string.get_data_failure)
                        )
                    }
                }, {
                    presenter.showNetError(it)
                })
        }, {
            val uuid = loginResponse?.families?.uuid ?: return@isDiplomats

            val presenter = this
            userModel.getUnMeetingDayInMonth(prisonerId.toString(), ym)
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code == 200L) {
                        presenter.userModel.userSp.edit {
                            putString(
                                SPKeyConstants.MEETING_HAS_CACHE,
                                arrayListOf(ym).sceneList2String()
                            )
                        }
                        (it.data as List<*>?)?.let {
                            presenter.mView.setData(it)
                        }

                        presenter.getMeetingInMonth(ym, isForce)

                        (presenter.mView as ApplyCallActivity).getMeetingSelectTime(applySelectTimeEnable)
                    } else {
                        presenter.mView.showMessage(
                            it.msg ?: presenter.context.getString(R.string.get_data_failure)
                        )
                    }
                }, {
                    presenter.showNetError(it)
                })
        })
    }

    /**
     * Loads slots for one day. An empty or null date clears all four lists and selects tab 0
     * without any request. On success the first non-empty period is selected: with morning empty
     * and one afternoon slot the tab is 1, and with every period empty it is 0.
     */
    fun getMeetingTime(ymd: String?) {
        if (ymd.isNullOrEmpty()) {
            (mView as ApplyCallActivity).setMorningTime(mutableListOf())
            (mView as ApplyCallActivity).setAfternoonTime(mutableListOf())
            (mView as ApplyCallActivity).setNightTime(mutableListOf())
            (mView as ApplyCallActivity).setBackupTime(mutableListOf())
            (mView as ApplyCallActivity).setSelectTimeTab(0)
            return
        }
        userModel.getMeetTime(prisonerId.toString(), ymd)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingTimeList>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<MeetingTimeList>?) {
                    if (t?.code == 200L) {
                        // Each period is copied into a mutable list, with null mapped to an empty
                        // list, before the view gets it.
                        val am = t?.data?.am?.toMutableList() ?: mutableListOf()
                        val pm = t?.data?.afternoon?.toMutableList() ?: mutableListOf()
                        val night = t?.data?.night?.toMutableList() ?: mutableListOf()
                        val add = t?.data?.add?.toMutableList() ?: mutableListOf()
                        (mView as ApplyCallActivity).setMorningTime(am)
                        (mView as ApplyCallActivity).setAfternoonTime(pm)
                        (mView as ApplyCallActivity).setNightTime(night)
                        (mView as ApplyCallActivity).setBackupTime(add)
                        (mView as ApplyCallActivity).setSelectTimeTab(
                            when {
                                am.isNotEmpty() -> 0
                                pm.isNotEmpty() -> 1
                                night.isNotEmpty() -> 2
                                add.isNotEmpty() -> 3
                                else -> 0
                            }
                        )
                    } else {
                        (mView as ApplyCallActivity).setMorningTime(mutableListOf())
                        (mView as ApplyCallActivity).setAfternoonTime(mutableListOf())
                        (mView as ApplyCallActivity).setNightTime(mutableListOf())
                        (mView as ApplyCallActivity).setBackupTime(mutableListOf())
                        (mView as ApplyCallActivity).setSelectTimeTab(0)
                        // A failed code clears every period and resets the tab before showing the
                        // message, so no stale slots from an earlier day stay visible.
                        mView.showMessage(
                            t?.msg ?: context.getString(R.string.get_data_failure)
                        )
                    }
                }
            })
    }

    /**
     * Sends two independent requests for jailId: the jail configuration and the free-meeting
     * setting. Neither waits for the other. When isFamilyRegister is true, the month load at the
     * end is skipped; the family-register branch of getPrisoners calls it that way.
     */
    private fun getJailConfiguration(isFamilyRegister: Boolean = false) {
        val presenter = this
        userModel.getJailConfiguration(jailId)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The view gets the charge type (1 when missing) and the jail name before the
                // settings are parsed.
                mView.hideLoading()
                (mView as ApplyCallActivity).setChargeType(it.data?.type ?: 1)
                mJailName = it.data?.jailName ?: ""
                (mView as ApplyCallActivity).setJailName(it.data?.jailName ?: "")

                //check face
                val json = JSONObject(it.data?.settings?.unescapeJava() ?: "")
                var recognition = json.getJSONObject("modules").getInt("face_recognition")
                // apply_face_recognition overrides face_recognition when present. For example,
                // face_recognition 1 with apply_face_recognition 0 gives 0, so checkVerify returns
                // false; without the second key the value stays 1.
                recognition =
                    try {
                        json.getJSONObject("modules").getInt("apply_face_recognition")
                    } catch (e: Exception) {
                        null
                    } ?: recognition
                // Optional keys fall back to defaults when absent: frs_check 0,
                // meeting_authentication_switch 1, family_option_meeting false and pocket_money 0.
                var livingCheck = 0
                try {
                    livingCheck = json.getInt("frs_check")
                } catch (e: Exception) {
                }
                var meetingAuthenticationSwitch1 = 1
                try {
                    meetingAuthenticationSwitch1 = json.getInt("meeting_authentication_switch")
                } catch (e: Exception) {
                }
                meetingAuthenticationSwitch = meetingAuthenticationSwitch1
                // The living-check flag is kept only in storage, not in a field.
                MmkvUtil.putInt("gkfwtc_prison", "jail_face_living", livingCheck)

                applySelectTimeEnable = try {
                    json.getInt("family_option_meeting") == 1
                } catch (e: Exception) {
                    false
                }
                //汇款
                pocketMoney = try {
                    json.getInt("pocket_money")
                } catch (e: Exception) {
                    0
                }
                (mView as ApplyCallActivity).setRemitBtn(pocketMoney == 1)

                faceRecognition = recognition

                "faceRecognition: $faceRecognition".logD(this)

                //updateJailConfig
                updateJailConfig(it.data?.settings)
                //update faceKey
                updateFaceKey(it.data?.xApiKey)
                //meeting remind
                MeetingReminderUtil.updateCallPrompt(it.data?.callPrompt)
                //境外区域
                val areaConfig = it.data?.meetingCallAreaConfig
                // Overseas meetings stay allowed when the area config is null, empty or has more
                // than one entry; exactly one entry turns them off. The value goes into the shared
                // companion field and into storage.
                mOverseasAllow = areaConfig.isNullOrEmpty() || areaConfig.size > 1
                MmkvUtil.putBoolean(
                    "gkfwtc_prison",
                    "prisoner_overseas_allow",
                    mOverseasAllow
                )

                // Normal entry loads the activity's current month next, which starts the calendar
                // chain.
                if (isFamilyRegister.not()) {
                    //设置会见时间
                    getMeetingInMonth((mView as ApplyCallActivity).getCurrentDate())
                }
            }, {
                // A failure hides loading and reports the error; no field set by the success block
                // changes.
                mView.hideLoading()
                showNetError(it)
            })
        //免费会见
        userModel.getJailFree(jailId)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both a 200 code and data are required. `and` is the non-short-circuit boolean
                // operator, so both sides are evaluated. Types "1" and "2" enable free meetings
                // and each shows its notice once per jail and type.
                if ((it.code == 200L) and (it.data != null)) {
                    if (it.data?.type == "1") {
                        mFreeConfig = true
                        //可视会见首次进入提示
                        val key = "${jailId}_1"
                        // The key joins jail and type; jail 15 with type 1 gives "15_1". The first
                        // callback stores true under that key; the second does nothing, so in that
                        // case the notice appears again on the next load.
                        if (MmkvUtil.getBoolean("gkfwtc_prison", key, false).not()) {
                            showMessageDialog(
                                "可视会见免费试运行通知",
                                "${it.data?.remark.orEmpty()}",
                                "下次不再提示", "我知道了",
                                { MmkvUtil.putBoolean("gkfwtc_prison", key, true) },
                                {
                                })
                        }

                    } else if (it.data?.type == "2") {
                        mFreeConfig = true
                        //可视会见首次进入提示
                        val key = "${jailId}_2"
                        if (MmkvUtil.getBoolean("gkfwtc_prison", key, false).not()) {
                            showMessageDialog(
                                "可视会见免费通话通知",
                                "${it.data?.remark.orEmpty()}",
                                "下次不再提示", "我知道了",
                                { MmkvUtil.putBoolean("gkfwtc_prison", key, true) },
                                {
                                })
                        }
                    } else {
                        // Any other type in a valid response clears the free flag.
                        mFreeConfig = false

                    }

                }

            }, {
                showNetError(it)
            })

    }

    /**
     * True unless the settings set face recognition to 0. Before any configuration has loaded it
     * is true, because faceRecognition starts at 1.
     */
    fun checkVerify(): Boolean {
        return faceRecognition != 0
    }

    /**
     * 保存预约申请数据
     * */
    fun setApplyData(applyMeetingRequest: ApplyMeetingRequest) {
        // Keeps the caller's object and fills it from presenter state: prisonerId, jailId, cost
        // from the last meetingRates, the area and the slot of the selected tab. cost is copied at
        // this moment, so if meetingRates has not finished, the request carries the earlier value
        // (0.0 at first).
        mApplyMeetingRequest = applyMeetingRequest
        applyMeetingRequest?.prisonerId = prisonerId
        mApplyMeetingRequest?.jailId = jailId
        mApplyMeetingRequest?.expense = cost
        mApplyMeetingRequest?.meetingArea = mMeetingArea
        mApplyMeetingRequest?.meetingTime = getMeetingTime()
    }

    /**
     * A missing nationality counts as "0", which runs the first lambda.
     */
    fun isChinese(isChinese: () -> Unit = {}, notChinese: () -> Unit = {}) {
        val chinese = (appModel.getUserInfoFromSp()?.families?.nationality ?: "0") == "0"
        if (chinese) {
            isChinese()
        } else {
            notChinese()
        }
    }

    fun requestPermission(
        fragment: Fragment,
        agreeAll: () -> Unit,
        permissionDenied: (permissionName: String) -> Unit
    ) {
        // requestEachCombined emits one combined result for all three permissions, so agreeAll
        // runs only when every permission is granted. If a denial can still be asked again,
        // neither callback runs. permissionDenied receives the combined name only when a denial is
        // final.
        RxPermissions(fragment)
            .requestEachCombined(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .subscribe(
                {
                    if (it.granted) {
                        // `permission.name` is granted.
                        Log.d(javaClass.simpleName, "${it.name} is granted.")
                        agreeAll()
                    } else if (it.shouldShowRequestPermissionRationale) {
                        // Denied permission without ask never.
                        Log.d(javaClass.simpleName, "${it.name} is denied. More info should be provided.")
                    } else {
                        // Denied permission with ask never.
                        Log.d(javaClass.simpleName, "${it.name} is denied.")
                        permissionDenied(it.name)
                    }
                },
                {
                    it.message.toString().logE(this)
                }
            )
    }


    /**
     * 获取会见提示数据
     */
    @SuppressLint("CheckResult")
    fun getMeetingRemind(baseCheckSuc: Boolean) {
        // mm ends as 0 whichever lambda runs, and is passed last to meetingRemind.
        var mm = 0

        isDiplomats({
            mm = 0
        },{
            mm = 0
        })

        // The jail comes from getJailID rather than the jailId field, so on the diplomat path it
        // follows the login's diplomat jail id.
        userModel.meetingRemind(familyId, getJailID(), prisonerId,mm)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingRemindData>?>(
                context, appModel, loginModel, mView
            ) {
                // The activity gets showSign in every outcome, with null data on a failed code or
                // an error, so it can always update.
                override fun success(t: BaseResponse<MeetingRemindData>?) {
                    if (t?.code == 200L) {
                        (mView as ApplyCallActivity).showSign(t.data, baseCheckSuc)
                    } else {
                        (mView as ApplyCallActivity).showSign(null, baseCheckSuc)
                        mView.showMessage(
                            t?.msg ?: (mView as ApplyCallActivity).getString(R.string.get_data_failure)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    (mView as ApplyCallActivity).showSign(null, baseCheckSuc)
                }

                // reSend repeats the call with the same baseCheckSuc value.
                override fun reSend() {
                    getMeetingRemind(baseCheckSuc)
                }
            })
    }

    /**
     * On the diplomat path, non-empty diplomatsJailId text is parsed, empty text falls back to the
     * stored jail_id, and a null id gives 0. For example, an empty text with stored 8 gives 8. The
     * other path always uses the stored jail_id.
     */
    private fun getJailID(): Long {
        var jailId = 0L
        isDiplomats({
            jailId = loginResponse?.diplomatsJailId?.let {
                if (TextUtils.isEmpty(it).not()) it.toLong()
                else MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
            } ?: 0L
        }, {
            jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)
        })
        return jailId
    }


    /**
     * 发送会见提示消息
     * */
    fun sendRemind(meetingId: Long, prisonerName: String?, terminalNumber: String) {
        // Builds a -112 command payload naming the meeting and the prisoner. Without a prisoner
        // name, the stored jail name is used in its place.
        val textMessage = SystemMessage()
        textMessage.code = -112
        textMessage.textMessage = RcMessageCode.getTextMessage(-112)
        textMessage.meetingId = meetingId.toString()
        textMessage.prisonerName = if (TextUtils.isEmpty(prisonerName).not()) prisonerName
        else MmkvUtil.getString("gkfwtc_prison", "jail_name", "")
        val content = Gson().toJson(textMessage)
        // The payload is wrapped as a private-conversation command message addressed to
        // terminalNumber and posted to RxBus; this method does not send it itself.
        val mmessage = io.rong.imlib.model.Message.obtain(
            terminalNumber, Conversation.ConversationType.PRIVATE,
            CommandMessage.obtain(RcMessageCode.VIDEO_CALL_NAME, content)
        )
        RxBus.instance.post(mmessage)
    }

    /**
     * 会见签到接口
     */
    fun meetingSignIn(meetingId: String) {
        // Sign-in is refused unless the RongIM client reports CONNECTED. The dialog's action runs
        // logout().
        if (RongIMClient.getInstance().currentConnectionStatus != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            mView.showErrorMessage(
                context.getString(R.string.remind),
                context.getString(R.string.nim_error_status_fail),
                { logout() }
            )
            return
        }
        userModel.meetingSignIn(meetingId)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<MeetingRemindData>?>(
                context, appModel, loginModel, mView
            ) {
                // A null response only hides loading; a non-200 code shows the message or the
                // generic failure text.
                override fun success(t: BaseResponse<MeetingRemindData>?) {
                    mView.hideLoading()
                    if (t != null) {
                        if (t.code == 200L) {
                            mView.showMessage(context.getString(R.string.remind_success))
                            (mView as ApplyCallActivity).singInSuccess(true)
                        } else {
                            mView.showMessage(
                                t.msg ?: (mView as ApplyCallActivity).getString(R.string.get_data_failure)
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    mView.hideLoading()
                }

                override fun reSend() {
                    meetingSignIn(meetingId)
                }
            })
    }

    /**
     * The diplomat path lists the login's diplomat jails and marks the one matching the stored
     * jail_id. The other path shows the cached binds, or fetches them with the popup when the
     * cache is empty.
     */
    fun getSelectList() {
        isDiplomats({
            //switch diplomats jail数据
            val list = loginResponse?.diplomatsJailsList?.map {
                val checked = it.jailId?.toLong() == MmkvUtil.getLong(
                    "gkfwtc_prison",
                    "jail_id",
                    0
                )
                LogUtils.d(
                    "switchDiplomatsJail",
                    "jailId:${MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0)}"
                )
                // Both id arguments receive the jail id and both name arguments receive the jail
                // name; the 1 is passed as given.
                DiplomatListItem(
                    it.jailName,
                    checked,
                    1,
                    it.jailId?.toLong(),
                    it.jailId?.toLong(),
                    it.jailName
                )
            }
            // Sorting by jailName and then reversing gives descending order: "A", "C", "B" becomes
            // "C", "B", "A". An empty or missing list shows a failure message instead of the
            // picker.
            val mList = list?.toMutableList()?.sortedBy { it.jailName }?.reversed()?.toList()
            if (mList.isNullOrEmpty()) {
                mView.showMessage(context.getString(R.string.get_data_failure))
            } else {
                (mView as ApplyCallActivity).setDiplomatList(mList)
            }

        }, {
            //mBindList
            if (mBindList.isNullOrEmpty()) {
                // showPop defaults to true, so the fetched list goes straight to the popup.
                getPrisoners()
            } else {
                (mView as ApplyCallActivity).setPrisonList(mBindList!!)
            }
        })
    }


    /**
     * Fetches the family's binds, marks one as checked in the map step, and then either shows the
     * list (showPop) or applies the checked bind to the screen. The map step runs before
     * observeOn, so the selection and its stored prisoner id and jail name are written before the
     * success handler sees the list.
     */
    @SuppressLint("CheckResult")
    fun getPrisoners(showPop: Boolean = true) {
        val presenter = this
        userModel.getPrisoners(familyId, TokenUtil.getPhone())
            .bindToLifecycle(mView as ApplyCallActivity)
            .map {
                if (it.code == 200L) {
                    // A 200 response is rebuilt as a BaseResponse holding only the sorted bind
                    // list. Other responses pass through unchanged and fail the List check in
                    // success.
                    val res = BaseResponse<List<Bind>>().apply {
                        code = 200L
                        data = it.data?.bindList?.let {
                            //添加自定义select属性，默认规则 用户之前选择了则按之前的选择的，不然第一个
                            var hadChecked = false
                            var controlUpJif = false
                            // Sorting by isCheck ascending and then reversing puts the checked
                            // bind first. [A, B(checked), C] sorts stably to [A, C, B] and
                            // reverses to [B, C, A].
                            val r =
                                it.map {
                                    // With a stored prisoner id, only the matching bind is
                                    // checked; if none matches, nothing is checked. Without one,
                                    // the first bind is checked. Each checked bind updates
                                    // mSelectBind, mIsFamilyRegister and the stored prisoner id
                                    // and jail name.
                                    if ((presenter.prisonerId == 0L).not()) {
                                        //用户之前选择了则按之前的选择的
                                        it.isCheck = it.prisonerId == presenter.prisonerId
                                        if (it.isCheck) {
                                            presenter.mSelectBind = it
                                            presenter.mIsFamilyRegister = it.familyRegType == "1"
                                            presenter.putPrisonerId(it.prisonerId ?: 0)
                                            presenter.putJailName(it.jailName ?: "")
                                        }
                                    } else {
                                        //不然选第一个
                                        if (!hadChecked) {
                                            it.isCheck = true
                                            presenter.mSelectBind = it
                                            presenter.mIsFamilyRegister = it.familyRegType == "1"
                                            presenter.putPrisonerId(it.prisonerId ?: 0)
                                            presenter.putJailName(it.jailName ?: "")
                                            hadChecked = true
                                        }
                                    }
                                    //第一个非注册型帐号
                                    if (it.familyRegType == "0" && controlUpJif.not()) {
                                        // mBind takes the first bind whose familyRegType is "0";
                                        // controlUpJif stops later matches from replacing it.
                                        mBind = it
                                        controlUpJif = true
                                    }
                                    it
                                }.toMutableList().sortedWith { o1, o2 ->
                                    o1.isCheck.compareTo(o2.isCheck)
                                }.reversed().toList()
                            r
                        }
                    }
                    res
                } else {
                    it
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<out Any>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<out Any>?) {
                    // Only a 200 carrying a list counts. Anything else shows the response message
                    // or the generic failure text.
                    if (t?.code == 200L && t.data is List<*>) {
                        t.data?.let {
                            val list = it as List<Bind>?
                            if (list.isNullOrEmpty()) {
                                mView.showMessage(context.getString(R.string.get_data_failure))
                            } else {
                                mBindList = list
                                if (showPop) {
                                    (mView as ApplyCallActivity).setPrisonList(it)
                                } else {
                                    // The list is sorted with any checked bind first, so this loop
                                    // acts on the first element. If that element is checked, the
                                    // first block runs; if not, the second block treats it as
                                    // selected and sets its isCheck. From then on hadChecked is
                                    // true, and later unchecked elements change nothing.
                                    var hadChecked = false
                                    list?.forEach {
                                        if (it.isCheck) {
                                            (mView as ApplyCallActivity).setName(
                                                it.prisonerName ?: ""
                                            )
                                            // The jailId field and storage both follow the bind. A
                                            // missing jail name stores the jail_demo resource
                                            // text, while the view receives an empty name.
                                            presenter.jailId = it.jailId ?: 0
                                            presenter.putJailId(presenter.jailId)
                                            presenter.putJailName(
                                                it.jailName ?: context.getString(R.string.jail_demo)
                                            )

                                            // Family-register binds skip the activity's initData.
                                            // Loading is hidden, the base check is treated as
                                            // passed, and the configuration loads without the
                                            // month chain.
                                            if (mIsFamilyRegister) {
                                                mView.hideLoading()
                                                (mView as ApplyCallActivity).baseApplyForSuccess()
                                                (mView as ApplyCallActivity).setOnClick()
                                                //获取监狱人脸配置
                                                getJailConfiguration(true)
                                            } else {
                                                (mView as ApplyCallActivity).initData()
                                            }
                                            (mView as ApplyCallActivity).setName(
                                                it.prisonerName ?: ""
                                            )
                                            (mView as ApplyCallActivity).setJailName(
                                                it.jailName ?: ""
                                            )
                                            hadChecked = true
                                        }
                                        // Reached only while no checked element has been seen,
                                        // which happens on the first pass; list[0] is then the
                                        // current element.
                                        if (hadChecked.not()) {
                                            mSelectBind = it
                                            list[0].isCheck = true
                                            (mView as ApplyCallActivity).setName(
                                                it.prisonerName ?: ""
                                            )
                                            presenter.jailId = it.jailId ?: 0
                                            presenter.putJailId(presenter.jailId)
                                            presenter.putJailName(
                                                it.jailName ?: context.getString(R.string.jail_demo)
                                            )

                                            if (mIsFamilyRegister) {
                                                mView.hideLoading()
                                                (mView as ApplyCallActivity).baseApplyForSuccess()
                                                (mView as ApplyCallActivity).setOnClick()
                                                //获取监狱人脸配置
                                                getJailConfiguration(true)
                                            } else {
                                                (mView as ApplyCallActivity).initData()
                                            }
                                            (mView as ApplyCallActivity).setName(
                                                it.prisonerName ?: ""
                                            )
                                            (mView as ApplyCallActivity).setJailName(
                                                it.jailName ?: ""
                                            )
                                            hadChecked = true
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        mView.showMessage(
                            t?.msg ?: context.getString(R.string.get_data_failure)
                        )
                    }
                }

                // After the base reSend, the list is fetched again with the popup on, whatever
                // showPop was.
                override fun reSend() {
                    super.reSend()
                    getPrisoners()
                }
            })
    }

    /**
     * Stores the prisoner and jail ids for the chosen bind. Only the prisonerId field is updated
     * here; the jailId field keeps its value.
     */
    fun putPrisonerInfo(bindItem: Bind) {
        prisonerId = bindItem.prisonerId ?: 0L
        MmkvUtil.putLong(
            "gkfwtc_prison",
            "prisoner_id",
            bindItem.prisonerId ?: 0L
        )
        MmkvUtil.putLong("gkfwtc_prison", "jail_id", bindItem.jailId ?: 0L)

    }

    //region 驻外民警
    fun switchDiplomatsJail(jailId: Long, jailName: String?) {
        // Only diplomat accounts switch jails; for others this does nothing. The field and view
        // update at once, and the server is told afterwards. Any success response, whatever its
        // code, reruns the base check. The stored jail_id is not written here.
        isDiplomats({
            this@ApplyCallPresenter.jailId = jailId
            updateDiplomatJailInfo(jailName)
            val familyId = userModel.getUserInfoFromSp()?.families?.id?.toLong() ?: 0L
            userModel.switchDiplomatsJail(familyId, jailId)
                .bindToLifecycle(mView as ApplyCallActivity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<BaseResponse<Any>?>(
                    context, appModel, loginModel, mView
                ) {
                    override fun success(t: BaseResponse<Any>?) {
                        checkBaseApplyFor()
                    }
                })
        }, {

        })
    }
    //endregion

    fun getPopListData(): MutableList<BasePopEntity> {
        // Each path adds one empty title with resource 0, so the result always has exactly one
        // entry.
        val list = mutableListOf<BasePopEntity>()
        val titles = mutableListOf<String>()
        val resids = mutableListOf<Int>()
        isDiplomats({
            titles.add("")
            resids.add(0)
        }, {
            titles.add("")
            resids.add(0)
        })

        // 0..size-1 visits each index once; an empty list would give an empty range.
        for (i in 0..(titles.size - 1)) {
            val basePopEntity = BasePopEntity()
            basePopEntity.res = resids.get(i)
            basePopEntity.title = titles.get(i)
            list.add(basePopEntity)
        }
        return list
    }

    /**********getBDLocation()**地理位置获取相关********************************************************/
    //region getBDLocation()
    fun getBDLocation() {
        (mView as? ApplyCallActivity)
            ?.mLocationObserver
            ?.startLocation {
                //定位回调
            }
    }
    //endregion

    /**********uploadAvatar()**头像编辑更新相关********************************************************/
    //region uploadAvatar()
    fun uploadAvatar(id: String, name: String, file: File, isMainFamily: Boolean) {
        // Loading stays visible until the upload fails or updateFace finishes. The upload runs on
        // the io scheduler. On success the returned url goes to updateFace. An HTTP failure, an
        // empty body or an error instead tells the activity to reopen the face update for the same
        // member.
        mView.showLoading()
        newsModel.uploadImage(file, "PUBLIC")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(mView as ApplyCallActivity)
            .subscribe({
                val response = it.body()
                if (it.isSuccessful && response != null) {
                    updateFace(id, name, response.url, isMainFamily)
                } else {
                    mView.hideLoading()
                    MyToastUtil.show("图片上传失败")
                    (mView as ApplyCallActivity).updateFace(id, name, isMainFamily)
                }
            }, {
                mView.hideLoading()
                showNetError(it)
                (mView as ApplyCallActivity).updateFace(id, name, isMainFamily)
            })
    }
    //endregion

    /**********updateFace()**头像编辑更新相关********************************************************/
    //region updateFace()
    private fun updateFace(id: String, name: String, url: String?, isMainFamily: Boolean) {
        // A missing url is sent as an empty string. Success refreshes the login (which can raise a
        // new face prompt), reloads the families to find the next member needing a face, and posts
        // UpdateFace for other screens. A non-200 code calls updateFaceFail; an error reopens the
        // face update.
        newsModel.updateFace(id, url ?: "")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .bindToLifecycle(mView as ApplyCallActivity)
            .subscribe({ response ->
                mView.hideLoading()
                if (response.code == 200L) {
                    MyToastUtil.show("更新家属头像成功")
                    //重新刷新登录
                    getLoginResponse_2()
                    //重新获取会见人信息
                    getFamilies()
                    //其他界面更新头像
                    MyEventUtils.post(CommonEvent.UpdateFace("") as BaseEvent)
                } else {
                    (mView as ApplyCallActivity).updateFaceFail(id, name, isMainFamily)
                    MyToastUtil.show(response.msg ?: "更新家属头像失败")
                }
            }, {
                mView.hideLoading()
                showNetError(it)
                (mView as ApplyCallActivity).updateFace(id, name, isMainFamily)
            })
    }
    //endregion

    /**
     * getFamilies 获取会见成员数据识别人脸
     */
    fun getFamilies() {
        // Uses the stored prisoner id rather than the prisonerId field.
        val id = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0)
        userModel.getFamilies(id)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<PrisonerFamilyData>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<PrisonerFamilyData>?) {
                    if (t?.code == 200L) {
                        t.data?.let { data ->
                            data.prisonerFamilies?.forEach {
                                val userData =
                                    PrisonerFamilyInfo().apply { prisonerFamily = it }
                                //checkStart
                                if (it?.isBlacklist == 0 && it.faceStatus == 0
                                    && mIgnoreFaceList.contains(it.id).not()) {
                                    // The first family that is not blacklisted, has faceStatus 0
                                    // and is not in mIgnoreFaceList gets the face update dialog.
                                    // return leaves success, so at most one dialog opens per
                                    // response. A missing id or name shows a toast and also stops
                                    // the search. mainFamily is true when the member's familyId
                                    // equals mainFamilyId from initData.
                                    val uuid = it?.id
                                    val mainFamily = it?.familyId == mainFamilyId
                                    val name = it?.familyName
                                    if (uuid.isNullOrEmpty() || name.isNullOrEmpty()) {
                                        MyToastUtil.show("会见成员数据有误")
                                        return
                                    }
                                    (mView as ApplyCallActivity).updateFace(uuid, name, mainFamily)
                                    return
                                }
                            }
                        }
                    } else {
                        mView.showMessage(
                            context.getString(R.string.get_data_failure)
                        )
                    }

                }

                override fun reSend() {
                    super.reSend()
                    getFamilies()
                }

            })
    }

    /**
     * 申请指令
     */
    fun applyOrder(date: String) {
        // Loading is shown first. The token, the family id and the stored prisoner id must all be
        // set, and setApplyData must have run; otherwise a toast appears and nothing is sent.
        mView.showLoading()
        val token = loginResponse?.token
        val familyId = loginResponse?.families?.id
        val prisonerId = MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0)
        if (TextUtils.isEmpty(token) || familyId == 0 || prisonerId == 0L) {
            MyToastUtil.show("数据异常")
            return
        }
        if (mApplyMeetingRequest == null) {
            MyToastUtil.show("申请数据异常")
            return
        }
        // The given date replaces the date that setApplyData left in the request.
        mApplyMeetingRequest!!.applicationDate = date
        userModel.applyFamilyCall(mApplyMeetingRequest!!)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<ApplyCall>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<ApplyCall>?) {
                    mView.hideLoading()
                    // A 200 passes unionPay to orderInfo and reruns the base check. A -3 shows the
                    // order dialog with that unionPay instead. Other codes show the response
                    // message.
                    if (t?.code == 200L) {
                        (mView as ApplyCallActivity).orderInfo(t.data!!.unionPay)
                        checkBaseApplyFor()
                    } else if (t?.code == -3L) {
                        (mView as ApplyCallActivity).showOrderDialog(t.data!!.unionPay)
                    } else {
                        mView.showMessage(
                            t?.msg ?: context.getString(R.string.get_data_failure)
                        )
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }
            })
    }

    /**
     * The order id must parse as a Long: "123" becomes 123, while "abc" shows a toast with the
     * parse error and sends nothing.
     */
    fun cancelOrder(orderId: String) {
        var businessId = 0L
        try {
            businessId = orderId.toLong()
        } catch (e: Exception) {
            MyToastUtil.show("businessId异常，" + e.localizedMessage)
            return
        }
        userModel.cancelCallOrder(businessId)
            .bindToLifecycle(mView as ApplyCallActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : PublicObserver<BaseResponse<Any>?>(
                context, appModel, loginModel, mView
            ) {
                override fun success(t: BaseResponse<Any>?) {
                    if (t?.code == 200L) {
                        mView.showMessage("取消成功")
                    } else {
                        mView.showMessage(
                            t?.msg ?: context.getString(R.string.get_data_failure)
                        )
                    }
                    // The base check reruns after every response, success or not, so the screen
                    // shows the server's current state.
                    checkBaseApplyFor()
                    mView.hideLoading()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    mView.hideLoading()
                }

                override fun reSend() {
                    super.reSend()
                    cancelOrder(orderId)
                }
            })
    }

    /**
     * Clears the area and every slot so a new application starts empty, then reruns the base
     * check, marks the view with a scheme label and posts a code 1 SystemMessage on rxBus.
     */
    fun update() {
        mMeetingArea = null
        mMeetingMorningTime = null
        mMeetingAfternoonTime = null
        mMeetingNightTime = null
        mMeetingBackupTime = null
        checkBaseApplyFor()
        (mView as ApplyCallActivity).addApplyScheme(R.color.orange, "审")
        //更新会见
        val textMessage = SystemMessage()
        textMessage.source = "Android"
        textMessage.code = 1
        textMessage.textMessage =
            RcMessageCode.getTextMessage(1)
        rxBus.post(textMessage)
    }

    fun getNoticeInfo() {
        // A jailId of 0 is sent as null.
        val jailIdL = if (jailId == 0L) null else jailId
        newsModel.getAdInfo(
            jailIdL,
            "069dc5ea-faf0-11e9-8ab9-0242bbbb0012",
            "069dc5ea-faf0-11e9-8ab9-0242aaaa0002",
            OnGkfwtcWithResponseObserver<GkfwtcAdsBean>(object :
                                                              OnLoadDataListener<GkfwtcAdsBean> {
                override fun onSuccess(listData: GkfwtcAdsBean?) {
                    // Only code 200 passes the ads on. Other codes and failures pass null to the
                    // activity.
                    if (listData?.code == 200) {
                        (mView as ApplyCallActivity).showHomeNoticeAds(listData)
                    } else {
                        (mView as ApplyCallActivity).showHomeNoticeAds(null)
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    (mView as ApplyCallActivity).showHomeNoticeAds(null)
                }

            }))
    }

    /**
     * Set and cleared only by getLoginResponse_2 and its callbacks.
     */
    var isLoading = false
    /**
     * Current jail, mirrored in storage under jail_id. Several methods reread the stored value
     * instead of this field.
     */
    var jailId = 0L
    /**
     * Current prisoner, written together with storage by putPrisonerId. getFamilies and applyOrder
     * read the stored value instead.
     */
    var prisonerId = 0L
    /**
     * Loaded by initLocalData from the user info that userModel keeps in storage.
     */
    var loginResponse: LoginResponse? = null
    /**
     * Taken from loginResponse in initLocalData; initData needs it non-empty before it loads the
     * jail configuration.
     */
    var token: String? = null
    /**
     * Login family id, 0 when absent; sent with the pre-check, reminder and bind requests.
     */
    var familyId = 0L
    /**
     * Set in initData; getFamilies compares each member's familyId with it to flag the main
     * family.
     */
    private var mainFamilyId = 0L
    var avatarUrl: String? = null

    companion object {
        /**
         * Companion field, so every instance shares one value. getJailConfiguration sets it from
         * the area config and also stores it as prisoner_overseas_allow.
         */
        var mOverseasAllow = true
    }
}

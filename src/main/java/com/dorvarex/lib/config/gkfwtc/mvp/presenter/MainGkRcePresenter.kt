/*
 * A presenter for the main screen that, once the app is logged in, loads the login profile,
 * IP-based location, doctor status and a points entry, and writes the results into MMKV storage
 * under the "gkfwtc" and "gkfwtc_prison" groups for other code to read. init must run first: it
 * resolves the PrisonMangerService used by applyMeetingLocation and registers the presenter on the
 * event bus. Bus handlers react to login, prisoner updates, location requests, RongIM connection
 * status, fee messages, screen recording and IP uploads. Location flows from the permission
 * request, through the view's location observer, into applyMeetingLocation. onDestroy clears
 * pending handler posts, unregisters from the bus and releases subscriptions.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.bean.LoginResponse
import cn.rongcloud.rce.kit.bean.Registration
import cn.rongcloud.rce.lib.CacheTask

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.dorvarex.lib.apm.core.Apm
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.event.LoginStateEvent
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.bean.DoctorInfo
import com.dorvarex.lib.config.gkfwtc.mvp.bean.FeeMessage
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkIpInfo
import com.dorvarex.lib.config.gkfwtc.mvp.contract.MainGkRceContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.MainGkRceModel
import com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity
import com.dorvarex.lib.config.gkfwtc.utils.LocationUtil
import com.dorvarex.lib.config.gkfwtc.utils.isAppLogin
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.platform.provider.PrisonMangerService
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.checkHasPermission
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

import io.rong.imkit.RongIM
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus

import org.greenrobot.eventbus.Subscribe

class MainGkRcePresenter : BaseLifecycleMvpPresenter<MainGkRceContract.IMainGkRceView>() {
    private val TAG = MainGkRcePresenter::class.java.name
    private val iMainModel = MainGkRceModel()
    /**
     * The no-argument Handler binds to the Looper of the thread that first touches this lazy
     * value; here it only delays the screen-recording dialog.
     */
    val mHandler: Handler by lazy { Handler() }
    /**
     * Assigned only in the PASSED and DENIED branches of the login response, so it stays null for
     * other statuses.
     */
    var userInfo: LoginResponse? = null
    /**
     * Assigned in init; calling applyMeetingLocation before init throws
     * UninitializedPropertyAccessException.
     */
    lateinit var nimManagerService: PrisonMangerService
    /**
     * Read by applyMeetingLocation: -3 applies a regular meeting location, -4 a free one, and any
     * other value only sends the address. A LocationInfo event overwrites it.
     */
    var locationType = -3//定位类型
    /**
     * Filled from the families uuid in the PASSED and DENIED branches, as an empty string when
     * that is absent.
     */
    var uuid: String? = null

    fun init() {
        // If the route yields null or an object of another type, this cast throws and init stops
        // before registering on the bus.
        nimManagerService =
            ARouter.getInstance().build("/nim/main").navigation() as PrisonMangerService
        //检查登陆
        if (isAppLogin()) {
            Apm.setUserId()
            getLoginResponse()
            getIpInfo()
            addPoints("", "1")
            getDoctorState()
        }

        // Registration happens even when not logged in, so a later LoginStateEvent can start the
        // same loading.
        MyEventUtils.register(this)
    }

    /**
     * Leaves user_user_jail_doctor as "passed" or "pending" only for those exact statuses; a
     * failure, an unsuccessful response or any other status writes an empty string, so a finished
     * call never leaves an old value behind.
     */
    private fun getDoctorState() {
        iMainModel.getDoctorInfo(OnGkfwtcWithRawResponseObserver(object :
            OnLoadDataListener<BaseGkfwtcResponse<DoctorInfo>> {
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MmkvUtil.putString("gkfwtc", "user_user_jail_doctor", "")
            }

            override fun onSuccess(t: BaseGkfwtcResponse<DoctorInfo>?) {
                if (t == null || t.isSuccess.not()) {
                    MmkvUtil.putString("gkfwtc", "user_user_jail_doctor", "")
                } else {
                    when (t.model?.status) {
                        "passed" -> {
                            MmkvUtil.putString(
                                "gkfwtc",
                                "user_user_jail_doctor",
                                "passed"
                            )
                        }
                        "pending" -> {
                            MmkvUtil.putString(
                                "gkfwtc",
                                "user_user_jail_doctor",
                                "pending"
                            )
                        }
                        else -> {
                            MmkvUtil.putString("gkfwtc", "user_user_jail_doctor", "")
                        }
                    }
                }
            }
        }))
    }


    fun getLoginResponse() {
        val phoneNum = MmkvUtil.getString("gkfwtc", "user_phone_number", "")
        // An empty phone number is still sent when none is stored.
        iMainModel.getLoginResponse(phoneNum, OnGkfwtcWithRawResponseObserver(
            object : OnLoadDataListener<BaseGkfwtcResponse<LoginResponse>> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                }

                /**
                 * phoneAuthStatus 为 1 时按 PASSED 处理。
                 * families 中的 type 为 1 时表示外侨会见。
                 * */
                override fun onSuccess(response: BaseGkfwtcResponse<LoginResponse>?) {
                    // Only codes 200 and 400 are handled; any other code skips straight to the
                    // shared tail that checks go_setting and refreshes the tabs.
                    if (response?.code == 200) {
                        response.model?.let {
                            MmkvUtil.putString(
                                "gkfwtc_prison",
                                "prisoner_phone_status",
                                it.phoneStatus
                            )
                            if (it.phoneStatus == "PASSED") {
                                val avatar = it.families?.avatarUrl ?: ""
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "avatar_url",
                                    avatar
                                )
                            }
                            // A missing families type counts as "0"; for type "1" the jail name
                            // and id come from the diplomat fields and checkPrisonerId is skipped
                            // further down.
                            val isDiplomat = it.families?.type ?: "0"
                            if (isDiplomat == "1") {
                                MmkvUtil.putString(
                                    "gkfwtc_prison",
                                    "jail_name",
                                    it.diplomatsJailName.orEmpty()
                                )

                                // String.toLong throws NumberFormatException if the id is not
                                // numeric.
                                if (TextUtils.isEmpty(it.diplomatsJailId).not()) {
                                    MmkvUtil.putLong(
                                        "gkfwtc_prison",
                                        "jail_id",
                                        it.diplomatsJailId?.toLong() ?: 0L
                                    )
                                }
                            }
                            // Keeps only PASSED registrations, dropping null entries; the result
                            // is null when the list itself is null.
                            val registrations = it.registrations?.filterNotNull()?.filter { registration ->
                                registration.status == "PASSED"
                            }
                            // phoneAuthStatus "1" forces the PASSED branch whatever status says;
                            // for example status "PENDING" with phoneAuthStatus "1" runs the
                            // PASSED branch, yet prisoner_user stays unset because that check uses
                            // the raw status.
                            when (if (it.phoneAuthStatus == "1") "PASSED" else it.status) {
                                "PENDING" -> {
                                    //正在审核。
                                }
                                "PASSED" -> {
                                    // Read before key_logon_user is rewritten below; the default
                                    // "null" makes a first run compare unequal to any serialized
                                    // profile.
                                    val oldProfile =
                                        MmkvUtil.getString(
                                            "gkfwtc_prison",
                                            "key_logon_user",
                                            "null"
                                        )
                                    val profile = GsonUtils.toJson(it)
                                    // isInit decides whether UpdateMineStateBus is posted: true
                                    // when the version check reports a change or the profile JSON
                                    // differs from the stored one.
                                    val isInit =
                                        GkLoginUtils.checkVersionIsChange() || oldProfile != profile
                                    //老用户 status = passed
                                    if ("PASSED" == it.status) {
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
                                    uuid = it.families?.uuid.orEmpty()
                                    MmkvUtil.putString(
                                        "gkfwtc_prison",
                                        "avatar_url",
                                        it.families?.avatarUrl.orEmpty()
                                    )
                                    userInfo = it
                                    // prisoner_info is written only in this branch.
                                    MmkvUtil.putString(
                                        "gkfwtc_prison",
                                        "prisoner_info",
                                        profile
                                    )
                                    //判断prisonerId是否有效
                                    if (isDiplomat != "1") {
                                        // Diplomats already had their jail id set from the
                                        // diplomat fields above.
                                        checkPrisonerId(
                                            registrations,
                                            it.families?.jailId ?: 0L
                                        )
                                    }
                                    if (isInit) {
                                        MyEventUtils.post(CommonEvent.UpdateMineStateBus(""))
                                    }

                                }
                                "DENIED" ->{
                                    // DENIED keeps the uuid, avatar and userInfo but writes no
                                    // auth flags and resolves no jail id.
                                    uuid = it.families?.uuid.orEmpty()
                                    MmkvUtil.putString(
                                        "gkfwtc_prison",
                                        "avatar_url",
                                        it.families?.avatarUrl.orEmpty()
                                    )

                                    userInfo = it
                                }
                                else -> {
                                    // Any status outside PENDING, PASSED and DENIED still resolves
                                    // the jail id when the phone status is PASSED.
                                    if (it.phoneStatus == "PASSED") {
                                        //判断prisonerId是否有效
                                        if (isDiplomat != "1") {
                                            checkPrisonerId(
                                                registrations,
                                                it.families?.jailId ?: 0L
                                            )
                                        }
                                    }
                                }
                            }
                            //保存用户登陆信息
                            val bodyJson = try {
                                // Runs for every 200 response with a model, whatever the branch,
                                // so the next call's oldProfile comparison sees this JSON; a
                                // serialization error is reported to Apm and an empty string is
                                // stored.
                                GsonUtils.toJson(it);
                            } catch (e: Exception) {
                                Apm.remitError("KEY_LOGON_USER toJson Exception: ${e.localizedMessage}")
                                ""
                            }
                            MmkvUtil.putString(
                                "gkfwtc_prison",
                                "key_logon_user",
                                bodyJson
                            )
                        }
                    } else if (response?.code == 400) {
                        // A 400 response can still carry phoneAuthStatus "1", and then the
                        // family-auth flag is set without touching the rest of the profile.
                        if (response.model?.phoneAuthStatus == "1") {//手机验证通过
                            MmkvUtil.putBoolean(
                                "gkfwtc_prison",
                                "prisoner_family_auth_user",
                                true
                            )

                        }
                    }

                    // This tail runs on every success callback, including codes other than 200 and
                    // 400, but not on onFailure.
                    if (MmkvUtil.getBoolean("gkfwtc", "go_setting", false)) {
                        applySettingPermission()
                    }
                    // mView can be null once the view has detached; the safe call then skips the
                    // tab refresh.
                    mView?.onTabChange()
                    MyEventUtils.post(CommonEvent.FamilyAuthSysSuccessEvent())

                }
            })
        )
    }


    /**
     * Stores whatever the response holds; null country, province or city are passed to MMKV as
     * they are, and the address also goes to GkLoginUtils.
     */
    fun getIpInfo() {
        addDispose(iMainModel.getIpInfo(OnSuccessAndFaultObserver(object : OnLoadDataListener<GkIpInfo> {
            override fun onFailure(error: String?, isNetWork: Boolean) {

            }

            override fun onSuccess(t: GkIpInfo?) {
                t?.let {
                    GkLoginUtils.updateIpAddress(it.address)
                    MmkvUtil.putString("gkfwtc", "ip_country", it.ipInfo?.country)
                    MmkvUtil.putString("gkfwtc", "ip_province_name", it.ipInfo?.province)
                    MmkvUtil.putString("gkfwtc", "ip_city_name", it.ipInfo?.city)
                    MmkvUtil.putString("gkfwtc", "ip_address", it.address)
                }
            }

        })))
    }

    /**
     * Resolves jail_id from the stored prisoner_id. With no stored id, the first PASSED
     * registration supplies both prisoner_id and jail_id. With a stored id, the matching
     * registration supplies jail_id. If jail_id is still 0, familiesJailId is written. Example:
     * stored id 7 and registrations (5, jail 100) and (7, jail 200) give jail_id 200; stored id 9
     * finds nothing and familiesJailId is written.
     */
    private fun checkPrisonerId(
        registrations: List<Registration>?,
        familiesJailId: Long
    ) {
        val prisonerId = MmkvUtil.getLong(
            "gkfwtc_prison",
            "prisoner_id", 0L
        )
        var jailId = 0L
        if (prisonerId == 0L) {
            if (registrations.isNullOrEmpty()) {
                Log.v("checkPrisonerId", "registrations.isNullOrEmpty()")
            } else {
                // A first registration with a null jailId yields 0 here, so the families fallback
                // below overwrites the jail_id just stored, while prisoner_id keeps its value.
                jailId = registrations.getOrNull(0)?.jailId ?: 0L
                MmkvUtil.putLong(
                    "gkfwtc_prison",
                    "prisoner_id",
                    registrations.getOrNull(0)?.prisonerId ?: 0L
                )
                MmkvUtil.putLong(
                    "gkfwtc_prison",
                    "jail_id",
                    jailId
                )

                Log.v("checkPrisonerId", "jailId = $jailId")
            }
        } else {

            // The loop does not break, so with several matches the last one's jailId wins.
            registrations?.forEach {
                if (it.prisonerId == prisonerId) {
                    jailId = it.jailId ?: 0L
                }
            }
            if (jailId == 0L) {
                Log.v("checkPrisonerId", "jailId == 0L")

            } else {
                MmkvUtil.putLong(
                    "gkfwtc_prison",
                    "jail_id", jailId
                )

                Log.v("checkPrisonerId", "jailId else = $jailId")
            }
        }

        // Any path that left jailId at 0, including a null or empty list, ends here and writes
        // familiesJailId, which is itself 0 when families has no jail.
        if (jailId == 0L) {
            MmkvUtil.putLong(
                "gkfwtc_prison",
                "jail_id", familiesJailId
            )
            Log.v("checkPrisonerId", "familiesJailId = $familiesJailId")

        }

    }

    /**
     * 监听登录事件
     */
    @Subscribe
    fun onEvent(eventBus: LoginStateEvent) {
        // Repeats init's loading apart from the doctor state; a logout event does nothing here.
        if (eventBus.isLogin) {
            Apm.setUserId()
            getLoginResponse()
            getIpInfo()
            addPoints("", "1")
        }
    }

    /**
     * 服刑人员信息更新后刷新登录信息
     */
    @Subscribe
    fun onEvent(eventBus: CommonEvent.UpdatePrisonersBus) {
        // Re-fetching the profile re-runs checkPrisonerId and can post UpdateMineStateBus when the
        // stored profile changes.
        getLoginResponse()
    }

    @Subscribe
    fun onEvent(eventBus: CommonEvent.LocationInfo) {
        // Set before the request so that applyMeetingLocation, reached after the location fix,
        // picks the matching service call.
        locationType = eventBus.locationType
        requestLocationPermission(eventBus.meetingId)
    }

    @Subscribe
    fun onEvent(statusCode: ConnectionStatus) {
        LogUtils.v("statusCode = ${statusCode.value}")
        errorLoginCode(statusCode)
    }

    //缴费消息
    @Subscribe
    fun onEvent(feeMessage: FeeMessage) {
        // The fee message is passed as a Serializable under "feeMessage" to the /prison/fee route.
        val bundle = Bundle()
        bundle.putSerializable("feeMessage", feeMessage)
        SkipRouterUtil.skip("/prison/fee", bundle)
        LogUtils.d("feeMessage", feeMessage.toString())
    }

    //监听到录屏录像后警告用户
    @Subscribe
    fun onEvent(screenShotEvent: CommonEvent.ScreenShotEvent) {
        // Shown after 2000 ms; onDestroy drops a post still pending. The confirm action is empty,
        // so the button only closes the dialog.
        mHandler.postDelayed({
            showMessageDialog(
                message = "检测到您正在对会见进行录像/录屏等违规行为,请关闭录像/录屏功能,系统挂断本次会见", confirmBt = "确定"
            ) {

            }
        }, 2000)
    }

    /**
     * 发送定位地址
     */
    @Subscribe
    fun onEvent(event: CommonEvent.SendAddressEvent) {
        // With a null meeting id only the address is sent and no meeting location is applied.
        applyMeetingLocation("", LocationUtil.getInstance().getAddress())
    }

    /**
     * 上传IP地址
     */
    @Subscribe
    fun onEvent(event: CommonEvent.UploadIpEvent) {
        // The result is only logged; neither outcome changes state.
        addDispose(iMainModel.getAddressInfo(event.callRecordId,
            OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                override fun onSuccess(response: BaseGkfwtcResponse<Any>?) {
                    if (response?.isSuccess == true) {
                        LogUtils.d("okhttp", "上传ip成功")
                    } else {
                        LogUtils.d("okhttp", "上传ip失败 code:${response?.code},msg:${response?.message}")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    LogUtils.d("okhttp", "error:$error")
                }
            })))
    }



    /**
     * Statuses not listed fall to the empty else and are ignored; TIMEOUT reuses the network-error
     * text but, unlike NETWORK_UNAVAILABLE, also forces the logout dialog.
     */
    private fun errorLoginCode(statusCode: ConnectionStatus) {
        when (statusCode) {
            ConnectionStatus.NETWORK_UNAVAILABLE -> {
                MyToastUtil.show(BaseApplication.getContext().getString(R.string.gkfwtc_net_error))
            }
            // Reconnects with the token held by CacheTask.
            ConnectionStatus.UNCONNECTED -> connectRC()
            ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT -> {
                //账号在其他设备登录，被迫下线
                loginOut(BaseApplication.getContext().getString(R.string.gkfwtc_nim_kickout_status))
            }
            ConnectionStatus.TOKEN_INCORRECT -> {
                //连接token无效或用户名密码错误
                loginOut(BaseApplication.getContext().getString(R.string.gkfwtc_nim_pwd_error_status))
            }
            ConnectionStatus.CONN_USER_BLOCKED -> {
                loginOut(BaseApplication.getContext().getString(R.string.gkfwtc_nim_forbidden_status))
            }
            ConnectionStatus.TIMEOUT -> {
                loginOut(BaseApplication.getContext().getString(R.string.gkfwtc_net_error))
            }
            else -> {


            }
        }
    }

    /**
     * Confirming calls the imported loginOut with a Boolean argument, not this String overload.
     */
    private fun loginOut(errorMsg: String) {
        showMessageDialog(message = errorMsg, confirmBt = "去登录") {
            loginOut(false)
        }
    }


    private fun connectRC() {
        RongIM.connect(CacheTask.getInstance().token, object : RongIMClient.ConnectCallback() {
            override fun onSuccess(s: String) {
                LogUtils.d(TAG, "connect:=======onSuccess")
            }

            override fun onError(connectionErrorCode: RongIMClient.ConnectionErrorCode) {
                // RC_CONNECTION_EXIST means a connection is already open, so it is logged but does
                // not force a logout.
                if (RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST != connectionErrorCode) {
                    loginOut(BaseApplication.getContext().getString(R.string.gkfwtc_nim_unconnect_status))
                }
                LogUtils.d(TAG, "onError=$connectionErrorCode")
            }

            override fun onDatabaseOpened(databaseOpenStatus: RongIMClient.DatabaseOpenStatus) {
                LogUtils.d(TAG, "onDatabaseOpened=$databaseOpenStatus")
            }

        })

    }

    /**
     * Does nothing when mView is not a MainGkRecActivity or its location observer is null, and
     * then applyMeetingLocation is not reached either.
     */
    private fun getGDLocation(meetingId: String?) {
        (mView as? MainGkRecActivity)?.mLocationObserver?.startLocation {
            LogUtils.d("LocationUtil",
                "Main addrStr = ${it.address} country = ${it.country} locationType = ${it.locationType} province = ${it.province} city = ${it.city} latitude = ${it.latitude} longitude = ${it.longitude}")
            var country = it?.country
            //如果没定位到设置中国
            if (country == null) {
                // A missing country is stored as the localized China string.
                country = BaseApplication.getContext().getString(R.string.gkfwtc_china)
            }
            MmkvUtil.putString("gkfwtc", "country", country)
            MmkvUtil.putString("gkfwtc", "province_name", it?.province)
            MmkvUtil.putString("gkfwtc", "city_name", it?.city)
            // Kotlin's toString on a null Double gives the text "null", so that text is stored
            // when the fix has no coordinates.
            MmkvUtil.putString("gkfwtc", "lat", it?.latitude.toString())
            MmkvUtil.putString("gkfwtc", "lng", it?.longitude.toString())
            val address = it?.address.orEmpty()
            MmkvUtil.putString("gkfwtc", "location_address", address)
            LogUtils.d("拿到地址了meetingId:${meetingId}locationType:${locationType}")
            applyMeetingLocation(meetingId, it?.address)

        }
    }

    /**
     * Address choice: a null or blank location address falls back to the stored ip_address; if
     * that is also empty and permissionDeny is true, the no-permission text is used. Example:
     * blank location, no stored IP, permission denied sends that text.
     */
    fun applyMeetingLocation(
        meetingId: String?,
        locationAddress: String?,
        permissionDeny: Boolean = false
    ) {
        var address =
            if (locationAddress.isNullOrBlank()) MmkvUtil.getString("gkfwtc",
                "ip_address", "") else locationAddress
        ?: ""
        if (address.isNullOrEmpty() && permissionDeny) {
            address = "未获取定位权限"
        }
        // The address always goes to the service with the fixed first argument -111, before the
        // meeting-id check.
        nimManagerService.sendAddressPrison(-111, address)
        if (meetingId != null) {
            if (locationType == -4) {
                nimManagerService.applyFreeMeetingLocation(meetingId)
            } else if (locationType == -3) {
                nimManagerService.applyMeetingLocation(meetingId)
            }
        }
    }

    /**
     * The cast throws if mView is null or not a MainGkRecActivity.
     */
    fun checkLocationPermission(): Boolean {
        return (mView as MainGkRecActivity).checkHasPermission(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        )
    }

    fun directDoLocation() {
        getGDLocation(null)
    }

    /**
     * Without a meeting id, permission is requested through the view and a denial is ignored. With
     * one, the top activity asks; on denial a popup offers two actions: one re-runs this request,
     * the other applies the meeting location with permissionDeny so the meeting still gets a
     * fallback address.
     */
    fun requestLocationPermission(meetingId: String? = null) {
        if (meetingId.isNullOrEmpty()) {
            (mView as MainGkRecActivity).checkAndRequestPermission(
                success = {
                    getGDLocation(null)
                },
                fail = {

                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        } else {


            checkAndRequestPermission(ActivityUtils.getTopActivity(),
                {
                    getGDLocation(meetingId)
                },
                {
                    val confirmPopup = getConfirmPopupView(
                        "温馨提示",
                        "为保证功能的正常使用，请您同意示例应用使用定位权限",
                        BaseApplication.getContext().getString(R.string.gkfwtc_permission_confirm),
                        BaseApplication.getContext().getString(R.string.gkfwtc_permission_out),
                        {
                            requestLocationPermission(meetingId)
                        }) {
                        applyMeetingLocation(meetingId, null, true)
                    }
                    showBlueConfirmDialog(confirmPopup)
                },
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
            )
        }

    }

    fun applySettingPermission() {

    }

    /*
   *添加积分
   *businessId 业务ID
   *type 类型
   * */
    fun addPoints(businessId: String, type: String) {
        // Fired with ("", "1") on each login; both callbacks ignore the result.
        addDispose(
            iMainModel.addPoints(businessId,
                type,
                OnGkfwtcWithRawResponseObserver(
                    object : OnLoadDataListener<BaseGkfwtcResponse<Any>> {
                        override fun onFailure(error: String?, isNetWork: Boolean) {

                        }

                        override fun onSuccess(t: BaseGkfwtcResponse<Any>) {

                        }
                    }))
        )
    }


    /**
     * The handler is cleared first so a pending screen-recording dialog cannot show after
     * teardown; then the bus is unregistered and the subscriptions released.
     */
    fun onDestroy() {
        mHandler.removeCallbacksAndMessages(null)
        MyEventUtils.unregister(this)
        releaseDispose()
    }
}

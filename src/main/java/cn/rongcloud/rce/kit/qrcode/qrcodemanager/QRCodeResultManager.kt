/*
 * Routes the decoded text of a scanned QR code to the screen or server flow that matches its
 * action. handleQrCode tests the text against a fixed list of action strings in order and hands it
 * to the first matching private handler. Text that matches none is treated as an RCE login, an
 * http URL or plain text, but only when fromLocalQr is true. Each handler reads a target id or
 * user id through QRCodeManager, then either routes straight to a page or first calls a Task
 * singleton and picks the next screen in its callback. fromLocalQr is passed to each handler that
 * takes it and decides whether the calling activity is finished when the flow ends; the login, URL
 * and plain-text paths finish it regardless.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import cn.rongcloud.common.router.From
import cn.rongcloud.common.router.RouterFactory
import cn.rongcloud.rce.kit.R
import cn.rongcloud.rce.kit.agk.util.handleYwCheckFail
import cn.rongcloud.rce.kit.agk.util.handleYwCheckSuccess
import cn.rongcloud.rce.kit.agk.util.skipToAgentSignIn
import cn.rongcloud.rce.kit.agk.util.skipToStoreManage
import cn.rongcloud.rce.kit.qrcode.QRCodeResultActivity
import cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity
import cn.rongcloud.rce.kit.ui.login.LoginToComputerActivity
import cn.rongcloud.rce.lib.BooleanResultCallback
import cn.rongcloud.rce.lib.CacheTask
import cn.rongcloud.rce.lib.Callback
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.GroupTask
import cn.rongcloud.rce.lib.IMTask
import cn.rongcloud.rce.lib.QRCodeTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback
import cn.rongcloud.rce.lib.UserTask
import cn.rongcloud.rce.lib.bean.MerchantInfo
import cn.rongcloud.rce.lib.log.RceLog
import cn.rongcloud.rce.lib.model.GkRTCExistProject
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject
import cn.rongcloud.rce.lib.model.GkRTCLiveHWDetailProject
import cn.rongcloud.rce.lib.model.GroupInfo
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo
import cn.rongcloud.rce.lib.model.StaffInfo
import cn.rongcloud.rce.lib.model.internal.GsonH5AccoutInfoBean
import cn.rongcloud.rce.lib.net.HttpClientHelper
import cn.rongcloud.rce.lib.skipPrivateLive
import cn.rongcloud.widget.LoadingDialog
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showNewMessageLimitDialog
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * Singleton with no state besides TAG, so each flow carries its data through parameters and the
 * closures of its callbacks rather than through shared fields.
 */
object QRCodeResultManager {
    /**
     * Log tag for every RceLog.e call in this object, taken from the class's simple name.
     */
    private val TAG = QRCodeResultManager::class.java.simpleName

    /**
     * Has an empty body, so calling it has no effect.
     */
    fun init() {
    }
    @JvmStatic
    fun handleQrCode(activity: Activity, result: String, fromLocalQr: Boolean = true) {
        // Empty text returns at once, with no log line and without finishing the activity.
        if (result.isEmpty()) {
            return
        }

        // Checks run in this order and the first match wins, so a later action string is reached
        // only when none of the earlier ones matched.
        if (QRCodeManager.isQRTargetAction(result, "rce://group/join")) {
            RceLog.e(TAG, "scanner result is group")
            handleResultGroupJoinAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/signin")) {
            RceLog.e(TAG, "scanner result is module gkhw signin")
            handleResultModuleGkhwSigninAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/join")) {
            RceLog.e(TAG, "scanner result is module gkhw join")
            handleResultModuleGkhwJoinAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/canquan")) {
            RceLog.e(TAG, "scanner result is module gkhw zaocan")
            handleResultModuleGkhwCanquanAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/ziliao")) {
            RceLog.e(TAG, "scanner result is module gkhw ziliao")
            handleResultModuleGkhwZiliaoAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "RCE_USER")) {
            RceLog.e(TAG, "scanner result is rce user")
            handleResultRceUserAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/off_canquan")) {
            RceLog.e(TAG, "scanner result is module gkhw off canquan")
            handleResultModuleGkhwOffCanquanAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/off_ruchang")) {
            RceLog.e(TAG, "scanner result is module gkhw off ruchang")
            handleResultModuleGkhwOffRuchangAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhw/off_ziliao")) {
            RceLog.e(TAG, "scanner result is module gkhw off ziliao")
            handleResultModuleGkhwOffZiliaoAction(activity, result, fromLocalQr)
            return
        }

        // This action string, join_shequ and join_zhibu all go to handleResultGkywXMAction; only
        // the log text differs, and two of them log the same words.
        if (QRCodeManager.isQRTargetAction(result, "module://gkyw/join_xiangmu")) {
            RceLog.e(TAG, "scanner result is module gkyw off xiangmu")
            handleResultGkywXMAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gksq/join_shequ")) {
            RceLog.e(TAG, "scanner result is module gksq off shequ")
            handleResultGkywXMAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gksq/agent")) {
            RceLog.e(TAG, "scanner result is module gksq agent")
            handleResultGksqAgentAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkzb/join_live")) {
            RceLog.e(TAG, "scanner result is module gkLive off zhibo")
            handleResultModuleGkLiveOffZhiBoAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gksq/join_zhibu")) {
            RceLog.e(TAG, "scanner result is module gksq off shequ")
            handleResultGkywXMAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkfw/login")) {
            RceLog.e(TAG, "scanner result is module gkfw login")
            handleResultModuleGkfwLoginAction(activity, result, fromLocalQr)
            return
        }

        if (QRCodeManager.isQRTargetAction(result, "module://gkhy/join")) {
            RceLog.e(TAG, "scanner result is module gkhy join")
            handleResultModuleGkhyJoinAction(activity, result, fromLocalQr)
            return
        }

        // Everything below runs only for local scans. With fromLocalQr false, unmatched text stops
        // here and the activity is left as it is.
        if (!fromLocalQr) {
            return
        }

        // The login test comes before the URL test, so text that passes both is handled as an RCE
        // login.
        if (QRCodeManager.isQRRceLoginAction(result)) {
            RceLog.e(TAG, "scanner result is rce login")
            handleResultRceLoginAction(activity, result)
            return
        }

        if (QRCodeManager.isQRHttpUrlAction(result)) {
            RceLog.e(TAG, "scanner result is http url")
            handleResultHttpUrlAction(activity, result)
            return
        }
        RceLog.e(TAG, "scanner result is other")
        // 普通类型
        val intent = Intent(activity, QRCodeResultActivity::class.java)
        intent.putExtra("qr_result", result)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Passes the target id to the meeting detail route; the join handler below builds the same
     * bundle for the same route. With fromLocalQr false the route still opens but the activity
     * stays.
     */
    private fun handleResultModuleGkhwSigninAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkhwJoinAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    /**
     * Canquan and ziliao both open consume_detail with the target id; the three off_ handlers
     * further down open traffic_code in the same way.
     */
    private fun handleResultModuleGkhwCanquanAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/consume_detail", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkhwZiliaoAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/consume_detail", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkhwOffZiliaoAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/traffic_code", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkhwOffCanquanAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/traffic_code", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkhwOffRuchangAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        SkipRouterUtil.skip("/gkhw/traffic_code", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkLiveOffZhiBoAction(
        activity: Activity,
        result: String,
        fromLocalQr: Boolean
    ) {
        // The target id has to parse as an Int. A null id gives -1 through the elvis, and text
        // such as "12a" throws NumberFormatException, which is caught and also gives -1. A literal
        // "-1" id is turned away in the same way.
        val mTargetId: String? = QRCodeManager.getQRScanResultTargetIdString(result)
        var mTargetIdInt = -1
        try {
            mTargetIdInt = mTargetId?.toInt() ?: -1
        } catch (e: Exception) {
            mTargetIdInt = -1
        }
        // An invalid id shows a toast and returns before any request, without finishing the
        // activity.
        if (mTargetIdInt == -1) {
            MyToastUtil.show("数据异常，请重试")
            return
        }
        // The success branches are tested in order. A streamer enters even when a password is set,
        // and liveType is looked at only for a non-streamer whose password is set and whose
        // isPasswordStatus is not true.
        GkfwtcTask.getInstance().gkzbDetail(
            mTargetIdInt, object :
                SimpleResultCallback<GkRTCLiveDetailProject>() {
                // A failed detail request shows a generic toast and finishes only a local scan.
                override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                    super.onFailOnUiThread(errorCode)
                    MyToastUtil.show("系统异常，请重试")
                    if (fromLocalQr) {
                        activity.finish()
                    }
                }

                override fun onSuccessOnUiThread(project: GkRTCLiveDetailProject?) {
                    // This case only shows a toast, and the activity is not finished here.
                    if (project?.gkzbLiveDetail?.liveStatus == 5) {//liveStatus 为 5 时直播间不存在
                        MyToastUtil.show("直播间不存在")
                    } else if (project?.isIsStreamer == true) {//是否是直播员(true:是,flase:不是)
                        //直接进入直播间
                        skipPrivateLive(activity, project) {
                            if (fromLocalQr) {
                                activity.finish()
                            }
                        }
                    } else if (project?.gkzbLiveDetail?.livePassword.isNullOrBlank()) {
                        //没有口令时直接进入直播间
                        skipPrivateLive(activity, project) {
                            if (fromLocalQr) {
                                activity.finish()
                            }
                        }
                    } else if (project?.isPasswordStatus == true) {
                        //是否弹出口令
                        //直接进入直播间
                        skipPrivateLive(activity, project) {
                            if (fromLocalQr) {
                                activity.finish()
                            }
                        }
                    } else if (project?.gkzbLiveDetail?.liveType == 2) {
                        //进入口令编辑
                        val bundle = Bundle()
                        // The whole detail object goes in as a Serializable extra under the key
                        // "GkRTCLiveDetailProject", which the password editor route receives.
                        bundle.putSerializable("GkRTCLiveDetailProject", project)
                        SkipRouterUtil.skipGreen("/live/edit/password", bundle)
                        if (fromLocalQr) {
                            activity.finish()
                        }
                    } else if (project?.gkzbLiveDetail?.liveType == 1) {
                        // For liveType 1, a blank conventionId enters at once. Otherwise admission
                        // depends on the convention status fetched next. A liveType other than 1
                        // or 2 matches no branch, so nothing opens and the activity stays.
                        if (project.gkzbLiveDetail?.conventionId.isNullOrBlank()) {
                            //直接进入直播间
                            skipPrivateLive(activity, project) {
                                if (fromLocalQr) {
                                    activity.finish()
                                }
                            }
                            return
                        } else {
                            //会务信息 conventionId
                            GkfwtcTask.getInstance().gkzbHWDetail(
                                project.gkzbLiveDetail?.conventionId,
                                object : SimpleResultCallback<GkRTCLiveHWDetailProject>() {
                                    // Unlike the outer failure handler, this one does not call
                                    // super before showing its toast.
                                    override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                                        MyToastUtil.show("系统异常，请重试")
                                        if (fromLocalQr) {
                                            activity.finish()
                                        }
                                    }

                                    override fun onSuccessOnUiThread(t: GkRTCLiveHWDetailProject?) {
                                        // statusDesc is compared as text, so "2" or "3" enter the
                                        // room directly; every other value, including null, goes
                                        // on to the when below.
                                        if (t?.statusDesc == "2" || t?.statusDesc == "3") {
                                            //直接进入直播间
                                            skipPrivateLive(activity, project) {
                                                if (fromLocalQr) {
                                                    activity.finish()
                                                }
                                            }
                                        } else {
                                            // Text statuses that mean no admission open the
                                            // password editor. "已取消" opens the live-end page for
                                            // the live id. Any unlisted status, including a null
                                            // one, enters the room.
                                            when (t?.statusDesc) {
                                                "未报名","未开始","入会待审核","申请失败","参会失败","已过期"-> {
                                                    //进入编辑密码
                                                    val bundle = Bundle()
                                                    bundle.putSerializable(
                                                        "GkRTCLiveDetailProject",
                                                        project
                                                    )
                                                    SkipRouterUtil.skipGreen(
                                                        "/live/edit/password",
                                                        bundle
                                                    )
                                                    if (fromLocalQr) {
                                                        activity.finish()
                                                    }
                                                }
                                                "已取消"-> {
                                                    val bundle = Bundle()
                                                    // The live-end page receives the live id from the
                                                    // outer detail, not from the convention response,
                                                    // together with flag set to false.
                                                    bundle.putString("id", project?.gkzbLiveDetail?.id)
                                                    bundle.putBoolean("flag", false)
                                                    SkipRouterUtil.skipGreen(
                                                        "/live/end",
                                                        bundle
                                                    )
                                                    if (fromLocalQr) {
                                                        activity.finish()
                                                    }
                                                }
                                                else->{
                                                    //直接进入直播间
                                                    skipPrivateLive(activity, project) {
                                                        if (fromLocalQr) {
                                                            activity.finish()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                })
                        }
                    }
                }

            })
    }

    private fun handleResultModuleGkhyJoinAction(
        activity: Activity,
        result: String,
        fromLocalQr: Boolean
    ) {
        // The target id is split on "|" into meeting id, number and password by position. For
        // "m1|8801|pw" the fields are m1, 8801 and pw. Fields after the third are ignored, and
        // missing ones stay empty.
        var mTargetId = QRCodeManager.getQRScanResultTargetIdString(result)
        var mMeetingId = ""
        var mMeetingNumber = ""
        var mMeetingPwd = ""
        if (!mTargetId.isNullOrEmpty()) {
            mTargetId.split("|").forEachIndexed { index, s ->
                when (index) {
                    0 -> {
                        mMeetingId = s
                    }
                    1 -> {
                        mMeetingNumber = s
                    }
                    2 -> {
                        mMeetingPwd = s
                    }
                }
            }
        }
        // Meeting id and number are both required, but the password may be empty. "m1|8801" starts
        // the meeting with no password, while "m1" alone starts nothing but still finishes a local
        // scan.
        if (!TextUtils.isEmpty(mMeetingId) && !TextUtils.isEmpty(mMeetingNumber)) {
            val bundleMeetCreate = Bundle()
            bundleMeetCreate.putString("meetingId", mMeetingId)
            bundleMeetCreate.putString("meetingNumber", mMeetingNumber)
            bundleMeetCreate.putString("meetingPwd", mMeetingPwd)
            // meetingFrom is stored as a Long made from From.PIN's from value.
            bundleMeetCreate.putLong("meetingFrom", From.PIN.from.toLong())
            // RouterFactory opens the meeting start action with this bundle, using the scanning
            // activity as context.
            RouterFactory.getInstance()
                .toAction(
                    activity,
                    RouterFactory.SEAL_MEETING_START,
                    bundleMeetCreate
                )
        }
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultModuleGkfwLoginAction(
        activity: Activity,
        result: String,
        fromLocalQr: Boolean
    ) {
        val bundle = Bundle()
        bundle.putString("targetId", QRCodeManager.getQRScanResultTargetIdString(result))
        // Hands the raw target id to the module login page, and the page gets nothing else from
        // the scan.
        SkipRouterUtil.skip("/mine/moduleLogin", bundle);
        if (!fromLocalQr)
            return
        activity.finish()
    }

    private fun handleResultHttpUrlAction(activity: Activity, result: String) {
        var result = result
        // For electronic-card and /yunfu-card addresses, every isInApp=0 becomes isInApp=1. For
        // example, "…electronic-card?isInApp=0" is loaded as "…electronic-card?isInApp=1"; other
        // URLs are passed on unchanged.
        if (result.contains("electronic-card") && result.contains("isInApp=0")) {
            result = result.replace("isInApp=0", "isInApp=1")
        }
        if (result.contains("/yunfu-card") && result.contains("isInApp=0")) {
            result = result.replace("isInApp=0", "isInApp=1")
        }
        val bundle = Bundle()
        // The web page is opened with an empty title and the URL after the rewrite.
        bundle.putString("web_title", "")
        bundle.putString("web_url", result)
        SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        // Finishes without checking fromLocalQr, since this handler is only reached for local
        // scans.
        activity.finish()
    }

    private fun handleResultRceLoginAction(activity: Activity, result: String) {
        // The loading dialog is shown before the token request and dismissed first in both
        // callbacks, ahead of the next screen or the toast.
        val loadingDialog = LoadingDialog.create(activity)
            .setDetailLabel(activity.getString(R.string.rce_qr_waiting_loading))
        loadingDialog.show()
        // The text is split on "@", with the token at index 1 and the platform at index 2. For
        // "x@tok@pc" the token is "tok" and the platform is "pc".
        val ss = result.split("@").toTypedArray()
        val finalLoginToken = ss[1]
        val finalLoginPlatform = ss[2]
        QRCodeTask.getInstance().verifyToken(finalLoginToken, object : BooleanResultCallback() {
            // A verified token opens LoginToComputerActivity with the token and platform as
            // extras, then finishes the scanner.
            override fun onTrueOnUiThread() {
                loadingDialog.dismiss()
                val intent = Intent(activity, LoginToComputerActivity::class.java)
                intent.putExtra("login_token", finalLoginToken)
                intent.putExtra("login_platform", finalLoginPlatform)
                activity.startActivity(intent)
                activity.finish()
            }

            // A rejected token shows the verify-token error toast and finishes the scanner as
            // well.
            override fun onFalseOnUiThread(errorCode: RceErrorCode) {
                loadingDialog.dismiss()
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.verify_token_error),
                    Toast.LENGTH_SHORT
                ).show()
                activity.finish()
            }
        })
    }

    private fun handleResultRceUserAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        // The user id is read with the user-id helper, not the target-id helper used by the other
        // handlers.
        val userId = QRCodeManager.getQRScanResultUserIdString(result)
        UserTask.getInstance().getStaffInfoExistStateFromServer(userId, object :
            SimpleResultCallback<StaffInfo?>() {
            // Only a non-null StaffInfo opens the other-user personal center with the id as rceId.
            // A null result does nothing and leaves the activity open.
            override fun onSuccessOnUiThread(staffInfo: StaffInfo?) {
                if (staffInfo != null) {
                    val bundle = Bundle()
                    bundle.putString("rceId", userId)
                    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle);
                    if (!fromLocalQr)
                        return
                    activity.finish()
                }
            }

            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                super.onFailOnUiThread(errorCode)
                // Only STAFF_NOT_FOUND, compared by identity against the enum constant, adds a
                // toast here. Any failure still finishes a local scan.
                if (errorCode === RceErrorCode.STAFF_NOT_FOUND) {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.rce_qr_chat_user_noexist),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (!fromLocalQr)
                    return
                activity.finish()
            }
        })
    }

    private fun handleResultGksqAgentAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val param = QRCodeManager.getQRScanResultTargetIdString(result)
        // An empty or null parameter skips both requests and only finishes a local scan.
        if (TextUtils.isEmpty(param)) {
            if (!fromLocalQr)
                return
            activity.finish()
            return
        }

        var mProjectId = ""
        var mGkId = ""
        var mRecId = ""
        // Fields are split on "|" by position: project id, gk id, then rec id. For "p1|g1|r1"
        // those are p1, g1 and r1, and r1 is later passed on as agentUid. Missing fields stay
        // empty strings.
        param.orEmpty().split("|").forEachIndexed { index, item ->
            when (index) {
                0 -> {
                    mProjectId = item
                }
                1 -> {
                    mGkId = item
                }
                2 -> {
                    mRecId = item
                }
            }
        }
        // The H5 token is fetched first, and its token and id are written under the gkfwtc keys
        // h5_token and h5_id before the merchant check starts, so the check always comes after the
        // write.
        GkfwtcTask.getInstance().getH5Token(OnSuccessAndFaultObserver<GsonH5AccoutInfoBean>(object : OnLoadDataListener<GsonH5AccoutInfoBean> {
            override fun onSuccess(t: GsonH5AccoutInfoBean?) {
                MmkvUtil.putString(
                    "gkfwtc",
                    "h5_token",
                    t?.token
                )
                MmkvUtil.putString(
                    "gkfwtc",
                    "h5_id",
                    t?.id
                )
                doMerchantCheck(activity, fromLocalQr, mProjectId, mGkId, mRecId)
            }

            // If the token request fails, a network-aware toast is shown and the merchant check
            // never runs.
            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                if (!fromLocalQr)
                    return
                activity.finish()
            }

        }))
    }

    /**
     * Chooses the next step from the numeric result of the merchant check. Code 1 opens store
     * management, codes 2, 3 and 5 ask to settle in, 4 opens agent sign-in and 6 only shows the
     * message. gkid is used only by the code-4 path.
     */
    internal fun doMerchantCheck(activity: Activity, fromLocalQr: Boolean, projectUid: String, gkid: String, agentUid: String) {
        GkfwtcTask.getInstance().getMerchantCheck(projectUid, agentUid, OnSuccessAndFaultObserver<MerchantInfo>(object : OnLoadDataListener<MerchantInfo>{
            override fun onSuccess(t: MerchantInfo?) {
                // A null response finishes a local scan without any message.
                if (t != null) {
                    // Codes outside 1 to 6 match no branch, so there is no toast, no route, and
                    // the activity stays open.
                    if (t.result == 1) {
                        MyToastUtil.show(t.msg)
                        skipToStoreManage()
                        if (!fromLocalQr)
                            return
                        activity.finish()
                    } else if (t.result == 2 || t.result == 3 || t.result == 5) {
                        // While the dialog is up the activity stays open, and the button decides.
                        // Confirm runs doMerchantSet with this response's merchantId and
                        // hasSpread, and cancel finishes a local scan. A null msg is shown as an
                        // empty string.
                        showNewMessageLimitDialog(t.msg ?: "", "入驻", "取消", {
                            doMerchantSet(activity, fromLocalQr, t.merchantId, projectUid, agentUid, t.hasSpread)
                        }, {
                            if (!fromLocalQr)
                                // The labeled return leaves only the cancel lambda, not
                                // doMerchantCheck, which has already returned by then.
                                return@showNewMessageLimitDialog
                            activity.finish()
                        })
                    } else if (t.result == 4) {
                        // Agent sign-in receives the project id and the gk id from the scanned
                        // text.
                        skipToAgentSignIn(projectUid, gkid)
                        if (!fromLocalQr)
                            return
                        activity.finish()
                    } else if (t.result == 6) {
                        MyToastUtil.show(t.msg)
                        if (!fromLocalQr)
                            return
                        activity.finish()
                    }
                } else {
                    if (!fromLocalQr)
                        return
                    activity.finish()
                }
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                if (!fromLocalQr)
                    return
                activity.finish()
            }

        }))
    }

    /**
     * Posts the settle-in request chosen in the dialog. Success shows a fixed toast, and failure
     * shows the network-aware message; both then finish a local scan.
     */
    internal fun doMerchantSet(activity: Activity, fromLocalQr: Boolean, merchantId: String?, projectUid: String?, agentUid: String?, hasSpread: Int) {
        GkfwtcTask.getInstance().postMerchantSet(merchantId, projectUid, agentUid, hasSpread, OnSuccessAndFaultObserver<Any>(object : OnLoadDataListener<Any>{
            override fun onSuccess(t: Any?) {
                MyToastUtil.show("入驻成功")
                if (!fromLocalQr)
                    return
                activity.finish()
            }

            override fun onFailure(error: String?, isNetWork: Boolean) {
                MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                if (!fromLocalQr)
                    return
                activity.finish()
            }
        }))
    }

    private fun handleResultGkywXMAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        // The whole target id goes to the project existence check unparsed, for all three action
        // strings routed here.
        val param = QRCodeManager.getQRScanResultTargetIdString(result)

        GkfwtcTask.getInstance().gkywExistProject(
            param,
            object : HttpClientHelper.ResultCallback<GkRTCExistProject?> {
                override fun onSuccess(project: GkRTCExistProject?) {
                    // A found project is handed to handleYwCheckSuccess with two zero arguments,
                    // and a local scan is finished afterward.
                    handleYwCheckSuccess(project, 0, 0)
                    if (!fromLocalQr) {
                        return
                    }
                    activity.finish()
                }

                override fun onFail(code: RceErrorCode?, error: GkRTCExistProject?) {
                    // Error code 16005 sends the error payload to handleYwCheckFail; any other
                    // code only shows its message, which may be null when the code itself is null.
                    when (code?.value) {
                        16005 -> {
                            handleYwCheckFail(error, 0)
                        }
                        else -> {
                            MyToastUtil.show(code?.message)
                        }
                    }
                    if (!fromLocalQr) {
                        return
                    }
                    activity.finish()
                }

            })
    }

    /**
     * 处理群组的结果：扫描二维码群跳转业务逻辑
     */
    fun handleResultGroupJoinAction(activity: Activity, result: String, fromLocalQr: Boolean) {
        val mGroupId = QRCodeManager.getQRScanResultTargetIdString(result)
        // Looks up the current user's membership in the scanned group, using the user id held by
        // CacheTask.
        GroupTask.getInstance().getGroupMemberFromServer(mGroupId, CacheTask.getInstance().userId,
            object : SimpleResultCallback<GroupSingleMemberInfo>() {
                override fun onSuccessOnUiThread(groupSingleMemberInfo: GroupSingleMemberInfo?) {
                    // Only the MEMBER status, compared by identity, opens the chat. A member
                    // record with any other status opens nothing but still finishes a local scan.
                    if (groupSingleMemberInfo != null && groupSingleMemberInfo.status === GroupSingleMemberInfo.GroupMemberStatus.MEMBER) {
                        // A cached group with a non-empty name opens the chat right away.
                        // Otherwise the group info is fetched from the server, and the chat opens
                        // with the name from that fetch.
                        if (GroupTask.getInstance().getGroupInfoFromDb(mGroupId) != null && !TextUtils.isEmpty(GroupTask.getInstance().getGroupInfoFromDb(mGroupId).name)) {
                            IMTask.IMKitApi.startGroupChat(
                                activity,
                                mGroupId,
                                GroupTask.getInstance().getGroupInfoFromDb(mGroupId).name
                            )
                        } else {
                            val callback: Callback<GroupInfo> = object :
                                Callback<GroupInfo> {
                                override fun onSuccess(groupInfo: GroupInfo) {
                                    IMTask.IMKitApi.startGroupChat(
                                        activity,
                                        mGroupId,
                                        groupInfo.name
                                    )
                                }

                                // If the group info fetch fails, no chat opens and no message is
                                // shown.
                                override fun onFail(errorCode: RceErrorCode) {
                                }
                            }
                            GroupTask.getInstance().getGroupInfoFromServer(mGroupId, null, callback)
                        }
                    }
                    if (!fromLocalQr)
                        return
                    activity.finish()
                }

                override fun onFailOnUiThread(errorCode: RceErrorCode) {
                    super.onFailOnUiThread(errorCode)
                    // A user who is not yet a member goes to JoinGroupStatusActivity with the raw
                    // scan text. A missing group gets a toast, and other errors add nothing here
                    // before the finish.
                    if (RceErrorCode.GROUP_MEMBER_NOT_FOUND == errorCode) {
                        val intent =
                            Intent(activity, JoinGroupStatusActivity::class.java)
                        intent.putExtra("INTENT_JOIN_RESULT", result)
                        activity.startActivity(intent)
                    } else if (RceErrorCode.GROUP_NOT_FOUND == errorCode) {
                        Toast.makeText(
                            activity,
                            activity.resources.getString(R.string.rce_qr_chat_group_noexist),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    if (!fromLocalQr)
                        return
                    activity.finish()
                }
            })
    }
}

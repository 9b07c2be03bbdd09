/*
 * Decides which live-room screen to open for a live id, and routes there through SkipRouterUtil.
 * enterLiveRoom shows a loading dialog and fetches the live detail with GkfwtcTask. From the
 * status, streamer flag, password and live type it either opens the password page directly or, for
 * type 1 with a convention id, makes a second registration request before choosing. When it
 * settles on the room, it hands the detail to skipPrivateLive, which copies it into a
 * LiveSettingBean and picks a route from liveStatus and liveWay. Routes that need camera and audio
 * go through checkPermission first, and the optional handleBack receives true once a route is
 * opened or false after an error toast.
 */
package cn.rongcloud.rce.lib

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject
import cn.rongcloud.rce.lib.model.GkRTCLiveHWDetailProject
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermissionNoDialog
import com.dorvarex.lib.config.platform.utils.createLoadingDialog

/*
 * enterLiveRoom：
 *activity：活动
 *id：房间id
 *handleBack：执行结果回调，执行成功的情况下会有true返回,invoke表示回调事件
 * */
fun enterLiveRoom(activity: Context?, id: Int, handleBack: ((Boolean) -> Unit)? = null) {
    // The dialog exists only when activity is non-null, and every later use goes through
    // loading?., so a null context just skips the dialog while the request still runs.
    val loading = activity?.let { createLoadingDialog(it, "请稍候...") }
    loading?.show()

    // Everything after this point happens inside the callbacks of this request; the success checks
    // run in a fixed order, and the first one that matches decides the destination.
    GkfwtcTask.getInstance()
        .gkzbDetail(id, object : SimpleResultCallback<GkRTCLiveDetailProject>() {
            override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                // A failed detail request ends the flow here with false; nothing retries the
                // request.
                super.onFailOnUiThread(errorCode)
                loading?.dismiss()
                MyToastUtil.show("系统异常，请重试")
                handleBack?.invoke(false)
            }

            override fun onSuccessOnUiThread(project: GkRTCLiveDetailProject?) {

                // Status 5 is checked before anything else, so not even the streamer enters such a
                // room. A null project makes this comparison false and falls through to the later
                // checks.
                if (project?.gkzbLiveDetail?.liveStatus == 5) {
                    //直播间不存在
                    loading?.dismiss()
                    MyToastUtil.show("直播间不存在")
                    handleBack?.invoke(false)
                    return
                }

                //发起直播 是发起者走私有直播房间
                if(project?.isIsStreamer==true){
                    // The streamer goes straight to skipPrivateLive, bypassing the password and
                    // registration checks below.
                    loading?.dismiss()
                    skipPrivateLive(activity, project,handleBack)
                }else {
                    // A null project also lands here, because isNullOrBlank is true for null;
                    // skipPrivateLive then shows its data-error toast and reports false.
                    if (project?.gkzbLiveDetail?.livePassword.isNullOrBlank()) {
                        //无密码的私有直播直接跳私有房间
                        loading?.dismiss()
                        skipPrivateLive(activity, project,handleBack)
                    } else {
                        // Reached only with a non-blank password; a true isPasswordStatus in the
                        // detail lets the viewer skip the password page.
                        if (project?.isPasswordStatus == true) {
                            //有密码但校验结果已正确
                            loading?.dismiss()
                            skipPrivateLive(activity, project,handleBack)
                        } else {
                            // Only types 1 and 2 are handled. For type 1 the registration record
                            // can still send the viewer on to the room, while type 2 always goes
                            // to the password page.
                            when (project?.gkzbLiveDetail?.liveType) {
                                1 -> {
                                    //报名类直播
                                    val conventionId =
                                        project?.gkzbLiveDetail?.conventionId
                                    // Without a convention id there is no registration to check,
                                    // so type 1 falls back to entering the room directly.
                                    if (conventionId.isNullOrBlank()) {
                                        loading?.dismiss()
                                        skipPrivateLive(activity, project,handleBack)
                                    } else {
                                        //验证报名信息
                                        GkfwtcTask.getInstance()
                                            .gkzbHWDetail(
                                                conventionId,
                                                object :
                                                    SimpleResultCallback<GkRTCLiveHWDetailProject>() {
                                                    override fun onFailOnUiThread(errorCode: RceErrorCode?) {
                                                        super.onFailOnUiThread(errorCode)
                                                        loading?.dismiss()
                                                        MyToastUtil.show("系统异常，请重试")
                                                        handleBack?.invoke(false)
                                                    }

                                                    // The dialog stays up across both requests and is
                                                    // dismissed at the start of both callbacks of this
                                                    // second request, so the registration check leaves
                                                    // it closed whatever it returns.
                                                    override fun onSuccessOnUiThread(hwDetail: GkRTCLiveHWDetailProject?) {
                                                        loading?.dismiss()
                                                        // Roles 0, 2 and 3 bypass the status text entirely.
                                                        // A null hwDetail matches none of these roles and
                                                        // none of the status strings, so it reaches the
                                                        // final else and enters the room.
                                                        if (hwDetail?.role == 2 || hwDetail?.role == 3 || hwDetail?.role == 0) {
                                                            //这些角色直接跳私有直播间
                                                            skipPrivateLive(activity, project,handleBack)
                                                        } else {
                                                            when {
                                                                // The status text is compared as exact strings, so
                                                                // any other wording reaches the else branch.
                                                                // Example: role 1 with one of these six values
                                                                // serializes the whole project under the key
                                                                // GkRTCLiveDetailProject, opens the password page
                                                                // and reports true.
                                                                hwDetail?.statusDesc == "未报名" ||
                                                                        hwDetail?.statusDesc == "未开始" ||
                                                                        hwDetail?.statusDesc == "入会待审核" ||
                                                                        hwDetail?.statusDesc == "申请失败" ||
                                                                        hwDetail?.statusDesc == "参会失败" ||
                                                                        hwDetail?.statusDesc == "已过期" -> {
                                                                    val bundle = Bundle()
                                                                    bundle.putSerializable(
                                                                        "GkRTCLiveDetailProject",
                                                                        project
                                                                    )
                                                                    // The password page receives the same key and
                                                                    // serialized detail as in the type 2 branch below,
                                                                    // so both entry points feed it the same way.
                                                                    SkipRouterUtil.skipGreen("/live/edit/password", bundle)
                                                                    handleBack?.invoke(true)
                                                                }
                                                                hwDetail?.statusDesc == "已取消" -> {
                                                                    val bundle = Bundle()
                                                                    // The ended page is opened with flag false, meaning
                                                                    // the viewer is shown as not the streamer, keyed by
                                                                    // the live id.
                                                                    bundle.putString("id", project?.gkzbLiveDetail?.id)
                                                                    bundle.putBoolean("flag", false)
                                                                    SkipRouterUtil.skipGreen(
                                                                        "/live/end", bundle
                                                                    )
                                                                    handleBack?.invoke(true)
                                                                }
                                                                else -> {
                                                                    // Any other status text, for a role outside 0, 2 and
                                                                    // 3, still enters the room.
                                                                    skipPrivateLive(activity, project,handleBack)
                                                                }
                                                            }
                                                        }
                                                    }
                                                })
                                    }
                                }
                                // Type 2 opens the password page without checking registration;
                                // handleBack gets true as soon as navigation is requested, not
                                // after a password is accepted.
                                2 -> {
                                    //有密码直接跳密码编辑页
                                    loading?.dismiss()
                                    val bundle = Bundle()
                                    bundle.putSerializable("GkRTCLiveDetailProject", project)
                                    SkipRouterUtil.skipGreen(
                                        "/live/edit/password",
                                        bundle
                                    )
                                    handleBack?.invoke(true)
                                }
                            }
                        }
                    }
                }
            }
        })
}

//跳转到私有直播室
fun skipPrivateLive(
    activity: Context?,
    t: GkRTCLiveDetailProject?,
    handleBack: ((Boolean) -> Unit)? = null
) {
    // Called from enterLiveRoom with a project that may be null; a null detail ends with the
    // data-error toast and false before any field is read.
    if (t == null) {
        MyToastUtil.show("数据异常，请重试")
        handleBack?.invoke(false)
        return
    }

    // The bean gathers the detail into one Serializable object. The push, preview-set, personal
    // and meeting routes receive it under the key data, while the notice and end routes get only
    // the id.
    val bean = LiveSettingBean()
    // These string fields call toString() on a nullable value, which in Kotlin gives the text
    // "null" when the field is missing, so the bean holds that text rather than a null.
    bean.id = t.gkzbLiveDetail?.id.toString()
    bean.pushStreamPath = t.gkzbLiveDetail?.pushStreamPath.toString()
    bean.pullStreamPath = t.gkzbLiveDetail?.pullStreamPath.toString()
    bean.upUsername = t.gkzbLiveDetail?.username.toString()
    bean.roomid = t.gkzbLiveDetail?.roomid.toString()
    bean.gkh = t.gkzbLiveDetail?.gkh.toString()
    bean.title = t.gkzbLiveDetail?.title.toString()
    bean.livePassword = t.gkzbLiveDetail?.livePassword.toString()
    bean.startTime = t.gkzbLiveDetail?.startTime.toString()
    bean.liveLength = t.gkzbLiveDetail?.liveLength.toString()
    bean.liveCover = t.gkzbLiveDetail?.liveCover.toString()
    // From here the numeric and flag fields use !!, so a detail whose gkzbLiveDetail or any of
    // these fields is null throws NullPointerException instead of routing; fields read without !!
    // are copied as nullable.
    bean.commentSwitch = t.gkzbLiveDetail?.commentSwitch!!
    bean.recordSwitch = t.gkzbLiveDetail?.recordSwitch!!
    bean.liveType = t.gkzbLiveDetail?.liveType!!
    bean.liveWay = t.gkzbLiveDetail?.liveWay!!
    bean.liveStatus = t.gkzbLiveDetail?.liveStatus!!
    bean.audit =
        t.gkzbLiveDetail?.audit!!// 审核状态
    bean.recommend =
        t.gkzbLiveDetail?.isRecommend!!// 是否推荐
    bean.onlineNum = t.gkzbLiveDetail?.onlineNum!!//在线人数
    // likeNum, streamer and fans are read from the project itself rather than from gkzbLiveDetail.
    bean.likeNum = t.likeNum//点赞数
    bean.createBy = t.gkzbLiveDetail?.createBy// 直播创建人ID
    bean.createTime = t.gkzbLiveDetail?.createTime // 直播创建日期
    bean.username = t.gkzbLiveDetail?.username// 用户名
    bean.userNickname = t.gkzbLiveDetail?.userNickname// 用户昵称
    bean.userId = t.gkzbLiveDetail?.userId!!// 用户ID
    bean.userRceUid = t.gkzbLiveDetail?.userRceUid// 用户融服通uid(userRceUid)
    bean.userGkh = t.gkzbLiveDetail?.userGkh // 用户工卡号
    bean.portraitUrl = t.gkzbLiveDetail?.portraitUrl // 用户头像
    bean.portraitBigUrl = t.gkzbLiveDetail?.portraitBigUrl // 用户头像大图
    bean.conventionId = t.gkzbLiveDetail?.conventionId // 会议场次id
    bean.notice = t.gkzbLiveDetail?.notice // 直播间通知
    bean.streamer = t.isIsStreamer // 是否为主播
    bean.fans = t.isIsFans // 是否关注
    bean.userStatus =
        t.gkzbLiveDetail?.userStatus!! // 用户状态
    bean.trailerWay = t.gkzbLiveDetail?.isTrailer // 预告方式
    // The route depends on liveStatus first, then on whether the user is the streamer, then on
    // liveWay.
    when (t.gkzbLiveDetail?.liveStatus) {
        1 -> {
            //直播中
            when (t.gkzbLiveDetail?.liveWay) {
                // Only the streamer of a personal live at status 1 goes to the push route, and
                // only after permissions; viewers of the same live go to the personal route with
                // no permission request.
                1 -> {
                    //个人直播
                    if (t.isIsStreamer) {
                        // A null context cannot request permissions, so the streamer gets a
                        // permission-error toast and false instead of the push page.
                        if (activity != null) {
                            // handleBack is passed as permBack so a refused permission reports
                            // false, while the lambda reports true only after it has routed.
                            checkPermission(activity, permBack = handleBack) {
                                val bundle = Bundle()
                                bundle.putSerializable("data", bean)
                                SkipRouterUtil.skipGreen("/live/push_stream", bundle)
                                handleBack?.invoke(true)
                            }
                        } else {
                            MyToastUtil.show("权限异常")
                            handleBack?.invoke(false)
                        }

                    } else {
                        val bundle = Bundle()
                        bundle.putSerializable("data", bean)
                        SkipRouterUtil.skipGreen("/live/personal", bundle)
                        handleBack?.invoke(true)
                    }
                }

                // Meeting lives at status 1 use the same route for streamer and viewer, with no
                // permission check.
                2 -> {
                    //会议直播
                    val bundle = Bundle()
                    bundle.putSerializable("data", bean)
                    SkipRouterUtil.skipGreen("/live/meeting", bundle)
                    handleBack?.invoke(true)
                }
            }
        }

        // Status 2 splits differently from status 1: the streamer goes to the preview-set page
        // with type 2 after permissions, whatever the liveWay, and only viewers are split by
        // liveWay.
        2 -> {
            if (t.isIsStreamer) {
                //发起者
                if (activity != null) {
                    checkPermission(activity, permBack = handleBack) {
                        val bundle = Bundle()
                        bundle.putSerializable("data", bean)
                        bundle.putInt("type", 2)
                        SkipRouterUtil.skipGreen("/live/previewset", bundle)
                        handleBack?.invoke(true)
                    }
                } else {
                    MyToastUtil.show("权限异常")
                    handleBack?.invoke(false)
                }

            } else {
                when (t.gkzbLiveDetail?.liveWay) {
                    1 -> {
                        //个人直播
                        val bundle = Bundle()
                        bundle.putSerializable("data", bean)
                        SkipRouterUtil.skipGreen("/live/personal", bundle)
                        handleBack?.invoke(true)
                    }

                    2 -> {
                        //会议直播
                        val bundle = Bundle()
                        bundle.putSerializable("data", bean)
                        SkipRouterUtil.skipGreen("/live/meeting", bundle)
                        handleBack?.invoke(true)
                    }
                }
            }
        }

        3 -> {
            //待开始
            if (t.isIsStreamer) {
                // In status 3 only a streamer with isTrailer equal to 2 reaches the preview-set
                // page, and the early return keeps that path from also opening the notice page.
                // Example: a streamer with isTrailer 1 falls through to the notice route just like
                // a viewer.
                if (t.gkzbLiveDetail?.isTrailer == 2) {
                    if (activity != null) {
                        checkPermission(activity, permBack = handleBack) {
                            val bundle = Bundle()
                            bundle.putSerializable("data", bean)
                            bundle.putInt("type", 2)
                            SkipRouterUtil.skipGreen("/live/previewset", bundle)
                            handleBack?.invoke(true)
                        }
                    } else {
                        handleBack?.invoke(false)
                        MyToastUtil.show("权限异常")
                    }

                    return
                }
            }

            val bundle = Bundle()
            // The notice route takes the id as a string, again "null" if missing, with the process
            // value fixed at 2.
            bundle.putString("live_notice_id", t.gkzbLiveDetail?.id.toString())
            bundle.putInt("live_notice_process", 2)
            SkipRouterUtil.skipGreen("/live/notice", bundle)
            handleBack?.invoke(true)
        }

        4 -> {
            //结束
            val bundle = Bundle()
            // Unlike the cancelled-registration path in enterLiveRoom, which always passes false,
            // this flag carries the real streamer state.
            bundle.putBoolean("flag", t.isIsStreamer)
            // As in the cancelled branch, the ended page here is keyed by the live id, and flag
            // tells it whether the current user is the streamer.
            bundle.putString("id", t.gkzbLiveDetail?.id)
            SkipRouterUtil.skipGreen("/live/end", bundle)
            handleBack?.invoke(true)
        }

        // enterLiveRoom already stops status 5 before calling here, so this case matters for
        // direct callers of skipPrivateLive.
        5 -> {
            handleBack?.invoke(false)
            MyToastUtil.show("直播间不存在")
        }

        else -> {
            // Any other status value reports false with a generic retry toast.
            handleBack?.invoke(false)
            MyToastUtil.show("系统异常，请重试")
        }
    }
}

/**
 * Wraps checkAndRequestPermissionNoDialog, passing function as its first lambda and a false report
 * through permBack as its second, so the caller's navigation and its true result live inside
 * function.
 */
private fun checkPermission(
    activity: Context, permBack: ((Boolean) -> Unit)? = null, function: () -> Unit
) {
    //Android 12 及以上额外申请 BLUETOOTH_CONNECT
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        checkAndRequestPermissionNoDialog(activity, {
            function()
        }, {
            permBack?.invoke(false)
        },
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        // The two branches differ only by the last permission, so a change to the shared list must
        // be made in both.
        checkAndRequestPermissionNoDialog(activity, {
            function()
        }, {
            permBack?.invoke(false)
        },
            Manifest.permission.CAMERA,
            Manifest.permission.BLUETOOTH,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE)
    }
}

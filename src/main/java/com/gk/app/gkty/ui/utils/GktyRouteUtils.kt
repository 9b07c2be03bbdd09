/*
 * Navigation helpers for the project, request, reply, evaluation, profile, complaint and call
 * screens. Each one either builds an Intent or Bundle from the given ids and starts the target
 * itself, or passes its arguments unchanged to a launcher on the target Activity. Helpers that
 * take a requestCode expect the caller to match that code when the result comes back.
 */
package com.gk.app.gkty.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import cn.rongcloud.contact.UserDetailActivity
import cn.rongcloud.rce.kit.agk.ui.activity.GkComplainActivity
import cn.rongcloud.rce.kit.ui.util.Const
import cn.rongcloud.common.Const as CommonConst
import com.gk.app.gkty.bean.GktyOpeContact
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.activity.GktyEvaluateActivity
import com.gk.app.gkty.ui.activity.GktyEvaluationListActivity
import com.gk.app.gkty.ui.activity.GktyOpeDetailActivity
import com.gk.app.gkty.ui.activity.GktyProjectDetailsActivity
import com.gk.app.gkty.ui.activity.GktyProjectListActivity
import com.gk.app.gkty.ui.activity.GktyQuestSmallReplyActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.utils.GkUtils

/**
 * 当前页路由工具类
 */

//跳转项目详情
fun skipToProjectDetail(context: Activity, projectId: String?, projectType: Int, requestCode: Int) {
    // startActivityForResult needs an Activity, which is why this overload does not accept a plain
    // Context.
    val intent = Intent(context, GktyProjectDetailsActivity::class.java)
    intent.putExtra("projectUid", projectId)
    intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
    context.startActivityForResult(intent, requestCode)
}

//跳转项目列表
fun skipToProjectList(context: Context, projectType: Int) {
    val intent = Intent(context, GktyProjectListActivity::class.java)
    intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
    // CLEAR_TOP means that if the list screen is already in the task, the screens above it are
    // finished and that instance is reused instead of stacking a new copy.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    context.startActivity(intent)
}

//跳转事协详情
fun skipToOpeDetail(
    context: Context,
    fragment: Fragment,
    pageSource: Int,
    projectId: String?,
    projectType: Int,
    requestUid: String?,
    actionType: Int,
    requestCode: Int
) {
    // This overload hands the Fragment along with the Context, so the launch is tied to that
    // fragment rather than to an Activity.
    GktyOpeDetailActivity.navigator(
        context,
        fragment,
        pageSource,
        projectId,
        projectType,
        requestUid,
        actionType,
        requestCode
    )
}

//跳转事协详情
fun skipToOpeProcessDetail(
    context: Context,
    fragment: Fragment,
    processType: Int,
    projectId: String?,
    projectType: Int,
    requestUid: String?,
    requestCode: Int
) {
    // Same target as skipToOpeDetail, but a processType takes the place of pageSource and
    // actionType and goes through navigatorProcess.
    GktyOpeDetailActivity.navigatorProcess(
        context,
        fragment,
        processType,
        projectId,
        projectType,
        requestUid,
        requestCode
    )
}
//跳转事协详情
fun skipToOpeDetail(
    context: Activity,
    pageSource: Int,
    projectId: String?,
    projectType: Int,
    requestUid: String?,
    actionType: Int,
    requestCode: Int
) {
    // Activity-only overload for callers without a fragment; the arguments otherwise match the
    // fragment version.
    GktyOpeDetailActivity.navigator(
        context,
        pageSource,
        projectId,
        projectType,
        requestUid,
        actionType,
        requestCode
    )
}


//跳转二级回复
fun skipToOpeReply(
    context: Activity,
    projectUid: String?,
    projectType: Int,
    requestUid: String?,
    parentUid: String?,
    publishUid: String?,
    commentType: Int
) {
    // Every id is forwarded unchanged, and no null or empty check is done here.
    GktyQuestSmallReplyActivity.launch(
        context,
        projectUid,
        projectType,
        requestUid,
        parentUid,
        publishUid,
        commentType
    )
}


//跳转评分界面
fun skipToOpeEvaluate(
    context: Activity,
    operationUid: String?,
    projectUid: String?,
    requestUid: String?,
    commentUid: String?
) {
    GktyEvaluateActivity.navigator(context, operationUid, projectUid, requestUid, commentUid)
}

fun skipToPersonDetail(uid: String?) {
    // A null or empty uid does nothing, which keeps the `!!` below from throwing.
    if (TextUtils.isEmpty(uid)) return

    val bundle = Bundle()
    // The uid's length picks the bundle key: a 22-character uid is sent as "rceId", and any other
    // length, such as 10, as "username".
    if (uid!!.length == 22) {
        bundle.putString("rceId", uid)
    } else {
        bundle.putString("username", uid)
    }
    SkipRouterUtil.skip("/gkfwtc/other_personal_center", bundle)
}

fun skipToComplain(context: Context, questionId: String?) {
    val intent = Intent(context, GkComplainActivity::class.java)
    // These two complaint helpers differ only in the CONVERSATION_TYPE value they pass: 100 here
    // and 102 below.
    intent.putExtra(Const.TARGET_ID, questionId)
    intent.putExtra(Const.CONVERSATION_TYPE, 100)
    context.startActivity(intent)
}

fun skipToWybxComplain(context: Context, questionId: String?) {
    val intent = Intent(context, GkComplainActivity::class.java)
    intent.putExtra(Const.TARGET_ID, questionId)
    intent.putExtra(Const.CONVERSATION_TYPE, 102)
    context.startActivity(intent)
}

fun skipPhoneAidl(context: Context, phone: String?) {
    // The call itself is left entirely to GkUtils.doCallAidl, and phone is passed as given, null
    // included.
    GkUtils.doCallAidl(context, phone)
}

fun skipToImChat(context: Context, uid: String?) {
    // An empty uid returns early; otherwise UserDetailActivity is opened for that uid.
    if (TextUtils.isEmpty(uid)) return

    var intent = Intent(context, UserDetailActivity::class.java)
    intent.putExtra(CommonConst.USER_ID, uid)
    context.startActivity(intent)
}

//打开评价记录
fun skipToEvaluateList(
    context: Context,
    bean: GktyOpeContact
) {
    // Both ids must be non-empty, otherwise nothing opens; the check is what makes the `!!`
    // arguments non-throwing.
    if (!TextUtils.isEmpty(bean.projectUid) && !TextUtils.isEmpty(bean.uid)) {
        GktyEvaluationListActivity.launchActivity(
            context,
            bean.projectUid!!,
            bean.uid!!
        )
    }
}

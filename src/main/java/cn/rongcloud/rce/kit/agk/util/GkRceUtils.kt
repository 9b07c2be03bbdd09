/*
 * Builds chat message objects and starts screens for the chat kit. The obtain functions turn a
 * data object into JSON with GsonUtils and wrap it in a custom message content. They then wrap
 * that content in a PRIVATE-conversation Message with a null target id, which shareMessageToRce or
 * shareListMessageToRce can hand to ForwardActivity. The skip functions fill a Bundle and route by
 * path string through SkipRouterUtil, while the picker and location helpers start activities for a
 * result that the caller must match by request code in onActivityResult. handleYwCheckSuccess and
 * handleYwCheckSuccessByMsgType read a GkRTCExistProject's joinStatus, isDel, status and
 * isComplete to pick one of these routing functions, and show a toast for most unrecognized
 * values.
 */
package cn.rongcloud.rce.kit.agk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.picker.portal.GkfwContactMultiPickActivity
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeImageManager
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.forward.ForwardActivity
import cn.rongcloud.rce.kit.ui.forward.ForwardConst
import cn.rongcloud.rce.kit.ui.util.FileUtils
import cn.rongcloud.rce.lib.message.GkBillingInformationChatMessage
import cn.rongcloud.rce.lib.message.GkMeetingNtyMessage
import cn.rongcloud.rce.lib.message.GkSrlsLawyerMessInfoChatMessage
import cn.rongcloud.rce.lib.message.GkUserPersonalCenterInfoChatMessage
import cn.rongcloud.rce.lib.message.GkWorksChatMessage
import cn.rongcloud.rce.lib.message.GkYFCardChatMessage
import cn.rongcloud.rce.lib.message.GkyfChatMessage
import cn.rongcloud.rce.lib.message.RceGksqQuestionInfoBean
import cn.rongcloud.rce.lib.model.GkRTCExistProject

import com.blankj.utilcode.util.GsonUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.config.NetConfig
import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean
import com.dorvarex.lib.sdk.utils.contracttool.ContactUtils

import io.rong.imkit.RongIM
import io.rong.imkit.agk.bean.GkfwtcContactUserBean
import io.rong.imkit.agk.bean.TicketBean
import io.rong.imlib.location.message.LocationMessage
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.location.AMapLocationActivity
import io.rong.location.AMapPreviewActivity
import io.rong.location.LocationManager
import io.rong.message.ImageMessage

/**
 * Rce UI 功能
 */

/**
 * 将view转换为照片
 */
fun saveViewToImage(activity: Activity, view: View, isSave: Boolean): String? {
    // Passes isSave through to FileUtils unchanged; the result is nullable, so callers must handle
    // a null path.
    return FileUtils.saveViewToImage(activity, view, isSave)
}

/**
 * 将 view 转换为图片，跳转到转发界面
 */
fun transferImageToRce(activity: Activity, view: View) {
    val localPath = FileUtils.saveViewToImage(activity, view, false)
    transferImageToRce(activity, "file://$localPath")
}

/**
 * 转发本地图片到Rce
 */
fun transferImageToRce(activity: Activity, localImagePath: String) {
    val uri = Uri.parse(localImagePath)
    // The same URI is given as both the thumbnail and the full image, so no separate thumbnail is
    // produced here.
    val imageMessage = ImageMessage.obtain(uri, uri)
    // No target id is set; the Message only carries the image content into ForwardActivity, which
    // takes it from the FORWARD_MESSAGE extra.
    val message = Message.obtain(null, Conversation.ConversationType.PRIVATE, imageMessage)
    val intent = Intent(activity, ForwardActivity::class.java)
    intent.putExtra(ForwardConst.FORWARD_MESSAGE, message)
    intent.putExtra(ForwardConst.SINGLE_FORWARD, true)
    // Sets the same flag the QR-code group flow uses, together with SINGLE_FORWARD true, so the
    // forward screen gets one message and this flag.
    intent.putExtra(ForwardConst.IS_FROM_QRCODE_GROUP, true)
    // The request code is fixed at 53, so the calling activity's onActivityResult must check for
    // 53 to see the forward result.
    activity.startActivityForResult(intent, 53)
}

/**
 * 将指定消息分享到rce，单个分享
 */
fun shareMessageToRce(context: Context, message: Message) {
    // Started with startActivity rather than for a result, so nothing comes back to the caller. No
    // FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be an Activity.
    val intent = Intent(context, ForwardActivity::class.java)
    intent.putExtra(ForwardConst.FORWARD_MESSAGE, message)
    intent.putExtra(ForwardConst.SINGLE_FORWARD, true)
    context.startActivity(intent)
}

/**
 * Builds a question card message. The body text is cut to 20 characters plus "..." or replaced by
 * a fixed prompt when empty. The attachment is the first image if there is one, else the video
 * cover with fileType "1". Project data is packed as a JSON string inside the outer JSON.
 */
fun obtainGkTyOpeMessage(
    text: String,
    imageUrls: String,
    videoUrl: String,
    videoFrontCover: String,
    projectUid: String,
    projectName: String?,
    uid: String,
    projectType: Int,
    type: String
): Message {
    var contentStr = text
    // split always returns at least one element, so list[0] exists. For an empty imageUrls it is
    // "", which is why the emptiness check comes first. Only the first of several comma-separated
    // images is kept; for example, "a.jpg,b.jpg" gives "a.jpg".
    val list = imageUrls.split(",")
    if (!TextUtils.isEmpty(text)) {
        // Only text longer than 20 characters is cut; for example, a 25-character text becomes its
        // first 20 characters plus "..." (23 in all), while a 20-character text is kept whole.
        if (contentStr.length > 20) {
            val subContent = contentStr.substring(0, 20)
            contentStr = "$subContent..."
        }
    } else {
        // An empty text gets this fixed Chinese prompt as the card body, so the card never shows
        // an empty line.
        contentStr = "这个问题太棒了，哪位大牛来帮我解答一下！"
    }
    var nullImageUrl = if (!TextUtils.isEmpty(imageUrls) && list.isNotEmpty()) list[0] else ""
    var nullFileUrl = if (!TextUtils.isEmpty(videoUrl)) videoUrl else ""
    var nullCoverUrl = if (!TextUtils.isEmpty(videoFrontCover)) videoFrontCover else ""
    var nullFileType = ""

    // An image takes precedence over a video. For example, imageUrls "" with videoUrl "v.mp4" and
    // cover "c.jpg" gives imageUrl "c.jpg" and fileType "1". With neither image nor video, both
    // stay empty.
    if (!TextUtils.isEmpty(nullImageUrl)) {
        nullFileType = "0"
    } else if (!TextUtils.isEmpty(nullFileUrl)) {
        nullFileType = "1"
        nullImageUrl = nullCoverUrl
    } else {
        nullImageUrl = ""
    }

    // A null projectName becomes "" so the bean never carries null for it; the first constructor
    // argument is always an empty string here.
    val rceGksqQuestionInfoBean = RceGksqQuestionInfoBean(
        "",
        projectUid, uid,
        projectName ?: ""
    )
    // The question bean is serialized to JSON first and then placed as a string field, so
    // receivers must parse twice. The module icon and full name both come from GkTyUitls for the
    // given projectType.
    val gkyfChatMessage = GkyfChatMessage.obtain(
        GsonUtils.toJson(
            GkyfChatMessage.GkyfQuestionDataInfo(
                contentStr, type, "", nullImageUrl, nullFileType,
                GkTyUitls.getModuleIconByPType(projectType),
                GkTyUitls.getFullNameByPType(projectType),
                GsonUtils.toJson(rceGksqQuestionInfoBean)
            )
        )
    )

    // Target id is null; the recipient is chosen later, for example by the forward screen this
    // message is passed to.
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkyfChatMessage
    )
    return message
}

/**
 * 分享工程消息
 */
fun obtainGkTyOpeMessageProject(
    text: String,
    imageUrl: String,
    projectUid: String,
    projectType: Int
): Message {
    // Same 20-character cut as the question card: "ABCDEFGHIJKLMNOPQRSTUVW" (23 characters)
    // becomes "ABCDEFGHIJKLMNOPQRST...".
    val title = if (!TextUtils.isEmpty(text)) {
        if (text.length > 20) "${text.substring(0, 20)}..." else text
    } else {
        // An empty text falls back to the project-type name from GkTyUitls followed by the fixed
        // suffix 名称.
        GkTyUitls.getNameByPType(projectType) + "名称"
    }

    val nullImageUrl = if (!TextUtils.isEmpty(imageUrl)) imageUrl else ""
    // Project cards always use type "2" and fileType "0", even when imageUrl is empty.
    val gkyfChatMessage = GkyfChatMessage.obtain(
        GsonUtils.toJson(
            GkyfChatMessage.GkyfQuestionDataInfo(
                title,
                "2",
                "",
                nullImageUrl,
                "0",
                GkTyUitls.getModuleIconByPType(projectType),
                GkTyUitls.getFullNameByPType(projectType),
                GsonUtils.toJson(RceGksqQuestionInfoBean("", projectUid))
            )
        )
    )
    // Like the question card, the message has no target id and a PRIVATE conversation type.
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkyfChatMessage
    )
    return message
}

/**
 * 分享开放领域的时候，判断问题项目唯一值是否有
 */
fun shareOpeMessageEnable(projectUid: String, uid: String): Boolean {
    // Shows the "not supported" toast as a side effect when either id is empty, so callers should
    // not show their own message for the same case.
    if (TextUtils.isEmpty(projectUid) || TextUtils.isEmpty(uid)) {
        MyToastUtil.show("暂不支持分享")
    }
    // True only when both projectUid and uid are non-empty; for example, ("p1", "") shows the
    // toast and returns false.
    return !TextUtils.isEmpty(projectUid) && !TextUtils.isEmpty(uid)
}

/**
 * 将消息列表分享到rce，多条分享
 */
fun shareListMessageToRce(context: Context, messageList: List<Message>) {
    // SINGLE_FORWARD is false here so the forward screen gets the list under FORWARD_MESSAGE_LIST
    // instead of a single FORWARD_MESSAGE.
    val intent = Intent(context, ForwardActivity::class.java)
    intent.putExtra(ForwardConst.SINGLE_FORWARD, false)
    // The cast requires the runtime list to be a java.util.ArrayList; any other List
    // implementation throws ClassCastException at this call.
    intent.putParcelableArrayListExtra(
        ForwardConst.FORWARD_MESSAGE_LIST,
        messageList as java.util.ArrayList<out Parcelable>
    )
    context.startActivity(intent)
}

fun generateQRCodeImage(
    type: QRCodeManager.QRCodeType,
    targetId: String,
    needUserId: Boolean,
    qrcodeWidth: Int,
    qrcodeHeight: Int,
    qrcodeCenterBitmap: Bitmap?
): Bitmap? {
    // The QR text is built first from type, targetId and needUserId, then rendered at the
    // requested pixel size with an optional centre bitmap; the result is nullable.
    val qrCodeString = QRCodeManager.generateQRCodeString(type, targetId, needUserId)
    return QRCodeImageManager.generateImage(
        qrCodeString,
        qrcodeWidth,
        qrcodeHeight,
        qrcodeCenterBitmap
    )
}

/**
 * 启动高德地图界面发送位置
 * @param activity  Activity
 * @param requestCode   requestCode
 */
fun startAMapLocationActivityForResult(activity: Activity, requestCode: Int) {
    // LocationManager is given the activity before AMapLocationActivity starts, so this call must
    // stay ahead of startActivityForResult; the picked location returns under requestCode.
    LocationManager.getInstance().initActivity(activity)
    val intent =
        Intent(activity, AMapLocationActivity::class.java)
    activity.startActivityForResult(intent, requestCode)
}

/**
 * 启动高德地图界面预览位置
 */
fun startAMapPreviewActivity(activity: Activity, lat: Double, lng: Double, poi: String) {
    // Coordinates and the POI text are wrapped in a LocationMessage (fourth argument null) and
    // sent under the extra key "location" to the preview screen.
    val locationMessage = LocationMessage.obtain(lat, lng, poi, null)
    val intent =
        Intent(activity, AMapPreviewActivity::class.java)
    intent.putExtra("location", locationMessage)
    activity.startActivity(intent)
}

/**
 * 拉赛选人，通讯录中跳转到 GkfwContactMultiPickActivity
 */
fun selectUserFromContact(
    activity: Activity,
    requestCode: Int,
    selectedInfos: ArrayList<GkfwtcContactUserBean>?,
    initialCheckedIds: ArrayList<String>?,
    uncheckableIds: ArrayList<String>?,
    limit: Int,
    selfCheckFlag: Int,
    overLimitPrompt: String,
    from: Int,
) {
    // Forwards every argument and passes null for isMultipleOrSingle, so the picker's bundle
    // carries no isMultipleOrSingle entry at all.
    selectUserFromContact(
        activity,
        requestCode,
        selectedInfos,
        initialCheckedIds,
        uncheckableIds,
        limit,
        selfCheckFlag,
        overLimitPrompt,
        from,
        null
    )
}

/**
 * 拉赛选人，通讯录中跳转到 GkfwContactMultiPickActivity
 */
fun selectUserFromContact(
    activity: Activity,
    requestCode: Int,
    selectedInfos: ArrayList<GkfwtcContactUserBean>?,
    initialCheckedIds: ArrayList<String>?,
    uncheckableIds: ArrayList<String>?,
    limit: Int,
    selfCheckFlag: Int,
    overLimitPrompt: String,
    from: Int,
    isMultipleOrSingle: Boolean?
) {
    // Null id lists are replaced with empty ArrayLists, so both "initialCheckedIds" and
    // "uncheckableIds" extras are always present.
    val intent = Intent(activity, GkfwContactMultiPickActivity::class.java)
        .putExtra("initialCheckedIds", initialCheckedIds ?: ArrayList<String>())
        .putExtra("uncheckableIds", uncheckableIds ?: ArrayList<String>())

    //拉赛选人的时候，把已经是成员的人排除掉
    val limitRes = if (selectedInfos != null) {
        // The limit sent is what is left after existing members. For example, limit 9 with 3
        // selectedInfos sends 6; with selectedInfos null the full 9 is sent.
        limit - selectedInfos.size
    } else {
        limit
    }
    intent.putExtra("limit", limitRes)
        .putExtra("selfCheckFlag", selfCheckFlag) // 控制自己是否默认选中
        .putExtra("overLimitPrompt", overLimitPrompt)
        .putExtra("from", from)

    //将已选中用户的所有信息传递到下一个页面
    val bundle = Bundle()
    // selectedInfos is stored even when null, so the key "selectedInfos" is always in the bundle,
    // possibly with a null value.
    bundle.putSerializable("selectedInfos", selectedInfos)
    // The mode flag is only added when given, which is how the shorter overload leaves it out.
    if (isMultipleOrSingle != null) {
        bundle.putBoolean("isMultipleOrSingle",isMultipleOrSingle)
    }
    // putExtras merges the bundle into the extras already set, so "selectedInfos" and the mode
    // flag sit beside limit, selfCheckFlag, overLimitPrompt and from.
    intent.putExtras(bundle)

    activity.startActivityForResult(intent, requestCode)
}

/**
 * 存放群成员的 iD
 */
fun userUnCheckableIds(selectedInfos: ArrayList<GkfwtcContactUserBean>?): ArrayList<String> {
    // Collects each item's rceUserId in list order; a null list gives an empty list, and duplicate
    // ids are kept.
    val resultList = ArrayList<String>()
    if (selectedInfos != null) {
        for (item in selectedInfos) {
            resultList.add(item.rceUserId)
        }
    }
    return resultList
}

/**
 * 合并两个列表，第二个列表中已在第一个列表里的数据不重复添加
 */
fun resultUncheckPeopleListInfo(
    existListInfo: ArrayList<GkfwtcContactUserBean>,
    existListInfoTwo: ArrayList<GkfwtcContactUserBean>
): ArrayList<GkfwtcContactUserBean> {
    // The first list is copied whole, including any duplicates of its own, and keeps its order at
    // the front.
    val resultList = ArrayList<GkfwtcContactUserBean>()
    resultList.addAll(existListInfo)
    for (item in existListInfoTwo) {
        // contains uses GkfwtcContactUserBean equality and checks only the first list, not the
        // growing result. So [A] merged with [A, B, B] gives [A, B, B]. Each check scans the first
        // list, so the cost grows with the product of both sizes.
        if (!existListInfo.contains(item)) {
            resultList.add(item)
        }
    }
    return resultList
}

/**
 * 会议通知消息
 */
fun obtainMeetingNtyMessage(
    title: String?,
    subject: String?,
    startTime: String?,
    meetingNumber: String?,
    password: String?,
    meetingId: String?,
    duration: String?
): Message {
    // All seven meeting fields are nullable and go into GkMeetingNtyInfo in parameter order before
    // being serialized to JSON.
    val meetingNtyChatMessage = GkMeetingNtyMessage.obtain(
        GsonUtils.toJson(
            GkMeetingNtyMessage.GkMeetingNtyInfo(
                title,
                subject,
                startTime,
                meetingNumber,
                password,
                meetingId,
                duration
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        meetingNtyChatMessage
    )
    return message
}

/**
 * 跳转电子名片详情
 */
fun skipToCardDetail(cardId: String?, isSelf: Int, type: String?, userName: String?) {
    val bundle = Bundle()
    // The H5 card page address is built from NetConfig's base URL with values inserted as they
    // are; a null cardId, type or userName appears as the text null. The flag isInApp=1 and
    // appSource=gkfw are always appended.
    bundle.putString("web_url", NetConfig.getBaseUrl() + "/h5/#/yunfu-card?id=" + cardId + "&isSelf=" + isSelf + "&isInApp=1&worksActiveName=" + type + "&username=" + userName + "&appSource=gkfw")
    bundle.putInt("web_title", 0)
    // web_title 0 goes with the electronic-card web route; the page to show is taken from web_url.
    SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle)
}

/**
 * 跳转文章详情 GkWorksChatMessage.GkWorksDataInfo
 */
fun skipToArticleDeatil(worksId: String?) {
    val bundle = Bundle()
    // Article pages use the general web route with an extra "type" of "1", unlike the card routes,
    // which send no type.
    bundle.putString("web_url", NetConfig.getBaseUrl() + "/h5/#/article-det?id=" + worksId)
    bundle.putInt("web_title", 0)
    bundle.putString("type", "1")
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

/**
 * 跳转电子名片详情（带社区创建者和商户信息）
 */
fun skipToGksqCardDetail(
    cardId: String?, isSelf: Int, type: String?, userName: String?,
    communityCreator: Int?, merId: String?
) {
    val bundle = Bundle()
    // Same card page as skipToCardDetail plus communityCreator and merId; a null Int or String
    // here is written as null in the query.
    bundle.putString("web_url", NetConfig.getBaseUrl() + "/h5/#/yunfu-card?id=" + cardId + "&isSelf=" + isSelf + "&isInApp=1&worksActiveName=" + type + "&username=" + userName + "&communityCreator=" + communityCreator + "&merId=" + merId + "&appSource=gkfw")
    bundle.putInt("web_title", 0)
    SkipRouterUtil.skipGreen("/mine/web/electronic_card", bundle)
}

/**
 * 跳转到添加代理商
 */
fun skipToAgentSignIn(projectUid: String?, gkid: String?) {
    // The phone number comes from the MMKV store "gkfwtc" under "user_phone_number", and is ""
    // when nothing was stored.
    val appPhoneNumber = MmkvUtil.getString(
        "gkfwtc", "user_phone_number", ""
    )
    // String.format fills the three %s slots in order: phone, projectUid, gkid. A null argument is
    // formatted as the text null.
    var urlString = java.lang.String.format("https://shop.example/#/pages/users/settled/index?phone=%s&projectUid=%s&spreadGkh=%s", appPhoneNumber, projectUid, gkid)

    val bundle = Bundle()
    // The project id is passed as its own "projectId" extra as well as inside the URL, for the
    // extension-share web route.
    bundle.putString("projectId", projectUid)
    bundle.putString("web_url", urlString)
    SkipRouterUtil.skipGreen("/mine/web/extension_share", bundle)
}

fun skipToStoreManage() {
    // A fixed store-management page opened through the general web route, with no parameters.
    var urlString = "https://shop.example/#/pages/store_management/index"
    val bundle = Bundle()
    bundle.putString("web_url", urlString)
    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
}

/**
 * Copies the ticket's fields into GkBillingInformationInfo with the id last, then wraps the JSON
 * in a PRIVATE message with no target id.
 */
fun obtainBillingInformationMessage(bean: TicketBean): Message {
    val gkBillingInformationChatMessage = GkBillingInformationChatMessage.obtain(
        GsonUtils.toJson(
            GkBillingInformationChatMessage.GkBillingInformationInfo(
                bean.companyName,
                bean.taxNumber,
                bean.companyAddress,
                bean.phone,
                bean.email,
                bean.bankName,
                bean.bankAccount,
                bean.id
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkBillingInformationChatMessage
    )
    return message
}

fun obtainUserPersonalCenterInfoMessage(
    userName: String,
    nickName: String,
    gkNumber: String,
    userHeadPortrait: String
): Message {
    // The constructor order differs from the parameter order: userName, gkNumber,
    // userHeadPortrait, then nickName. Keep this order when editing either side.
    val gkUserPersonalCenterInfoChatMessage = GkUserPersonalCenterInfoChatMessage.obtain(
        GsonUtils.toJson(
            GkUserPersonalCenterInfoChatMessage.GkUserPersonalCenterInfo(
                userName,
                gkNumber, userHeadPortrait, nickName
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkUserPersonalCenterInfoChatMessage
    )
    return message
}

fun obtainGkWorksDataInfoMessage(
    worksId: String,
    content: String,
    type: String,
    moduleId: String,
    imageUrl: String,
    fileType: String
): Message {
    // The constructor takes content, type, moduleId, imageUrl, worksId, fileType, so worksId moves
    // from first parameter to fifth argument.
    val gkWorksChatMessage = GkWorksChatMessage.obtain(
        GsonUtils.toJson(
            GkWorksChatMessage.GkWorksDataInfo(
                content, type,
                moduleId, imageUrl, worksId, fileType
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkWorksChatMessage
    )
    return message
}

fun obtainGkYFCardChatMessage(
    rceId: String,
    cardId: String,
    cardType: Int,
    avater: String,
    realName: String,
    jobName: String,
    gkId: String,
    phoneNumber: String,
    email: String,
    companyAddress: String,
    companyName: String
): Message {
    // All eleven card fields go into GkYFCardChatDataInfo in the same order as the parameters;
    // cardType is the only Int.
    val gkyfCardChatMessage = GkYFCardChatMessage.obtain(
        GsonUtils.toJson(
            GkYFCardChatMessage.GkYFCardChatDataInfo(
                rceId,
                cardId,
                cardType,
                avater,
                realName,
                jobName,
                gkId,
                phoneNumber,
                email,
                companyAddress,
                companyName
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkyfCardChatMessage
    )
    return message
}

fun obtainSrlsLawyerMessInfoMessage(
    title: String,
    content: String,
    uid: String,
    imageUrl: String,
    type: Int
): Message {
    // Title, content, uid, imageUrl and the Int type are passed in parameter order into
    // GkSrlsLawyerMessInfo.
    val gkSrlsLawyerMessInfoChatMessage = GkSrlsLawyerMessInfoChatMessage.obtain(
        GsonUtils.toJson(
            GkSrlsLawyerMessInfoChatMessage.GkSrlsLawyerMessInfo(
                title,
                content,
                uid,
                imageUrl,
                type
            )
        )
    )
    val message = Message.obtain(
        null, Conversation.ConversationType.PRIVATE,
        gkSrlsLawyerMessInfoChatMessage
    )
    return message
}

/**
 * 从通讯录中选人
 */
fun selectMailListContact(activity: Activity, requestCode: Int, selectList: ArrayList<ContactInfoBean>?) {
    val bundle = Bundle()
    // The shared ContactUtils contacts are released and then set to selectList before routing, so
    // this order must hold for the mail-list screen to get the current selection. An empty bundle
    // is sent, and the result returns under requestCode.
    ContactUtils.releaseContracts()
    ContactUtils.setContracts(selectList)
    SkipRouterUtil.skip("/yqq/mail_list", bundle, activity, requestCode)
}

/**  跳转私聊
 * @param activity Activity
 * @param targetId targetId
 * @param title title
 */
fun skipToPrivateChat(activity: Activity, targetId: String, title: String?) {
    // A null title is replaced with "" before opening the private conversation.
    RongIM.getInstance()
        .startConversation(activity, Conversation.ConversationType.PRIVATE, targetId, title ?: "")
}

/**
 * 跳转群聊
 * @param activity Activity
 * @param targetId  targetId
 * @param title  title
 */
fun skipToGroupChat(activity: Activity, targetId: String, title: String?) {
    // Same as the private-chat call but with the GROUP conversation type; targetId is the group
    // id.
    RongIM.getInstance()
        .startConversation(activity, Conversation.ConversationType.GROUP, targetId, title ?: "")
}

/**
 * 进入于飞任务详情
 */
fun skipToTaskDetail(taskUid: String) {
    val bundle = Bundle()
    // The task detail screen gets only the task uid under "taskUid".
    bundle.putString("taskUid", taskUid)
    SkipRouterUtil.skipGreen("/xmgl/task/detail", bundle)
}

/**
 * 进入优飞项目详情的任务列表
 */
fun skipToTaskListDetail(projectId: String) {
    val bundle = Bundle()
    bundle.putString("projectId", projectId)
    // tabIndex 1 and taskType 3 send the project detail route straight to its task list;
    // skipToProjectDetail uses the same route without them.
    bundle.putInt("tabIndex", 1)
    bundle.putInt("taskType", 3)
    SkipRouterUtil.skipGreen("/xmgl/project/detail", bundle)
}

/**
 * 进入优飞项目详情
 */
fun skipToProjectDetail(projectUid: String) {
    val bundle = Bundle()
    // Uses key "projectId" for the uid, matching skipToTaskListDetail on the same route.
    bundle.putString("projectId", projectUid)
    SkipRouterUtil.skipGreen("/xmgl/project/detail", bundle)
}

/**
 * 处理检测失败的业务
 */
fun handleYwCheckFail(gkRTCExistProject: GkRTCExistProject?, source: Int) {
    // Shows a fixed "request failed, please retry" toast.
    MyToastUtil.show("数据请求失败，请重试")
}


/**
 * 跳转到业务领域列表
 */
fun skipToOperArea(projectUid: String, projectType: Int, projectName: String, jumpProjectType: String? = "all") {
    // jumpProjectType defaults to "all"; the check handlers pass "alltab" when tourists are
    // allowed.
    val bundle = Bundle()
    bundle.putString("projectId", projectUid)
    bundle.putInt("param_project_type", projectType)
    bundle.putString("projectName", projectName)
    bundle.putString("jumpProjectType", jumpProjectType)
    SkipRouterUtil.skipGreen("/gkty/opearation_area", bundle)
}

/**
 * 跳转到选择身份
 */
fun skipToChooseIdentity(source: Int, projectType: Int, projectUid: String, projectName: String
                                 , roleUid: java.util.ArrayList<String>, gkRTCExistProject: GkRTCExistProject?) {
    // The role uid list and the optional project object go in the bundle; the project may be null,
    // as in the status-2 branches.
    val bundle = Bundle()
    bundle.putString("projectUid", projectUid)
    bundle.putString("projectName", projectName)
    bundle.putInt("source", source)
    bundle.putStringArrayList("roles", roleUid)
    bundle.putInt("param_project_type", projectType)
    bundle.putSerializable("GkRTCExistProject", gkRTCExistProject)
    SkipRouterUtil.skipGreen("/gkty/add_project_choose_identity", bundle)
}

/**
 * 跳转到加入工程编辑页面
 */
fun skipToAddProject(source: Int, projectType: Int, projectUid: String, projectName: String
                             , roleUid: java.util.ArrayList<String>, gkRTCExistProject: GkRTCExistProject?) {
    // Same keys as skipToChooseIdentity but a different route, so the destination receives
    // identical data.
    val bundle = Bundle()
    bundle.putString("projectUid", projectUid)
    bundle.putInt("param_project_type", projectType)
    bundle.putString("projectName", projectName)
    bundle.putStringArrayList("roles", roleUid)
    bundle.putInt("source", source)
    bundle.putSerializable("GkRTCExistProject", gkRTCExistProject)
    SkipRouterUtil.skipGreen("/gkty/add_project_eidt_info", bundle)
}

/**
 * 跳转问答详情
 */
fun skipToOperDetail(projectType: Int, projectUid: String, requestUid: String?, projectName: String) {
    // requestUid may be null and is stored as such; the project id uses key "projectId" here.
    val bundle = Bundle()
    bundle.putString("projectId", projectUid)
    bundle.putInt("param_project_type", projectType)
    bundle.putString("requestUid", requestUid)
    bundle.putString("projectName", projectName)
    SkipRouterUtil.skipGreen("/gkty/opearation_detail", bundle)

}

/**
 * 跳转到工程详情
 * @param projectUid  工程Id
 *
 */
fun skipToGktyProjectDetail(projectType: Int, projectUid: String) {
    // This route reads the uid under "projectUid", not "projectId" as the operation-area routes
    // use.
    val bundle = Bundle()
    bundle.putString("projectUid", projectUid)
    bundle.putInt("param_project_type", projectType)
    SkipRouterUtil.skipGreen("/gkty/project_details", bundle)
}

/**
 * 跳转到审核页面
 */
fun skipToAudit(projectName: String, projectType: Int) {
    // The audit screen gets only the project type and name, not the uid.
    val bundle = Bundle()
    bundle.putInt("param_project_type", projectType)
    bundle.putString("projectName", projectName)
    SkipRouterUtil.skipGreen("/gkty/audit", bundle)

}

/**
 * 跳转到环节列表 userKey
 */
fun skipToUkNodeL(projectType: Int, orderUid: String?) {
    // The userkey and ct node-list helpers differ only in route path; orderUid may be null.
    val bundle = Bundle()
    bundle.putInt("param_project_type", projectType)
    bundle.putString("orderUid", orderUid)
    SkipRouterUtil.skipGreen("/gkty/node_list", bundle)
}

/**
 * 跳转到环节列表 ctKey
 */
fun skipToCtNodeL(projectType: Int, orderUid: String?) {
    // Same bundle as skipToUkNodeL, routed to the ct node list.
    val bundle = Bundle()
    bundle.putInt("param_project_type", projectType)
    bundle.putString("orderUid", orderUid)
    SkipRouterUtil.skipGreen("/gkty/ctnode_list", bundle)
}

/*处理检测成功的业务
 */
fun handleYwCheckSuccess(
    gkRTCExistProject: GkRTCExistProject?,
    source: Int,
    channelType: Int,
    extraStr: String? = ""
) {
    // A null project does nothing, with no toast. For joinStatus 1, isDel 0, status 1, isComplete
    // 1 and channelType 2, the call goes to skipToOperDetail with extraStr as the requestUid.
    if (gkRTCExistProject != null) {
        if (gkRTCExistProject.joinStatus == 1) {
            //如果==1则表示删除，需要弹出界面
            if (gkRTCExistProject.isDel == 1) {
                // A deleted membership always leads back to choosing an identity, with the
                // caller's source and the full project.
                skipToChooseIdentity(
                    source,
                    gkRTCExistProject.projectType,
                    gkRTCExistProject.projectUid,
                    gkRTCExistProject.projectName,
                    gkRTCExistProject.roleUidList ?: ArrayList<String>(),
                    gkRTCExistProject
                )
            } else if (gkRTCExistProject.isDel == 0) {
                // status 1 is a normal member, 2 goes to identity choice without project data, 3
                // goes to audit; any other value shows a toast.
                when (gkRTCExistProject.status) {
                    1 -> {
                        // Only a complete profile is routed by channelType; a channelType outside
                        // 0 to 5 does nothing, with no toast.
                        if (gkRTCExistProject.isComplete == 1) {
                            when (channelType) {
                                //跳转至项目
                                1 -> {
                                    skipToGktyProjectDetail(
                                        gkRTCExistProject.projectType,
                                        gkRTCExistProject.projectUid
                                    )
                                }
                                //跳转至问答详情
                                2 -> {
                                    skipToOperDetail(
                                        gkRTCExistProject.projectType,
                                        gkRTCExistProject.projectUid,
                                        extraStr,
                                        gkRTCExistProject.projectName
                                    )
                                }
                                //跳转至环节列表 userkey
                                4 -> {
                                    skipToUkNodeL(gkRTCExistProject.projectType, extraStr)
                                }
                                //跳转至环节列表 ct
                                5 -> {
                                    skipToCtNodeL(gkRTCExistProject.projectType, extraStr)
                                }
                                //跳到webView
                                3 -> {
                                    val bundle = Bundle()
                                    // For channelType 3, extraStr is taken as the web page address
                                    // itself.
                                    bundle.putString("web_url", extraStr)
                                    SkipRouterUtil.skipGreen("/mine/web/main", bundle)
                                }
                                //跳转至工程tab
                                0 -> {
                                    skipToOperArea(
                                        gkRTCExistProject.projectUid,
                                        gkRTCExistProject.projectType,
                                        gkRTCExistProject.projectName
                                    )
                                }
                            }
                        } else {
                            // An incomplete profile goes to identity choice when
                            // existNormalUserRole is 1, otherwise straight to the add-project edit
                            // page.
                            if (gkRTCExistProject.existNormalUserRole == 1) {
                                skipToChooseIdentity(
                                    source,
                                    gkRTCExistProject.projectType,
                                    gkRTCExistProject.projectUid,
                                    gkRTCExistProject.projectName,
                                    gkRTCExistProject.roleUidList ?: ArrayList<String>(),
                                    gkRTCExistProject
                                )
                            } else {
                                skipToAddProject(
                                    source,
                                    gkRTCExistProject.projectType,
                                    gkRTCExistProject.projectUid,
                                    gkRTCExistProject.projectName,
                                    gkRTCExistProject.roleUidList ?: ArrayList<String>(),
                                    gkRTCExistProject
                                )
                            }
                        }
                    }
                    2 -> {
                        // Status 2 always passes source 0 and a null project, whatever source the
                        // caller gave.
                        skipToChooseIdentity(
                            0,
                            gkRTCExistProject.projectType,
                            gkRTCExistProject.projectUid,
                            gkRTCExistProject.projectName,
                            gkRTCExistProject.roleUidList ?: ArrayList<String>(),
                            null
                        )
                    }
                    3 -> skipToAudit(gkRTCExistProject.projectName, gkRTCExistProject.projectType)
                    else -> MyToastUtil.show("数据异常，请重试")
                }
            } else {
                // isDel values other than 0 and 1 show this toast.
                MyToastUtil.show("数据异常，请重试")
            }
        } else if (gkRTCExistProject.joinStatus == 2 || gkRTCExistProject.joinStatus == 3) {
            // joinStatus 2 and 3 are handled the same way; isAllowTourist 0 asks for an identity
            // and 1 opens every tab.
            when (gkRTCExistProject.isAllowTourist) {
                //不开启游客，显示选择身份界面
                0 -> {
                    skipToChooseIdentity(
                        source,
                        gkRTCExistProject.projectType,
                        gkRTCExistProject.projectUid,
                        gkRTCExistProject.projectName,
                        gkRTCExistProject.roleUidList ?: ArrayList<String>(),
                        gkRTCExistProject
                    )
                }
                //开启游客，显示全部数据的页面
                1 -> {
                    skipToOperArea(
                        gkRTCExistProject.projectUid,
                        gkRTCExistProject.projectType,
                        gkRTCExistProject.projectName,
                        "alltab"
                    )
                }
                else -> {
                    MyToastUtil.show("数据异常，请联系管理员")
                }
            }
        } else {
            // Any joinStatus other than 1, 2 or 3 shows this toast.
            MyToastUtil.show("数据异常，请重试")
        }
    }
}

/*处理检测成功的业务，按消息类型跳转
 */
fun handleYwCheckSuccessByMsgType(
    gkRTCExistProject: GkRTCExistProject?,
    requestUid: String?,
    msgType: String?
) {
    // Same decision tree as handleYwCheckSuccess but keyed by msgType, and source is always 0.
    // Unknown status, isDel or msgType values do nothing here, with no toast. No branch opens a
    // web page.
    if (gkRTCExistProject != null) {
        if (gkRTCExistProject.joinStatus == 1) {
            //如果==1则表示删除，需要弹出界面
            if (gkRTCExistProject.isDel == 1) {
                skipToChooseIdentity(
                    0, gkRTCExistProject.projectType,
                    gkRTCExistProject.projectUid, gkRTCExistProject.projectName,
                    gkRTCExistProject.roleUidList ?: ArrayList(), gkRTCExistProject
                )
            } else if (gkRTCExistProject.isDel == 0) {
                when (gkRTCExistProject.status) {
                    1 -> {
                        if (gkRTCExistProject.isComplete == 1) {
                            when (msgType) {
                                //跳转至工程tab
                                "1", "3", "4" -> {
                                    skipToOperArea(
                                        gkRTCExistProject.projectUid,
                                        gkRTCExistProject.projectType,
                                        gkRTCExistProject.projectName
                                    )
                                }
                                //问答
                                "6", "7", "8", "13", "18" -> {
                                    skipToOperDetail(
                                        gkRTCExistProject.projectType,
                                        gkRTCExistProject.projectUid,
                                        requestUid,
                                        gkRTCExistProject.projectName
                                    )
                                }
                                //跳转至环节列表 userkey 20
                                "20" -> {
                                    // requestUid is reused as the orderUid for node lists.
                                    skipToUkNodeL(gkRTCExistProject.projectType, requestUid)
                                }
                                //跳转至环节列表 ct 22
                                "22" -> {
                                    skipToCtNodeL(gkRTCExistProject.projectType, requestUid)
                                }
                            }
                        } else {
                            if (gkRTCExistProject.existNormalUserRole == 1) {
                                skipToChooseIdentity(
                                    0, gkRTCExistProject.projectType,
                                    gkRTCExistProject.projectUid, gkRTCExistProject.projectName,
                                    gkRTCExistProject.roleUidList ?: ArrayList(), gkRTCExistProject
                                )
                            } else {
                                skipToAddProject(
                                    0, gkRTCExistProject.projectType,
                                    gkRTCExistProject.projectUid, gkRTCExistProject.projectName,
                                    gkRTCExistProject.roleUidList ?: ArrayList(), gkRTCExistProject
                                )
                            }
                        }
                    }
                    2 -> {
                        skipToChooseIdentity(
                            0, gkRTCExistProject.projectType,
                            gkRTCExistProject.projectUid, gkRTCExistProject.projectName,
                            gkRTCExistProject.roleUidList ?: ArrayList(), null
                        )
                    }
                    3 -> skipToAudit(gkRTCExistProject.projectName, gkRTCExistProject.projectType)
                }
            }
        } else if (gkRTCExistProject.joinStatus == 2 || gkRTCExistProject.joinStatus == 3) {
            // Tourist handling matches handleYwCheckSuccess, including the contact-admin toast for
            // other values.
            when (gkRTCExistProject.isAllowTourist) {
                //不开启游客，显示选择身份界面
                0 -> {
                    skipToChooseIdentity(
                        0, gkRTCExistProject.projectType,
                        gkRTCExistProject.projectUid, gkRTCExistProject.projectName,
                        gkRTCExistProject.roleUidList ?: ArrayList(), gkRTCExistProject
                    )
                }
                //开启游客，显示全部数据的页面
                1 -> {
                    skipToOperArea(
                        gkRTCExistProject.projectUid,
                        gkRTCExistProject.projectType,
                        gkRTCExistProject.projectName,
                        "alltab"
                    )
                }
                else -> {
                    MyToastUtil.show("数据异常，请联系管理员")
                }
            }
        } else {
            MyToastUtil.show("数据异常，请重试")
        }
    }
}

/**
 * 获取国开在线咨询 targetId
 */
fun getGkdxTargetId(): String {
    // Returns the same constant target id on every call.
    return "uSLc1f5JSP4vKQoMuQz6a8"
}

/**
 * 获取邮箱服务客服 targetId
 */
fun getMailKfTargetId(): String {
    // Returns the same constant target id on every call.
    return "W1jbKs4AS6cjvyLYg0rn7Q"
}

/*
 * Shares app links and images of views to WeChat chats or Moments, or hands a view's image to
 * transferImageToRce, and shows the bottom sheets that offer these targets. WeChat requests are
 * sent through an IWXAPI from createWeChatAPI, which toasts and returns null when WeChat is not
 * installed, in which case nothing is sent. Link shares build a WXWebpageObject with a thumbnail
 * taken from a file, a bitmap or the share_logo resource. Image shares either render the view and
 * pass it to WechatUtils.sendImageToWeiXinOs11, or point a WXImageObject at a local file. The
 * scene argument selects chat (WXSceneSession) or Moments (WXSceneTimeline).
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.transferImageToRce
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.gk.lib.pay.share.wx.WechatUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.extension.toByteArray
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlin.jvm.internal.Ref

// 常量定义
private const val THUMB_SIZE = 150

/**
 * Passed both to createWXAPI and to registerApp in createWeChatAPI, so every request built through
 * that function is sent under this id.
 */
private const val WX_APP_ID = "YOUR_WECHAT_APP_ID"

/**
 * 分享应用到微信好友
 */
fun shareAppToWeChatSession(activity: Activity) {
    // The empty image path makes shareHtmlToWeChat use the bundled share_logo as the thumbnail.
    shareHtmlToWeChat(
        activity,
        SendMessageToWX.Req.WXSceneSession,
        GkfwtcCommonConfig.GKFWTC_APP_SHARE_URL,
        activity.getString(R.string.common_appName_gkfwtc),
        activity.getString(R.string.gkfwtc_share_description),
        ""
    )
}

/**
 * 分享应用到微信朋友圈
 */
fun shareAppToWeChatTimeLine(activity: Activity) {
    shareHtmlToWeChat(
        activity,
        SendMessageToWX.Req.WXSceneTimeline,
        GkfwtcCommonConfig.GKFWTC_APP_SHARE_URL,
        activity.getString(R.string.common_appName_gkfwtc),
        activity.getString(R.string.gkfwtc_share_description),
        ""
    )
}

/**
 * 分享图片到微信好友
 */
fun shareImageToWeChatSession(activity: Activity, view: View) {
    // When WeChat is missing, the function returns before the view is rendered, so no bitmap is
    // created.
    val wxAPI = createWeChatAPI(activity) ?: return
    // If the view cannot be rendered to a bitmap, the share is dropped without any message.
    val bitmap = FileUtils.decodeBitmapFromView(view) ?: return
    WechatUtils.sendImageToWeiXinOs11(
        activity,
        wxAPI,
        bitmap,
        SendMessageToWX.Req.WXSceneSession,
        THUMB_SIZE
    )
}

/**
 * 分享图片到微信朋友圈
 */
fun shareImageToWeChatTimeLine(activity: Activity, view: View) {
    val wxAPI = createWeChatAPI(activity) ?: return
    val bitmap = FileUtils.decodeBitmapFromView(view) ?: return
    WechatUtils.sendImageToWeiXinOs11(
        activity,
        wxAPI,
        bitmap,
        SendMessageToWX.Req.WXSceneTimeline,
        THUMB_SIZE
    )
}

/**
 * 分享图片到逍遥津
 */
fun shareImageToGkChatSession(activity: Activity, view: View) {
    // This target does not check for WeChat, since the image goes to transferImageToRce instead.
    transferImageToRce(activity, view)
}

/**
 * 微信分享，图片，使用传入的api发送
 *
 * @param scene
 * @param imageLocalPath
 * @param api
 */
private fun shareImageToWeChatUpdated(
    activity: Activity,
    scene: Int,
    imageLocalPath: String,
    api: IWXAPI
){
    val imgObj: WXImageObject = WXImageObject().apply {
        setImagePath(imageLocalPath)
    }

    val msg: WXMediaMessage = WXMediaMessage()
    msg.mediaObject = imgObj

    // 设置缩略图
    val bmp = BitmapFactory.decodeFile(imageLocalPath) ?: return
    // The image is scaled to exactly 150 by 150 pixels whatever its aspect ratio. For example, a
    // 600×300 image is squeezed horizontally into a square.
    val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
    bmp.recycle()
    msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)

    val req = SendMessageToWX.Req().apply {
        transaction = "img"
        message = msg
        this.scene = scene
    }
    // Uses the caller's api as given, so any install check must already have been made by the
    // caller.
    api.sendReq(req)
}

/**
 * 微信分享，图片
 *
 * @param scene
 * @param imageLocalPath
 */
private fun shareImageToWeChat(
    activity: Activity,
    scene: Int,
    imageLocalPath: String
){
    val imgObj: WXImageObject = WXImageObject().apply {
        setImagePath(imageLocalPath)
    }

    val msg: WXMediaMessage = WXMediaMessage()
    msg.mediaObject = imgObj

    // 设置缩略图
    val bmp = BitmapFactory.decodeFile(imageLocalPath) ?: return
    val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
    bmp.recycle()
    msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)

    val req = SendMessageToWX.Req().apply {
        transaction = "img"
        message = msg
        this.scene = scene
    }
    // Unlike the helper above, this version obtains its own api at the end, after the message and
    // thumbnail are already built.
    createWeChatAPI(activity)?.sendReq(req)
}


/**
 * Share html to we chat.
 *
 * @param scene
 * 官方说明：支持分享链接到聊天界面和朋友圈
 * 对应SendMessageToWX.Req中定义的scene
 *SendMessageToWX.Req.WXSceneSession  表示分享到微信聊天界面
 *SendMessageToWX.Req.WXSceneTimeline 表示分享到微信朋友圈
 * @param webpageUrl
 * @param title
 * @param description
 * @param imageLocalPath 如发送图片,则为图片路径,如图片资源存在res中则传""
 */
fun shareHtmlToWeChat(
    activity: Activity,
    scene: Int,
    webpageUrl: String,
    title: String,
    description: String,
    imageLocalPath: String
) {

    val webpage = WXWebpageObject()
    webpage.webpageUrl = webpageUrl
    val msg = WXMediaMessage(webpage)
    msg.title = title
    msg.description = description
    // A null or empty path both select the bundled logo branch.
    if (!TextUtils.isEmpty(imageLocalPath)) {
        // 设置缩略图
        val bmp = BitmapFactory.decodeFile(imageLocalPath) ?: return
        val thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true)
        // createScaledBitmap can return the source bitmap itself when it is already the target
        // size. Recycling only when a new bitmap came back keeps the thumbnail usable.
        if (thumbBmp !== bmp) bmp.recycle()
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)
    } else {
        val bmp = BitmapFactory.decodeResource(BaseApplication.getContext().resources, R.drawable.share_logo)
        msg.thumbData = bmp.toByteArray(32)
    }
    val req = SendMessageToWX.Req().apply {
        transaction = "webpage"
        message = msg
        this.scene = scene
    }
    createWeChatAPI(activity)?.sendReq(req)

}

/**
 * 图片链接分享
 *
 * @param scene
 * 官方说明：支持分享链接到聊天界面和朋友圈
 * 对应SendMessageToWX.Req中定义的scene
 *SendMessageToWX.Req.WXSceneSession  表示分享到微信聊天界面
 *SendMessageToWX.Req.WXSceneTimeline 表示分享到微信朋友圈
 * @param webpageUrl
 * @param title
 * @param description
 */
fun srlsShareHtmlToWeChat(
    activity: Activity,
    scene: Int,
    webpageUrl: String,
    title: String,
    description: String,
    imageBitmap: Bitmap?
) {

    val webpage = WXWebpageObject()
    webpage.webpageUrl = webpageUrl
    val msg = WXMediaMessage(webpage)
    msg.title = title
    msg.description = description
    val thumbBmp: Bitmap?
    if (imageBitmap != null) {
        // 设置缩略图
        thumbBmp = Bitmap.createScaledBitmap(imageBitmap, THUMB_SIZE, THUMB_SIZE, true)
        msg.thumbData = ImageUtils.bitmap2Bytes(thumbBmp)
    } else {
        val bmp = BitmapFactory.decodeResource(BaseApplication.getContext().resources, R.drawable.share_logo)
        msg.thumbData = bmp.toByteArray(32)
    }
    val req = SendMessageToWX.Req()
    req.transaction = "webpage"
    req.message = msg
    req.scene = scene
    createWeChatAPI(activity)?.sendReq(req)

}

/**
 * 图片分享
 *
 * @param scene
 * 官方说明：支持分享链接到聊天界面和朋友圈
 * 对应SendMessageToWX.Req中定义的scene
 *SendMessageToWX.Req.WXSceneSession  表示分享到微信聊天界面
 *SendMessageToWX.Req.WXSceneTimeline 表示分享到微信朋友圈
 * @param bitmap
 */
fun srlsShareImageToWeChat(
    activity: Activity,
    scene: Int,
    bitmap: Bitmap
){
    // The bitmap is used as given; no view is rendered in this path.
    val wxAPI = createWeChatAPI(activity) ?: return
    WechatUtils.sendImageToWeiXinOs11(
        activity,
        wxAPI,
        bitmap,
        scene,
        THUMB_SIZE
    )
}

/**
 * 创建并注册微信api，未安装微信时提示并返回null
 */
fun createWeChatAPI(activity: Activity): IWXAPI? {
    // The third argument asks the SDK to check the app signature.
    val wxAPI = WXAPIFactory.createWXAPI(activity, WX_APP_ID, true)
    // When WeChat is absent, a toast is shown and null is returned. Every caller treats null as
    // "do not send".
    if (!wxAPI.isWXAppInstalled) {
        MyToastUtil.show(BaseApplication.getContext().getString(R.string.gkfwtc_weixin_uninstalled))
        return null
    }
    // Registration happens on each call, because a new api object is created every time.
    wxAPI.registerApp(WX_APP_ID)
    return wxAPI
}

/**
 * 通用默认分享弹窗，分享app
 */
fun showShareDialog(activity: Activity) {
    // The click listeners are created before the dialog exists. This holder lets them dismiss the
    // dialog assigned at the end; if it is still null, dismiss is simply skipped.
    val dialog: Ref.ObjectRef<Dialog?> = Ref.ObjectRef()
    val contentView: View = LayoutInflater.from(activity).inflate(R.layout.gkfwtc_bottom_share, null)
    // The app-share sheet hides the transferImageToRce target and offers only the two WeChat
    // scenes.
    contentView.findViewById<View>(R.id.layout_share_gk).visibility = View.GONE
    contentView.findViewById<View>(R.id.layout_share_wx).setOnClickListener {
        shareAppToWeChatSession(activity)
        dialog.element?.dismiss()
    }
    contentView.findViewById<View>(R.id.layout_share_moments).setOnClickListener {
        shareAppToWeChatTimeLine(activity)
        dialog.element?.dismiss()
    }
    contentView.findViewById<TextView>(R.id.tv_share_cancel).setOnClickListener {
        dialog.element?.dismiss()
    }
    dialog.element = showBottomDialog(contentView, activity)
}

/**
 * 通用默认分享弹窗，分享图片
 * 支持分享至逍遥津
 */
fun showShareDialog(activity: Activity, view: View) {
    val dialog: Ref.ObjectRef<Dialog?> = Ref.ObjectRef()
    val contentView: View = LayoutInflater.from(activity).inflate(R.layout.gkfwtc_bottom_share, null)
    // In the image sheet, all three targets share the same rendered view, and each one dismisses
    // the sheet after handing the share off.
    contentView.findViewById<View>(R.id.layout_share_gk).setOnClickListener {
        shareImageToGkChatSession(activity, view)
        dialog.element?.dismiss()
    }
    contentView.findViewById<View>(R.id.layout_share_wx).setOnClickListener {
        shareImageToWeChatSession(activity, view)
        dialog.element?.dismiss()
    }
    contentView.findViewById<View>(R.id.layout_share_moments).setOnClickListener {
        shareImageToWeChatTimeLine(activity, view)
        dialog.element?.dismiss()
    }
    contentView.findViewById<TextView>(R.id.tv_share_cancel).setOnClickListener {
        dialog.element?.dismiss()
    }
    dialog.element = showBottomDialog(contentView, activity)
}

/*
 * Builds a bottom share sheet for a lawyer or law-firm page with WeChat friend, WeChat moments,
 * in-app chat, poster and cancel targets. For WeChat, the picture in the given ImageView is
 * redrawn on white, compressed and sent with the page address from getSrlsShareUrl. All listeners
 * are attached before the sheet is shown, and each target closes the sheet after acting.
 * handleShareClick runs one WeChat share, storing its picture and the view's tag in ref holders
 * the caller supplies.
 */
package com.gk.app.srls.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import cn.rongcloud.rce.kit.agk.util.obtainSrlsLawyerMessInfoMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.utils.srlsShareHtmlToWeChat
import com.dorvarex.lib.config.platform.extension.compressImage
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click

fun showSrlsShareDialog(
    activity: Activity,
    type: Int,
    uid: String,
    headPortraitUrl: String,
    title: String,
    description: String,
    imageView: ImageView?
) {
    // Locals captured and reassigned by the click lambdas. bottomDialog stays null until
    // showBottomDialog returns, hence the safe-call dismisses.
    var shareBitmap: Bitmap? = null
    var bottomDialog: Dialog? = null
    val contentView = LayoutInflater.from(activity).inflate(R.layout.gkfwtc_bottom_srls_share, null)
    //分享微信好友
    contentView.findViewById<View>(R.id.layout_share_wx).setOnClickListener {
        try {
            // If imageView is null or its drawable is not a BitmapDrawable, this cast throws. The
            // catch below logs it, nothing is shared, and the sheet still closes.
            shareBitmap =
                transformViewBitmapForWhite((imageView?.drawable as BitmapDrawable).bitmap)
            shareBitmap = shareBitmap?.compressImage(20)
            // Share type 0 targets a WeChat friend chat; the moments button below passes 1.
            srlsShareHtmlToWeChat(
                activity,
                0,
                getSrlsShareUrl(type, uid),
                title,
                description,
                shareBitmap
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        bottomDialog?.dismiss()
    }

    //分享朋友圈
    contentView.findViewById<View>(R.id.layout_share_moments).click {
        try {
            shareBitmap =
                transformViewBitmapForWhite((imageView?.drawable as BitmapDrawable).bitmap)
            shareBitmap = shareBitmap?.compressImage(20)
            srlsShareHtmlToWeChat(
                activity,
                1,
                getSrlsShareUrl(type, uid),
                title,
                description,
                shareBitmap
            )
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        bottomDialog?.dismiss()
    }

    //分享给应用内好友
    contentView.findViewById<View>(R.id.layout_share_gk).click {
        // The in-app share sends a message built from title, description, uid, portrait URL and
        // type, so it needs no bitmap.
        shareMessageToRce(
            activity,
            obtainSrlsLawyerMessInfoMessage(title, description, uid, headPortraitUrl, type)
        )
        bottomDialog?.dismiss()
    }

    contentView.findViewById<View>(R.id.layout_share_create_poster).click {
        // Opens the poster page for the same type and uid.
        skipPosterPage(type, uid)
        bottomDialog?.dismiss()
    }

    //取消
    contentView.findViewById<View>(R.id.tv_share_cancel).click {
        bottomDialog?.dismiss()
    }
    // Assigned last. Clicks are handled on the UI thread only after this function returns, so the
    // reference is already set when any listener runs.
    bottomDialog = showBottomDialog(contentView, activity)
}

/**
 * 将 bitmap 绘制到白色背景上
 */
fun transformViewBitmapForWhite(bitmap: Bitmap?): Bitmap? {
    return if (bitmap == null) null else {
        // RGB_565 has no alpha channel, so transparent parts of the source end up as the white
        // fill. The size matches the source.
        val bitmap2 = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
        bitmap2.eraseColor(Color.WHITE)
        val canvas = Canvas(bitmap2)
        // Drawn unscaled at the origin with no Paint.
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null)
        canvas.save()
        canvas.restore()
        bitmap2
    }
}

/**
 * One WeChat target of a share sheet ([SrlsShareClickListener]): the picture shown in [imageView]
 * is put on white and compressed into [bitmapRef], its address (the view's tag, when it has one)
 * into [bitmapUrl], and the page [shareUrl] goes to WeChat, [shareType] 0 a friend chat, 1 moments.
 * A view without a bitmap shares the page without a picture.
 */
@Suppress("UNCHECKED_CAST")
fun handleShareClick(
    imageView: ImageView,
    bitmapRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    act: Activity,
    shareType: Int,
    shareContent: String?,
    title: String,
    shareUrl: String,
    bitmapUrl: kotlin.jvm.internal.Ref.ObjectRef<*>,
    v: View?
) {
    val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap
    (bitmapRef as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element =
        transformViewBitmapForWhite(bitmap)?.compressImage(20)
    (bitmapUrl as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = imageView.tag as? String
    // Passes on the bitmap just stored. A null shareContent becomes an empty description.
    srlsShareHtmlToWeChat(act, shareType, shareUrl, title, shareContent ?: "", bitmapRef.element as Bitmap?)
}

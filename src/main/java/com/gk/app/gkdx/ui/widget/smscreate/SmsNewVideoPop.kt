/*
 * Shows a centered confirmation popup for sending a video message. The popup has a rounded
 * thumbnail that opens a video player, plus cancel and send buttons that report the user's choice
 * through the callback. The send label and the hint depend on the flags. A failure takes priority
 * over free, and only the paid case shows the price hint with the amount in red. All views are
 * configured once, in onCreate.
 */
package com.gk.app.gkdx.ui.widget.smscreate

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.ui.utils.loadLocalWithCorner
import com.luck.picture.lib.PictureVideoPlayActivity
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

/**
 * The flags and amount are read only in onCreate, so changing them after the popup is built does
 * not update what it shows. The callback receives FUNC_CANCEL or FUNC_SEND.
 */
class SmsNewVideoPop(
    val activity: Activity,
    var bFail: Boolean,
    var bFree: Boolean,
    var amount: String,
    val videoUri: String?,
    val videoPath: String?,
    val function: (Int) -> Unit
) : CenterPopupView(activity) {

    companion object {
        const val FUNC_CANCEL = 1
        const val FUNC_SEND = 2
    }

    override fun getImplLayoutId(): Int = R.layout.gkdx_pop_sms_media
    /**
     * Lets the popup be as wide as the window instead of keeping the library's default limit.
     */
    override fun getMaxWidth(): Int = XPopupUtils.getWindowWidth(context)

    override fun onCreate() {
        super.onCreate()
        // bFail is checked first, so a failed message shows the failure row and the resend label
        // even when bFree is also true.
        if (bFail) {
            findViewById<LinearLayout>(R.id.sms_pop_layout_fail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sms_pop_send).text = "重新发送"
        } else if (bFree) {
            findViewById<TextView>(R.id.sms_pop_send).text = "发送"
        } else {
            findViewById<TextView>(R.id.sms_pop_send).text = "支付并发送"
            findViewById<TextView>(R.id.sms_pop_tv_hint).visibility = View.VISIBLE
            val hintStr = StringBuilder().apply {
                append("本条短信需支付\u00a5")
                append(amount)
                append("元")
            }
            val spanBuilder = SpannableStringBuilder(hintStr).apply {
                // The prefix before the currency sign is 7 characters, so the red span starts at
                // the sign. For amount "3.5" the hint is 12 characters long, and indices 7 to 12
                // color "¥3.5元".
                setSpan(ForegroundColorSpan(Color.parseColor("#FA5151")), 7, hintStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            findViewById<TextView>(R.id.sms_pop_tv_hint).text = spanBuilder
        }
        findViewById<AppCompatImageView>(R.id.sms_pop_media_paly).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.sms_pop_media_iv).apply {
            this.loadLocalWithCorner(videoUri, R.mipmap.gkdx_img_default, SizeUtils.dp2px(15f))
        }
        // Only videoPath is passed to the player; videoUri is used just for the thumbnail.
        findViewById<AppCompatImageView>(R.id.sms_pop_media_iv).click {// 播放
            Intent(activity, PictureVideoPlayActivity::class.java).apply {
                putExtra("videoPath", videoPath)
                putExtra("isExternalPreviewVideo", true)
            }.also {
                activity.startActivity(it)
            }
        }
        findViewById<TextView>(R.id.sms_pop_cancel).click {
            dismiss()
            function.invoke(FUNC_CANCEL)
        }
        findViewById<TextView>(R.id.sms_pop_send).click {
            // The popup is dismissed before the callback runs, so the caller acts after the popup
            // is gone.
            dismiss()
            function.invoke(FUNC_SEND)
        }
    }

}

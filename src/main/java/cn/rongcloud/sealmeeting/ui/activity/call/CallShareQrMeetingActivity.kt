/*
 * Shows a meeting's subject, number, start, end and duration next to a QR code, and lets the user
 * share or save that card through the "app_main" plugin stub. The meeting arrives as a
 * Serializable extra in getBundleExtras and is kept in meetingRepo for initData. initView colors
 * the status bar and title white and binds three buttons. Each button sends the cltContent layout
 * to the plugin under a different type. initData fills the text fields and asks the same plugin to
 * render the QR bitmap.
 */
package cn.rongcloud.sealmeeting.ui.activity.call

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.rongcloud.sealmeeting.bean.repo.JoinMeetingRepo
import cn.rongcloud.sealmeeting.util.ShareUtils
import cn.rongcloud.sealmeetingkit.R

import com.blankj.utilcode.util.TimeUtils
import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.plugins.GkPluginStub
import com.dorvarex.lib.config.platform.plugins.LocalStubData
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class CallShareQrMeetingActivity : BaseActivity() {

    var meetingRepo: JoinMeetingRepo? = null
    override fun getContentLayoutId(): Int = R.layout.activity_call_share_qr_meeting

    override fun getBundleExtras(extras: Bundle?) {
        // The cast is to a non-null type, so the extra must be present; a null extra throws here
        // instead of leaving meetingRepo null.
        meetingRepo = extras?.getSerializable("joinMeetingRepo") as JoinMeetingRepo
    }

    override fun getTitleId(): Int = R.string.call_meeting_qr
    override fun initView() {
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF)
        )
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // The chat and WeChat buttons pass the same cltContent view and differ only in type
        // ("shareChatPic" vs "shareWxPic"); the plugin decides how it is shared.
        findViewById<AppCompatTextView>(R.id.tvChat).setOnClickListener {
            GkPluginStub.get("app_main")
                .withFunction(LocalStubData().apply {
                    type = "shareChatPic"
                    view = findViewById<ConstraintLayout>(R.id.cltContent)
                })
                .executeResult()
        }

        findViewById<AppCompatTextView>(R.id.tvWx).setOnClickListener {
            GkPluginStub.get("app_main")
                .withFunction(LocalStubData().apply {
                    type = "shareWxPic"
                    view = findViewById<ConstraintLayout>(R.id.cltContent)
                })
                .executeResult()
        }

        findViewById<AppCompatTextView>(R.id.tvSave).setOnClickListener {
            // The save runs only inside the permission callback, after both storage permissions
            // are granted; the success toast follows executeResult without checking its return
            // value.
            checkAndRequestPermission(
                {
                    GkPluginStub.get("app_main")
                        .withFunction(LocalStubData().apply {
                            type = "shareSave"
                            view = findViewById<ConstraintLayout>(R.id.cltContent)
                        })
                        .executeResult()
                    MyToastUtil.show("保存成功")
                },
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }

    override fun initData() {
        findViewById<AppCompatTextView>(R.id.tvName).text = meetingRepo?.subject
        findViewById<AppCompatTextView>(R.id.tvCode).text = meetingRepo?.number
        meetingRepo?.apply {
            // The pattern puts one space between the date and the time, so split(" ") yields the
            // date at index 0 and the time at index 1; startDt must be non-null.
            val startTime =
                TimeUtils.millis2String(startDt!!, "yyyy年MM月dd日 HH:mm").split(" ")
            findViewById<AppCompatTextView>(R.id.tvStartTime).text = startTime[1]
            findViewById<AppCompatTextView>(R.id.tvStartDate).text = startTime[0]
            // A missing or zero endDt is treated as a one-hour meeting: the end is startDt +
            // 3,600,000 ms and the duration text is fixed to 1 hour.
            if (meetingRepo?.endDt == null || meetingRepo?.endDt == 0L) {
                //添加结束时间
                val endTime = TimeUtils.millis2String(
                    startDt!! + 60 * 60 * 1000,
                    "yyyy年MM月dd日 HH:mm"
                )
                findViewById<AppCompatTextView>(R.id.tvEndTime).text = endTime.split(" ")[1]
                findViewById<AppCompatTextView>(R.id.tvEndDate).text = endTime.split(" ")[0]
                findViewById<AppCompatTextView>(R.id.tvDuration).text =
                    (1).toString() + "小时"
            } else {
                val endTime = TimeUtils.millis2String(
                    meetingRepo?.endDt!!,
                    "yyyy年MM月dd日 HH:mm"
                )
                findViewById<AppCompatTextView>(R.id.tvEndTime).text =
                    endTime.split(" ")[1]
                findViewById<AppCompatTextView>(R.id.tvEndDate).text =
                    endTime.split(" ")[0]
                // The span is measured in units of 3,600,000 ms, i.e. hours; endDt − startDt =
                // 7,200,000 ms gives 2.
                findViewById<AppCompatTextView>(R.id.tvDuration).text =
                    TimeUtils.getTimeSpan(
                        meetingRepo?.endDt!!,
                        startDt!!,
                        60 * 60 * 1000
                    )
                        .toString() + "小时"
            }
        }

        // The QR payload joins creatorId, number and password with "|"; any null field becomes the
        // text "null" through the string template.
        var qrUrl = ShareUtils.getQrUrl(
            "${meetingRepo?.creatorId}|${meetingRepo?.number}|${meetingRepo?.password}",
            false
        )
        // The QR is rendered at the image view's layout width and height, and the plugin's result
        // is cast directly to Bitmap before display.
        val bitmap = GkPluginStub.get("app_main")
            .withFunction(LocalStubData().apply {
                type = "qrCode"
                url = qrUrl
                w = findViewById<AppCompatImageView>(R.id.imgQr).layoutParams.width
                h = findViewById<AppCompatImageView>(R.id.imgQr).layoutParams.height
            })
            .executeResult() as Bitmap
        findViewById<AppCompatImageView>(R.id.imgQr).setImageBitmap(bitmap)
    }

    override fun showCommonTitleLayout(): Boolean = true


}

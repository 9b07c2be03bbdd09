/*
 * Pops up a centred card that shows a meeting's name, time range, address and description beside a
 * 160dp join QR code built from the meeting id. The card area cls_layout is what gets shared or
 * saved. The confirm icon passes it to a share dialog. A long press on view_save writes it to an
 * image, then dismisses the pop and shows a success toast. Both actions are handed to
 * checkAndRequestPermission together with the read and write external storage permissions.
 */
package com.gk.app.gkhw.ui.widget

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.agk.util.saveViewToImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.ConversationDetailsBean
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.utils.showShareDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class AttendCodePop(
    private val mActivity: Activity, private val mMeetingInfo: ConversationDetailsBean,
    private val mMeetingId: String
) : CenterPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_attend_code
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_meeting_name).text = mMeetingInfo.name
        // Joins the two times with a hyphen, so a start of 09:00 and an end of 11:00 read
        // "09:00-11:00".
        findViewById<TextView>(R.id.tv_date).text =
            "${mMeetingInfo.startTime}-${mMeetingInfo.endTime}"
        findViewById<TextView>(R.id.tv_meeting_address).text =
            mMeetingInfo.address
        findViewById<TextView>(R.id.tv_meeting_content).text =
            mMeetingInfo.description

        // The encoded text is "type_join" followed directly by the meeting id, so id 42 gives
        // "type_join42". Both sides are 160dp converted to pixels for the current screen density.
        val bitmap = generateQRCodeImage(
            QRCodeManager.QRCodeType.MODULE_GKHW_JOIN,
            "type_join$mMeetingId", true, SizeUtils.dp2px(160f),
            SizeUtils.dp2px(160f), null
        )
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)

        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_sure).setOnClickListener {
            checkAndRequestPermission(mActivity, {
                    showShareDialog(mActivity, findViewById<ConstraintLayout>(R.id.cls_layout))
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }

        findViewById<View>(R.id.view_save).setOnLongClickListener {
            checkAndRequestPermission(mActivity, {
                    saveViewToImage(mActivity, findViewById<ConstraintLayout>(R.id.cls_layout), true)
                    dismiss()
                    MyToastUtil.show(R.string.rce_save_success)
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Returning true consumes the long press, so no ordinary click follows it.
            true
        }
    }
}

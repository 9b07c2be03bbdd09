/*
 * Pops up a centred card with a 270dp QR code for a meeting, styled by a code status and a code
 * type, and runs mFunc whenever the pop is dismissed. The status decides whether the dark overlay
 * and a used or disabled badge cover the code. The type picks both the title text and the
 * QRCodeManager type used for encoding.
 */
package com.gk.app.gkhw.ui.widget

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.annotation.CodePopType
import com.gk.app.gkhw.annotation.CodeStatus
import com.lxj.xpopup.core.CenterPopupView

class CodePop(
    activity: Activity, private val mMeetingId: String, private val mCode: String,
    private val mStatus: Int, private val mType: Int,
    private val mFunc: () -> Unit
) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_code
    }

    override fun onDismiss() {
        super.onDismiss()
        // Runs after the base dismissal, on every dismiss path, including the close icon.
        mFunc.invoke()
    }

    override fun onCreate() {
        super.onCreate()
        // Stays the data type when mType matches neither case, and the title is then left as the
        // layout defines it.
        var type = QRCodeManager.QRCodeType.MODULE_GKHW_ZILIAO
        // Any status other than the three listed leaves the overlay and the badge as the layout
        // defines them.
        when (mStatus) {
            CodeStatus.STATUS_ENABLE -> findViewById<View>(R.id.viewDark).visibility = View.GONE
            CodeStatus.STATUS_USED -> {
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.gkhw_icon_used)
                findViewById<View>(R.id.viewDark).visibility = View.VISIBLE
            }
            CodeStatus.STATUS_DISABLE -> {
                findViewById<ImageView>(R.id.iv_status).setImageResource(R.drawable.gkhw_icon_disabled)
                findViewById<View>(R.id.viewDark).visibility = View.VISIBLE
            }
        }
        when (mType) {
            CodePopType.TYPE_FOOD -> {
                findViewById<TextView>(R.id.tv_type).text =
                    context.getString(R.string.gkhw_meeting_food_code_title)
                type = QRCodeManager.QRCodeType.MODULE_GKHW_CANQUAN
            }
            CodePopType.TYPE_DATA -> {
                findViewById<TextView>(R.id.tv_type).text =
                    context.getString(R.string.gkhw_meeting_data_code_title)
                type = QRCodeManager.QRCodeType.MODULE_GKHW_ZILIAO
            }
        }
        // The payload is the meeting id, type and code joined by hyphens, so meeting "m1", type 2
        // and code "abc" encode "m1-2-abc".
        val bitmap = generateQRCodeImage(
            type,
            "${mMeetingId}-${mType}-${mCode}", true, SizeUtils.dp2px(270f),
            SizeUtils.dp2px(270f), null
        )
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
    }
}

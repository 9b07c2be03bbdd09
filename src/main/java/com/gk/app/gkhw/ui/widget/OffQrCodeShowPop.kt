/*
 * Centred popup that shows a meeting name, a type title and a QR code generated from mCode, and
 * can save the card as an image. onCreate first fills the two texts, then draws the bitmap into
 * iv_code and wires the buttons. Cancel only dismisses. Save passes a callback to a storage
 * permission check, and that callback snapshots cls_layout, toasts success and dismisses.
 */
package com.gk.app.gkhw.ui.widget

import android.Manifest
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class OffQrCodeShowPop(
    private val mActivity: Activity,
    private val mCode: String,
    private val mName: String,
    private val mTypeName: String,
    private val mType: QRCodeManager.QRCodeType,
) : CenterPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_off_qr_code_show_layout
    }

    override fun onCreate() {
        super.onCreate()
        // Both texts come straight from the constructor arguments, with no formatting or fallback
        // for empty values.
        findViewById<TextView>(R.id.tv_meeting_name).text = mName
        findViewById<TextView>(R.id.tv_title).text = mTypeName
        //生成二维码图片

        val bitmap = generateQRCodeImage(
            mType,
            mCode,
            true,
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null
        )
        // The bitmap is generated at 170dp square, converted to pixels for the current screen
        // density.
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)

        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.iv_sure).setOnClickListener {

            // The view to save is looked up when the button is tapped, so it reflects the texts
            // and QR image set above. Saving, the toast and dismissing happen only in the callback
            // passed to checkAndRequestPermission.
            checkAndRequestPermission(mActivity, {
                FileUtils.saveViewToImage(mActivity, findViewById<ConstraintLayout>(R.id.cls_layout), true)
                MyToastUtil.show(R.string.rce_save_success)
                dismiss()
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

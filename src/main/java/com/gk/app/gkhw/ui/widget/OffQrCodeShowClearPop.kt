/*
 * Centred popup that renders mCode as a QR bitmap of type mType and lets the user save the
 * displayed layout as an image. onCreate builds and shows the bitmap, wires cancel to dismiss, and
 * wires the save button to a storage permission check. The check's callback snapshots cls_layout,
 * shows a success toast and closes the popup.
 */
package com.gk.app.gkhw.ui.widget

import android.Manifest
import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class OffQrCodeShowClearPop(
    private val mActivity: Activity,
    private val mCode: String,
    private val mName: String,
    private val mTypeName: String,
    private val mType: QRCodeManager.QRCodeType,
) : CenterPopupView(mActivity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkhw_pop_off_qr_code_show2_layout
    }

    /**
     * Returning the window width lets the popup grow as wide as the whole window.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }

    override fun onCreate() {
        super.onCreate()
        //生成二维码图片

        val bitmap = generateQRCodeImage(
            mType,
            mCode,
            true,
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null
        )
        // The QR bitmap is generated at 170dp by 170dp, converted to pixels, so its pixel
        // resolution scales with screen density.
        findViewById<AppCompatImageView>(R.id.iv_code).setImageBitmap(bitmap)

        findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }
        findViewById<AppCompatImageView>(R.id.iv_sure).setOnClickListener {

            // Saving, the toast and dismissing all sit inside the callback handed to
            // checkAndRequestPermission, together with the read and write external storage
            // permissions it is asked to check. The layout is captured at tap time, so the
            // snapshot shows the QR code already set in onCreate.
            checkAndRequestPermission(mActivity, {
                FileUtils.saveViewToImage(mActivity, findViewById<RelativeLayout>(R.id.cls_layout), true)
                MyToastUtil.show(R.string.rce_save_success)
                dismiss()
            }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
    }
}

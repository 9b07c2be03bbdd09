/*
 * Shows a QR code for mCode in a centered popup at full window width and lets the user save it as
 * an image. onCreate renders a transparent 170dp square bitmap into iv_code. The confirm button
 * requests storage permissions and, in the grant callback, saves the cls_layout container, shows a
 * success toast and dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.app.Activity
import android.graphics.Bitmap
import androidx.appcompat.widget.AppCompatImageView
import android.widget.RelativeLayout
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil

class GktyQrCodeShowClearPop(private val mActivity: Activity, private val mCode: String, private val mType: QRCodeManager.QRCodeType):CenterPopupView(mActivity){

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_qr_code_show_layout
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(getContext())
    }

    override fun onCreate() {
        super.onCreate()
        // Both sides are converted from dp, so the pixel size follows screen density; at density
        // 3, 170dp becomes 510 px.
        val qrCodeBitmap: Bitmap? = generateQRCodeImage(
            mType,
            mCode,
            true, // 设置为透明背景
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null // 传入自定义 logo，如果不需要使用默认 logo
        )
        findViewById<AppCompatImageView>(R.id.iv_code).setImageBitmap(qrCodeBitmap)
        findViewById<AppCompatImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }
        findViewById<AppCompatImageView>(R.id.iv_sure).setOnClickListener {
            // The save, toast and dismiss all run inside the permission callback. This handler has
            // no other path that saves or closes the popup.
            checkAndRequestPermission(mActivity, {
                FileUtils.saveViewToImage(mActivity, findViewById<RelativeLayout>(R.id.cls_layout),true)
                MyToastUtil.show(R.string.rce_save_success)
                dismiss()
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }
}

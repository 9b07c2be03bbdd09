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

/**
 * Shows the QR code for mCode at 170dp square and can save the layout that contains it as an
 * image.
 */
class GktyQrCodeShowClearPop(private val mActivity: Activity, private val mCode: String, private val mType: QRCodeManager.QRCodeType):CenterPopupView(mActivity){

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_qr_code_show_layout
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(getContext())
    }

    override fun onCreate() {
        super.onCreate()
        val qrCodeBitmap: Bitmap? = generateQRCodeImage(
            mType,
            mCode,
            true, // 设置为透明背景
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null // 传入自定义 logo，如果不需要使用默认 logo
        )
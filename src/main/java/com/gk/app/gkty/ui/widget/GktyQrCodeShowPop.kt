/*
 * Shows a titled QR code dialog. The title is the project-type name followed by a fixed suffix,
 * the subtitle is mName, and the image is generated from mCode. Cancel dismisses. Confirm requests
 * storage permissions, then saves the cls_layout container as an image, shows a success toast and
 * dismisses.
 */
package com.gk.app.gkty.ui.widget

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 展示二维码
 */

class GktyQrCodeShowPop(private val mActivity: Activity,val projectType:Int, private val mCode: String?,private val mName: String, private val mType: QRCodeManager.QRCodeType):CenterPopupView(mActivity){

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_qr_code_show_layout2
    }

    override fun onCreate() {
        super.onCreate()
        // The title is built on every onCreate from projectType through GkTyUitls.getNameByPType,
        // so it changes with the project type passed in.
        findViewById<TextView>(R.id.tv_title).text=GkTyUitls.getNameByPType(projectType)+"二维码"
        findViewById<TextView>(R.id.tv_meeting_name).text=mName
        // A null mCode is passed on as an empty string, so the generator always receives non-null
        // text.
        val qrCodeBitmap: Bitmap? = generateQRCodeImage(
            mType,
            mCode?:"",
            true, // 设置为透明背景
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null // 传入自定义 logo，如果不需要使用默认 logo
        )
        findViewById<ImageView>(R.id.iv_code).setImageBitmap(qrCodeBitmap)
        findViewById<ImageView>(R.id.iv_cancel).setOnClickListener { dismiss() }
        // As in the other QR popup, dismiss is reached only from the permission callback, after
        // the save and the toast.
        findViewById<ImageView>(R.id.iv_sure).setOnClickListener {
            checkAndRequestPermission(mActivity, {
                FileUtils.saveViewToImage(mActivity, findViewById<ConstraintLayout>(R.id.cls_layout),true)
                MyToastUtil.show(R.string.rce_save_success)
                dismiss()
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
        }
    }
}

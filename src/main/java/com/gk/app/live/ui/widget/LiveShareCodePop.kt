/*
 * Shows a centred popup with a meeting name and a 170 dp QR code built from the live ID and QR
 * type. A long press on the code asks for storage permission, then saves cls_layout as an image
 * and closes. Confirm closes the popup, shows a loading dialog and reports the share through
 * GkfwtcTask with the ID parsed as an integer. On both success and failure the loading dialog is
 * removed and, after permission, the share dialog for cls_layout is opened. All callbacks read the
 * stored activity and the layout view.
 */
package com.gk.app.live.ui.widget

import android.app.Activity

import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import cn.rongcloud.rce.lib.GkfwtcTask
import cn.rongcloud.rce.lib.RceErrorCode
import cn.rongcloud.rce.lib.SimpleResultCallback

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.live.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.utils.showShareDialog
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.createLoadingDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.live_pop_live_share_code.view.*

class LiveShareCodePop(activity: Activity, liveID: String, meetingName: String?,
                       startTime: String?, type: QRCodeManager.QRCodeType
) : CenterPopupView(activity) {

    // The constructor arguments are kept in fields so the listeners set up in onCreate can reach
    // them later.
    private val mCode = liveID
    private val mName = meetingName
    private val mStartTime = startTime
    private val mType = type
    internal val mActivity: Activity = activity

    override fun getImplLayoutId(): Int {
        return R.layout.live_pop_live_share_code
    }

    override fun onCreate() {
        super.onCreate()
        tvLiveName.text = mName
        // The QR encodes mCode according to mType. 170 dp is converted to pixels for the screen
        // density, so at density 3.0 the bitmap is 510 × 510 px.
        val bitmap = generateQRCodeImage(
            mType,
            mCode,
            true,
            SizeUtils.dp2px(170f),
            SizeUtils.dp2px(170f),
            null
        )
        imgQr.setImageBitmap(bitmap)

        iv_cancel.click {
            dismiss()
        }

        // Saving runs only inside the permission callback. Returning true consumes the long press.
        imgQr.setOnLongClickListener {
            checkAndRequestPermission(mActivity, {
                FileUtils.saveViewToImage(mActivity, cls_layout, true)
                MyToastUtil.show(R.string.rce_save_success)
                dismiss()
            }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            true
        }

        // The popup is dismissed first, but the request callbacks still use mActivity and
        // cls_layout.
        iv_sure.click {
            dismiss()
            val dialog = mActivity?.let { createLoadingDialog(it, "请稍候...") }
            dialog?.show()
            GkfwtcTask.getInstance()
                .gkzbLiveShare(Integer.parseInt(mCode), object : SimpleResultCallback<Any>() {
                    // Failure is handled the same way as success, so the share dialog opens even
                    // when the server call fails.
                    override fun onFailOnUiThread(errorCode: RceErrorCode) {
                        super.onFailOnUiThread(errorCode)
                        dialog?.dismiss()
                        checkAndRequestPermission(mActivity, {
                            showShareDialog(mActivity, cls_layout)
                        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    }

                    override fun onSuccessOnUiThread(t: Any?) {
                        dialog?.dismiss()
                        checkAndRequestPermission(mActivity, {
                            showShareDialog(mActivity, cls_layout)
                        }, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                    }
                })
        }
    }
}

/*
 * Shows the signed-in user's QR card: avatar, nickname, an ID number and a QR code built from the
 * user's staff id. The title bar's right icon toggles a share popup, but only once storage
 * permissions are granted; the popup then saves the card layout as an image or passes it to
 * transferImageToRce. initView reads cached profile values from MMKV and starts a worker thread
 * that fetches the avatar bitmap, then posts QR generation back to the UI thread. The bitmap field
 * is shared between that worker and the UI thread.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.agk.util.getUrlToImageBitmap
import cn.rongcloud.rce.kit.agk.util.transferImageToRce
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import cn.rongcloud.rce.lib.CacheTask
import com.githang.statusbar.StatusBarCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterQrContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterQrPresenter
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcQrSharePop
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.utils.GkUtils
import io.rong.imkit.utils.PermissionCheckUtil
import kotlin.LazyThreadSafetyMode

class PersonalCenterQrActivity : BaseMvpActivity<PersonalCenterQrContract.IPersonalCenterQrView, PersonalCenterQrPresenter>(), PersonalCenterQrContract.IPersonalCenterQrView {


    /**
     * The popup reports the chosen action as an int. 0 saves the cltQr layout as an image and
     * shows a success toast, 1 hands the same layout to transferImageToRce, and any other value
     * does nothing.
     */
    private val qrSharePop by lazy(LazyThreadSafetyMode.PUBLICATION) {
        GkfwtcQrSharePop(this) {
            when (it) {
                0 -> {
                    val cltQr = findViewById<ConstraintLayout>(R.id.cltQr)
                    FileUtils.saveViewToImage(this, cltQr, true)
                    Toast.makeText(this, R.string.rce_save_success, Toast.LENGTH_SHORT).show()
                }
                1 -> {
                    val cltQr = findViewById<ConstraintLayout>(R.id.cltQr)
                    transferImageToRce(this, cltQr)
                }
            }
        }
    }

    /**
     * Built on the first tap and reused afterwards, so toggle() opens and closes the same popup
     * instance.
     */
    private val qrSharePopup by lazy(LazyThreadSafetyMode.PUBLICATION) {
        XPopup.Builder(this)
            .asCustom(qrSharePop)
    }

    override fun getBundleExtras(extras: Bundle) {

    }

    override fun createPresenter(): PersonalCenterQrPresenter {
        return PersonalCenterQrPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_personal_center_qr_activity
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_personal_center_qr
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleRightImage.visibility = View.VISIBLE
        titleRightImage.setImageResource(R.drawable.gkfwtc_personal_more)

        titleRightImage.setOnClickListener {
            // If either storage permission is missing, the tap only requests them and returns. The
            // popup opens on a later tap once both are granted.
            if (!PermissionCheckUtil.checkPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                PermissionCheckUtil.requestPermissions(this, arrayOf(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                return@setOnClickListener
            }
            qrSharePopup.toggle()
        }
        // Missing keys fall back to empty strings. The avatar value goes through GkUtils.getAvater
        // before both Glide and the bitmap fetch use it.
        val avatar = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        val cacheUserName = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
        // Read once on the UI thread and captured by the worker; its userId is the QR payload.
        val myStaffInfo = CacheTask.getInstance().myStaffInfo

        GlideUtils.getInstance().picShow(this, GkUtils.getAvater(avatar), R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, findViewById<CircleImageView>(R.id.imgHead))
        findViewById<AppCompatTextView>(R.id.tvName).text = cacheUserName

        // Only generate the QR code once; the avatar bitmap is embedded in its center
        if (bitmap == null) {
            // The posted UI block reads bitmap whenever it runs. If the fetch callback has not set
            // bitmap by then, null is passed to generateQRCodeImage. The QR size comes from the
            // image view's layout params, not its measured size.
            Thread() {
                getUrlToImageBitmap(this, GkUtils.getAvater(avatar)) {
                    bitmap = it
                }
                runOnUiThread {
                    val format = ("aaaaaaaaaaaaaaaaaaaaaa>${findViewById<AppCompatImageView>(R.id.imgQr).layoutParams.width}")
                    println(format)
                    findViewById<AppCompatImageView>(R.id.imgQr).setImageBitmap(generateQRCodeImage(QRCodeManager.QRCodeType.RCE_USER, myStaffInfo.userId, false, findViewById<AppCompatImageView>(R.id.imgQr).layoutParams.width, findViewById<AppCompatImageView>(R.id.imgQr).layoutParams.height, bitmap))
                }
            }.start()
        }
        var gkh = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // An empty stored number is shown as "000000" rather than a blank.
        if (gkh.isEmpty()) gkh = "000000"
        findViewById<AppCompatTextView>(R.id.tvId).text = "国科号：${gkh}"

    }

    override fun initData() {

    }

    /**
     * Written from the worker's fetch callback and read on the UI thread. Once it is non-null,
     * later initView calls skip starting the worker.
     */
    var bitmap: Bitmap? = null

}

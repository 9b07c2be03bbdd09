/*
 * Shows an agent share card with the user's avatar and a QR code, which can be saved as an image
 * or passed to the share manager. initView builds one target id from projectUid, the stored user
 * number and the cached user id. It then draws that same QR payload into two image views, imgQr
 * and includeImgQr, each in a posted block so the view is measured first. The presenter is
 * created, but this screen makes no requests, so initData and hideRefresh stay empty.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager
import cn.rongcloud.rce.kit.ui.util.FileUtils
import cn.rongcloud.rce.lib.CacheTask
import com.blankj.utilcode.util.BarUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyAgentShareContract.IGktyAgentShareView
import com.gk.app.gkty.mvp.presenter.GktyAgentSharePresenter
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.RoundImageView
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.utils.SystemUtils
import kotlinx.android.synthetic.main.gkty_activity_agent_share.*

class GktyAgentShareActivity : BaseMvpActivity<IGktyAgentShareView, GktyAgentSharePresenter>(), IGktyAgentShareView,
    View.OnClickListener {

    var projectUid: String? = null
    // Built once in initView and used as both the QR payload and the share bean's target id.
    private var targetId: String? = null
    // Looked up with findViewById and assigned in initView before the posted QR blocks read them.
    private var includeImgQr: RoundImageView? = null
    private var includeImgHead: CircleImageView? = null

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_agent_share
    }

    override fun getBundleExtras(extras: Bundle?) {
        projectUid = extras?.getString("projectUid")
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        viewHead?.post {
            viewHead?.let {
                val lp: ViewGroup.LayoutParams = it.getLayoutParams()
                lp.height = SystemUtils.getRealStatusBarHeight()
                viewHead.layoutParams = lp
            }
        }
        includeImgQr = findViewById(R.id.includeImgQr)
        includeImgHead = findViewById(R.id.includeImgHead)
        imgBack.setOnClickListener(this)
        imgShare.setOnClickListener(this)
        tvSave.setOnClickListener(this)
        // The avatar is read from the "gkfwtc" MMKV store with an empty default and loaded into
        // both head views, each falling back to the default head drawable.
        val avater = MmkvUtil.getString("gkfwtc", "user_avatar", "")
        GlideUtils.getInstance().picShow(this, GkUtils.getAvater(avater), R.drawable.gkty_default_head, R.drawable.gkty_default_head, imgHead)
        GlideUtils.getInstance().picShow(this, GkUtils.getAvater(avater), R.drawable.gkty_default_head, R.drawable.gkty_default_head, includeImgHead!!)
        // Raised in z-order so the QR card draws above its sibling views.
        cltQr.bringToFront()
        val number = MmkvUtil.getString("gkfwtc", "user_gkh_number", "")
        // For example, projectUid "p1", number "n2" and user id "u3" give "p1|n2|u3".
        targetId = "$projectUid|$number|" + CacheTask.getInstance().userId
        // Posted so measuredWidth and height are set when the bitmap is sized to the view.
        imgQr.post {
            imgQr.setImageBitmap(cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(QRCodeManager.QRCodeType.MODULE_GKSQ_AGENT, targetId!!, false, imgQr.measuredWidth,imgQr.height,null))
        }
        includeImgQr?.post {
            includeImgQr?.setImageBitmap(cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(QRCodeManager.QRCodeType.MODULE_GKSQ_AGENT, targetId!!, false, includeImgQr!!.measuredWidth,includeImgQr!!.height,null))
        }
    }

    override fun initData() {

    }

    override fun createPresenter(): GktyAgentSharePresenter {
        return GktyAgentSharePresenter()
    }

    override fun onClick(v: View?) {
        if (v == imgBack) {
            finish()
        } else if (v == tvSave) {
            // Captures the inQr view as an image, and the toast is shown as soon as that call
            // returns.
            FileUtils.saveViewToImage(this, inQr, true)
            Toast.makeText(this, com.dorvarex.lib.config.gkfwtc.R.string.rce_save_success, Toast.LENGTH_SHORT).show()
        } else if (v == imgShare) {
            // The share uses the same avatar and targetId as the QR code on screen.
            val bean = ShareBean()
            val avater = MmkvUtil.getString("gkfwtc", "user_avatar", "")
            bean.avater = GkUtils.getAvater(avater)
            bean.targetId = targetId
            BaseShareManager.getInstance().showShareAgent(this, bean)
        }
    }

    // No refresh runs on this screen, so there is nothing to stop.
    override fun hideRefresh() {

    }
}

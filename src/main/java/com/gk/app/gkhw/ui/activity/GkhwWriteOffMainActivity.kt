/*
 * Shows a meeting's write-off statistics (meeting name, dinner count, document count and
 * statistics date) and offers a QR scanner. The extras go to the presenter, initData asks it to
 * load, and loadDataResult or loadDataError swaps the detail card with the empty layout. When the
 * running activity receives a new intent that carries extras, it passes them to the presenter and
 * reloads.
 */
package com.gk.app.gkhw.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity
import com.aries.ui.view.radius.RadiusLinearLayout
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwWriteOffBean
import com.gk.app.gkhw.mvp.contract.GkhwWriteOffMainContract
import com.gk.app.gkhw.mvp.presenter.GkhwWriteOffMainPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.ktext.click

/**
 * 核销首页
 */
class GkhwWriteOffMainActivity :
    BaseMvpActivity<GkhwWriteOffMainContract.IGkhwWriteOffMainView, GkhwWriteOffMainPresenter>(),
    GkhwWriteOffMainContract.IGkhwWriteOffMainView {

    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_writeoff_main

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GkhwWriteOffMainPresenter = GkhwWriteOffMainPresenter()

    override fun getBundleExtras(extras: Bundle?) {
        mPresenter.handleBundleExtras(extras)
    }

    /**
     * Runs when an intent is delivered to this existing instance. An intent without extras is
     * ignored, and the current data stays on screen.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            if (it.extras != null) {
                mPresenter.handleBundleExtras(it.extras)
                initData()
            }
        }

    }

    override fun initView() {
        findViewById<AppCompatImageView>(R.id.iv_scan).click {
            // Asks for the camera and both storage permissions in one call, and starting
            // CaptureActivity is the block handed to checkAndRequestPermission rather than run
            // directly.
            checkAndRequestPermission({
                val intent = Intent(this, CaptureActivity::class.java)
                startActivity(intent)
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

        }
        findViewById<AppCompatImageView>(R.id.iv_close).click { onBackPressed() }
    }

    override fun initData() {
        mPresenter.loadData()
    }

    override fun loadDataResult(bean: GkhwWriteOffBean) {
        findViewById<RadiusLinearLayout>(R.id.rl_detail).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.tv_meeting_name).text = bean.conventionName
        // dinnerNum fills the food count and documentNum fills the gift count, both shown as
        // given.
        findViewById<TextView>(R.id.tv_food_count).text = bean.dinnerNum
        findViewById<TextView>(R.id.tv_gift_count).text = bean.documentNum
        // Puts a fixed label before the verification time. If verificationTime is null, Kotlin's
        // string plus appends the text "null".
        findViewById<TextView>(R.id.tv_time).text = "统计日期：" + bean.verificationTime
    }

    override fun loadDataError(msg: String) {
        findViewById<RadiusLinearLayout>(R.id.rl_detail).visibility = View.INVISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_desc).text = msg
    }

    override fun showToastMsg(msg: String) {
        MyToastUtil.show(msg)
    }

    /**
     * Releases the presenter's disposables before super.onDestroy. Unlike the trip screen, it does
     * not hide the keyboard.
     */
    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}

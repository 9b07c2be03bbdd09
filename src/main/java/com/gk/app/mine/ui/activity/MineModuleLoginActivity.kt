/*
 * Authorizes a login from a scanned QR code. initData splits the "targetId" extra on "-", keeps
 * the first part as the code, shows the second part if there is one, and asks the presenter for a
 * ticket. The presenter answers through initTicketSuccess or initTicketError, and initTicketError
 * closes the page. Tapping qr_login_btn sends the stored code and ticket to permitLogin, and
 * permitLoginSuccess shows a toast and closes the page.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineModuleLoginContract.IMineModuleLoginView
import com.gk.app.mine.mvp.presenter.MineModuleLoginPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * note: 扫码登录授权页面
 */
class MineModuleLoginActivity : BaseMvpActivity<IMineModuleLoginView, MineModuleLoginPresenter>(), IMineModuleLoginView {
    private var mCode = ""
    /**
     * Set only by initTicketSuccess, which stores a null ticket as an empty string; permitLogin
     * sends whatever this field holds at the moment of the tap.
     */
    private var mTicket = ""

    override fun getBundleExtras(extras: Bundle) {}

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_module_login
    }

    override fun createPresenter(): MineModuleLoginPresenter {
        return MineModuleLoginPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        findViewById<TextView>(R.id.cancel_login).click { finish() }
        findViewById<TextView>(R.id.qr_pager_finish).click { finish() }
        findViewById<TextView>(R.id.qr_login_btn).click {
            mPresenter.permitLogin(mCode, mTicket)
        }
    }

    override fun initData() {
        val code = intent.getStringExtra("targetId")
        if (TextUtils.isEmpty(code)) {
            showToast("二维码异常")
            finish()
            return
        }
        // For example "abc-Device" gives mCode "abc" and the label text "Device"; any parts after
        // the second are ignored.
        val codes = code!!.split("-")
         if (codes.isNotEmpty()) {
             mCode = codes[0]
             if (codes.size > 1) {
                 findViewById<TextView>(R.id.qr_login_txt).text = codes[1]
             }
             mPresenter.initTicket(mCode)
         } else {
             showToast("二维码异常")
             finish()
         }
    }

    private fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initTicketError() {
        finish()
    }

    override fun initTicketSuccess(ticket: String?) {
        mTicket = ticket ?: ""
    }

    override fun permitLoginSuccess() {
        MyToastUtil.show("授权成功")
        finish()
    }

    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}

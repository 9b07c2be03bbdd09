/*
 * Lets the user read the account cancellation agreement and then submit the cancellation through
 * the presenter. The agreement text opens an in-app web route with the cancellation URL. The
 * checkbox switches the submit text between enabled and disabled and recolours it. Tapping submit
 * calls the presenter's logoff, while the base activity takes the layout, title and presenter from
 * the overridden hooks.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gk.app.mine.R
import com.gk.app.mine.mvp.contract.MineLogoffContract
import com.gk.app.mine.mvp.presenter.MineLogoffPresenter
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * 注销页面
 */
class MineLogoffActivity: BaseMvpActivity<MineLogoffContract.IMineLogoffView, MineLogoffPresenter>(), MineLogoffContract.IMineLogoffView {
    override fun createPresenter(): MineLogoffPresenter {
        return MineLogoffPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_logoff
    }

    override fun initData() {

    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun getTitleId(): Int {
        return R.string.mine_logoff_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun initView() {
        findViewById<TextView>(R.id.agreement_text).click {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_LOGOFF)
            // The title goes in as a string resource id under an Int key, so the receiving page
            // reads it with getInt and resolves it itself rather than getting a string.
            bundle.putInt("web_title", R.string.mine_logoff_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        // The checked flag b alone decides whether commit_text is enabled, and the colour is
        // switched to match on every change of the box.
        findViewById<CheckBox>(R.id.check_toggle).setOnCheckedChangeListener { compoundButton, b ->
            findViewById<TextView>(R.id.commit_text).isEnabled = b
            if (b) {
                findViewById<TextView>(R.id.commit_text).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF4F77FA))
            } else {
                findViewById<TextView>(R.id.commit_text).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
            }
        }

        findViewById<TextView>(R.id.commit_text).click {
            mPresenter.logoff()
        }
    }
}

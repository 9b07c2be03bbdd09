/*
 * Builds the account and security settings screen, where each list row either opens an in-app
 * route or starts an account action. The three legal-document rows open the same web route and
 * differ only in the URL and the title they send. The password row does not navigate by itself: it
 * asks the presenter, and the answer comes back through checkPasswordSet(Int), which picks the
 * route. The logout row acts only after the user confirms in a dialog.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import cn.rongcloud.widget.ListItemTextView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AccountSafeGkfwtcContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.AccountSafeGkfwtcPresenter
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showErrorMessage
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click

class AccountSafeActivity : BaseMvpActivity<AccountSafeGkfwtcContract.IAccountSafeView, AccountSafeGkfwtcPresenter>(),
    AccountSafeGkfwtcContract.IAccountSafeView {


    override fun createPresenter(): AccountSafeGkfwtcPresenter {
        return AccountSafeGkfwtcPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.gkfwtc_mine_account_safe
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkfwtc_activity_mine_account_safe
    }

    /**
     * No extras are read, so the screen looks the same whatever bundle it was started with.
     */
    override fun getBundleExtras(extras: Bundle) {

    }

    /**
     * Returning false opts this screen out of event bus registration in the base activity.
     */
    override fun onUseEventBus(): Boolean {
        return false
    }

    override fun initData() {

    }

    /**
     * Views are looked up here by id, so each id must exist in the layout returned by
     * getContentLayoutId, or findViewById returns null and the click call fails.
     */
    override fun initView() {
        val gkfwtcMineServiceProtocol = findViewById<ListItemTextView>(R.id.gkfwtc_mine_service_protocol)
        gkfwtcMineServiceProtocol.click {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_SERVICE_PROTOCOL)
            // The title is sent as a string resource id, not as text, so the web screen must read
            // "web_title" with getInt and resolve it itself.
            bundle.putInt("web_title", R.string.gkfwtc_input_law_xieyi_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        val gkfwtcMinePrivateProtocol = findViewById<ListItemTextView>(R.id.gkfwtc_mine_private_protocol)
        gkfwtcMinePrivateProtocol.click {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_PRIVATE_PROTOCOL)
            bundle.putInt("web_title", R.string.gkfwtc_input_law_zhengce_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        val gkfwtcMineGkshqStandard = findViewById<ListItemTextView>(R.id.gkfwtc_mine_gkshq_standard)
        gkfwtcMineGkshqStandard.click {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_GKSHQ_STANDARD)
            bundle.putInt("web_title", R.string.gkfwtc_mine_gkshq_standard)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }

        val gkfwtcMinePwd = findViewById<ListItemTextView>(R.id.gkfwtc_mine_pwd)
        // Which screen opens depends on a server answer, so the click only triggers the
        // presenter's check.
        gkfwtcMinePwd.click {
            mPresenter.checkPasswordSet()
        }

        val gkfwtcMineLogoff = findViewById<ListItemTextView>(R.id.gkfwtc_mine_logoff)
        gkfwtcMineLogoff.click {
            SkipRouterUtil.skipGreen("/mine/logoff")
        }

        val gkfwtcMineOut = findViewById<ListItemTextView>(R.id.gkfwtc_mine_out)
        gkfwtcMineOut.click {
            // Only the confirm action calls loginOut(false); the cancel lambda is empty, so
            // dismissing the dialog leaves the user logged in.
            showMessageDialog("确定要退出登录吗?", "确定", "再想想", {
                loginOut(false)
            }, {

            })

        }

    }

    /**
     * A value of 1 opens the change-password route, and 2 shows a dialog leading to the
     * set-password route. Any other value, such as 0 or -1, shows the server-error toast.
     */
    override fun checkPasswordSet(passwordIsSet: Int) {
        when (passwordIsSet) {
            1 -> {
                SkipRouterUtil.skipGreen("/mine/changePwd")
            }
            2 -> {
                val title = BaseApplication.getContext().getString(R.string.gkfwtc_remind)
                val content = BaseApplication.getContext().getString(R.string.gkfwtc_set_password)
                showErrorMessage(this, title, content, {
                    SkipRouterUtil.skipGreen("/mine/setPass")
                }, true, getString(R.string.gkfwtc_setting), getString(R.string.gkfwtc_cancel))

            }
            else -> {
                MyToastUtil.show(getString(R.string.common_server_broken))
            }

        }

    }
}

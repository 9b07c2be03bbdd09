/*
 * Shows the third screen of the enter flow. The "isGone" extra set by navigator decides whether
 * the ll_btn row is shown. Both on-screen back views and the system back key go through
 * onBackPressed. Instead of just closing, it routes to "/srls/main" with fixed progress flags and
 * then finishes.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_enter_three.*

class SrlsEnterThreeActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_enter_three
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getBundleExtras(extras: Bundle?) = Unit

    override fun initView() {

        // A missing "isGone" extra reads as false, so the button row stays visible.
        if (intent!=null){
            val boolean = intent.getBooleanExtra("isGone",false)
            if (boolean){
                findViewById<LinearLayout>(R.id.ll_btn).visibility= View.GONE
            }else{
                findViewById<LinearLayout>(R.id.ll_btn).visibility= View.VISIBLE
            }
        }
        srls_enter_three_back.click {
            onBackPressed()
        }
        iv_back.click {
            onBackPressed()
        }

    }

    override fun initData() = Unit

    // Always sends the same bundle (authState false, progress 3, isAuthentication true) no matter
    // how this screen was opened. finish runs after the route call so this screen leaves the back
    // stack.
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putBoolean("authState", false)
        bundle.putInt("progress", 3)
        bundle.putBoolean("isAuthentication", true)
        SkipRouterUtil.skip(
                "/srls/main",
                bundle
        )
        finish()
    }

    companion object {
        /**
         * Started without a request code, so this screen returns no result to the caller.
         */
        fun navigator(activity: Activity,isGone:Boolean) {
            val intent = Intent(activity, SrlsEnterThreeActivity::class.java)
            intent.putExtra("isGone",isGone)
            activity.startActivity(intent)
        }
    }
}

/*
 * Final step of the enrollment flow. Both the on-screen back text and the system back key go
 * through onBackPressed. That method sends the user to the "/srys/main" route with status flags
 * instead of popping the back stack.
 */
package com.gk.app.srys.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.gk.app.srys.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

/**
 * 入驻
 */
class SrysEnterThreeActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    companion object {
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrysEnterThreeActivity::class.java))
        }
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_enter_three
    }

    override fun getTitleId(): Int {
        return R.string.srys_enter
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }


    override fun initData() {

    }

    override fun initView() {
        // Delegating to onBackPressed gives the on-screen back text the same routing as the system
        // back key.
        findViewById<TextView>(R.id.srys_enter_three_back).click {
            onBackPressed()
        }
    }


    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    /**
     * super is not called: the screen routes to "/srys/main" with authState false,
     * isAuthentication true and progress 3, then finishes itself.
     */
    override fun onBackPressed() {
        val bundle = Bundle()
        bundle.putBoolean("authState",false)//认证状态
        bundle.putBoolean("isAuthentication",true)//认证进行中
        bundle.putInt("progress",3)
        SkipRouterUtil.skip("/srys/main", bundle)
        finish()
    }
}

/*
 * Introductory guide screen with the common title bar. Its next-step text opens
 * SrysEnterOneActivity and then finishes this screen, so going back from the next step does not
 * return here.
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
import com.dorvarex.lib.sdk.ktext.click

/**
 * 认证说明
 */
class SrysEnterGuideActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    companion object {
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrysEnterGuideActivity::class.java))
        }
    }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_enter_guide
    }

    override fun initData() {

    }

    override fun initView() {
        val nextStepTv = findViewById<TextView>(R.id.srys_guide_next)
        // Launching before finish keeps the context valid for startActivity and leaves only the
        // next step on the back stack.
        nextStepTv.click {
            SrysEnterOneActivity.launch(this)
            finish()
        }
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getTitleId(): Int {
        return R.string.srys_guide_title
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

}

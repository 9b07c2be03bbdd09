/*
 * Shows a static success screen that uses the shared title layout with an empty title and reads no
 * extras or data.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.base.BaseActivity

class GktySuccessActivity : BaseActivity() {

    companion object {
        /**
         * It is started with startActivity, so unlike the reply screen it sends no result back to
         * the caller.
         */
        fun launchSuccess(context: Activity) {
            val intent = Intent(context, GktySuccessActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_success

    override fun getTitleId(): Int = 0

    override fun getTitleString(): String = ""

    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle?) {}

    override fun initData() {}

    override fun initView() {

    }
}

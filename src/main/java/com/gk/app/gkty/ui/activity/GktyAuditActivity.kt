/*
 * Shows the audit layout under the common title bar and writes projectName into its centre title.
 * Because getBundleExtras ignores the extras, that title stays empty.
 */
package com.gk.app.gkty.ui.activity

import android.os.Bundle
import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.base.BaseActivity

class GktyAuditActivity : BaseActivity() {
    private var projectName = ""
    override fun getContentLayoutId(): Int = R.layout.gkty_activity_audit

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun getTitleId(): Int = 0

    override fun getTitleString(): String = ""

    override fun initView() {
        titleCenterTextView.text = projectName
    }

    override fun initData() {
    }

    override fun showCommonTitleLayout(): Boolean = true

}

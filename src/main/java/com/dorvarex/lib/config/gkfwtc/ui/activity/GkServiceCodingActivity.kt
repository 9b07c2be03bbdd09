/*
 * Shows an otherwise empty screen under the common title bar. The bar's text comes from the title
 * extra given to launch. getTitleString supplies that text, and getTitleId returns 0 because no
 * resource title is used.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter

class GkServiceCodingActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {
    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_service_coding
    override fun showCommonTitleLayout(): Boolean = true
    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    private var mTitle: String = ""
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            // A missing or null title falls back to an empty string, so the bar shows no text.
            mTitle = it.getString("title") ?: ""
        }
    }

    override fun getTitleString(): String = mTitle

    override fun getTitleId(): Int = 0

    override fun initData() {
    }

    override fun initView() {
    }

    companion object {
        /**
         * A null title is accepted here and turns into an empty title when the extras are read.
         */
        fun launch(activity: Context, title: String?) {
            val intent = Intent(activity, GkServiceCodingActivity::class.java)
            intent.putExtra("title", title)
            activity.startActivity(intent)
        }
    }
}

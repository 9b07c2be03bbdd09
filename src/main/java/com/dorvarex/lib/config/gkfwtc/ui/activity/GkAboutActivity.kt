/*
 * Shows an about screen for one of five functions picked by the integer functionType extra. Values
 * 1 to 5 each put a matching icon above tvTitle and a matching label in it. Any other value leaves
 * tvTitle as the layout defines it. tvVersion shows getVersionNumber() after a fixed prefix. The
 * two text links open the service agreement and the privacy policy in a web screen through the
 * router.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkAboutContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkAboutPresenter
import com.dorvarex.lib.config.platform.extension.getVersionNumber
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import kotlinx.android.synthetic.main.gkfwtc_activity_about.*

class GkAboutActivity : BaseMvpActivity<GkAboutContract.IGkAboutView, GkAboutPresenter>() {
    // Null only when no extras bundle arrives. Bundle.getInt returns 0 for a missing key, so a
    // bundle without "functionType" gives 0, which no branch in initView matches.
    private var functionType: Int? = null

    override fun getContentLayoutId() = R.layout.gkfwtc_activity_about

    override fun showCommonTitleLayout() = true

    override fun getBundleExtras(extras: Bundle?) {
        functionType = extras?.getInt("functionType")
    }

    override fun getTitleId() = R.string.rce_me_about

    override fun initView() {
        // The status bar and the title bar get the same colour resource, so both are painted
        // identically.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        when (functionType) {
            1 -> {
                var img = resources.getDrawable(R.drawable.gkfwtc_about_sjb)
                // setCompoundDrawables draws the drawable with its current bounds. So the bounds
                // are set to its minimum size first; left unset, the bounds are empty and the top
                // icon does not appear.
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tvTitle.setCompoundDrawables(null, img, null, null)
                tvTitle.text = "收集表"
            }
            2 -> {
                var img = resources.getDrawable(R.drawable.gkfwtc_about_tp)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tvTitle.setCompoundDrawables(null, img, null, null)
                tvTitle.text = "投票"
            }
            3 -> {
                var img = resources.getDrawable(R.drawable.gkfwtc_about_jl)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tvTitle.setCompoundDrawables(null, img, null, null)
                tvTitle.text = "接龙"
            }
            4 -> {
                var img = resources.getDrawable(R.drawable.gkfwtc_about_hw)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tvTitle.setCompoundDrawables(null, img, null, null)
                tvTitle.text = "会务"
            }
            5 -> {
                var img = resources.getDrawable(R.drawable.gkfwtc_about_zb)
                img.setBounds(0, 0, img.minimumWidth, img.minimumHeight)
                tvTitle.setCompoundDrawables(null, img, null, null)
                tvTitle.text = "直播"
            }
        }
        // The version value from getVersionNumber() is appended directly after the prefix label,
        // with no separator.
        tvVersion.text = "版本V${getVersionNumber()}"
        tvAgreement.setOnClickListener {
            val bundle = Bundle()
            // Both links call the same route with a "web_url" string and a "web_title" string
            // resource id. They differ only in the URL constant and the title resource.
            bundle.putString("web_url", GkfwtcCommonConfig.URL_SERVICE_PROTOCOL)
            bundle.putInt("web_title", R.string.gkfwtc_input_law_xieyi_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
        tvPrivate.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_PRIVATE_PROTOCOL)
            bundle.putInt("web_title", R.string.gkfwtc_input_law_zhengce_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }

    override fun initData() {
    }

    override fun createPresenter() = GkAboutPresenter()
}

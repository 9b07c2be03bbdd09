/*
 * Offers three feedback kinds for one of five functions named by the functionType extra, and
 * titles the screen after that function. Each tap builds a bundle with "type" set to 1, 2 or 3,
 * adds "functionType" when it is non-null, and passes the bundle to
 * ModuleSkipUtils.handleNeedLoginSkip with the feedback and feedback-content routes. These keys
 * are the ones GkFeedBackContentActivity reads.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.IMvpView
import kotlinx.android.synthetic.main.gkfwtc_activity_feedback.*

class GkFeedBackActivity : BaseMvpActivity<IMvpView, BaseLifecycleMvpPresenter<IMvpView>>(), View.OnClickListener {
    // Null only without an extras bundle. A bundle lacking the key yields 0, which leaves the
    // centre title unset.
    private var functionType:Int? = null
    override fun showCommonTitleLayout() = true

    override fun getContentLayoutId() = R.layout.gkfwtc_activity_feedback

    override fun getBundleExtras(extras: Bundle?) {
        functionType  = extras?.getInt("functionType")
    }

    override fun getTitleId() = 0

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        when (functionType) {
            1 -> {
                titleCenterTextView.text = "收集表反馈"
            }
            2 -> {
                titleCenterTextView.text = "投票反馈"
            }
            3 -> {
                titleCenterTextView.text = "接龙反馈"
            }
            4 -> {
                titleCenterTextView.text = "会务反馈"
            }
            5 -> {
                titleCenterTextView.text = "直播反馈"
            }
        }
        cltBug.setOnClickListener(this)
        cltSuggest.setOnClickListener(this)
        cltReport.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun createPresenter() = BaseLifecycleMvpPresenter<IMvpView>()

    // The clicked view is matched by equality against the three rows: cltBug sends type 1,
    // cltSuggest sends 2 and cltReport sends 3. GkFeedBackContentActivity turns these into its
    // title labels.
    override fun onClick(v: View?) {
        when (v) {
            cltBug -> {
                val bundle = Bundle()
                bundle.putInt("type", 1)
                // The key is only written when the value is non-null, so the next screen gets no
                // functionType if this one had no extras. A 0 read from a bundle without the key
                // is still forwarded as 0.
                functionType?.let { bundle.putInt("functionType", it) }
                ModuleSkipUtils.handleNeedLoginSkip(this, "/gkfwtc/feedback", "/gkfwtc/feedback/content",bundle)
            }
            cltSuggest -> {
                val bundle = Bundle()
                bundle.putInt("type", 2)
                functionType?.let { bundle.putInt("functionType", it) }
                ModuleSkipUtils.handleNeedLoginSkip(this, "/gkfwtc/feedback", "/gkfwtc/feedback/content",bundle)
            }
            cltReport -> {
                val bundle = Bundle()
                bundle.putInt("type", 3)
                functionType?.let { bundle.putInt("functionType", it) }
                ModuleSkipUtils.handleNeedLoginSkip(this, "/gkfwtc/feedback", "/gkfwtc/feedback/content",bundle)
            }
        }
    }

}

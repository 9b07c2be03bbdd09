/*
 * Shows an entry guide where the user must tick an agreement checkbox before the next button
 * routes to the first entry step and closes this screen. The agreement title is rendered as a
 * tappable span after a fixed prefix, and tapping it opens the protocol URL in a routed web page.
 * The presenter is empty, and no extras or data are loaded.
 */
package com.gk.app.srls.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.gk.app.srls.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.srls_activity_enter_guide.*

class SrlsEnterGuideActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(), EmptyContract.IEmptyView {

    companion object {
        /**
         * Starts the guide with no extras, which matches the empty getBundleExtras.
         */
        fun launch(activity: Context) {
            activity.startActivity(Intent(activity, SrlsEnterGuideActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_activity_enter_guide
    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun getTitleId(): Int {
        return R.string.srls_guide_title
    }

    override fun initView() {
        // Until the checkbox is ticked, a toast naming the agreement blocks the next step. Once it
        // is ticked, the route opens and this screen finishes, so going back does not return here.
        srls_guide_next.click {
            if (!input_law_check_image_main.isChecked) {
                MyToastUtil.show("请同意" + resources.getString(R.string.srls_lawyer_enter_agreement))
            } else {
                SkipRouterUtil.skip("/srls/enter_one")
                finish()
            }
        }

        val builder = SpannableStringBuilder()
        val blank = resources.getString(R.string.srls_lawyer_enter_agreement)
        // The ClickableSpan covers the whole agreement string only, so the prefix appended before
        // it stays plain, untappable text.
        val spannable = SpannableString(blank)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("web_url", GkfwtcCommonConfig.URL_LAWYER_ENTER_PROTOCOL)
                // The title is passed as a string resource id, not as resolved text.
                bundle.putInt("web_title", R.string.srls_lawyer_enter_agreement)
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }

            // Keeps the link in the set color and drops the default underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.common_color_FF111C26)
                ds.isUnderlineText = false
            }
        }, 0, blank.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        builder.append("我已阅读并同意")
        builder.append(spannable)
        // LinkMovementMethod is needed for ClickableSpan taps to fire; highlightColor sets the
        // background shown while the link is pressed.
        tv_law_enter_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_law_enter_agreement.highlightColor = resources.getColor(R.color.common_color_FF999999)
        tv_law_enter_agreement.setLinkTextColor(resources.getColor(R.color.common_color_FF111C26))
        tv_law_enter_agreement.text = builder
    }

    override fun initData() {
    }
}

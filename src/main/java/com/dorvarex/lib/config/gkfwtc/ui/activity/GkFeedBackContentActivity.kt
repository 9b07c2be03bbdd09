/*
 * Lets the user write rich-text feedback of one type and submit it. initData binds
 * RichEditorManager and RichBarManager to rich_layout, rich_bar and cltRoot, then starts the
 * editor empty. The right title button, labelled by getRightTitleString, reads the editor content,
 * shows a toast for empty input, and otherwise saves the content through RichEditorManager. Inside
 * the save callback it builds a QuestionSubmitBean and passes it to the presenter, and
 * questionSubmitSuccess closes the screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QuestionSubmitBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkFeedBackContentContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.GkFeedBackContentPresenter
import com.dorvarex.lib.config.gkfwtc.utils.RichBarManager
import com.dorvarex.lib.config.gkfwtc.utils.RichEditorManager
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichRemoteBean
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkfwtc_activity_feedback_content.*

class GkFeedBackContentActivity : BaseMvpActivity<GkFeedBackContentContract.IGkFeedBackContentView, GkFeedBackContentPresenter>(), GkFeedBackContentContract.IGkFeedBackContentView {
    var functionType:Int? = null
    // The initial 1 is replaced in getBundleExtras. It becomes 0 when the bundle has no "type" key
    // and null when no bundle arrives; neither value matches a branch in initView.
    var type: Int? = 1
    // 1 when the feedback contains media, 2 otherwise
    var haveVoice = 2

    override fun showCommonTitleLayout() = true

    override fun getContentLayoutId() = R.layout.gkfwtc_activity_feedback_content

    override fun getBundleExtras(extras: Bundle?) {
        type = extras?.getInt("type",0)
        functionType  = extras?.getInt("functionType")
        // Prints type, functionType and whether extras was null to standard output.
        println("111111111>$type   >${functionType}   >${extras==null}")
    }

    override fun getTitleId() = 0

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        when (type) {
            1 -> {
                titleCenterTextView.text = "故障反馈"
                tvName.text = "#故障反馈"
            }
            2 -> {
                titleCenterTextView.text = "产品建议"
                tvName.text = "#产品建议"
            }
            3 -> {
                titleCenterTextView.text = "违规举报"
                tvName.text = "#违规举报"
            }
        }
        titleRightTextView.setTextColor(resources.getColor(R.color.gkfwtc_c_0675FF))
        titleRightTextView.setOnClickListener {
            val richesData = rich_layout.getRichesData()
            // Covers both a null result and an empty list; either one shows the toast and submits
            // nothing.
            if (richesData.isNullOrEmpty()) {
                MyToastUtil.show("请输入您的反馈")
            } else {
                val rich = RichRemoteBean()
                rich.list = richesData
                // Any item whose type equals "media" sets the flag. For example, one text item
                // plus one media item gives haveVoice 1.
                val mediaList = richesData.filter { it.type == "media" }
                if (!mediaList.isNullOrEmpty()) {
                    // haveVoice is only ever set to 1 here and never back to 2. So after one
                    // submit with media, later submits from the same screen also send 1.
                    haveVoice = 1

                }
                // The bean is built inside the callback, so textUid is the value saveRichText
                // passes to it. Nothing reaches the presenter unless that callback runs.
                RichEditorManager.getInstance().saveRichText(this, this, rich) {
                    val bean = QuestionSubmitBean()
                    bean.textUid = it
                    // seeType and source are the same for every submission from this screen.
                    // feedbackType and functionType carry whatever the extras gave, including
                    // null.
                    bean.seeType = 1
                    bean.haveVoice = haveVoice
                    bean.feedbackType = type
                    bean.source = 2
                    bean.functionType = functionType
                    mPresenter.questionSubmit(bean)
                }
            }
        }
    }

    override fun initData() {
        // The editor is set up first, then the toolbar is bound to the same rich_layout, then
        // initDataEmpty starts it with no content.
        RichEditorManager.getInstance().richEditortView(this, rich_layout, 5000)
        RichBarManager.getInstance().richBarinit(this, this, rich_bar, cltRoot, rich_layout)
        rich_layout.initDataEmpty()
    }

    override fun createPresenter() = GkFeedBackContentPresenter()

    override fun getRightTitleString() = "发布"

    // This view-contract callback for a successful submit finishes the activity, leaving the
    // feedback screen.
    override fun questionSubmitSuccess() {
        finish()
    }
}

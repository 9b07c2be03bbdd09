/*
 * Lets the user write a meeting notice and keeps an unsent draft in MmkvUtil storage under group
 * "gkfwtc_gkhw", key "gkhw_notice", so the text is still there the next time the screen opens.
 * initData loads that draft and fills the editor and the counter. It labels the button as publish
 * when no draft exists and as edit when one does. Leaving by iv_close or the back key writes the
 * trimmed text back before finishing, and publishing hands the meeting id and the trimmed text to
 * the presenter.
 */
package com.gk.app.gkhw.ui.activity

import android.os.Bundle
import com.gk.app.gkhw.R
import com.gk.app.gkhw.mvp.contract.GkhwNoticeContract
import com.gk.app.gkhw.mvp.presenter.GkhwNoticePresenter
import com.dorvarex.lib.config.gkfwtc.utils.handleInputValueCodeEdit
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkhw_activity_notice.*

/**
 * GKHW会议通知界面
 */

class GkhwNoticeActivity : BaseMvpActivity<GkhwNoticeContract.IGkhwNoticeView, GkhwNoticePresenter>(),
    GkhwNoticeContract.IGkhwNoticeView {


    companion object {
        /**
         * Extra read in getBundleExtras; when it is absent mMeetingId stays null.
         */
        const val KEY_MEETING_ID = "key_meeting_id"
    }

    private var mMeetingId: String? = null
    private var mContent: String? = null

    override fun createPresenter(): GkhwNoticePresenter {
        return GkhwNoticePresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_notice
    }

    override fun getBundleExtras(extras: Bundle?) {
        mMeetingId = extras?.getString(KEY_MEETING_ID)
    }

    override fun initView() {

    }

    // The draft is saved trimmed, so whitespace-only text is stored as empty and the next open
    // shows "0/500" with the publish label.
    override fun initData() {
        iv_close.setOnClickListener {
            val edit = et_notice.text.toString().trim()
            MmkvUtil.putString("gkfwtc_gkhw", "gkhw_notice", edit)
            finish()
        }
        mContent = MmkvUtil.getString("gkfwtc_gkhw", "gkhw_notice", "")
        if (mContent.isNullOrEmpty()) {
            tv_count.text = "0/500"
            tv_publish.text = getString(R.string.gkhw_meeting_notice_publish)
        } else {
            et_notice.setText(mContent)
            // Example: a saved draft "Hello" gives "5/500"; the count is the length of the stored
            // text, which was already trimmed.
            tv_count.text = "${mContent?.length}/500"
            tv_publish.text = getString(R.string.gkhw_meeting_notice_edit)
        }
        // Called only after the initial text and count are set, for both the empty and the filled
        // case.
        handleInputValueCodeEdit(et_notice, tv_count)
        tv_publish.setOnClickListener {
            val content = et_notice.text.toString().trim()
            // The check runs after trimming, so whitespace-only input is refused with a toast and
            // no request is made.
            if (content.isEmpty()) {
                MyToastUtil.show("会议内容不能为空")
                return@setOnClickListener
            }
            // A missing meeting id is sent as an empty string rather than stopping the request.
            mPresenter.addNotice(mMeetingId ?: "", content)
        }
    }

    override fun getTitleId(): Int {
        return 0
    }


    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    // Saves the draft the same way the iv_close handler does, so leaving with the back key keeps
    // the text too.
    override fun onBackPressed() {
        val edit = et_notice.text.toString().trim()
        MmkvUtil.putString("gkfwtc_gkhw", "gkhw_notice", edit)
        super.onBackPressed()
    }
}

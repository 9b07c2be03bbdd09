/*
 * Holds a community's important notice: the community uid comes from the launch intent, the
 * current notice is loaded through the presenter, and the save button checks the form before the
 * presenter sends it. The uid is read by getBundleExtras before initView and initData run, so both
 * use it. The presenter then calls back: getImportantNotice fills the content field, and
 * saveImportantNotice shows a toast and closes the screen. Callers start the screen with the
 * companion's launch, which stores the uid under the same key that getBundleExtras reads.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyImportantNoticeBean
import com.gk.app.gkty.mvp.contract.GktyImportantNoticeContract
import com.gk.app.gkty.mvp.presenter.GktyImportantNoticePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import java.util.ArrayList

/**
 * 重要通知: the community's important notice. It opens with the notice now set (its text), and
 * "保存" sends the text with its start and end time; content and both times are required. A saved
 * notice closes the screen.
 */
class GktyImportantNoticeActivity :
    BaseMvpActivity<GktyImportantNoticeContract.GktyImportantNoticeView, GktyImportantNoticePresenter>(),
    GktyImportantNoticeContract.GktyImportantNoticeView {

    /**
     * Holds an empty string when the extra is missing. An empty uid stops the initial load, but
     * save still sends it.
     */
    private var communityUid: String = ""

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_important_notice

    override fun getTitleId(): Int = R.string.gkty_important_notice_title

    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle?) {
        // launch may store a null uid. getString then returns null, and the elvis operator keeps
        // the field non-null.
        communityUid = extras?.getString(KEY_COMMUNITY_UID) ?: ""
    }

    override fun createPresenter(): GktyImportantNoticePresenter = GktyImportantNoticePresenter()

    override fun initView() {
        findViewById<TextView>(R.id.tv_notice_save).setOnClickListener {
            // All three values are trimmed, so a field that holds only spaces counts as empty.
            val content = findViewById<EditText>(R.id.et_notice_content).text.toString().trim()
            val startTime = findViewById<EditText>(R.id.et_notice_start_time).text.toString().trim()
            val endTime = findViewById<EditText>(R.id.et_notice_end_time).text.toString().trim()
            // The branches are checked in order. With everything blank, only the content toast
            // shows, and the time check is never reached.
            when {
                content.isEmpty() -> MyToastUtil.show("请输入通知内容")
                startTime.isEmpty() || endTime.isEmpty() -> MyToastUtil.show("请选择通知时间")
                else -> mPresenter.saveImportantNotice(content, startTime, endTime, communityUid)
            }
        }
    }

    override fun initData() {
        // Without a uid nothing is fetched, and the content field keeps its layout default.
        if (communityUid.isNotEmpty()) mPresenter.getImportantNotice(communityUid)
    }

    override fun getImportantNotice(bean: ArrayList<GktyImportantNoticeBean>) {
        // Only the first entry is used. An empty list or a null content returns early and leaves
        // the field untouched. The start and end times are never prefilled.
        val content = bean.firstOrNull()?.content ?: return
        findViewById<EditText>(R.id.et_notice_content).setText(content)
    }

    override fun saveImportantNotice() {
        MyToastUtil.show("保存成功")
        finish()
    }

    companion object {
        /**
         * launch and getBundleExtras both use this key, so the uid passes between them only if
         * they match.
         */
        private const val KEY_COMMUNITY_UID = "communityUid"

        @JvmStatic
        fun launch(activity: Activity, communityUid: String?) {
            val intent = Intent(activity, GktyImportantNoticeActivity::class.java)
            intent.putExtra(KEY_COMMUNITY_UID, communityUid)
            activity.startActivity(intent)
        }
    }
}

/*
 * Shows one progress entry and lets a permitted user open it for editing. initData takes uid from
 * the intent and, when it is non-empty, asks the presenter for the entry. The presenter answers
 * through getProgressDetail, which fills the views via setData. When the editor returns RESULT_OK
 * with data, this screen passes RESULT_OK back to its launcher and closes.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment

import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProgressListData
import com.gk.app.xmgl.bean.XmglRiskTypeResult
import com.gk.app.xmgl.mvp.contract.XmglReportProgressContract
import com.gk.app.xmgl.mvp.presenter.XmglReportProgressPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle

/**
 * 查看进展
 * 进展编辑
 */
class XmglProgressDetailActivity : BaseMvpActivity<XmglReportProgressContract.IXmglReportProgressView, XmglReportProgressPresenter>(), XmglReportProgressContract.IXmglReportProgressView {
    var uid: String = ""//uid标识
    private var taskUid: String = ""//任务uid标识
    override fun createPresenter(): XmglReportProgressPresenter {
        return XmglReportProgressPresenter()
    }

    companion object {

        /**
         * Starts through the fragment, so the result set on finish reaches that fragment's
         * onActivityResult under the given code; only uid is put in the intent.
         */
        fun lunch(activity: Activity, fragment: Fragment, uid: String?, code: Int) {
            val intent = Intent(activity, XmglProgressDetailActivity::class.java)
            intent.putExtra("uid", uid)
            fragment.startActivityForResult(intent, code)
        }
    }


    override fun getContentLayoutId() = R.layout.xmgl_activity_progress_detail

    override fun getTitleId() = 0

    override fun showCommonTitleLayout() = false

    override fun getBundleExtras(extras: Bundle?) {
        if (null != extras) {
            taskUid = extras.getString("taskUid", "") ?: ""
            uid = extras.getString("uid", "") ?: ""
        }
    }

    override fun initData() {
        // Reads the extras again straight from the intent, so these values replace whatever
        // getBundleExtras set.
        taskUid = intent.getStringExtra("taskUid") ?: ""
        uid = intent.getStringExtra("uid") ?: ""
        //如果是编辑
        if (uid.isNotEmpty()) {
            // With an empty uid no request is made and the fields keep their layout defaults.
            mPresenter.getProgressDetail(uid)
        }
        findViewById<AppCompatImageView>(R.id.iv_close).click {
            actionDebounceHandle {
                onBackPressed()
            }
        }
        findViewById<AppCompatTextView>(R.id.iv_right).click {
            actionDebounceHandle {
                // Opens the editor for this entry's uid under REQUEST_EDIT_PROGRESS_CODE, so
                // onActivityResult can recognise its return.
                XmglReportProgressActivity.lunch(this@XmglProgressDetailActivity, 2, "", uid, REQUEST_EDIT_PROGRESS_CODE)
            }
        }
    }

    override fun initView() {
    }

    private fun setData(bean: XmglProgressListData) {
        //时间
        findViewById<TextView>(R.id.tv_work_time).text = bean.reportDate
        findViewById<TextView>(R.id.tv_progress_time).text = bean.content
        findViewById<TextView>(R.id.tv_rick_type).text = bean.riskCName
        findViewById<TextView>(R.id.tv_rick_desc_tv).text = bean.riskDesc
        findViewById<TextView>(R.id.tv_update_r).text = bean.updateName
        findViewById<TextView>(R.id.tv_update_time).text = bean.updateDt

        // Only isTaskManager equal to 1 shows the edit button; 0 and every other value hide it.
        when (bean.isTaskManager) {
            0 -> {
                findViewById<AppCompatTextView>(R.id.iv_right).visibility = View.GONE

            }
            1 -> {
                findViewById<AppCompatTextView>(R.id.iv_right).visibility = View.VISIBLE

            }
            else -> {
                findViewById<AppCompatTextView>(R.id.iv_right).visibility = View.GONE

            }
        }
    }

    override fun getProgressDetail(bean: XmglProgressListData) {
        setData(bean)
    }

    override fun updateProgress() {

    }

    override fun addSuccess() {

    }

    override fun deleteSuccess() {

    }

    override fun getRiskType(bean: ArrayList<XmglRiskTypeResult>) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without data, or with any code other than RESULT_OK, leaves this screen open
        // and unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                REQUEST_EDIT_PROGRESS_CODE -> {
                    // Forwards success to the launcher rather than reloading the detail here.
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        }
    }

    /**
     * Instance property, not a companion constant, set when the activity object is built and so
     * ready before any click or result.
     */
    val REQUEST_EDIT_PROGRESS_CODE = 10040

}

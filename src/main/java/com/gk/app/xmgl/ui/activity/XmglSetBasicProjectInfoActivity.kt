/*
 * Edit screen for a project's name, number and description: the caller opens it for a result with
 * the current values as extras. Each row opens the shared text input screen, and onActivityResult
 * uses the request code to pick the field and text view to update. Confirming requires a non-empty
 * name and number before the presenter's updateProject call. When the presenter calls success, the
 * screen posts refresh events, returns the saved values to the caller and closes.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract
import com.gk.app.xmgl.mvp.presenter.XmglSetBasicProjectInfoPresenter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.ui.activity.CommonTxtInputActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 创建项目--设置项目基本信息页面
 */
class XmglSetBasicProjectInfoActivity :
    BaseMvpActivity<XmglCreateProjectContract.IXmglSetBasicProjectInfoView, XmglSetBasicProjectInfoPresenter>(), XmglCreateProjectContract.IXmglSetBasicProjectInfoView,
    View.OnClickListener {
    companion object {
        /**
         * The four values go in as extras under the same keys initData reads back; null values are
         * read back as empty strings.
         */
        fun navigator(context: Activity, requestCode: Int, projectId: String?, projectName: String?, projectNumber: String?, projectDescribe: String?) {
            val intent = Intent(context, XmglSetBasicProjectInfoActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra("projectName", projectName)
            intent.putExtra("projectNumber", projectNumber)
            intent.putExtra("projectDescribe", projectDescribe)
            context.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The three request codes are distinct so onActivityResult can tell which field an input
     * result belongs to.
     */
    private val REQUEST_EDIT_TITLE_CODE = 10001
    /**
     * The working copy of each field; it is shown in the text views, replaced by input results and
     * sent on confirm.
     */
    private var mTitle = ""
    private val REQUEST_EDIT_PROJECT_NUMBER_CODE = 10002
    private var mProjectNumber = ""
    private val REQUEST_EDIT_PROJECT_DESCRIBE_CODE = 10003
    private var mProjectDescribe = ""

    override fun createPresenter(): XmglSetBasicProjectInfoPresenter {
        return XmglSetBasicProjectInfoPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.xmgl_activity_set_basic_project_info
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_title).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_project_number).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_describe).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
    }

    override fun initData() {
        // A missing extra becomes "", so a screen opened without a name fails the confirm check
        // until one is entered.
        mTitle = intent.getStringExtra("projectName") ?: ""
        mProjectNumber = intent.getStringExtra("projectNumber") ?: ""
        mProjectDescribe = intent.getStringExtra("projectDescribe") ?: ""
        projectId = intent.getStringExtra("projectId") ?: ""
        (findViewById<AppCompatTextView>(R.id.tv_title_content)).text = mTitle
        (findViewById<AppCompatTextView>(R.id.tv_project_number_content)).text = mProjectNumber
        (findViewById<AppCompatTextView>(R.id.tv_project_describe)).text = mProjectDescribe
    }

    override fun onDestroy() {
        // Presenter work is released before super.onDestroy.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    /**
     * Filled from the extras in initData; it stays "" if none was passed. It is used both for
     * updateProject and for the detail refresh event.
     */
    private var projectId = ""

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_sure -> {
                // The description may be empty, but name and number may not; for example, an empty
                // name shows a toast and nothing is sent.
                if (TextUtils.isEmpty(mTitle)) {
                    MyToastUtil.show("项目名称不能为空")
                    return
                }
                if (TextUtils.isEmpty(mProjectNumber)) {
                    MyToastUtil.show("项目编号不能为空")
                    return
                }
                // The outcome comes back through success, which closes the screen; this method
                // does not finish on its own.
                mPresenter.updateProject(projectId, mTitle, mProjectNumber, mProjectDescribe)
            }
            R.id.cl_title -> {
                // Passes the label, hint, a numeric argument, the current value and the request
                // code; the edited text returns in onActivityResult under the key "value".
                CommonTxtInputActivity.navigator(this, "项目名称", "请输入项目名称", 100, mTitle, REQUEST_EDIT_TITLE_CODE)
            }
            R.id.cl_project_number -> {
                CommonTxtInputActivity.navigator(this, "项目编号", "请输入项目编号", 20, mProjectNumber, REQUEST_EDIT_PROJECT_NUMBER_CODE)
            }
            R.id.cl_describe -> {
                CommonTxtInputActivity.navigator(this, "描述", "请输入项目描述", 5000, mProjectDescribe, REQUEST_EDIT_PROJECT_DESCRIBE_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled input or a missing Intent leaves every field unchanged.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return
            }
            //编辑名称
            if (requestCode == REQUEST_EDIT_TITLE_CODE) {
                // A missing "value" extra clears the field to "", which the confirm check then
                // rejects for name and number.
                mTitle = data.getStringExtra("value") ?: ""
                (findViewById<AppCompatTextView>(R.id.tv_title_content)).text = mTitle
            } else if (requestCode == REQUEST_EDIT_PROJECT_NUMBER_CODE) {
                mProjectNumber = data.getStringExtra("value") ?: ""
                (findViewById<AppCompatTextView>(R.id.tv_project_number_content)).text = mProjectNumber
            } else if (requestCode == REQUEST_EDIT_PROJECT_DESCRIBE_CODE) {
                mProjectDescribe = data.getStringExtra("value") ?: ""
                (findViewById<AppCompatTextView>(R.id.tv_project_describe)).text = mProjectDescribe
            }
        }
    }

    /**
     * Uses the values the presenter passes in, not the local fields. It posts a refresh for this
     * project's detail and a general project update event, then returns the values under the same
     * keys the navigator uses.
     */
    override fun success(projectName: String, projectNum: String, projectDesc: String) {
        MyEventUtils.post(CommonEvent.RefreshProDetailEvent(projectId))
        MyEventUtils.post(CommonEvent.UpdateProjectEvent(""))
        val intent = Intent()
        intent.putExtra("projectName", projectName)
        intent.putExtra("projectNumber", projectNum)
        intent.putExtra("projectDescribe", projectDesc)
        // The result must be set before finish so the caller's onActivityResult receives RESULT_OK
        // with these extras.
        setResult(RESULT_OK, intent)
        finish()
    }
}

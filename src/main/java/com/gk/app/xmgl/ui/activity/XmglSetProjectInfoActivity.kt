/*
 * Shows the settings menu for one project and routes each tap to a sub-screen or to a presenter
 * action. The project id comes in through the intent extras and is handed to the presenter, which
 * exposes it as projectId along with the loaded projectBean. initView binds the click listeners
 * and then starts loadData, whose result arrives in loadSuccess and decides whether the bottom
 * buttons show. Delete and archive run through the presenter; when they succeed, an
 * UpdateProjectEvent is posted and the screen closes.
 */
package com.gk.app.xmgl.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.gk.app.xmgl.R
import com.gk.app.xmgl.bean.XmglProSimpleBean
import com.gk.app.xmgl.mvp.contract.XmglCreateProjectContract.IXmglSetProjectInfoView
import com.gk.app.xmgl.mvp.presenter.XmglSetProjectInfoPresenter
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils

/**
 * 项目：设置项目信息
 * */
class XmglSetProjectInfoActivity : BaseMvpActivity<IXmglSetProjectInfoView, XmglSetProjectInfoPresenter>(), IXmglSetProjectInfoView, View.OnClickListener {

    /**
     * Marks the basic-info editor's reply so onActivityResult can tell it from other results.
     */
    private val REQUEST_EDIT_BASIC_INFO_CODE = 10001
    companion object{
        /**
         * The id is stored under the key "projectId" even when it is null.
         */
        fun navigator(context: Activity, projectId: String?) {
            context.startActivity(Intent(context, XmglSetProjectInfoActivity::class.java).apply {
                putExtra("projectId", projectId)
            })
        }
    }

    /**
     * The presenter reads the project id from these extras; with null extras it is never given
     * one.
     */
    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    /**
     * The shared title bar is switched off, so the layout's own iv_close button is the way out.
     */
    override fun showCommonTitleLayout() = false

    override fun initData() {

    }

    override fun getTitleId() = 0

    override fun createPresenter() = XmglSetProjectInfoPresenter()

    override fun getContentLayoutId() = R.layout.xmgl_activity_set_project_info

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, com.dorvarex.lib.config.gkfwtc.R.color.common_color_FFFFFFFF))

        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_basis_set).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_member_set).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_project_stage_set).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_archiving_task_set).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_attachment_set).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_delete).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_archiving_project).setOnClickListener(this)

        // Loading starts only after every listener is bound; the response comes back through
        // loadSuccess.
        mPresenter.loadData()
    }

    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
    override fun onClick(v: View?) {
        val id = v?.id
        if (id == R.id.iv_close){
            finish()
        } else if (id == R.id.cl_basis_set) {
            // Until loadSuccess has filled projectBean, tapping basic settings does nothing.
            if(mPresenter.projectBean != null){
                XmglSetBasicProjectInfoActivity.navigator(this,
                    REQUEST_EDIT_BASIC_INFO_CODE,
                    mPresenter.projectId,
                    mPresenter.projectBean?.projectName,
                    mPresenter.projectBean?.projectNum,
                    mPresenter.projectBean?.projectDesc
                )
            }
        } else if (id == R.id.cl_member_set) {
            // The member, stage and archive screens read the id under "projectUid", not the
            // "projectId" key this screen receives.
            val intent = Intent(this, XmglProjectMemberActivity::class.java)
            intent.putExtra("projectUid", mPresenter.projectId)
            startActivity(intent)
        } else if (id == R.id.cl_project_stage_set) {
            val intent = Intent(this, XmglProjectStagesActivity::class.java)
            intent.putExtra("projectUid", mPresenter.projectId)
            startActivity(intent)
        } else if (id == R.id.cl_archiving_task_set) {
            val intent = Intent(this, XmglTaskArchiveActivity::class.java)
            intent.putExtra("projectUid", mPresenter.projectId)
            startActivity(intent)
        } else if (id == R.id.cl_attachment_set) {
            XmglSearchProjectAttachmentActivity.navigator(this, mPresenter.projectId)
        }else if (id == R.id.tv_delete){
            mPresenter.deleteProject()
        }else if (id == R.id.tv_archiving_project){
            // The archive button calls activeProject.
            mPresenter.activeProject()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK reply to the basic-info request that carries data changes anything.
        if(resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_EDIT_BASIC_INFO_CODE){
            // 更新项目信息
            if(mPresenter.projectBean != null){
                // A missing extra becomes an empty string, so the field is overwritten rather than
                // kept. Only the in-memory bean is updated and nothing is reloaded.
                mPresenter.projectBean?.projectName = data.getStringExtra("projectName")?:""
                mPresenter.projectBean?.projectNum = data.getStringExtra("projectNumber")?:""
                mPresenter.projectBean?.projectDesc = data.getStringExtra("projectDescribe")?:""
            }
        }
    }

    override fun deleteSuccess() {
        // The event carries projectId and is posted before finish, so any listeners receive it
        // while the screen is closing.
        MyEventUtils.post(CommonEvent.UpdateProjectEvent(mPresenter.projectId))
        finish()
    }

    override fun archivingSuccess() {
        MyEventUtils.post(CommonEvent.UpdateProjectEvent(mPresenter.projectId))
        finish()
    }

    override fun loadSuccess(projectBean: XmglProSimpleBean?) {
        // The button row shows only when a bean is present and currentUserType is 1. For example,
        // a type of 2 or a null bean sets it to GONE.
        if(projectBean != null && projectBean.currentUserType == 1){
            findViewById<LinearLayout>(R.id.ll_button).visibility = View.VISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_button).visibility = View.GONE
        }
    }

}

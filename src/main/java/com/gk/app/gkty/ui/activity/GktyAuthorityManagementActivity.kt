/*
 * Shows a project's permission settings as four toggles and sends each change to the presenter.
 * The launcher passes the project uid and the project type in the intent, and the presenter
 * receives the extras through getBundleExtras. initData closes the screen when the uid is empty;
 * otherwise it asks the presenter for project info. setInfo then sets three of the toggles from
 * the returned bean. Each click flips a toggle and posts a request carrying switchType 1 to 4 and
 * a flag of 1 or 0.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean
import com.gk.app.gkty.mvp.contract.GktyAuthorityManagementContract
import com.gk.app.gkty.mvp.presenter.GktyAuthorityManagementPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import kotlinx.android.synthetic.main.gkty_activity_authority_managerment.*

/**
 * 权限管理
 */
class GktyAuthorityManagementActivity :
    BaseMvpActivity<GktyAuthorityManagementContract.IGktyAuthorityManagementView, GktyAuthorityManagementPresenter>(),
    GktyAuthorityManagementContract.IGktyAuthorityManagementView {
    companion object {
        /**
         * 启动参数
         */
        const val INFO = "projectUid"

        /**
         * 启动方法
         */
        fun launch(activity: Activity, projectUid: String,projectType:Int) {
            // The uid goes under INFO, which projectUid reads back; the type goes under
            // PARAM_NAME_PROTYPE and reaches the presenter through getBundleExtras.
            Intent(activity, GktyAuthorityManagementActivity::class.java).apply {
                putExtra(INFO, projectUid)
                putExtra(GktyConstants.PARAM_NAME_PROTYPE,projectType)
                activity.startActivity(this)
            }
        }
    }

    // Falls back to an empty string when the extra is absent, so later checks only need isEmpty.
    private val projectUid by lazy {
        this.intent.getStringExtra(INFO)?:""
    }

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_authority_managerment

    override fun initView() {

        tv_audit_desc.text=mPresenter.getTranStr("用户加入${GktyConstants.TRAN_TXT_TAG}是否需要${GktyConstants.TRAN_TXT_TAG}服务人员审核")
        // Each toggle flips its selected state first and then submits that new state: question is
        // 1, comment is 2, audit is 3 and data encryption is 4.
        cb_question.click {
            cb_question.isSelected = !cb_question.isSelected
            submitPreCheck(switchType = 1, flag = cb_question.isSelected)
        }
        cb_comment.click {
            cb_comment.isSelected = !cb_comment.isSelected
            submitPreCheck(
                2,
                cb_comment.isSelected
            )
        }
        cb_audit.click {
            cb_audit.isSelected = !cb_audit.isSelected
            submitPreCheck(switchType = 3, flag = cb_audit.isSelected)
        }
        cb_data_encryption.click {
            cb_data_encryption.isSelected = !cb_data_encryption.isSelected
            submitPreCheck(4,cb_data_encryption.isSelected)

        }
    }


    // Builds the request map, for example {projectUid, switchType=2, flag=1} when the comment
    // toggle is turned on. With an empty uid it only shows a toast and sends nothing, and the
    // toggle keeps the state it was just flipped to.
    private fun submitPreCheck(switchType: Int, flag: Boolean) {
        val map = HashMap<String, Any>()
        map.clear()
        if (projectUid != null && projectUid.isNotEmpty()) {
            map["projectUid"] = projectUid
        } else {
            showToast("数据异常，请重试")
            return
        }


        map["switchType"] = switchType
        map["flag"] = if (flag == true) 1 else 0
        mPresenter.postProjectSwitch(map)

    }

    override fun getBundleExtras(extras: Bundle?) {
        // The project type the launcher passes names the project kind in the texts (getTranStr).
        extras?.let { mPresenter.handleBundleExtras(it) }
    }


    override fun getTitleId(): Int = R.string.gkty_authority_management

    override fun showCommonTitleLayout(): Boolean = true

    override fun showToast(msg: String) {
        MyToastUtil.show(msg)
    }



    // Only the question, comment and audit toggles are set from the bean; data encryption keeps
    // its current state here.
    override fun setInfo(infoBean: GktyProjectDetailBean) {
            cb_question.isSelected = infoBean!!.requestSwitch == 1
            cb_comment.isSelected = infoBean!!.commentSwitch == 1
            cb_audit.isSelected = infoBean!!.auditSwitch == 1
    }

    // The toggles already show the new state before the request is sent, so nothing is redrawn
    // here.
    override fun postProjectSwitchSuccess() {

    }

    // An empty uid ends the screen before any request is made.
    override fun initData() {
        if (projectUid.isEmpty()) {
            MyToastUtil.show("数据获取失败")
            finish()
            return
        }
        mPresenter.getInfo(projectUid)
    }

    override fun createPresenter(): GktyAuthorityManagementPresenter = GktyAuthorityManagementPresenter()
}

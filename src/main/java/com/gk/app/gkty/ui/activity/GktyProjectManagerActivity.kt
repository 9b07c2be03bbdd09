/*
 * Shows the management screen for one project: a toggle for whether tourists may join, deletion
 * after a confirm dialog, and entries to permission settings, identity management and project
 * transfer. The extras bundle goes to the presenter, which supplies the allow-tourist value and
 * project type, runs the server operations and reports back through deleteSuc and
 * changeTouristSuccess. The activity keeps only the project uid, the uid extra and the
 * bChangeAllow flag. That flag is set once a tourist change succeeds, and a back press then
 * returns the new allow value to the caller.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import cn.rongcloud.rce.lib.CacheTask

import com.blankj.utilcode.util.LogUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyManagerContract
import com.gk.app.gkty.mvp.presenter.GktyManagerPresenter
import com.gk.app.gkty.ui.utils.skipToProjectList
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

class GktyProjectManagerActivity:
    BaseMvpActivity<GktyManagerContract.GktyManagerView,GktyManagerPresenter>(),GktyManagerContract.GktyManagerView {

    companion object {
        const val REQUEST_CODE_MANAGER = 1005
        const val PROJECT_UID = "projectUid"
        const val UID = "uid"

        /**
         * Starts this screen for a result under REQUEST_CODE_MANAGER. The "isAllowTourist" key is
         * the same one onBackPressed uses to send the value back.
         */
        fun launch(activity: Activity,projectUid:String,id:String,projectType:Int,isAllowTourist:Int) {
            val mIntent = Intent(activity, GktyProjectManagerActivity::class.java)
            mIntent.putExtra(PROJECT_UID,projectUid)
            mIntent.putExtra(UID,id)
            mIntent.putExtra("isAllowTourist",isAllowTourist)
            mIntent.putExtra(GktyConstants.PARAM_NAME_PROTYPE,projectType)
            activity.startActivityForResult(mIntent, REQUEST_CODE_MANAGER)
        }

        const val REQUEST_ADD_USER = 1006
    }

    /**
     * Set only after the server confirms a tourist-setting change. It decides whether a back press
     * returns RESULT_OK with data.
     */
    var bChangeAllow = false
    /**
     * Falls back to an empty string so initData can detect a missing uid and close the screen.
     */
    private val projectUid by lazy { intent.getStringExtra(PROJECT_UID) ?: "" }
    private val id by lazy { intent.getStringExtra(UID) }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_project_manager
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            mPresenter.handleBundleExtras(extras)
        }
    }

    override fun initView() {
    lifecycle.addObserver(mPresenter)
    getTitleCenterTextView()?.text = mPresenter.getTranStr(GktyConstants.TRAN_TXT_TAG + "管理")
    ///是否允许游客加入
    val checkBox:CheckBox = findViewById(R.id.cb_allow_tourist)
    // The selected state, not the checked state, is what the code treats as the current setting.
    checkBox.isSelected = mPresenter.getAllowTourist() == 1
    // The selection is not flipped here. It changes only in changeTouristSuccess, so the box keeps
    // its old state until the request succeeds.
    checkBox.click {
        if (checkBox.isSelected) {//提交与当前状态相反的设置
            mPresenter.opProjectTouristSetting(projectUid,0)
        }else {
            mPresenter.opProjectTouristSetting(projectUid,1)
        }
    }

    findViewById<AppCompatTextView>(R.id.info_delete_project).text = mPresenter.getTranStr("删除" + GktyConstants.TRAN_TXT_TAG)
    findViewById<AppCompatTextView>(R.id.info_delete_project).setOnClickListener {
        showBlueConfirmDialog(
            getConfirmPopupView(
                BaseApplication.getContext().getString(R.string.common_dialog_remind_title),
                mPresenter.getTranStr("确定要删除该" + GktyConstants.TRAN_TXT_TAG + "吗?"),
                BaseApplication.getContext().getString(R.string.gkty_confirm),
                BaseApplication.getContext().getString(R.string.gkty_cancel),
                {
                    // On success the presenter calls deleteSuc, which leaves this screen.
                    mPresenter.delete(projectUid)
                },
                {}
            )
        )
    }

    findViewById<RelativeLayout>(R.id.info_permission_setting).click {
        GktyAuthorityManagementActivity.launch(this,projectUid.toString(),mPresenter.getProjectType())
    }
    ///身份管理
    findViewById<RelativeLayout>(R.id.info_role_name).click {
        GktyAddUserIdentityChooseActivity.launch(this,projectUid)
    }
    ///项目转让
    findViewById<RelativeLayout>(R.id.info_transfer).setOnClickListener {
        // The picked contact comes back in onActivityResult under REQUEST_ADD_USER.
        GktyContactSingleActivity.launch(this,projectUid,REQUEST_ADD_USER)
    }
    }

    override fun initData() {
        // An empty uid would make every operation on this screen target no project, so the screen
        // shows a toast and closes.
        if (projectUid.isEmpty()) {
            MyToastUtil.show("数据异常，请重试")
            finish()
        }
    }

    override fun createPresenter(): GktyManagerPresenter {
        return GktyManagerPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun deleteSuc() {
        // Opens the project list, marks the result OK and posts a bus event so subscribers can
        // react before this screen finishes.
        skipToProjectList(this,mPresenter.getProjectType())
        setResult(RESULT_OK)
        RxBus.getDefault()?.post(
            RxEventEntity(
                34
            )
        )
        finish()
    }

    override fun changeTouristSuccess(endType: Int) {
        val checkBox:CheckBox = findViewById(R.id.cb_allow_tourist)
        // An endType of 1 means tourists are allowed, the same meaning initView gives
        // getAllowTourist() == 1.
        checkBox.isSelected = endType == 1
        bChangeAllow = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed contact pick is ignored.
        if (resultCode != RESULT_OK) return
        when(requestCode) {
            REQUEST_ADD_USER -> {
                // Only the first picked contact is used. The transfer sends the uid extra (or an
                // empty string), the project uid, the logged-in user's id and that contact's
                // userUid.
                val list :ArrayList<CommonUserDataBean> = data?.getSerializableExtra("dataList") as ArrayList<CommonUserDataBean>
                if (list.isEmpty()) {
                    MyToastUtil.show("数据有误")
                }else {
                    LogUtils.d("idList","id = ${list[0]}")
                    mPresenter.transfer(id ?: "",projectUid,CacheTask.getInstance().userId,list[0].userUid.toString())
                }
            }
        }
    }

    /**
     * If the tourist setting changed, the presenter's current allow value is returned to the
     * caller. Otherwise the back press goes to the default handling.
     */
    override fun onBackPressed() {
        if (bChangeAllow) {
            val result = Intent()
            result.putExtra("isAllowTourist",mPresenter.getAllowTourist())
            setResult(RESULT_OK,result)
            finish()
        }else {
            super.onBackPressed()
        }
    }
}

/*
 * Settings screen of the personal center, whose rows open other routed screens, show dialogs or
 * change app-wide modes. initView wires each row's click handler, and initData then fills in the
 * simple-mode toggle and the child-mode label from GkLoginUtils. Most rows go through
 * ModuleSkipUtils.handleNeedLoginSkip, passing this screen's route alongside the target route. The
 * child-mode row instead starts its screen for a result, so the label can be refreshed when that
 * screen reports success. Flipping simple mode stores the new state first and then leaves only a
 * restart dialog.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.RestartAppUtils

import com.githang.statusbar.StatusBarCompat
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterSetContract.IPersonalCenterSetView
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterSetPresenter
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils
import com.dorvarex.lib.config.gkfwtc.utils.loginOut
import com.dorvarex.lib.config.gkfwtc.utils.showShareDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.getConfirmPopupView
import com.dorvarex.lib.config.platform.utils.showBlueConfirmDialog
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

import kotlinx.android.synthetic.main.gkfwtc_personal_center_set_activity.*

class PersonalCenterSetActivity :
    BaseMvpActivity<IPersonalCenterSetView, PersonalCenterSetPresenter>(), IPersonalCenterSetView {
    // Matched in onActivityResult so that only a successful return from the child-mode screen
    // refreshes the label.
    private val REQUEST_CODE_CHILD = 2001

    override fun getContentLayoutId() = R.layout.gkfwtc_personal_center_set_activity

    override fun createPresenter() = PersonalCenterSetPresenter()

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun getTitleId() = R.string.gkfwtc_personal_center_set

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(
            this, R.color.common_color_FFFFFFFF
        ))
        titleLayout.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.common_color_FFFFFFFF
            ))
        tvShare.click {
            showShareDialog(this)
        }
        tvSpace.click {
            // Each of these rows passes "/gkfwtc/personal_center/set" as the originating route and
            // a different target route with its own Bundle.
            ModuleSkipUtils.handleNeedLoginSkip(
                this,
                "/gkfwtc/personal_center/set",
                "/mine/cleanStorage", Bundle())
        }
        tvFeedBack.click {
            val bundle = Bundle()
            // messageType 1 is the only extra sent with the feedback route.
            bundle.putInt("messageType",1)
            ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/personal_center/set",
                "/mine/writeMessage",bundle)
        }
        tvUpdate.click {
            ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/personal_center/set",
                "/mine/versionLog",Bundle())
        }
        tvPrivate.click {
            ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/personal_center/set",
                "/gkfwtc/personal_center/private_manager",Bundle())
        }
        tvSafe.click {
            ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/personal_center/set",
                "/gkfwtc/account/main", Bundle())
        }
        tvInstitution.click {
            ModuleSkipUtils.handleNeedLoginSkip(this,
                "/gkfwtc/personal_center/set",
                "/mine/institution/list", Bundle())
        }
        tvChild.click {
            // Started for a result with REQUEST_CODE_CHILD rather than through
            // handleNeedLoginSkip, so the child-mode label can update after returning.
            SkipRouterUtil.skip("/mine/child_mode", this, REQUEST_CODE_CHILD)
        }
        tvConnect.click {
            // The dialog body joins the phone label with the company number, and confirming dials
            // that same number resource through GkUtils.doCallAidl. The cancel action has no
            // listener.
            showBlueConfirmDialog(getConfirmPopupView(
                BaseApplication.getContext().getString(R.string.gkfwtc_contact_us),
                BaseApplication.getContext()
                    .getString(R.string.gkfwtc_phone) + BaseApplication.getContext()
                    .getString(R.string.gkfwtc_company_phone),
                BaseApplication.getContext().getString(R.string.gkfwtc_contact_soon),
                BaseApplication.getContext().getString(R.string.gkfwtc_cancel),
                {
                    GkUtils.doCallAidl(
                        this,
                        BaseApplication.getContext().getString(R.string.gkfwtc_company_phone)
                    )
                }, null)
            )
        }
        tvOut.click {
            // Logout happens only when the user confirms, and loginOut receives false. The second
            // lambda leaves the dialog with no extra action.
            showMessageDialog("确定要退出登录吗?", "确定", "再想想", {
                loginOut(false)
            }, {})
        }
        tv_icp_num.click {
            // The ICP row opens the web route with a fixed URL, title and type "1" through
            // skipGreen, with no login check.
            var bundle = Bundle()
            bundle.putString("web_url", "https://beian.miit.gov.cn")
            bundle.putString("web_title", "备案管理查询")
            bundle.putString(
                "type",
                "1"
            )
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
        tg_simple_mode.click {
            // The selected state reflects the stored mode and is never toggled here. A selected
            // toggle stores 2 and an unselected one stores 1, both before the restart dialog
            // appears, so the new state is already saved when the app restarts.
            if (tg_simple_mode.isSelected) {
                GkLoginUtils.upDateSimpleModeHandleState(2)
                showReStartAppDialog("极简模式关闭成功，稍后系统将重新启动")
            } else {
                GkLoginUtils.upDateSimpleModeHandleState(1)
                showReStartAppDialog("极简模式专注于司法政务，稍后系统将重新启动")
            }
        }
    }

    override fun initData() {
        // With family auth on, the simple-mode row is hidden and its toggle is never read from
        // storage.
        if (GkLoginUtils.getFamilyAuthState()) {
            layout_simple_mode.visibility = View.GONE
        } else {
            layout_simple_mode.visibility = View.VISIBLE
            tg_simple_mode.isSelected = GkLoginUtils.getHomeSimpleMode()
        }
        updateChildModeUi()
    }

    // Other request codes and cancelled results still go to super but leave the child-mode label
    // unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CHILD) {
            updateChildModeUi()
        }
    }

    // Reads GkLoginUtils.getChildMode() each time and sets the row's detail to the opened or
    // not-opened text.
    private fun updateChildModeUi() {
        if (GkLoginUtils.getChildMode()) {
            tvChild.setDetail("已开启")
        } else {
            tvChild.setDetail("未开启")
        }
    }

    private fun showReStartAppDialog(content: String) {
        // Touching outside and pressing back are both disabled, so the user cannot leave this
        // dialog that way.
        val builder = XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
        // An empty cancel text with the final true argument leaves only the confirm button, whose
        // listener restarts the app.
        builder.asConfirm("温馨提示", content, "",
            "确定", {
                RestartAppUtils.restartAPP(this)
            }, null, true
        ).show()
    }

    override fun showCommonTitleLayout() = true
}

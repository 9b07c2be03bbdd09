/*
 * Hosts one TablePersonalCenterGkfwtcFragment for the user named in the extras. getBundleExtras
 * stores the name and IM id. initView compares that name with the signed-in user's name kept in
 * MMKV to decide whether the page is another user's, then adds the fragment once.
 * showReStartAppDialog2 lets that page ask for an app restart.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.os.Bundle
import cn.rongcloud.rce.kit.agk.util.RestartAppUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.contract.OtherPersonalCenterContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.OtherPersonalCenterPresenter
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalCenterGkfwtcFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

/**
 * A user's personal page ("/gkfwtc/other_personal_center", extras "username" and/or "rceId"):
 * the personal center page of that user, or the user's own when the name is the signed-in one.
 */
class OtherPersonalCenterActivity :
    BaseMvpActivity<OtherPersonalCenterContract.IOtherPersonalCenterView, OtherPersonalCenterPresenter>(),
    OtherPersonalCenterContract.IOtherPersonalCenterView {

    private var username: String? = null
    private var rceId: String? = null

    override fun createPresenter() = OtherPersonalCenterPresenter()

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_activity_other_personal_center

    override fun showCommonTitleLayout() = false

    override fun getTitleId() = 0

    override fun getBundleExtras(extras: Bundle?) {
        username = extras?.getString("username")
        rceId = extras?.getString("rceId")
    }

    override fun initView() {
        // After the activity is re-created, the fragment manager has already restored the
        // fragment, so adding it again would stack a second page in the container.
        if (supportFragmentManager.findFragmentById(R.id.gkfwtc_other_personal_container) != null) return
        // The signed-in user's name from the "gkfwtc" store, or an empty string when none is
        // stored.
        val own = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // Example: username "alice" with own name "alice" gives false, the own page. A null or
        // empty username gives true, so a page without a name is always treated as another user's.
        val isOther = username.isNullOrEmpty() || username != own
        // The name and rceId go to the fragment as they came, and either may be null.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.gkfwtc_other_personal_container,
                TablePersonalCenterGkfwtcFragment.newInstance(username, rceId, isOther, false)
            )
            .commit()
    }

    override fun initData() {
    }

    /**
     * A confirm-only notice whose confirm restarts the app, so a saved change of role takes
     * effect.
     */
    fun showReStartAppDialog2(content: String) {
        // Neither an outside tap nor Back dismisses it, so the confirm, which restarts the app, is
        // the only way out.
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("温馨提示", content, "", "确定", {
                RestartAppUtils.restartAPP(this)
            }, null, true)
            .show()
    }
}

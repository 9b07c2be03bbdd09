/*
 * Edits two search permissions, by phone (tb1) and by GkNumber (tb2), for the bean handed over by
 * the calling screen. initData reads that bean from the "detailBean" extra and sets both toggles
 * from it. Each user tap sends both flags, along with every other field copied from the bean,
 * through the presenter. Each save reply replaces detailBean and records it as the activity
 * result, so the caller receives the latest bean under the same key.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatToggleButton
import androidx.core.content.ContextCompat

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPrivateManagerAddWayContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterPrivateManagerAddWayPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity

class PersonalCenterPrivateManagerAddWayActivity : BaseMvpActivity<PersonalCenterPrivateManagerAddWayContract.IPersonalCenterPrivateManagerAddWayView, PersonalCenterPrivateManagerAddWayPresenter>(), PersonalCenterPrivateManagerAddWayContract.IPersonalCenterPrivateManagerAddWayView {

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_personal_center_private_manager_add_way_activity

    override fun getTitleId(): Int = R.string.gkfwtc_personal_center_private_manager_add_way

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showCommonTitleLayout(): Boolean = true

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // Returning through the title back button hands the current bean to the caller with
        // RESULT_OK; a successful save also sets that result, so leaving any other way returns it too.
        titleLeftImage.setOnClickListener {
            val intent = Intent()
            intent.putExtra("detailBean", detailBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Both toggles share save(), which always sends both flags together.
        findViewById<AppCompatToggleButton>(R.id.tb1).setOnCheckedChangeListener(MyOnCheckedChangeListener())
        findViewById<AppCompatToggleButton>(R.id.tb2).setOnCheckedChangeListener(MyOnCheckedChangeListener())
    }

    override fun initData() {
        detailBean = intent.getSerializableExtra("detailBean") as UserPrivacySettingsDetailBean
        // A null flag counts as allowed (1), so the toggle starts checked. This assignment fires
        // the listener, but isPressed is false, so no save is made.
        findViewById<AppCompatToggleButton>(R.id.tb1).isChecked = ((detailBean.allowSearchByPhone ?: 1) == 1)
        findViewById<AppCompatToggleButton>(R.id.tb2).isChecked = ((detailBean.allowSearchByGkNumber ?: 1) == 1)
    }

    override fun createPresenter(): PersonalCenterPrivateManagerAddWayPresenter = PersonalCenterPrivateManagerAddWayPresenter()

    /**
     * Starts as a default bean only until initData overwrites it with the caller's extra.
     */
    private var detailBean: UserPrivacySettingsDetailBean = UserPrivacySettingsDetailBean()

    inner class MyOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // This skips the programmatic changes made in initData, so only user taps reach
            // save().
            if (!buttonView.isPressed) return
            save()
        }
    }

    private fun save() {
        // The presenter takes the GkNumber flag before the phone flag, so tb2 is read first even
        // though tb1 is the phone toggle.
        val allowSearchByGkNumber = if (findViewById<AppCompatToggleButton>(R.id.tb2).isChecked) 1 else 0
        val allowSearchByPhone = if (findViewById<AppCompatToggleButton>(R.id.tb1).isChecked) 1 else 0
        // All fields this screen does not edit are forwarded from the bean with null sent as 0, so
        // a missing hide flag is saved as not hidden.
        mPresenter.settings(detailBean.id,allowSearchByGkNumber,allowSearchByPhone,detailBean.hidePaperCard ?: 0,detailBean.hideElectronicCard ?: 0,detailBean.hideFansNum ?: 0,detailBean.hideFollowNum ?: 0,detailBean.hideCollectNum ?: 0,detailBean.hideLikeNum ?: 0)
    }

    override fun settingsSuccess(bean: UserPrivacySettingsDetailBean) {
        detailBean = bean
        // setResult does not close the screen; the latest bean simply becomes the result returned
        // whenever the screen finishes.
        setResult(Activity.RESULT_OK, Intent().putExtra("detailBean", detailBean))
    }
}

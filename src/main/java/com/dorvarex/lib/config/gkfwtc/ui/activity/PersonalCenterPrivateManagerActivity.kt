/*
 * Shows the user's privacy settings: four toggles that hide profile counts, an ad-recommendation
 * toggle, and an entry to a second screen for search permissions. initData asks the presenter for
 * the saved settings, and getDetailSuccess stores the bean in detailBean and sets the four toggles
 * from it. A user tap on any of those toggles sends all four states, plus the bean's id and search
 * flags, through save(). detailBean is replaced by the fetch, by each save reply and by the search
 * screen's result under request code 102, so each save uses whichever of these ran last.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.CompoundButton

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.AppCompatToggleButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import cn.rongcloud.rce.kit.agk.util.GkLoginUtils

import com.githang.statusbar.StatusBarCompat
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.contract.PersonalCenterPrivateManagerContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.PersonalCenterPrivateManagerPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

class PersonalCenterPrivateManagerActivity : BaseMvpActivity<PersonalCenterPrivateManagerContract.IPersonalCenterPrivateManagerView, PersonalCenterPrivateManagerPresenter>(), PersonalCenterPrivateManagerContract.IPersonalCenterPrivateManagerView {

    override fun getContentLayoutId(): Int = R.layout.gkfwtc_personal_center_private_manager_activity

    override fun getTitleId(): Int = R.string.gkfwtc_personal_center_private_manager_activity
    override fun showCommonTitleLayout(): Boolean = true

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // Each of the four toggles gets its own listener instance, but every one calls save(),
        // which always sends the state of all four toggles, not just the changed one.
        findViewById<AppCompatToggleButton>(R.id.tb3).setOnCheckedChangeListener(MyOnCheckedChangeListener())
        findViewById<AppCompatToggleButton>(R.id.tb4).setOnCheckedChangeListener(MyOnCheckedChangeListener())
        findViewById<AppCompatToggleButton>(R.id.tb5).setOnCheckedChangeListener(MyOnCheckedChangeListener())
        findViewById<AppCompatToggleButton>(R.id.tb6).setOnCheckedChangeListener(MyOnCheckedChangeListener())
        // The state is set before the listener is attached, so this first assignment is not
        // written back; after that, every change goes to GkLoginUtils and never to the presenter.
        findViewById<AppCompatToggleButton>(R.id.tb_ad_recommend).isChecked = GkLoginUtils.getAdRecommend()
        findViewById<AppCompatToggleButton>(R.id.tb_ad_recommend).setOnCheckedChangeListener { _, isChecked ->
            GkLoginUtils.upDateAdRecommend(isChecked)
        }
        // Html.fromHtml renders the font tag, so only the trailing phrase shows in the given
        // color, but the click handler covers the whole text view.
        findViewById<AppCompatTextView>(R.id.tv_ad_recommend).text = Html.fromHtml("""关闭后，看到的广告数量不变但相关度会降低。<font color="#127BF3">详细了解</font>""")
        findViewById<AppCompatTextView>(R.id.tv_ad_recommend).click {
            // The dialog has a single confirm label, an empty second label and no-op callbacks.
            showMessageDialog(getString(R.string.gkfwtc_private_ad_title),getString(R.string.gkfwtc_private_ad_content),"确定","",{},{})
        }
        // Before getDetailSuccess runs, detailBean is the default-constructed bean, and that is
        // what gets passed here; onActivityResult reads the same "detailBean" key back under
        // request code 102.
        findViewById<ConstraintLayout>(R.id.cltWay).setOnClickListener {
            val bundle = Bundle().apply {
                putSerializable("detailBean", detailBean)
            }
            SkipRouterUtil.skip("/gkfwtc/personal_center/private_manager_add_way", bundle, this, 102)
        }
    }

    inner class MyOnCheckedChangeListener : CompoundButton.OnCheckedChangeListener {

        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Setting isChecked in getDetailSuccess also fires this listener; the isPressed check
            // stops those programmatic changes, so loading the settings does not trigger four
            // saves.
            if (!buttonView.isPressed) return
            save()
        }
    }

    private fun save() {
        // A checked toggle maps to 1 and an unchecked one to 0, the same encoding getDetailSuccess
        // tests with == 1.
        val hideFansNum = if (findViewById<AppCompatToggleButton>(R.id.tb3).isChecked) 1 else 0
        val hideFollowNum = if (findViewById<AppCompatToggleButton>(R.id.tb4).isChecked) 1 else 0
        val hideCollectNum = if (findViewById<AppCompatToggleButton>(R.id.tb5).isChecked) 1 else 0
        val hideLikeNum = if (findViewById<AppCompatToggleButton>(R.id.tb6).isChecked) 1 else 0
        // This screen has no search toggles, so those flags come from detailBean, with null sent
        // as 1. For example, a bean with allowSearchByPhone = null sends 1, which is also the
        // value the search screen treats as checked.
        mPresenter.settings(detailBean.id, detailBean.allowSearchByGkNumber ?: 1, detailBean.allowSearchByPhone ?: 1, hideFansNum, hideFollowNum, hideCollectNum, hideLikeNum)
    }

    override fun initData() {
        mPresenter.getUserPrivacySettings()
    }

    override fun createPresenter(): PersonalCenterPrivateManagerPresenter = PersonalCenterPrivateManagerPresenter()

    /**
     * The bean is replaced whole, not merged, by the fetch, each save reply and the search
     * screen's result.
     */
    var detailBean: UserPrivacySettingsDetailBean = UserPrivacySettingsDetailBean()

    override fun getDetailSuccess(bean: UserPrivacySettingsDetailBean) {
        detailBean = bean
        // Any value other than 1, including null, leaves the toggle unchecked.
        findViewById<AppCompatToggleButton>(R.id.tb3).isChecked = (bean.hideFansNum == 1)
        findViewById<AppCompatToggleButton>(R.id.tb4).isChecked = (bean.hideFollowNum == 1)
        findViewById<AppCompatToggleButton>(R.id.tb5).isChecked = (bean.hideCollectNum == 1)
        findViewById<AppCompatToggleButton>(R.id.tb6).isChecked = (bean.hideLikeNum == 1)
    }

    /**
     * The toggles are not touched here, because they already show the state that was sent.
     */
    override fun settingsSuccess(bean: UserPrivacySettingsDetailBean) {
        detailBean = bean
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 102) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Any other result code, or null data, leaves detailBean unchanged.
                detailBean = data.getSerializableExtra("detailBean") as UserPrivacySettingsDetailBean
            }
        }
    }
}

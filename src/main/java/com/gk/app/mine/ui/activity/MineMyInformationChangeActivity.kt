/*
 * Shows a white-themed page with the common title bar and the my-information title, with a
 * PersonalCenterPersonaliseFragment placed into fragment_container as its content. The presenter
 * is created through createPresenter, but every view callback here has an empty body, so presenter
 * results change nothing on this screen. The class is open, so a subclass can override these
 * callbacks.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineBusinessCardData
import com.gk.app.mine.mvp.contract.MineMyInformationContract.IMineMyInformationView
import com.gk.app.mine.mvp.presenter.MineMyInformationPresenter
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrivacyDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean
import com.dorvarex.lib.config.gkfwtc.ui.fragment.PersonalCenterPersonaliseFragment
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity

open class MineMyInformationChangeActivity : BaseMvpActivity<IMineMyInformationView, MineMyInformationPresenter>(),
    IMineMyInformationView {

    /**
     * Created together with the activity, so each activity instance shows its own fragment
     * instance.
     */
    private val personaliseFragment = PersonalCenterPersonaliseFragment()

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_my_information_change
    }

    override fun getBundleExtras(extras: Bundle) {}

    override fun initView() {
        //状态栏颜色
        StatusBarCompat.setStatusBarColor(
            this,
            ContextCompat.getColor(this, R.color.common_color_FFFFFFFF)
        )
        //标题栏背景色
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        // replace removes any fragment already in the container before it adds this one; commit
        // schedules the change and does not run it at once.
        val transaction = supportFragmentManager.beginTransaction()
        // 直接替换整个容器
        transaction.replace(R.id.fragment_container, personaliseFragment)
        transaction.commit()
    }

    override fun initData() {
    }

    override fun getTitleId(): Int {
        return R.string.mine_my_information_title
    }

    override fun createPresenter(): MineMyInformationPresenter {
        return MineMyInformationPresenter()
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun showToastMsg(t: String) {

    }

    override fun settingsSuccess(it: UserPrivacySettingsDetailBean) {

    }

    override fun getPrivacyDetailSuccess(model: PrivacyDetailBean?) {

    }

    override fun saveSuc() {
    }

    override fun handleSetWorkRange(t: MineBusinessCardData) {

    }
}

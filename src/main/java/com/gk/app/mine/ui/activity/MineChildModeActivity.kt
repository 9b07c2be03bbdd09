/*
 * Shows whether child mode is on and lets the user toggle it. The current state comes from
 * GkLoginUtils: initData paints the status text and button from it, and each tap on tv_func flips
 * it and repaints. bChange records that a toggle happened, so that leaving the screen, by the back
 * key or the close image, returns RESULT_OK. The text, background and text colour for each state
 * appear in both initChildModeUi and changeChildMode, so changing the look of one state means
 * editing both.
 */
package com.gk.app.mine.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.mine.R
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.StatusBarUtils
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.SystemUtils
import kotlinx.android.synthetic.main.mine_activity_child_mode.*

class MineChildModeActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),
    EmptyContract.IEmptyView {

    // Set on the first toggle and never cleared, so toggling on and then off again still counts as
    // a change.
    private var bChange = false

    override fun getContentLayoutId() = R.layout.mine_activity_child_mode

    override fun getTitleId(): Int  = 0

    override fun showCommonTitleLayout() = false

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
    override fun initView() {
        StatusBarUtils.with(this).init()
        BarUtils.setStatusBarLightMode(this, true)
        // Posted so the view has been attached before its layout params are edited; the header
        // spacer then gets the real status bar height.
        viewHead?.post {
            viewHead?.let {
                val lp = it.layoutParams
                lp.height = SystemUtils.getRealStatusBarHeight()
                it.layoutParams = lp
            }
        }
        val screenWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f)
        // keep the frame image at a 972:564 aspect ratio
        iv_frame.let {
            val lp = it.layoutParams
            // Integer maths, e.g. a 1030 px wide frame gives 1030 * 564 / 972 = 597 px high
            // (597.65 truncated).
            lp.height = (screenWidth * 564) / 972
            it.layoutParams = lp
        }
        // Routed through onBackPressed so the close image reports a change the same way the back
        // key does.
        close_image.click {
            onBackPressed()
        }
        tv_func.click {
            changeChildMode()
        }
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun initData() {
        initChildModeUi()
    }

    override fun onBackPressed() {
        // When the mode was toggled, the caller gets RESULT_OK with an empty Intent; otherwise the
        // default back handling runs.
        if (bChange) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else super.onBackPressed()
    }

    private fun initChildModeUi() {
        // Only paints the current stored state and does not change it.
        if (GkLoginUtils.getChildMode()) {
            tv_state.text = "青少年模式已开启"
            tv_func.text = "退出青少年模式"
            tv_func.background =
                ContextCompat.getDrawable(this, R.drawable.mine_bg_10corner_ffffff_d7dee9)
            tv_func.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
        } else {
            tv_state.text = "青少年模式未开启"
            tv_func.text = "开启青少年模式"
            tv_func.background =
                ContextCompat.getDrawable(this, R.drawable.mine_bg_10corner_ff4f77fa)
            tv_func.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        }
    }

    private fun changeChildMode() {
        // The new state is written to GkLoginUtils before the views are repainted, so the label
        // always matches what was stored.
        if (GkLoginUtils.getChildMode()) {
            GkLoginUtils.upDateChildMode(false)
            tv_state.text = "青少年模式未开启"
            tv_func.text = "开启青少年模式"
            tv_func.background =
                ContextCompat.getDrawable(this, R.drawable.mine_bg_10corner_ff4f77fa)
            tv_func.setTextColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
            MyToastUtil.show("退出青少年模式")
        } else {
            GkLoginUtils.upDateChildMode(true)
            tv_state.text = "青少年模式已开启"
            tv_func.text = "退出青少年模式"
            tv_func.background =
                ContextCompat.getDrawable(this, R.drawable.mine_bg_10corner_ffffff_d7dee9)
            tv_func.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF3F4755))
            MyToastUtil.show("切换为青少年模式")
        }
        bChange = true
    }
}

/*
 * Shows one prisoner's details as a vertical list of key/value rows. The prisonerId given to
 * launch travels in the Intent and reaches the presenter through getBundleExtras. initData then
 * asks the presenter to load, and the presenter answers through loadDataSuccess or
 * showDataErrorDialog. The error dialog lets the user retry the same load or leave the screen, and
 * onDestroy calls the presenter's releaseDispose before the base class's own teardown.
 */
package com.gk.app.ygjy.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.PrisonerItemBean
import com.gk.app.ygjy.mvp.contract.FXRYXXContract
import com.gk.app.ygjy.mvp.presenter.FXRYXXPresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click

open class FXRYXXActivity : BaseMvpActivity<FXRYXXContract.IFXRYXXView, FXRYXXPresenter>(), FXRYXXContract.IFXRYXXView {
    companion object {
        /** 跳转页面 */
        fun launch(context: Context, prisonerId: String?) {
            val intent = Intent(context, FXRYXXActivity::class.java).apply {
                putExtra("prisonerId", prisonerId)
            }
            context.startActivity(intent)
        }
    }

    override fun getBundleExtras(extras: Bundle?) {
        mPresenter.handleBundleExtras(extras)
    }

    override fun getContentLayoutId(): Int {
        return R.layout.ygjy_activity_fxryxx
    }

    override fun createPresenter(): FXRYXXPresenter {
        return FXRYXXPresenter()
    }

    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext,R.color.ygjy_color_FF2189F2))
        // showCommonTitleLayout turns off the shared title bar, so this icon in the screen's own
        // layout is how the screen is closed.
        val closeIam = findViewById<ImageView>(R.id.icon_close_image)
        closeIam.click {
            finish()
        }
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun initData() {
        mPresenter?.loadData()
    }

    override fun loadDataSuccess(data: ArrayList<PrisonerItemBean>?) {
        // Clearing first means a retry or a repeated delivery replaces the rows instead of adding
        // a second copy, and a null list leaves the container empty.
        findViewById<LinearLayout>(R.id.layout_container).removeAllViews()
        val inflater = LayoutInflater.from(mContext)
        data?.forEach { prisonerItemBean ->
            inflater.inflate(R.layout.ygjy_item_prison_info, null).also {
                it.findViewById<TextView>(R.id.item_key).text = prisonerItemBean.key
                it.findViewById<TextView>(R.id.item_value).text = prisonerItemBean.value
                findViewById<LinearLayout>(R.id.layout_container).addView(it)
            }

        }
    }

    /**
     * The dialog appears only while this screen is on top. The top activity's full class name,
     * such as com.gk.app.ygjy.ui.activity.FXRYXXActivity, must contain the simple name
     * FXRYXXActivity, so an error that arrives while another screen is in front shows nothing.
     * Retry repeats loadData, and cancel acts like the back key.
     */
    @SuppressLint("CheckResult")
    override fun showDataErrorDialog() {
        val activityName = ActivityUtils.getTopActivity().componentName.className
        if (activityName.contains(FXRYXXActivity::class.simpleName.toString())) {
            showMessageDialog(
                message = "初始化数据失败，请检查网络后重试",
                confirmBt = "重试",
                cancelBt = "取消",
                confirmListener = {
                    mPresenter.loadData()
                },
                cancelListener = {
                    onBackPressed()
                }
            )
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }
}

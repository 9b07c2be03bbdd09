/*
 * Lets the user view and adjust two whole-number time limits for a project, a maximum response
 * time and a maximum completion time, and save them. The presenter receives the intent extras,
 * loads the stored values for its mProjectId and calls back loadDataSuccess, which copies them
 * into the activity's two counters and their text views. Plus and minus buttons change a counter
 * by one within 0..999, and save sends both counters through the presenter; updateDataSuccess then
 * closes the screen. Saving depends on loading having finished first, which mDataLoaded enforces.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyOpePropertyRepairContract
import com.gk.app.gkty.mvp.presenter.GktyRepairResponseTimePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * description : 维修人员工单响应时间设置页面
 */
class GktyRepairResponseTimeActivity :
    BaseMvpActivity<GktyOpePropertyRepairContract.IGktyRepairResponseTimeView, GktyRepairResponseTimePresenter>(),
    GktyOpePropertyRepairContract.IGktyRepairResponseTimeView, View.OnClickListener {

    /**
     * Held in memory and only written to the screen, so the value shown and the value saved stay
     * the same. It starts at 0 until loadDataSuccess runs, and save is refused until then.
     */
    private var mMaxResponseTime: Int = 0 // 最大响应时间
    /**
     * Edited in step with mMaxResponseTime; both are always sent together on save.
     */
    private var mCompleteTime: Int = 0    // 最大完成时间
    /**
     * Set only by loadDataSuccess and read only by the save click, so the initial zeros cannot be
     * submitted before a load has succeeded.
     */
    private var mDataLoaded = false

    companion object {
        /**
         * Puts the project id under the "projectId" key and the type under
         * GktyConstants.PARAM_NAME_PROTYPE; getBundleExtras later passes the whole bundle to the
         * presenter.
         */
        fun navigator(context: Activity, projectId: String?, projectType: Int) {
            val intent = Intent(context, GktyRepairResponseTimeActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            context.startActivity(intent)
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.gkty_activity_repair_response_time
    }

    override fun createPresenter(): GktyRepairResponseTimePresenter {
        return GktyRepairResponseTimePresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        // A null bundle is skipped, so handleBundleExtras is never called with null.
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        // 关闭按钮点击事件
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        // 保存按钮点击事件
        findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        // 最大响应时间-减号
        findViewById<ImageView>(R.id.img_minus1).setOnClickListener(this)
        // 最大响应时间-加号
        findViewById<ImageView>(R.id.img_add1).setOnClickListener(this)
        // 最大完成时间-加号
        findViewById<ImageView>(R.id.img_add2).setOnClickListener(this)
        // 最大完成时间-减号
        findViewById<ImageView>(R.id.img_minus2).setOnClickListener(this)

        // 状态栏背景设为白色
        val window = this.window
        // This flag lets the window draw the status bar background itself, which statusBarColor
        // needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor only exists from Lollipop on; older devices keep their default status
            // bar.
            window.statusBarColor = this.resources.getColor(R.color.common_color_FFFFFFFF)
        }

        // 标题栏高度适配
        findViewById<RelativeLayout>(R.id.title_layout)
            .setBackgroundColor(resources.getColor(R.color.common_color_FFFFFFFF))
        // The title bar is forced to 48dp, converted to pixels for the current screen density,
        // whatever height the layout file declares.
        val layoutParams: ViewGroup.LayoutParams = findViewById<RelativeLayout>(R.id.title_layout).layoutParams
        layoutParams.height = SizeUtils.dp2px(48f)
        findViewById<RelativeLayout>(R.id.title_layout).layoutParams = layoutParams
        // The save and close buttons get a 0dp top margin so they sit at the top of the 48dp bar;
        // the casts below need both views to sit directly in a RelativeLayout, or they throw
        // ClassCastException.
        val topMargin = SizeUtils.dp2px(0f)
        val rightLayoutParams: ViewGroup.LayoutParams = findViewById<TextView>(R.id.tv_save).layoutParams
        val rightTitleParam: RelativeLayout.LayoutParams = rightLayoutParams as RelativeLayout.LayoutParams
        rightTitleParam.topMargin = topMargin
        findViewById<TextView>(R.id.tv_save).layoutParams = rightTitleParam

        val backLayoutParams: ViewGroup.LayoutParams = findViewById<AppCompatImageView>(R.id.iv_close).layoutParams
        val backTitleParam: RelativeLayout.LayoutParams = backLayoutParams as RelativeLayout.LayoutParams
        backTitleParam.topMargin = topMargin
        findViewById<AppCompatImageView>(R.id.iv_close).layoutParams = backTitleParam
    }

    override fun initData() {
        // Uses the id the presenter took from the extras in handleBundleExtras.
        mPresenter.getData(mPresenter.mProjectId)
    }

    /**
     * 点击事件：
     * 1. 保存按钮提交当前设置的时间
     * 2. 减号按钮添加最小值限制：最小时间不小于0
     * 3. 加号按钮添加最大值限制：最大时间不大于999
     * 4. 时间已为0时减法提示错误
     * 5. 时间已为999时加法提示错误
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_save -> {
                // Example: if the load never succeeds, every tap on save only shows this toast and
                // nothing is sent.
                if (!mDataLoaded) {
                    MyToastUtil.show("数据加载中，请稍后")
                    return
                }
                val projectId = mPresenter.mProjectId
                // 保存当前设置的时间
                mPresenter.saveData(projectId, mMaxResponseTime, mCompleteTime)
            }
            R.id.img_minus1 -> {
                // 最大响应时间-减号：最小不小于0
                if (mMaxResponseTime > 0) {
                    // Example: at 1 a tap gives 0, and the next tap shows the toast instead of
                    // going to -1.
                    mMaxResponseTime--
                    findViewById<TextView>(R.id.tv_max_response_time).text = mMaxResponseTime.toString()
                } else {
                    // 提示：最小时间不能小于0
                    MyToastUtil.show("最小时间不能小于0")
                }
            }
            R.id.img_add1 -> {
                // 最大响应时间-加号：最大不大于999
                if (mMaxResponseTime < 999) {
                    // Example: at 998 a tap gives 999; further taps leave it at 999 and show the
                    // toast.
                    mMaxResponseTime++
                    findViewById<TextView>(R.id.tv_max_response_time).text = mMaxResponseTime.toString()
                } else {
                    // 提示：最大时间不能大于999
                    MyToastUtil.show("最大时间不能大于999")
                }
            }
            R.id.img_minus2 -> {
                // 最大完成时间-减号：最小不小于0
                if (mCompleteTime > 0) {
                    // The text view is rewritten after each change so it shows the same number
                    // that save will send.
                    mCompleteTime--
                    findViewById<TextView>(R.id.tv_repair_max_time).text = mCompleteTime.toString()
                } else {
                    // 提示：最小时间不能小于0
                    MyToastUtil.show("最小时间不能小于0")
                }
            }
            R.id.img_add2 -> {
                // 最大完成时间-加号：最大不大于999
                if (mCompleteTime < 999) {
                    mCompleteTime++
                    findViewById<TextView>(R.id.tv_repair_max_time).text = mCompleteTime.toString()
                } else {
                    // 提示：最大时间不能大于999
                    MyToastUtil.show("最大时间不能大于999")
                }
            }
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base class tears the activity down.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    override fun loadDataSuccess(result: GktyRepairResponseTimeBean?) {
        // Marked as loaded even when result is null; the counters then keep their zeros, the text
        // views are not touched, and save is still allowed.
        mDataLoaded = true
        // getData成功时赋值到类成员变量，供保存逻辑使用
        result?.let {
            // A missing field counts as 0; for example propertyTimeMax null and upkeepTimeMax 30
            // give counters 0 and 30.
            mMaxResponseTime = it.propertyTimeMax ?: 0
            mCompleteTime = it.upkeepTimeMax ?: 0
            // 同步显示到界面
            findViewById<TextView>(R.id.tv_max_response_time).text = mMaxResponseTime.toString()
            findViewById<TextView>(R.id.tv_repair_max_time).text = mCompleteTime.toString()
        }
    }

    override fun updateDataSuccess() {
        // A successful save closes the screen without a toast.
        this.finish()
    }
    override fun showCommonTitleLayout(): Boolean {
        // The base title bar is hidden; this layout's own title_layout, with its close and save
        // buttons, is used instead.
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

}

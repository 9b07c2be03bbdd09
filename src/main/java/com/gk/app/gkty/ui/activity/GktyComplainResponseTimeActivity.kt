/*
 * Lets the user set a project's maximum response time as a whole number from 0 to 999, loading the
 * current value and saving the edited one through the presenter. Launch extras are handed to the
 * presenter, and both the load in initData and the save send its mProjectId. loadDataSuccess fills
 * the counter and unlocks saving. The minus and plus buttons then change mMaxResponseTime and copy
 * it into the text view, and a successful update closes the screen.
 */
package com.gk.app.gkty.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.mvp.contract.GktyHandleComplainContract.IGktyComplainResponseTimeView
import com.gk.app.gkty.mvp.presenter.GktyComplainResponseTimePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import kotlinx.android.synthetic.main.gkty_activity_complain_response_time.*

class GktyComplainResponseTimeActivity :
    BaseMvpActivity<IGktyComplainResponseTimeView, GktyComplainResponseTimePresenter>(),
    IGktyComplainResponseTimeView, View.OnClickListener {

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_complain_response_time

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun createPresenter(): GktyComplainResponseTimePresenter = GktyComplainResponseTimePresenter()

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    // Counter behind tv_max_response_time; it starts at 0 and is replaced by the loaded
    // propertyTimeMax.
    private var mMaxResponseTime = 0

    // Set on any load answer, even a null bean; before that a save would send the initial 0
    // instead of the stored value.
    private var mDataLoaded = false

    override fun initView() {
        iv_close.setOnClickListener(this)
        tv_save.setOnClickListener(this)
        img_minus1.setOnClickListener(this)
        img_add1.setOnClickListener(this)

        // Paints the status bar and title bar white and fixes the title bar at 48dp;
        // statusBarColor exists only from Lollipop on, hence the version check.
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = resources.getColor(R.color.common_color_FFFFFFFF)
        }
        title_layout.setBackgroundColor(resources.getColor(R.color.common_color_FFFFFFFF))
        val layParam = title_layout.layoutParams
        layParam.height = SizeUtils.dp2px(48f)
        title_layout.layoutParams = layParam
        // A zero top margin keeps the save text and the close icon flush with the top of the 48dp
        // title bar.
        val topMargin = SizeUtils.dp2px(0f)
        val textLayoutParam = tv_save.layoutParams as RelativeLayout.LayoutParams
        textLayoutParam.topMargin = topMargin
        tv_save.layoutParams = textLayoutParam
        val imageLayoutParam = iv_close.layoutParams as RelativeLayout.LayoutParams
        imageLayoutParam.topMargin = topMargin
        iv_close.layoutParams = imageLayoutParam
    }

    override fun initData() {
        mPresenter.getData(mPresenter.mProjectId)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                finish()
            }
            R.id.tv_save -> {
                // Saves the counter only once the load has answered.
                if (!mDataLoaded) {
                    MyToastUtil.show("数据加载中，请稍后")
                    return
                }
                mPresenter.saveData(mPresenter.mProjectId, mMaxResponseTime)
            }

            R.id.img_minus1 -> {
                // The floor is 0: at 0 a tap only shows a toast and the value stays 0, and at 1 it
                // drops to 0.
                if (mMaxResponseTime > 0) {
                    mMaxResponseTime--
                    tv_max_response_time.text = mMaxResponseTime.toString()
                } else {
                    MyToastUtil.show("最小时间不能小于0")
                }
            }
            R.id.img_add1 -> {
                // The ceiling is 999: at 998 a tap gives 999, and at 999 it only shows a toast.
                if (mMaxResponseTime < 999) {
                    mMaxResponseTime++
                    tv_max_response_time.text = mMaxResponseTime.toString()
                } else {
                    MyToastUtil.show("最大时间不能大于999")
                }
            }
        }
    }

    override fun loadDataSuccess(bean: GktyRepairResponseTimeBean?) {
        mDataLoaded = true
        bean?.let {
            // A null bean leaves the counter and text untouched, while a bean whose
            // propertyTimeMax is null resets both to 0.
            mMaxResponseTime = it.propertyTimeMax ?: 0
            tv_max_response_time.text = mMaxResponseTime.toString()
        }
    }

    // Runs after saveData succeeds; navigator starts this screen with startActivity, so closing
    // returns no result to the caller.
    override fun updateDataSuccess() {
        finish()
    }

    override fun onDestroy() {
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    companion object {
        fun navigator(context: Activity, projectId: String?, projectType: Int) {
            val intent = Intent(context, GktyComplainResponseTimeActivity::class.java)
            intent.putExtra("projectId", projectId)
            intent.putExtra(GktyConstants.PARAM_NAME_PROTYPE, projectType)
            context.startActivity(intent)
        }
    }
}

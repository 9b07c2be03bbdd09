/*
 * Shows the admission records of one convention in three pager tabs whose titles carry a count for
 * each status. initView asks for counts, then builds the tab navigator, then attaches the fragment
 * adapter. initData also requests counts. The presenter's countAdmission reports back through
 * countData, which stores the three counts, toggles a red dot and makes the navigator rebuild its
 * titles. Clicking a tab requests the counts again before switching pages, so the titles follow
 * the server whenever the user changes tabs.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.utils.TextUtils
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean
import com.gk.app.gkhw.mvp.contract.GkhwAdmissionContract
import com.gk.app.gkhw.mvp.presenter.GkhwAdmissionPresenter
import com.gk.app.gkhw.ui.fragment.GkhwAuditFragment
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.gkhw_activity_sign_detail.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class GkhwAuditDetailActivity :
    BaseMvpActivity<GkhwAdmissionContract.IGkhwAdmissionView, GkhwAdmissionPresenter>(),
    GkhwAdmissionContract.IGkhwAdmissionView {

    companion object {
        /**
         * The tabs are matched to the fragments by index: titles 0, 1 and 2 go with fragments
         * created with status 1, 2 and 0.
         */
        val TAB_TITLE = arrayOf("已通过", "已拒绝", "待审核")
    }

    /**
     * Each count stays 0 in the titles until the first countData arrives.
     */
    var refusedNum = 0
    var passedNum = 0
    var auditNum = 0
    /**
     * This is empty when the extra is absent, and an empty id makes initData and initCountData
     * skip the request.
     */
    private val conventionId by lazy { intent.extras?.getString("CONVENTION_ID") ?: "" }

    /**
     * The fragments are created once, on the pager's first access, and their count must equal
     * TAB_TITLE.size, which is 3.
     */
    private val fragments by lazy {
        listOf(
            GkhwAuditFragment.newInstance(1, conventionId),
            GkhwAuditFragment.newInstance(2, conventionId),
            GkhwAuditFragment.newInstance(0, conventionId)
        )
    }

    private val commonNav by lazy { CommonNavigator(this) }

    override fun getContentLayoutId(): Int {
        return R.layout.gkhw_activity_sign_detail
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView() {
        tv_title.text = "报名审核"
        initCountData()
        iv_close.click { finish() }
        initIndicator()
        initVp()
    }

    override fun initData() {
        if (!TextUtils.isEmpty(conventionId)) {
            mPresenter.countAdmission(conventionId)
        } else {
            MyToastUtil.show("数据异常")
        }
    }

    override fun getTitleId(): Int = 0
    override fun showCommonTitleLayout(): Boolean = false
    override fun createPresenter(): GkhwAdmissionPresenter = GkhwAdmissionPresenter()

    private fun initVp() {
        vp_container.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = TAB_TITLE.size
            override fun getItem(position: Int): GkhwAuditFragment = fragments[position]
        }
    }

    private fun initIndicator() {
        // Adjust mode spreads the three titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNav.isAdjustMode = true
        commonNav.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = TAB_TITLE.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val clipPagerTitleView = GkfwtcBoldTabTitleView(this@GkhwAuditDetailActivity)
                clipPagerTitleView.setNormalColor(Color.DKGRAY)
                clipPagerTitleView.setSelectedColor(Color.WHITE)
                clipPagerTitleView.textSize = 14F
                // For example, with passedNum 5 the first tab reads its title followed by "(5人)".
                // Any index other than 0 or 1 shows auditNum.
                clipPagerTitleView.text = when (index) {
                    0 -> TAB_TITLE[index] + "($passedNum" + "人)"
                    1 -> TAB_TITLE[index] + "($refusedNum" + "人)"
                    else -> TAB_TITLE[index] + "($auditNum" + "人)"
                }
                // The click triggers a fresh count request and changes the page at once, without
                // waiting for the reply.
                clipPagerTitleView.setOnClickListener {
                    initCountData()
                    vp_container.currentItem = index
                }
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(this@GkhwAuditDetailActivity)
                // MODE_EXACTLY draws the line at the fixed 40dp lineWidth, whatever the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.roundRadius = UIUtil.dip2px(this@GkhwAuditDetailActivity, 1.5).toFloat()
                indicator.lineWidth = UIUtil.dip2px(this@GkhwAuditDetailActivity, 40.0).toFloat()
                indicator.setColors(Color.WHITE)
                return indicator
            }
        }
        mi_people.navigator = commonNav
        // Binding keeps the indicator's selection and line in step with the pager's scrolling and
        // page changes.
        ViewPagerHelper.bind(mi_people, vp_container)
    }

    /**
     * Each count is unwrapped with !!, so a null field in the bean throws NullPointerException
     * here.
     */
    override fun countData(data: GkhwAdmissionCountBean) {
        passedNum = data.passedCount!!
        refusedNum = data.refusedCount!!
        auditNum = data.waitAuditCount!!
        // The red dot is shown only while at least one record is waiting for audit.
        if (auditNum > 0) {
            iv_red_drop.visibility = View.VISIBLE
        } else {
            iv_red_drop.visibility = View.GONE
        }
        // Title views are built in getTitleView, so they must be recreated to show the updated
        // counts.
        commonNav.notifyDataSetChanged()
    }

    fun initCountData() {
        if (!TextUtils.isEmpty(conventionId)) {
            mPresenter.countAdmission(conventionId)
        }
    }

    override fun onDestroy() {
        // The presenter releases its held requests before the base class runs its own teardown.
        mPresenter.releaseDispose()
        super.onDestroy()
    }
}

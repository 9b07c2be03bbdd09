/*
 * Shows the sign-in details of one meeting as two swipeable pages, each a GkhwSignedFragment for
 * the meeting id taken from the "CONVENTION_ID" extra. A MagicIndicator CommonNavigator is bound
 * to the ViewPager, so tab taps and swipes stay in step. The tab titles carry head counts. The
 * presenter answers a count request in provideCount, which stores both numbers and calls
 * notifyDataSetChanged so the navigator rebuilds its titles. Counts are requested while the view
 * is built, again from initData, and on every tab tap.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.FragmentPagerAdapter
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwSignBean
import com.gk.app.gkhw.mvp.contract.GkhwSignDetailContract
import com.gk.app.gkhw.mvp.presenter.GkhwSignDetailPresenter
import com.gk.app.gkhw.ui.fragment.GkhwSignedFragment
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

class GkhwSignDetailActivity :
    BaseMvpActivity<GkhwSignDetailContract.IGkhwSignDetailView, GkhwSignDetailPresenter>(),
    GkhwSignDetailContract.IGkhwSignDetailView {
    /**
     * 会议id
     */
    private val conventionId by lazy {
        // Falls back to an empty string; initCount then shows a toast instead of requesting, but
        // initData still requests with the empty id.
        intent.extras?.getString("CONVENTION_ID") ?: ""
    }

    /**
     * Page 0 is built with 1 and page 1 with 0. These positions are the ones titled by
     * TAB_TITLE[0] and TAB_TITLE[1].
     */
    private val fragments: List<GkhwSignedFragment> by lazy {
        listOf(
            GkhwSignedFragment.newInstance(1, conventionId),
            GkhwSignedFragment.newInstance(0, conventionId)
        )
    }

    /**
     * Both counts start at 0, so titles read "(0人)" until the first provideCount.
     */
    private var signedInNum = 0
    private var noSignInNum = 0

    private val commonNav: CommonNavigator by lazy {
        CommonNavigator(this)
    }

    override fun getContentLayoutId() = R.layout.gkhw_activity_sign_detail

    override fun initView() {
        tv_title.text = "签到详情"
        // Requested before the indicator exists; the counts only reach the titles through
        // provideCount's notifyDataSetChanged.
        initCount()
        iv_close.click {
            finish()
        }
        initIndicator()
        initVp()
    }

    override fun initData() {
        mPresenter.requestCount(conventionId)
    }

    override fun createPresenter(): GkhwSignDetailPresenter {
        return GkhwSignDetailPresenter()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    private fun initVp() {
        vp_container.adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int) = fragments[position]

                // The page count comes from TAB_TITLE, so fragments must hold at least as many
                // entries, or getItem throws; both hold 2.
                override fun getCount() = TAB_TITLE.size
            }
    }

    private fun initIndicator() {
        // Adjust mode spreads the titles evenly across the navigator's width.
        commonNav.isAdjustMode = true
        commonNav.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = TAB_TITLE.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val colorChangeTitleView =
                    GkfwtcBoldTabTitleView(this@GkhwSignDetailActivity).apply {
                        normalColor = Color.DKGRAY
                        selectedColor = Color.WHITE
                        textSize = 14f
                        // Index 0 shows the signed count and any other index the unsigned count.
                        // Example: signedInNum 12 gives "已签到(12人)".
                        text = if (index == 0) TAB_TITLE[index] + "(${signedInNum}人)"
                        else TAB_TITLE[index] + "(${noSignInNum}人)"
                        // A tap refreshes the counts and switches the page; swiping switches pages
                        // without refreshing.
                        setOnClickListener {
                            initCount()
                            vp_container.currentItem = index
                        }
                    }
                return colorChangeTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator =
                    LinePagerIndicator(this@GkhwSignDetailActivity).apply {
                        // MODE_EXACTLY draws the underline at the fixed lineWidth of 40dp whatever
                        // the title width, with 1.5dp rounded ends.
                        mode = LinePagerIndicator.MODE_EXACTLY
                        roundRadius = UIUtil.dip2px(this@GkhwSignDetailActivity, 1.5).toFloat()
                        lineWidth = UIUtil.dip2px(this@GkhwSignDetailActivity, 40.0).toFloat()
                        setColors(Color.WHITE)
                    }
                return indicator
            }
        }
        mi_people.navigator = commonNav
        // Forwards the pager's scroll and selection to the indicator so the underline follows
        // swipes.
        ViewPagerHelper.bind(mi_people, vp_container)
    }

    /**
     * notifyDataSetChanged makes the navigator call getTitleView again, so the new counts appear
     * in the titles.
     */
    override fun provideCount(data: GkhwSignBean) {
        signedInNum = data.signNum
        noSignInNum = data.unSignNum
        commonNav.notifyDataSetChanged()
    }

    /**
     * Guards against a missing meeting id before asking the presenter for counts; it is called
     * from initView and from every title tap.
     */
    fun initCount() {
        if (conventionId.isEmpty()) MyToastUtil.show("数据异常！")
        else mPresenter.requestCount(conventionId)
    }

    override fun onDestroy() {
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun toolbarCover(): Boolean {
        return false
    }

    /**
     * The two titles set the page count for both the pager adapter and the navigator adapter, and
     * their order matches the fragments list.
     */
    companion object {
        val TAB_TITLE = arrayOf("已签到", "未签到")
    }
}

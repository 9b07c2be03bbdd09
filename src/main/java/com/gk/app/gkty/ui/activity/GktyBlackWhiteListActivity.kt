/*
 * Shows a project's white list and black list as two tabs over a ViewPager. getBundleExtras stores
 * projectUid and moduleId. initView builds one list fragment per list type, 1 for white and 2 for
 * black, then sets up the tab indicator and the pager. Tab index, fragment list index and pager
 * position all line up: 0 is the white list and 1 is the black list. ViewPagerHelper keeps the
 * indicator in step with pager scrolling, and tapping a title moves the pager.
 */
package com.gk.app.gkty.ui.activity

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.contract.GktyBlackWhiteListContract
import com.gk.app.gkty.mvp.presenter.GktyBlackWhiteListPresenter
import com.gk.app.gkty.ui.fragment.GktyBlackWhiteListFragment
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import kotlinx.android.synthetic.main.gkty_activity_black_white_list.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 黑白名单
 */
class GktyBlackWhiteListActivity :
    BaseMvpActivity<GktyBlackWhiteListContract.IGktyBlackWhiteListView, GktyBlackWhiteListPresenter>() {

    private var projectUid: String? = null
    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when extras itself is null.
     */
    private var moduleId: Int? = null
    private var whiteFragment:GktyBlackWhiteListFragment? = null
    private var blackFragment:GktyBlackWhiteListFragment? = null
    private val commonNav: CommonNavigator by lazy {
        CommonNavigator(this)
    }
    /**
     * Holds the selected pager position; onPageSelected updates it.
     */
    private var currentViewPagerSelected: Int = 0
    /**
     * The order matters: position 0 must be the white list and position 1 the black list, to match
     * the tab titles.
     */
    private var fragments:ArrayList<Fragment> = ArrayList()

    override fun getContentLayoutId(): Int = R.layout.gkty_activity_black_white_list

    override fun getBundleExtras(extras: Bundle?) {

        projectUid = extras?.getString("projectUid")
        moduleId = extras?.getInt("moduleId")

    }

    override fun getTitleId(): Int = R.string.gkty_black_white_title

    override fun initView() {
        // Uses the values stored by getBundleExtras; the third argument picks the list type, 1 for
        // white and 2 for black.
        whiteFragment= GktyBlackWhiteListFragment.newInstance(projectUid,moduleId,1)
        blackFragment=GktyBlackWhiteListFragment.newInstance(projectUid,moduleId,2)
        fragments.add(whiteFragment!!)
        fragments.add(blackFragment!!)
        initIndicator()
        initVp()
    }

    override fun createPresenter(): GktyBlackWhiteListPresenter = GktyBlackWhiteListPresenter()



    /**
     * 初始化indicator
     */
    private fun initIndicator() {
        // adjustMode shares the navigator width among the titles instead of letting them scroll.
        commonNav.adjustMode = true
        commonNav.adapter = object : CommonNavigatorAdapter() {
            // Fixed at 2; this must match the fragments list and the pager adapter's count.
            override fun getCount(): Int {
                return 2
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

                val view = GkfwtcBoldTabTitleView(this@GktyBlackWhiteListActivity).apply {
                    normalColor = resources.getColor(com.dorvarex.lib.config.gkfwtc.R.color.common_color_FF6F7886)
                    selectedColor = resources.getColor(com.dorvarex.lib.config.gkfwtc.R.color.common_color_FF4F77FA)
                    textSize = 14f
                    text =
                        when (index) {
                            0->"白名单"
                            1->"黑名单"
                            else->"白名单"
                        }


                    // A tapped title switches the pager page, and the binding made below moves the
                    // indicator with it.
                    setOnClickListener {
                        vpContainer.currentItem = index
                    }
                }
                return view
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(this@GktyBlackWhiteListActivity).apply {
                    // MODE_EXACTLY draws the line at the fixed lineWidth of 18dp, not at the
                    // title's width, with corners rounded to 1.5dp.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    //圆角弧度
                    roundRadius = UIUtil.dip2px(this@GktyBlackWhiteListActivity, 1.5).toFloat()
                    //线条宽度
                    lineWidth = UIUtil.dip2px(this@GktyBlackWhiteListActivity, 18.0).toFloat();
                    this.setColors(resources.getColor(R.color.common_color_FF4F77FA))
                }
            }

        }
        miPeople.navigator = commonNav
        // Keeps both fragments alive while the user switches between the two tabs.
        vpContainer.offscreenPageLimit = 2
        // Forwards the pager's scroll and selection events to the indicator so the line follows
        // swipes.
        ViewPagerHelper.bind(miPeople, vpContainer)
    }


    /**
     * 初始化vp
     */
    private fun initVp() {
        // Returns the same fragment instances built in initView; the count stays at 2, like the
        // navigator.
        vpContainer.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int) = fragments[position]
            override fun getCount() = 2
        }
        vpContainer.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Records the newly selected position.
            override fun onPageSelected(position: Int) {
                currentViewPagerSelected = position
                currentViewPagerSelected
            }

        })
    }



    override fun initData() {

    }

    override fun showCommonTitleLayout(): Boolean = true
}

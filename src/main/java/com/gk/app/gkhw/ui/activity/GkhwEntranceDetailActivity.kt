/*
 * Shows an entrance detail screen with two pages, entered and not entered, for one convention ID
 * taken from the launching intent. initView sets the title and close button, requests the counts,
 * then builds the tab strip and the pager. The tab strip and the ViewPager are bound to each
 * other, so scrolling pages moves the tabs and clicking a tab changes the page. Counts arrive
 * through provideCount, which stores them in two fields and rebuilds the tab titles so the numbers
 * appear. Tapping any tab asks for the counts again.
 */
package com.gk.app.gkhw.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwEntranceCountBean
import com.gk.app.gkhw.mvp.contract.GkhwEntranceDetailContract
import com.gk.app.gkhw.mvp.presenter.GkhwEntranceDetailPresenter
import com.gk.app.gkhw.ui.fragment.GkhwEnterFragment
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.ktext.click

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 入场详情
 */
class GkhwEntranceDetailActivity : BaseMvpActivity<GkhwEntranceDetailContract.IGkhwEntranceDetailView, GkhwEntranceDetailPresenter>(), GkhwEntranceDetailContract.IGkhwEntranceDetailView {

    /**
     * An ID that is missing from the extras becomes an empty string, and initCount then sends no
     * request.
     */
    private val conventionId: String by lazy {
        intent.extras?.getString("CONVENTION_ID") ?: ""
    }

    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_sign_detail

    override fun getBundleExtras(extras: Bundle?) {

    }

    override fun showCommonTitleLayout(): Boolean = false

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * The order must match TAB_TITLE: page 0 is built with 1 and pairs with the first title, and
     * page 1 is built with 0 and pairs with the second. Both pages get the same conventionId.
     */
    private val fragments by lazy {
        listOf(GkhwEnterFragment.newInstance(1, conventionId), GkhwEnterFragment.newInstance(0, conventionId))
    }
    /**
     * Both counts stay 0 until provideCount runs, so the tabs first read "(0人)".
     */
    private var entranceNum = 0
    private var noEntranceNum = 0

    private val commonNav by lazy {
        CommonNavigator(this)
    }

    companion object {
        val TAB_TITLE = arrayOf("已入场", "未入场")
    }

    override fun initData() {
    }

    override fun initView() {

        findViewById<TextView>(R.id.tv_title).text = "入场详情"
        initCount()
        findViewById<ImageView>(R.id.iv_close).click {
            finish()
        }
        initIndicator()
        initVp()
    }

    override fun createPresenter(): GkhwEntranceDetailPresenter = GkhwEntranceDetailPresenter()

    private fun initVp() {
        // The page count comes from TAB_TITLE.size and not from fragments.size, so the two lists
        // must stay the same length. A longer title array would make getItem index past the end of
        // fragments.
        findViewById<ViewPager>(R.id.vp_container).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): GkhwEnterFragment = fragments[position]

            override fun getCount(): Int = TAB_TITLE.size
        }
    }

    private fun initIndicator() {
        // Adjust mode spreads the tabs evenly across the width of the strip.
        commonNav.isAdjustMode = true
        val activity = this
        commonNav.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return TAB_TITLE.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                return GkfwtcBoldTabTitleView(activity).apply {
                    normalColor = Color.DKGRAY
                    selectedColor = Color.WHITE
                    textSize = 14f
                    // Index 0 shows entranceNum and every other index shows noEntranceNum. For
                    // example, with entranceNum = 12 the first tab reads "已入场(12人)".
                    text = if (index == 0) TAB_TITLE[index] + "(${entranceNum}人)" else TAB_TITLE[index] + "(${noEntranceNum}人)"
                    setOnClickListener {
                        //触发刷新
                        activity.initCount()
                        activity.findViewById<ViewPager>(R.id.vp_container).currentItem = index
                    }
                }
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                return LinePagerIndicator(activity).apply {
                    // MODE_EXACTLY draws the line at the fixed 40 dp lineWidth set below, whatever
                    // the width of the title.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    roundRadius = UIUtil.dip2px(activity, 1.5).toFloat()
                    lineWidth = UIUtil.dip2px(activity, 40.0).toFloat()
                    setColors(Color.WHITE)
                }
            }
        }
        findViewById<MagicIndicator>(R.id.mi_people).navigator = commonNav
        // Binds the indicator to the pager so that page scrolls and page selections move the tab
        // highlight.
        ViewPagerHelper.bind(findViewById<MagicIndicator>(R.id.mi_people), findViewById<ViewPager>(R.id.vp_container))
    }

    /**
     * Public so that the tab click listeners can call it through the activity reference.
     */
    fun initCount() {
        if (!TextUtils.isEmpty(conventionId)) {
            mPresenter.requestEntranceCount(conventionId)
        }
    }

    /**
     * notifyDataSetChanged makes the navigator rebuild its title views through getTitleView, which
     * reads these updated fields.
     */
    override fun provideCount(data: GkhwEntranceCountBean) {
        entranceNum = data.entranceNum
        noEntranceNum = data.unEntranceNum
        commonNav.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy so that the presenter releases its work while the activity
        // still exists.
        mPresenter.releaseDispose()
        super.onDestroy()
    }


}

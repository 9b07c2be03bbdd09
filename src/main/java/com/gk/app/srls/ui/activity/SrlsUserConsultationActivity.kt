/*
 * Shows a user's consultation records in two tabs, each a SrlsConsultationFragment for the same
 * uId but created with a different first argument (10 and 8). initView wires the back arrow,
 * builds the tab strip through initIndicator and then fills the pager in initVp. The strip and the
 * pager are bound together, so swiping and tapping stay in step. Both adapters take their count
 * from TAB_TITLE, so it must match the size of fragments. Going back, by the arrow or the system
 * key, routes to "/srls/main" and then finishes.
 */
package com.gk.app.srls.ui.activity

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentPagerAdapter

import com.alibaba.android.arouter.utils.TextUtils
import com.gk.app.srls.R
import com.gk.app.srls.ui.fragment.SrlsConsultationFragment
import com.gk.app.srls.ui.widget.CheckDoubleClickListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcBoldTabTitleView
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.mvp.EmptyContract
import com.dorvarex.lib.config.platform.mvp.EmptyPresenter
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

import kotlinx.android.synthetic.main.srls_activity_user_consultation.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class SrlsUserConsultationActivity : BaseMvpActivity<EmptyContract.IEmptyView, EmptyPresenter>(),EmptyContract.IEmptyView {

    companion object {
        /**
         * Tab labels; their order matches the order of fragments, and their size drives getCount
         * in both adapters.
         */
        val TAB_TITLE = arrayOf("全部","已完成")
    }

    /**
     * Empty string when the extra or the bundle is missing, so the fragments still receive a
     * non-null id.
     */
    private val uId: String by lazy { intent.extras?.getString("uId").orEmpty() }

    /**
     * Built on first access from getItem; positions 0 and 1 line up with the two TAB_TITLE
     * entries.
     */
    private val fragments: List<SrlsConsultationFragment> by lazy {
        listOf(
            SrlsConsultationFragment.newInstance(10,uId),
            SrlsConsultationFragment.newInstance(8,uId)
        )
    }

    /**
     * Lazy so the one navigator configured in initIndicator is the same one refreshed later by
     * title clicks and initCountData.
     */
    val commonNav: CommonNavigator by lazy { CommonNavigator(this) }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun getBundleExtras(bundle: Bundle) {

    }

    override fun getContentLayoutId(): Int = R.layout.srls_activity_user_consultation

    override fun initData() {

    }

    override fun initView() {

        iv_back.click {
            onBackPressed()
        }

        initIndicator()

        initVp()

    }

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }


    private fun initVp() {
        // getItem hands out the prebuilt fragments by index; a position beyond the size of
        // fragments would throw, which is why getCount and fragments have to agree.
        vp_consultation.adapter = object : FragmentPagerAdapter(supportFragmentManager){

            override fun getItem(position: Int): SrlsConsultationFragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return TAB_TITLE.size
            }

        }
    }

    /**
     * Starts at "0" and changes only through initCountData.
     */
    private var mCount : String = "0"

    private fun initIndicator() {
        // Adjust mode spreads the titles evenly across the strip's width instead of letting them
        // scroll.
        commonNav.isAdjustMode = true
        commonNav.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return TAB_TITLE.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val clipPagerTitleView = GkfwtcBoldTabTitleView(this@SrlsUserConsultationActivity)
                clipPagerTitleView.setNormalColor(Color.BLACK)
                clipPagerTitleView.setSelectedColor(Color.BLUE)
                clipPagerTitleView.setTextSize(14F)
                clipPagerTitleView.text = TAB_TITLE[index]
                // Selecting a title moves the pager to that index and asks the navigator to
                // rebuild all titles through getTitleView.
                clipPagerTitleView.setOnClickListener(object : CheckDoubleClickListener(){
                    override fun onDebouncedClick(v: View?) {
                        vp_consultation.currentItem = index
                        commonNav.notifyDataSetChanged()
                    }
                })
                return clipPagerTitleView
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                return LinePagerIndicator(this@SrlsUserConsultationActivity).apply {
                    mode = LinePagerIndicator.MODE_WRAP_CONTENT
                    roundRadius = UIUtil.dip2px(this@SrlsUserConsultationActivity,1.5).toFloat()
                    lineWidth = UIUtil.dip2px(this@SrlsUserConsultationActivity,40.0).toFloat()
                    setColors(Color.BLUE)
                    x
                }
            }
        }

        tab_consultation.navigator = commonNav

        // Binds the strip to the pager's scroll and page-selected events so the indicator line
        // follows swipes.
        ViewPagerHelper.bind(tab_consultation, vp_consultation)

    }

    /**
     * Also reached from the back arrow in initView, so both exits open the main route first and
     * then close this screen.
     */
    override fun onBackPressed() {
        SkipRouterUtil.skip("/srls/main")
        finish()
    }

    /**
     * Stores a non-empty count and asks the navigator to rebuild its title views; an empty count
     * leaves mCount and the tabs unchanged.
     */
    fun initCountData(count: String) {
        if(TextUtils.isEmpty(count)){
            return
        }
        mCount = count
        commonNav.notifyDataSetChanged()
    }

}

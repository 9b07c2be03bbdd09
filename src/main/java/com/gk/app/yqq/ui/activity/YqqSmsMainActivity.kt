/*
 * Hosts a two-page SMS screen, with receive and send lists, and keeps the tab headers and a
 * swipeable pager in step through one shared index, mCurrIndex. The index is set from the launch
 * extras or a new intent and applied to the pager when it is built. After that, a header click
 * moves the pager, while a swipe only restyles the headers. Depending on the ad flags and the
 * vendor value, interstitial and bottom banner observers are attached to the lifecycle. Toolbar
 * buttons open search, a popup menu and other screens; the presenter supplies the popup items and
 * is released on destroy.
 */
package com.gk.app.yqq.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.githang.statusbar.StatusBarCompat
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.contract.YqqSmsMainContract
import com.gk.app.yqq.mvp.presenter.YqqSmsMainPresenter
import com.gk.app.yqq.ui.fragment.YqqSmsFragment
import com.gk.app.yqq.ui.util.skipToModuleMain
import com.gk.app.yqq.ui.util.skipToOrderTab
import com.gk.app.yqq.ui.util.skipToSmsSearch
import com.gk.app.yqq.ui.util.skipToYqqGuide
import com.gk.app.yqq.ui.widget.YqqAutoViewPage
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.core.AdObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.gk.lib.ad.zsly.core.InterstitialAdObserver
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.sdk.base.entity.BasePopEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class YqqSmsMainActivity : BaseMvpActivity<YqqSmsMainContract.IYqqSmsMainView, YqqSmsMainPresenter>(), YqqSmsMainContract.IYqqSmsMainView {

    /**
     * Selected page: 0 is receive and 1 is send. The pager setup, the header styling and the
     * search button all read it.
     */
    var mCurrIndex = 0
    var mVAdapter: VpAdapter? = null
    /**
     * Holds the two pages in pager order. The adapter reads this list directly, so its order
     * decides which page each index shows.
     */
    var mFragments = ArrayList<YqqSmsFragment>()

    override fun getContentLayoutId(): Int {
        return R.layout.yqq_activity_main
    }

    override fun createPresenter(): YqqSmsMainPresenter {
        return YqqSmsMainPresenter()
    }

    override fun getBundleExtras(extras: Bundle?) {
        if (extras != null) {
            // Any positive "tab" value opens on the send page; 0, a missing value or a negative
            // value keeps receive.
            val inside = extras.getInt("tab", -1)
            if (inside > 0) {
                mCurrIndex = 1
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            //刷新消息盒子
            val index = intent.getIntExtra("tab", -1)
            if (index >= 0) {
                // Values above 1 are clamped, so tab=5 gives 1, and negatives are ignored.
                // mCurrIndex is assigned before changeTab, so changeTab sees no change and skips
                // handleTab; the explicit handleTab call below restyles the headers instead.
                mCurrIndex = index.coerceAtMost(1)
                changeTab(mCurrIndex, true)
                handleTab()
                // The size check avoids indexing past the list when it holds fewer pages than the
                // index needs.
                if (mFragments.size > mCurrIndex) mFragments[mCurrIndex].refreshPage()
            }
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initView() {
        // Each flag adds at most one observer, chosen by the vendor value; any other vendor value
        // adds none.
        if(AdConstants.KEY_AD_TABLE_SCREEN_GKYX){
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdObserver(this, "5404", "1043725"))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(InterstitialAdObserver(this, "31037840"))
            }
        }
        if(AdConstants.KEY_AD_BOTTOM_BAR_GKYX){
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(AdBannerObserver(this, "5243", findViewById<FrameLayout>(R.id.yqq_layout_ad_bottom)))
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                //bottom
                lifecycle.addObserver(FusionAdBannerObserver(this, "31037824", findViewById<FrameLayout>(R.id.yqq_layout_ad_bottom)))
            }
        }
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        findViewById<AppCompatImageView>(R.id.yqq_close_image).click {
            onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.yqq_search_layout).click {
            // Passes 1 for receive and 2 for send, the same numbers the pages are created with.
            skipToSmsSearch(this, mCurrIndex + 1)
        }
        findViewById<AppCompatImageView>(R.id.yqq_more_image).click {
            val popListData = mPresenter.getPopListData(this)
            CommonPopUtil.showListPop(this, findViewById<AppCompatImageView>(R.id.yqq_more_image), 18F, 14F, popListData) { pos ->
                when ((popListData[pos] as BasePopEntity).title) {
                    getString(R.string.yqq_pop_order) -> {
                        skipToOrderTab()
                    }
                    getString(R.string.yqq_pop_guide) -> {
                        skipToYqqGuide()
                    }
                }
            }
        }
        findViewById<View>(R.id.yqq_sms_new).click {
            skipToModuleMain()
        }
        findViewById<AppCompatTextView>(R.id.yqq_tab_receive).click {
            changeTab(0, true)
        }
        findViewById<AppCompatTextView>(R.id.yqq_tab_send).click {
            changeTab(1, true)
        }

        initViewPageAbout()
    }

    override fun initData() {

    }

    private fun initViewPageAbout() {
        // Clearing first keeps a repeated call from adding a third and fourth page.
        mFragments.clear()
        // Styles the headers for the index from the launch extras before the pager exists.
        handleTab()
        mFragments.add(YqqSmsFragment.newInstance(1))
        mFragments.add(YqqSmsFragment.newInstance(2))
        val fm = supportFragmentManager
        mVAdapter = VpAdapter(fm)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setAdapter(mVAdapter)
        // The limit equals the page count, so both pages stay alive when switching.
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setOffscreenPageLimit(mFragments.size)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setScanScroll(true)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setCurrentItem(mCurrIndex)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Passing false avoids setting the pager item again, since the swipe has already
                // moved it.
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * When tran is true, setCurrentItem fires onPageSelected, which calls back here with false.
     * mCurrIndex already matches by then, so that callback does nothing.
     */
    private fun changeTab(position: Int, tran: Boolean) {
        if (mCurrIndex != position) {
            mCurrIndex = position
            handleTab()
        }
        if (tran) {
            findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setCurrentItem(mCurrIndex)
        }
    }

    /**
     * Any index other than 0 gets the send styling.
     */
    fun handleTab() {
        if (mCurrIndex == 0) {
            findViewById<AppCompatTextView>(R.id.yqq_tab_receive).isSelected = true
            findViewById<AppCompatTextView>(R.id.yqq_tab_send).isSelected = false
            findViewById<View>(R.id.yqq_tab_receive_v).visibility = View.VISIBLE
            findViewById<View>(R.id.yqq_tab_send_v).visibility = View.INVISIBLE
        } else {
            findViewById<AppCompatTextView>(R.id.yqq_tab_receive).isSelected = false
            findViewById<AppCompatTextView>(R.id.yqq_tab_send).isSelected = true
            findViewById<View>(R.id.yqq_tab_receive_v).visibility = View.INVISIBLE
            findViewById<View>(R.id.yqq_tab_send_v).visibility = View.VISIBLE
        }
    }

    /**
     * Returns the instances held in mFragments instead of creating new ones.
     */
    inner class VpAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }
    }

    override fun onDestroy() {
        // The presenter is released before the base class teardown runs.
        this.mPresenter.releaseDispose();
        super.onDestroy()
    }
}

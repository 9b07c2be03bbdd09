/*
 * Hosts a horizontal tab strip (a RecyclerView) kept in step with a pager of YqqModuleFragment
 * pages, with an optional bottom banner ad. Bundle extras go to the presenter. initView wires the
 * header buttons and tab list, and initData asks the presenter for tabs. The presenter then calls
 * back loadTabSuccess, which builds one fragment per tab, or loadDataError. Tab clicks and page
 * swipes both go through changeTab, which keeps mCurrIndex, the tab highlight and the pager
 * aligned. The event-bus registration made in initView is undone in onDestroy.
 */
package com.gk.app.yqq.ui.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.yqq.R
import com.gk.app.yqq.mvp.bean.YqqModuleTabBean
import com.gk.app.yqq.mvp.contract.YqqModuleMainContract.IYqqModuleMainView
import com.gk.app.yqq.mvp.presenter.YqqModuleMainPresenter
import com.gk.app.yqq.ui.adapter.YqqModuleTabAdapter
import com.gk.app.yqq.ui.fragment.YqqModuleFragment
import com.gk.app.yqq.ui.util.skipToModuleSearch
import com.gk.app.yqq.ui.util.skipToOrderTab
import com.gk.app.yqq.ui.util.skipToYqqGuide
import com.gk.app.yqq.ui.widget.YqqAutoViewPage
import com.gk.app.yqq.ui.widget.YqqTabDecoration
import com.gk.lib.ad.constant.AdConstants
import com.gk.lib.ad.core.AdBannerObserver
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.dorvarex.lib.sdk.widgets.CommonPopUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class YqqModuleMainActivity : BaseMvpActivity<IYqqModuleMainView, YqqModuleMainPresenter>()
    , IYqqModuleMainView {
    var mTabAdapter: YqqModuleTabAdapter? = null
    var mTabLM: LinearLayoutManager? = null

    var mFragments: ArrayList<YqqModuleFragment> = ArrayList()
    var mVAdapter: VpAdapter? = null

    /**
     * Stays -1 until tabs load, then loadTabSuccess resets it to 0; changeTab compares against it
     * so reselecting the current tab does not refresh the strip.
     */
    var mCurrIndex = -1

    override fun createPresenter(): YqqModuleMainPresenter {
        return YqqModuleMainPresenter()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.yqq_activity_module_main
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    override fun initView() {
        // 底部条幅广告
        if (AdConstants.KEY_AD_BOTTOM_BAR_GKYX) {
            // The vendor code picks which banner observer to attach to the lifecycle; any other
            // value attaches none, leaving the bottom frame empty.
            if (AdConstants.APP_AD_VENDOR == "1002") {
                lifecycle.addObserver(
                    AdBannerObserver(
                        this@YqqModuleMainActivity,
                        "YOUR_BANNER_POS_ID",
                        findViewById<FrameLayout>(R.id.yqq_layout_ad_bottom)
                    )
                )
            } else if (AdConstants.APP_AD_VENDOR == "1003") {
                lifecycle.addObserver(
                    FusionAdBannerObserver(
                        this@YqqModuleMainActivity,
                        "YOUR_FUSION_BANNER_POS_ID",
                        findViewById<FrameLayout>(R.id.yqq_layout_ad_bottom)
                    )
                )
            }
        }
        // Must pair with the unregister in onDestroy; the two onEvent subscribers below receive
        // events only while registered.
        MyEventUtils.register(this)
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))

        findViewById<AppCompatImageView>(R.id.yqq_close_image).click {
            this.onBackPressed()
        }
        findViewById<RelativeLayout>(R.id.yqq_search_layout).click {
            skipToModuleSearch(this, mPresenter.mid, -1)
        }
        findViewById<AppCompatImageView>(R.id.yqq_more_image).click {
            val popListData = mPresenter.getPopListData(this)
            CommonPopUtil.showListPop(this, findViewById<AppCompatImageView>(R.id.yqq_more_image), popListData) {
                // The popup reports an index, and the action is chosen by matching that item's
                // title against localized strings, so entries with any other title do nothing.
                when (popListData[it].title) {
                    getString(R.string.yqq_pop_order) -> {
                        skipToOrderTab()
                    }
                    getString(R.string.yqq_pop_guide) -> {
                        skipToYqqGuide()
                    }
                }
            }
        }

        mTabLM = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.yqq_main_tab_layout).layoutManager = mTabLM
        mTabAdapter = YqqModuleTabAdapter(mContext)
        // The count check stops a second 13dp spacing decoration from stacking on the list if
        // initView runs again.
        if (findViewById<RecyclerView>(R.id.yqq_main_tab_layout).itemDecorationCount == 0) {
            findViewById<RecyclerView>(R.id.yqq_main_tab_layout).addItemDecoration(
                YqqTabDecoration(SizeUtils.dp2px(13f))
            )
        }
        findViewById<RecyclerView>(R.id.yqq_main_tab_layout).adapter = mTabAdapter
    }

    override fun initData() {
        mPresenter.loadTabInfo()
    }

    /**
     * Presenter cleanup and bus unregistering happen before super.onDestroy, so no callback or
     * event reaches a destroyed screen.
     */
    override fun onDestroy() {
        mPresenter.releaseDispose()
        MyEventUtils.unregister(this)
        super.onDestroy()
    }

    override fun loadDataError() {
        // The retry dialog appears only when this activity is the top one; retry reruns initData,
        // and cancel leaves the screen.
        val className: String = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(YqqModuleMainActivity::class.simpleName.toString())) {
            showMessageDialog("初始化数据失败，请重试", "重试", "取消", {
                initData()
            }, {
                onBackPressed()
            })
        }
    }

    override fun loadTabSuccess(tabs: ArrayList<YqqModuleTabBean>) {
        // Each success rebuilds the page list from scratch, one fragment per tab built from the
        // tab id and the presenter's mid, and restarts at the first tab.
        mFragments.clear()
        mCurrIndex = 0
        tabs.forEach {
            mFragments.add(YqqModuleFragment.newInstance(it.id, mPresenter.mid))
        }
        mTabAdapter?.let {
            it.setCurrIndex(mCurrIndex)
        }
        mTabAdapter?.let {
            it.reSetList(tabs)
        }
        mTabLM?.let {
            it.scrollToPosition(mCurrIndex)
        }
        mTabAdapter?.let {
            it.setOnItemClickListener { position ->
                actionDebounceHandle {
                    changeTab(position, true)
                }
            }
        }
        // A fresh adapter is set on every load; because getItemPosition returns POSITION_NONE, the
        // pager treats its old pages as gone instead of reusing them.
        mVAdapter = VpAdapter(this.supportFragmentManager)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).adapter = mVAdapter
        // Setting the limit to the page count keeps every page alive; for example, with 5 tabs and
        // a limit of 5, no page is torn down while swiping.
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).offscreenPageLimit = mFragments.size
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).setScanScroll(true)
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).currentItem = mCurrIndex
        findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Passes false because the pager is already on this page, so only the tab strip
                // needs updating.
                changeTab(position, false)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * Example: on tab 0, clicking tab 3 sets mCurrIndex to 3, refreshes the highlight and scrolls
     * the strip. Setting currentItem to 3 then fires onPageSelected(3), whose changeTab(3, false)
     * finds the index unchanged and does nothing, so the two listeners do not loop.
     */
    private fun changeTab(position: Int, tran: Boolean) {
        if (mCurrIndex != position) {
            mCurrIndex = position
            mTabAdapter?.let {
                it.setCurrIndex(mCurrIndex)
            }
            mTabAdapter?.let {
                it.notifyDataSetChanged()
            }
            mTabLM?.let {
                it.scrollToPosition(mCurrIndex)
            }
        }
        if (tran) {
            findViewById<YqqAutoViewPage>(R.id.yqq_sms_vp).currentItem = mCurrIndex
        }
    }

    inner class VpAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            // Returns the stored instances from mFragments, so the pager shows the same fragments
            // that loadTabSuccess created.
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.finishActivityEvent) {
        // Only the matching tag closes this screen; finish events with other tags are ignored.
        if ("yqqCustom" == eventBus.tag) {
            this.finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // A payment success event closes this screen only when its tag matches this one.
        if ("gkyx_common_send" == eventBus.tag) {
            this.finish()
        }
    }
}

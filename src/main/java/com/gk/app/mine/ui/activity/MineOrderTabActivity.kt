/*
 * Shows the user's orders as swipeable tabs in a ViewPager, plus header buttons that open web
 * pages. initData asks the presenter for the tab list, and the pager is built only when the list
 * arrives through the view callback setTabs. There, mFragmentList is filled in the same order as
 * the tabs, so a tab position also indexes its fragment. Pay and order-change events then refresh
 * the fragment under the selected tab. The event-bus registration in initView is undone in
 * onDestroy.
 */
package com.gk.app.mine.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rce.kit.agk.util.getMailKfTargetId
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.adapter.MineOrderPagerAdapter
import com.gk.app.mine.bean.OrderTabBean
import com.gk.app.mine.mvp.contract.MineOrderTabContract
import com.gk.app.mine.mvp.presenter.MineOrderTabPresenter
import com.gk.app.mine.ui.fragment.MineAllOrderFragment
import com.gk.app.mine.ui.fragment.MineOrderFragment
import com.gk.app.mine.ui.listener.MineOrderBaseRefreshInterface
import com.google.android.material.tabs.TabLayout
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Descpt:订单-tab
 */
class MineOrderTabActivity : BaseMvpActivity<MineOrderTabContract.IMineOrderTabView, MineOrderTabPresenter>(), MineOrderTabContract.IMineOrderTabView, View.OnClickListener {

    //index of the tab to select initially, -1 keeps the default
    var tag = -1
    /**
     * Holds one fragment per tab, in tab order; the event handlers index it by the TabLayout's
     * selected position.
     */
    private val mFragmentList: MutableList<Fragment> = mutableListOf()

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_order_tab
    }

    /**
     * A null bundle or a missing "tag" key both give -1.
     */
    override fun getBundleExtras(extras: Bundle?) {
        tag = extras?.getInt("tag",-1) ?: -1
    }

    override fun createPresenter(): MineOrderTabPresenter {
        return MineOrderTabPresenter()
    }

    override fun initView() {
        MyEventUtils.register(this)
        StatusBarCompat.setStatusBarColor(this,ContextCompat.getColor(this,R.color.common_color_FFFFFFFF))

        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvShopOrder).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvShopServiceOrder).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvInvoice).setOnClickListener(this)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    /**
     * Until setTabs runs, the pager has no adapter and the event handlers find the list empty.
     */
    override fun initData() {
        mPresenter.getTab()
    }

    override fun setTabs(tabs: List<OrderTabBean>) {

        // With five or more tabs the strip scrolls; with four or fewer the tabs share the width.
        if(tabs.size > 4){
            findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_SCROLLABLE
        }else{
            findViewById<TabLayout>(R.id.tabLayout).tabMode = TabLayout.MODE_FIXED
        }

        // Clearing first keeps the list aligned with this call's tabs if setTabs is called again.
        mFragmentList.clear()
        // For an empty list, indices.last is -1, so the range 0..-1 is empty and no fragment is
        // created.
        for (index in 0..tabs.indices.last) {
            // Only a tab whose label equals the localized "all" string gets the all-orders
            // fragment. Every other tab gets a type-filtered fragment, and a null type becomes
            // "0".
            if(tabs[index].tab == getString(R.string.mine_order_all)){
                mFragmentList.add(MineAllOrderFragment())
            }else{
                mFragmentList.add(MineOrderFragment.build(tabs[index].type ?: "0"))
            }
        }

        val adapter = MineOrderPagerAdapter(supportFragmentManager, mFragmentList, tabs)
        findViewById<ViewPager>(R.id.viewPager).adapter = adapter
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById<ViewPager>(R.id.viewPager))

        // For example, tag 2 selects the third page and moves the indicator there. A tag at or
        // past the tab count is not checked here.
        if(tag != -1){
            findViewById<ViewPager>(R.id.viewPager).currentItem = tag
            adapter.notifyDataSetChanged()
            findViewById<TabLayout>(R.id.tabLayout).setScrollPosition(tag, 0f, true)
        }
    }

    /**
     * Only the two listed tags act, and only the visible tab is refreshed, if its fragment
     * implements the refresh interface. The isNotEmpty check covers events that arrive before the
     * tabs are loaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if (eventBus.tag == "gk_order_list" || eventBus.tag == "gkyx_common_send") {
            if(mFragmentList.isNotEmpty()){
                val fragment = mFragmentList[findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition]
                if (fragment is MineOrderBaseRefreshInterface) {
                    fragment.onRefresh()
                }
            }
        }
    }

    /**
     * Only the order-cancel tag triggers a refresh, using the same selected-tab lookup as the pay
     * handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.OrderChangeSuccessEvent) {
        //订单状态改变成功
        if(eventBus.tag == "gk_cancel_order"){
            if(mFragmentList.isNotEmpty()){
                val fragment = mFragmentList[findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition]
                if (fragment is MineOrderBaseRefreshInterface) {
                    fragment.onRefresh()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregistering here ends event delivery before the fragments are dropped and the base
        // class tears down.
        MyEventUtils.unregister(this)
        mFragmentList.clear()
        super.onDestroy()
    }

    override fun onClick(v: View?) {
        // Each branch matches the clicked view against the same view looked up again by id.
        if(v == findViewById<AppCompatImageView>(R.id.imgBack)){
            finish()
        }else if(v == findViewById<AppCompatTextView>(R.id.tvShopOrder)){
            val bundle = Bundle()
            // The shop order list URL carries the getMailKfTargetId result as serviceLinkId, and
            // web_title is 0.
            bundle.putString("web_url", "https://shop-app.example/#/pages/goods/order_list/index?serviceLinkId="+getMailKfTargetId())
            bundle.putInt("web_title", 0)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }else if(v == findViewById<AppCompatTextView>(R.id.tvShopServiceOrder)){
            // This is the same page as the shop order button with orderType=2 added, for example
            // "...serviceLinkId=abc&orderType=2".
            val shopServiceOrderUrl =
                String.format("https://shop-app.example/#/pages/goods/order_list/index?serviceLinkId=%s&orderType=%d", getMailKfTargetId(),2)

            val bundle = Bundle()
            bundle.putString("web_url", shopServiceOrderUrl)
            bundle.putInt("web_title", 0)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }else if(v == findViewById<AppCompatTextView>(R.id.tvInvoice)){
            val bundle = Bundle()
            bundle.putString("web_url", GkfwtcCommonConfig.URL_ORDER_BILL)
            // Unlike the two shop pages, the invoice page passes a string resource id as its
            // title.
            bundle.putInt("web_title", R.string.gkfwtc_service_ad_title)
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
    }
}

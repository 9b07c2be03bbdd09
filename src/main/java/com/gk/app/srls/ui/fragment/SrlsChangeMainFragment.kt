/*
 * Hosts a three-tab ViewPager of child fragments under a collapsing app bar, with a custom tab
 * header, pull-to-refresh and shortcut tiles that open other screens. The selected tab index lives
 * in `current`: drawBg writes it, and the refresh listener reads it to decide which child to
 * reload. Presenter callbacks (loadMsgSuccess, loadBwlCount, loadBwlList) fill two reminder
 * banners, a count badge and calendar entries. RxBus events end the refresh animation, switch to
 * the third tab or reload the count. The subscription is made in onViewCreated and released in
 * onDestroy.
 */
package com.gk.app.srls.ui.fragment

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.lib.utils.DateUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsBwlTbBean
import com.gk.app.srls.bean.SrlsNeedListData
import com.gk.app.srls.bean.SrlsNeedListDataX
import com.gk.app.srls.mvp.contract.SrlsLsChangeMainContract
import com.gk.app.srls.mvp.presenter.SrlsLsChangeMainPresenter
import com.gk.app.srls.ui.activity.SrlsCaseManagerListActivity
import com.gk.app.srls.ui.activity.SrlsMemoListActivity
import com.gk.app.srls.ui.adapter.SrlsLsChangeAdapter
import com.google.android.material.appbar.AppBarLayout
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.utils.AppBarStateChangeListener
import com.dorvarex.lib.config.gkfwtc.widget.CalendarReminderUtils
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.bus.RxSubscriptions
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.srls_fragment_change_main.*

/**
 * 律所切换页
 */
class SrlsChangeMainFragment : BaseFragment<SrlsLsChangeMainContract.ISrlsLsChangeMainView, SrlsLsChangeMainPresenter>(), SrlsLsChangeMainContract.ISrlsLsChangeMainView {
    // Index of the tab whose styling drawBg last applied, 0 to 2. It starts at 0, so a refresh
    // before any tab change reloads the first child.
    private var current: Int = 0
    // Holds the RxBus subscription so onDestroy can remove it from RxSubscriptions.
    private var disposable: Disposable? = null
    // Positions 0, 1 and 2 here must match the header cells and the drawBg and refresh branches
    // with the same numbers. initFragmentChange appends to this list, so a second call would add
    // the three fragments again.
    var fragmentList = ArrayList<Fragment>()

    private val adapter: SrlsLsChangeAdapter? by lazy {
        // The adapter is created on first use with this fragment's child fragment manager. It is null
        // when the fragment has no activity yet, which is why every call on it is null-safe.
        activity?.let { SrlsLsChangeAdapter(childFragmentManager, fragmentList) }
    }
    // The three children are created with this fragment and kept as fields. This lets the refresh
    // listener and the event handler call their refresh methods directly.
    val srlsLsFragment = SrlsLsFragment()
    val srlsReservationOrderFragment = SrlsReservationOrderFragment.newInstance(2)
    val srlsLawyerFragment = SrlsLawyerConsultationFragment()

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_change_main
    }

    override fun getBundleExtras(extras: Bundle?) {
    }

    override fun initView(rootView: View?) {
        setView()
        //已设置过不再拉取
        if (!MmkvUtil.getBoolean("/gkfwtc/app_store","srls_memo_getValidRemind",false)) {
            // The flag under this store and key is set to true at the end of loadBwlList. Until
            // that happens once, every initView requests the memo list again.
            mPresenter.getAllBwlList()
        }
    }

    /**
     * 立即签到刷新
     */
    fun refreshLsQdList() {
        srlsLsFragment.refreshLsQdList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The matching removal of this subscription is in onDestroy.
        registerRxBus()
    }

    private fun registerRxBus() {
        // Events are routed by their numeric type, and any type not listed is ignored. The calls
        // on RxBus are null-safe, so if getDefault returns null, no subscription is made and
        // disposable stays null.
        disposable = RxBus.getDefault()?.toObservable(RxEventEntity::class.java)?.subscribe {
            when (it.type) {
                // Types 17 and 18 only stop the pull-to-refresh spinner, so whatever posts them
                // decides when a refresh counts as finished.
                17, 18 -> {
                    smart_refresh.finishRefresh()
                }
                // Type 19 selects the third tab, restyles the headers and reloads that child's
                // list. The consult banner's click posts this same event.
                19 -> {
                    drawBg(2)
                    viewPager.currentItem = 2
                    adapter?.notifyDataSetChanged()
                    srlsLawyerFragment.refreshLawyerList()
                }
                22 -> {
                    //刷新统计
                    mPresenter.getBwlCount()
                }
            }
        }
        RxSubscriptions.add(disposable)
    }
    private fun setView() {
        initFragmentChange()
        // The tiles from here to live_rl only navigate. The three header cells after them switch
        // pages, each restyling the headers first and then setting the pager item.
        banner_img.click {
            val bundle = Bundle()
            bundle.putString(
                "web_url",  GkfwtcCommonConfig.URL_SRLS_LAWYER_LOAD
            )
            bundle.putInt(
                "web_title", com.dorvarex.lib.config.gkfwtc.R.string.gkfwtc_service_ad_title

            )
            SkipRouterUtil.skipGreen("/mine/web/main", bundle)
        }
        hjyy_rl.click {
            val bundle = Bundle()
            bundle.putInt("IS_TAG",0 )
            SkipRouterUtil.skip("/srls/make_metting", bundle)
        }
        ajgl_rl.click {
            SrlsCaseManagerListActivity.lunch(requireActivity())
        }
        live_rl.click {
            // The live-settings route opens only when GkLoginUtils.getIdentityState(true) returns
            // true; otherwise the tap does nothing here.
            if (
            GkLoginUtils.getIdentityState(true)){
             //跳转到直播设置页面
            val bundle = Bundle()
            bundle.putInt(
                "live_set_source",3
            )
            SkipRouterUtil.skip("/live/set", bundle)}
        }
        bwl_rl.click {
            activity?.let { SrlsMemoListActivity.lunch(it) }
        }
        flzx_ll.click {
            drawBg(0)
            viewPager.currentItem = 0
            adapter?.notifyDataSetChanged()
        }
        yydd_ll.click {
            drawBg(1)
            viewPager.currentItem = 1
            adapter?.notifyDataSetChanged()
        }
        jajl_ll.click {
            drawBg(2)
            viewPager.currentItem = 2
            adapter?.notifyDataSetChanged()
        }

        // Load-more is off, so the only gesture handled is pull-down, which LsOnRefreshListener
        // routes by the current tab.
        smart_refresh.setEnableRefresh(true)
            .setEnableLoadMore(false)
        smart_refresh.setOnRefreshListener(LsOnRefreshListener())

    }

    private fun initFragmentChange() {
        // The pending-items request is sent before the pager is built, and its result arrives
        // through loadMsgSuccess.
        mPresenter.getNeedList()
        fragmentList.add(srlsLsFragment)
        fragmentList.add(srlsReservationOrderFragment)
        fragmentList.add(srlsLawyerFragment)
        adapter?.notifyDataSetChanged()
        // A limit of 3 covers all three pages, so switching pages does not destroy the other
        // children.
        viewPager.offscreenPageLimit = 3
        //设置viewpager的适配器
        viewPager.adapter = adapter
        // The tabIndex argument picks the first page shown. Values above 2 fall back to 0, so 5
        // becomes 0 while 2 stays 2. With no arguments the index is 0.
        var i = arguments?.getInt("tabIndex") ?: 0
        i = if (i <= 2) {
            i
        } else {
            0
        }
        // Page 0 is the pager's default, so setCurrentItem is only called for other indexes.
        // drawBg runs in either case so the headers match the page.
        if (i!=0){
            viewPager.setCurrentItem(i)
            adapter?.notifyDataSetChanged()
        }
        drawBg(i)
        // Swipes update only the header styling; header clicks set both styling and page, so the
        // two paths end in the same state.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                drawBg(position)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Swaps between the two top backgrounds: topViewBg1 shows only when the app bar is fully
        // collapsed, and topViewBg shows in every other state.
        appbar_layout.addOnOffsetChangedListener(object : AppBarStateChangeListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                val isCollapsed = state == State.COLLAPSED
                if (isCollapsed) {
                    topViewBg.visibility = View.GONE
                    topViewBg1.visibility = View.VISIBLE
                } else if (!isCollapsed) {
                    topViewBg1.visibility = View.GONE
                    topViewBg.visibility = View.VISIBLE
                }
            }
        })
    }

    // Each branch gives one header the highlight text color and a white background, mutes the
    // other two, and sets the two divider images beside it. It then stores the index in current.
    // Values outside 0 to 2 change nothing, including current.
    private fun drawBg(change: Int) {
        when (change) {
            0 -> {
                flzx_ll.setBackgroundResource(R.drawable.srls_bg_10_left_corner_ffffff)
                flzx_tv.setTextColor(
                    Color.parseColor("#FF4F77FA")
                )
                change_img.setBackgroundResource(R.drawable.srls_change_img1)
                yydd_ll.setBackgroundResource(R.color.common_color_FFFAFCFF)
                yydd_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                change_img1.setBackgroundResource(R.color.common_color_FFFAFCFF)
                jajl_ll.setBackgroundResource(R.drawable.srls_bg_10_right_corner_fafcff)
                jajl_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                current = 0
            }
            1 -> {
                flzx_ll.setBackgroundResource(R.drawable.srls_bg_10_left_corner_fafcff)
                flzx_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                change_img.setBackgroundResource(R.drawable.srls_change_img)
                yydd_ll.setBackgroundResource(R.color.common_color_FFFFFFFF)
                yydd_tv.setTextColor(Color.parseColor("#FF4F77FA"))
                change_img1.setBackgroundResource(R.drawable.srls_change_img1)
                jajl_ll.setBackgroundResource(R.drawable.srls_bg_10_right_corner_fafcff)
                jajl_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                current = 1
            }
            2 -> {
                flzx_ll.setBackgroundResource(R.drawable.srls_bg_10_left_corner_fafcff)
                flzx_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                change_img.setBackgroundResource(R.color.common_color_FFFAFCFF)
                yydd_ll.setBackgroundResource(R.color.common_color_FFFAFCFF)
                yydd_tv.setTextColor(Color.parseColor("#FFA4ACB9"))
                change_img1.setBackgroundResource(R.drawable.srls_change_img)
                jajl_ll.setBackgroundResource(R.drawable.srls_bg_10_right_corner_ffffff)
                jajl_tv.setTextColor(Color.parseColor("#FF4F77FA"))
                current = 2
            }
        }
    }

    // Each memo with a non-empty remind time is passed to setRl, and memos with null or empty
    // times are skipped. The flag is written right after the loop, without waiting for any
    // permission prompt or calendar result, so the next initView skips the fetch whatever those
    // results were.
    override fun loadBwlList(srlsBwlTbBean: List<SrlsBwlTbBean>) {
        for (bean in srlsBwlTbBean) {
            if (!bean.remindDt.isNullOrEmpty()) {
                //添加日历提醒
                setRl(
                    bean.title,
                    bean.html,
                    bean.remindDt
                )
            }
        }
        //标识已设置，不需要再拉取
        MmkvUtil.putBoolean("/gkfwtc/app_store","srls_memo_getValidRemind",true)
    }

    // The block needs READ_CALENDAR and WRITE_CALENDAR and runs through checkAndRequestPermission,
    // with the activity captured before the request. The remind time is converted to milliseconds
    // using the pattern yyyy-MM-dd HH:mm:ss.
    private fun setRl(editTitle: String?, editDescription: String?, editTextTime: String?) {
        val activity =requireActivity()
        checkAndRequestPermission(activity, {
            //检测当前设备是否可添加账户
            val result= CalendarReminderUtils.checkCalendarAccount(activity)
            // Events are added only when checkCalendarAccount returns 1. addCalendarEvent then
            // runs only if addDeftCalendarEvent returned true, with the same title, description
            // and time.
            if (result == 1) {
                if (!editTextTime.isNullOrEmpty()) {
                   val time = DateUtils.formatTimeStringToMillis(
                        editTextTime,
                        "yyyy-MM-dd HH:mm:ss"
                    )
                    val addResult = CalendarReminderUtils.addDeftCalendarEvent(
                        activity,
                        editTitle,
                        editDescription,
                        time
                    )
                    if (addResult){
                        CalendarReminderUtils.addCalendarEvent(
                            activity,
                            editTitle,
                            editDescription,
                            time
                        )
                    }
                }

            }
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }


    // Both lists are cast to java.util.ArrayList, so the presenter has to pass ArrayList
    // instances. The meeting list feeds the upper banner and the consult list feeds the lower one.
    override fun loadMsgSuccess(
        datametting: List<SrlsNeedListData>,
        dataRead: List<SrlsNeedListDataX>
    ) {
        messageDhj(datametting as java.util.ArrayList<SrlsNeedListData>)
        messageDzx(dataRead as java.util.ArrayList<SrlsNeedListDataX>)
    }

    // The badge shows only for positive counts; for example, 3 gives 今日3. Zero or a negative count
    // hides it.
    override fun loadBwlCount(s: Int) {
        if (s > 0) {
            bwlNotice.visibility = View.VISIBLE
            bwlNotice.text = "今日$s"
        } else {
            bwlNotice.visibility = View.GONE
        }

    }

    //待咨询滚动条
    fun messageDzx(dataRead: ArrayList<SrlsNeedListDataX>) {
        // An empty list hides the consult banner. Otherwise the text states the list size, and the
        // click handlers below capture this list.
        if (dataRead.size == 0) {
            ll_zx.visibility = View.GONE
        } else {
            ll_zx.visibility = View.VISIBLE
            zx_tx.text =
                "待办提醒：你有${dataRead.size}条新增待咨询的订单。"
            close_zx.click {
                ll_zx.visibility = View.GONE
                // Joins the uids with commas and no trailing comma, so uids 7 and 9 give "7,9",
                // then marks them read with type 1. The banner is hidden before the request is
                // sent.
                var uids = ""
                for (i in dataRead.indices) {
                    uids += if (i == dataRead.size - 1) {
                        dataRead[i].uid.toString()
                    } else {
                        dataRead[i].uid.toString() + ","
                    }
                }
                mPresenter.read(uids, 1)
            }
            // Tapping the banner posts event 19, which this fragment's own subscription handles by
            // moving to the third tab.
            ll_zx.click {
                RxBus.getDefault()?.post(
                    RxEventEntity(19)
                )
            }
        }

    }

    // Index of the meeting shown in the upper banner. messageDhj resets it to 0 for each new list,
    // and the next/previous button moves it.
    var k: Int = 0
    //待会见滚动条
    fun messageDhj(datametting: ArrayList<SrlsNeedListData>) {
        // Works like messageDzx but for meetings: an empty list hides the banner. Otherwise the
        // first meeting's time and center are shown, and the button appears only when there are
        // two or more entries.
        if (datametting.size == 0) {
            ll_xx.visibility = View.GONE
        } else {
            ll_xx.visibility = View.VISIBLE
            xx_tx.text =
                "待办提醒：你有${datametting.size}条新增待会见的订单。"
            k = 0
            xx_next.text = "下一条"
            xx_hjsj.text = datametting[k].meetingTime
            xx_hjzx.text = datametting[k].centerName
            if (datametting.size <= 1) {
                xx_next.visibility = View.GONE
            } else {
                xx_next.visibility = View.VISIBLE
            }
            // Steps forward until the last entry, then steps back by one. With 3 entries, k goes
            // 0, 1, 2, and the label turns to 上一条 at 2. The next tap sets k to 1 and the label
            // back to 下一条, and later taps alternate between 1 and 2.
            xx_next.click {
                if (k < datametting.size - 1) {
                    k += 1
                    if (k == datametting.size - 1) {
                        xx_next.text = "上一条"
                    } else {
                        xx_next.text = "下一条"
                    }
                } else {
                    k -= 1
                    xx_next.text = "下一条"
                }
                println("k====$k")
                xx_hjsj.text = "${datametting[k].meetingTime}"
                xx_hjzx.text = "${datametting[k].centerName}"
            }
            // Uses the same comma join as the consult banner, covering every meeting in the list
            // rather than only the one shown, and is sent with type 2.
            close_xx.click {
                ll_xx.visibility = View.GONE
                var uids = ""
                for (i in datametting.indices) {
                    uids += if (i == datametting.size - 1) {
                        datametting[i].uid.toString()
                    } else {
                        datametting[i].uid.toString() + ","
                    }
                }
                mPresenter.read(uids, 2)

            }
            // Opens the detail route for the meeting at index k at the moment of the tap, so it
            // follows the next/previous button.
            xx_item.click {
                val bundle = Bundle()
                bundle.putString("APPLY_FOR_ID", datametting[k].uid.toString())
                bundle.putString("status", "1")
                SkipRouterUtil.skip("/srls/meeting/with/detail", bundle)
            }
        }

    }

    // Loads the memo count on start. The same request is repeated by event 22 and by every
    // pull-to-refresh.
    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getBwlCount()
    }

    override fun createPresenter() = SrlsLsChangeMainPresenter()
    // Removes the RxBus subscription before the base teardown, so events posted after destruction
    // no longer reach this fragment.
    override fun onDestroy() {
        RxSubscriptions.remove(disposable)
        super.onDestroy()
    }

    // Each tab branch repeats the pending-items and count requests, then refreshes only the child
    // that matches current. The spinner is stopped elsewhere, by event 17 or 18.
    inner class LsOnRefreshListener : OnRefreshListener {
        override fun onRefresh(refreshLayout: RefreshLayout) {
            // Work is done only while the layout reports that it is refreshing. A current outside
            // 0 to 2 would reload nothing, but drawBg only ever stores 0, 1 or 2.
            if (refreshLayout.isRefreshing) {
                when (current) {
                    0 -> {
                        mPresenter.getNeedList()
                        mPresenter.getBwlCount()
                        srlsLsFragment.refreshLsQdList()
                    }
                    1 -> {
                        mPresenter.getNeedList()
                        mPresenter.getBwlCount()
                        srlsReservationOrderFragment.refreshLawyerList()
                    }
                    2 -> {
                        mPresenter.getNeedList()
                        mPresenter.getBwlCount()
                        srlsLawyerFragment.refreshLawyerList()
                    }
                }

            }
        }


    }
}

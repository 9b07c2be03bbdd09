/*
 * Runs the order-grabbing screen, a list of entries each with a grab button. initView disables the
 * refresh layout's gestures, attaches a lazily built adapter and requests the list from the
 * presenter. The presenter answers through the view callbacks: loadMsgSuccess fills the adapter,
 * firstPageNo switches between the list and the empty page, and hideRefresh, hideLoadMore and
 * setLoadMoreEnable drive the refresh layout. Tapping an item's grab button sends setLsQd with its
 * uid. Success reloads the list and opens the order detail route, and failure shows the message
 * and reloads.
 */
package com.gk.app.srls.ui.fragment

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLsQdListXxData
import com.gk.app.srls.bean.SrlsLsQdResult
import com.gk.app.srls.mvp.contract.SrlsLsMainContract
import com.gk.app.srls.mvp.presenter.SrlsLsMainPresenter
import com.gk.app.srls.ui.activity.SrlsMainActivity
import com.gk.app.srls.ui.adapter.SrlsLsQdListAdapter
import com.dorvarex.lib.config.platform.base.BaseFragment
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.actionDebounceHandle
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 抢单
 */
class SrlsLsFragment : BaseFragment<SrlsLsMainContract.ISrlsLsMainView, SrlsLsMainPresenter>(),
    SrlsLsMainContract.ISrlsLsMainView {
    private var bottomDialog: Dialog? = null

    private var mLsqd: SrlsLsQdResult? = null
    /**
     * Lazy caches whatever the first read returns, so if that read happens while context is null
     * the adapter stays null for the fragment's lifetime; initView is the first reader here.
     */
    private val srlsLsQdListAdapter: SrlsLsQdListAdapter? by lazy { context?.let { SrlsLsQdListAdapter(it) } }
    /**
     * Stopped and dropped in onDestroy.
     */
    private var ad: AnimationDrawable? = AnimationDrawable()
    //列表为空时自动刷新抢单列表
    fun refreshQdList() {
        // Reloads only when the adapter exists and holds zero items; for example, with 3 items
        // shown nothing happens.
        if (srlsLsQdListAdapter != null) {
            if (srlsLsQdListAdapter?.data != null) {
                val integer = srlsLsQdListAdapter?.data?.size
                if (integer == 0) {
                    // Pull-to-refresh is disabled here, so autoRefresh would do nothing; the list
                    // is reloaded directly.
                    mPresenter.getLsQdList()
                }
            }
        }
    }
    //刷新抢单列表
    fun refreshLsQdList() {
        // Unlike refreshQdList, this reloads whatever the list currently holds.
        mPresenter.getLsQdList()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.srls_fragment_ls_main
    }

    /**
     * Title id 0 together with showCommonTitleLayout returning false keeps the base class header
     * hidden; the layout supplies its own controls.
     */
    override fun getTitleId(): Int { return 0 }
    override fun showCommonTitleLayout(): Boolean{ return false }

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(rootView: View) {
        // Click handlers are bound before the first request, so the empty-page buttons work as
        // soon as the view appears.
        setLinter()

        // All three gestures start disabled, so the refresh and load-more listeners below only
        // fire once something re-enables them, such as the presenter calling setLoadMoreEnable.
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableAutoLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableRefresh(false)
        // The adapter is lazy and is set on the RecyclerView just after this call, but
        // loadMsgSuccess writes to the same instance either way.
        mPresenter.getLsQdList()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).setLayoutManager(LinearLayoutManager(context))

        requireView().findViewById<RecyclerView>(R.id.recyclerView).setAdapter(srlsLsQdListAdapter)
        srlsLsQdListAdapter?.setmListener(object : SrlsLsQdListAdapter.OnItemClickListener{
            override fun onClickListener(convertView: View, bean: SrlsLsQdListXxData) {
                // Only the grab button reacts; clicks on other child views of the item are
                // ignored.
                if (convertView.id == R.id.ljqd_tv) {
                    actionDebounceHandle {
                        // A null or blank uid sends no request at all.
                        if (!bean.uid.isNullOrBlank()) {
                            mPresenter.setLsQd(bean.uid!!)
                        }
                    }
                }
            }

        })
        // 刷新 加载
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT)
            .setOnRefreshListener {
                // Load-more is switched off for the fresh first page until the presenter turns it
                // back on.
                requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
                mPresenter.getLsQdList()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT)
            .setOnLoadMoreListener {
                mPresenter.loanMoreData()
            }

        initEmptyView()
    }

    private fun setLinter() {
        // Opens the host activity's popup, and does nothing while the fragment is detached.
        requireView().findViewById<View>(com.gk.app.srls.R.id.go_yyhj).click {
                    if (activity != null) {
                        (activity as SrlsMainActivity).showMorePop()
                    }
                }
        requireView().findViewById<View>(com.gk.app.srls.R.id.go_qd)
            .click { mPresenter.getLsQdList() }
        // Opens the time setting route with an empty bundle.
        requireView().findViewById<View>(com.gk.app.srls.R.id.wr_rl).click {
                    SkipRouterUtil.skip(
                        "/mine/time_setting",
                        Bundle()
                    )
                }
        // The two tabs share drawMainBg; true selects flzx and false selects jadj.
        requireView().findViewById<View>(com.gk.app.srls.R.id.flzx_ll).click { drawMainBg(true) }
        requireView().findViewById<View>(com.gk.app.srls.R.id.jadj_ll).click { drawMainBg(false) }
    }


    private fun drawMainBg(isV: Boolean) {
        // Only the flzx branch requests the list; selecting jadj restyles the tabs and leaves the
        // adapter's current contents as they are.
        if (isV) {
            requireView().findViewById<TextView>(com.gk.app.srls.R.id.flzx_tv)
                .setTextColor(resources.getColor(R.color.common_color_FF0675FF))
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.flzx_line)
                .setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(com.gk.app.srls.R.id.jadj_tv)
                .setTextColor(resources.getColor(R.color.common_color_FF6C727D))
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.jadj_line)
                .setVisibility(View.GONE)
            mPresenter.getLsQdList()
        } else {
            requireView().findViewById<TextView>(com.gk.app.srls.R.id.flzx_tv)
                .setTextColor(resources.getColor(R.color.common_color_FF6C727D))
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.flzx_line)
                .setVisibility(View.GONE)
            requireView().findViewById<TextView>(com.gk.app.srls.R.id.jadj_tv)
                .setTextColor(resources.getColor(R.color.common_color_FF0675FF))
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.jadj_line)
                .setVisibility(View.VISIBLE)
        }
    }

    // 按屏幕宽度等比设置空页面及按钮位置
    private fun initEmptyView() {
        // Worked example with a width of 1080: height = 1080*763/375 = 2197 (integer division),
        // go_qd top = 2197*293/763 = 843, go_yyhj top = 2197*398/763 = 1146, so the buttons scale
        // with the screen width.
        val screenWidth = ScreenUtils.getScreenWidth()
        val layoutParams = requireView().findViewById<RelativeLayout>(com.gk.app.srls.R.id.go_layout).layoutParams
        val height = screenWidth * 763 / 375
        layoutParams.height = height
        requireView().findViewById<RelativeLayout>(com.gk.app.srls.R.id.go_layout).setLayoutParams(layoutParams)
        val params =
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.go_qd).getLayoutParams() as RelativeLayout.LayoutParams
        params.topMargin = height * 293 / 763
        requireView().findViewById<ImageView>(com.gk.app.srls.R.id.go_qd).setLayoutParams(params)
        val params1 =
            requireView().findViewById<ImageView>(com.gk.app.srls.R.id.go_yyhj).getLayoutParams() as RelativeLayout.LayoutParams
        params1.topMargin = height * 398 / 763
        requireView().findViewById<ImageView>(com.gk.app.srls.R.id.go_yyhj).setLayoutParams(params1)
    }


    override fun createPresenter(): SrlsLsMainPresenter {
        return SrlsLsMainPresenter()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        GkAudioPlayManager.getInstance().stopPlay()
        ad?.stop();
        ad = null;
        // Presenter subscriptions are released before super.onDestroy, so callbacks are cut off
        // before the base class tears down.
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    override fun showToast(text: String) {
        ToastUtils.showShort(text)
    }

    /**
     * Type 1 replaces the list, and any other type appends. For example, 10 items plus a type-2
     * page of 10 gives 20, while a type-1 page of 5 gives 5.
     */
    override fun loadMsgSuccess(dataSource: List<SrlsLsQdListXxData>, type:Int) {
        if (type == 1) {
            srlsLsQdListAdapter?.data?.clear()
        }
        srlsLsQdListAdapter?.data?.addAll(dataSource)
        // A full rebind is used because both clear and append can change every position.
        srlsLsQdListAdapter?.notifyDataSetChanged()
    }

    /**
     * The list is reloaded before the uid check, so it refreshes even when the detail screen is
     * not opened.
     */
    override fun setLsQdSuccess(lsqd: SrlsLsQdResult?) {
        MyToastUtil.show("抢单成功")
        mPresenter.getLsQdList()
        if (!lsqd?.uid.isNullOrEmpty()) {
            val bundle = Bundle()
            // Opens the detail screen with type 0 and the grabbed order's uid.
            bundle.putInt("type", 0)
            bundle.putString("uid", lsqd?.uid)
            SkipRouterUtil.skip(
                "/srls/order_detail",
                bundle
            )
        } else {
            showToast("数据异常，请重试")
        }
    }

    /**
     * After a failed grab the list is reloaded so that stale entries drop out.
     */
    override fun setLsQdFaild(message: String) {
        MyToastUtil.show(message)
        mPresenter.getLsQdList()
    }

    override fun setLsQdCancel(message: String) {
        bottomDialog?.dismiss()
    }

    /**
     * Posts RxEventEntity(17) on every finished refresh, whether or not it succeeded.
     */
    override fun hideRefresh(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishRefresh(success)
        RxBus.getDefault()
            ?.post(RxEventEntity(17))
    }

    override fun hideLoadMore(success: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).finishLoadMore(success)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        requireView().findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(enable)
    }

    /**
     * When ok is true the scrollable empty page with its go_qd and go_yyhj buttons replaces the
     * list; otherwise the list is shown.
     */
    override fun firstPageNo(ok: Boolean) {
        if (ok) {
            requireView().findViewById<NestedScrollView>(com.gk.app.srls.R.id.no_data_rl).setVisibility(View.VISIBLE)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.GONE)
        } else {
            requireView().findViewById<NestedScrollView>(com.gk.app.srls.R.id.no_data_rl).setVisibility(View.GONE)
            requireView().findViewById<RecyclerView>(R.id.recyclerView).setVisibility(View.VISIBLE)
        }
    }

    override fun onResume() {
        super.onResume()
        // Closes any dialog still showing when the fragment becomes visible again.
        bottomDialog?.dismiss()
    }

}

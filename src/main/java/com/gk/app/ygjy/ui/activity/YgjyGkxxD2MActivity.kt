/*
 * Shows a detail screen for one prisoner: a name and number header, a month picker and a list of
 * detail records, all driven by YgjyGkxxD2MPresenter through the IYgjyGkxxD2MView callbacks. The
 * extras are handed to the presenter, and initData starts the user and month loads. The month
 * result either reveals the picker or shows the empty layout. Picking a month calls
 * updateMonthData on the presenter, which answers through loadDataClear, loadDataSuccess,
 * loadMoreDataSuccess and the load-more toggles. Failed loads raise a retry dialog only while this
 * activity is in front.
 */
package com.gk.app.ygjy.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo
import com.gk.app.ygjy.mvp.contract.YgjyGkxxD2MContract
import com.gk.app.ygjy.mvp.presenter.YgjyGkxxD2MPresenter
import com.gk.app.ygjy.ui.adapter.YgjyGkxxDetailAdapter
import com.gk.app.ygjy.ui.adapter.YgjyMonthSwitchAdapter
import com.gk.app.ygjy.ui.widget.TopDecoration
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.Serializable

/**
 * MVP view for the detail screen; it keeps only view state, and month and paging state stay in the
 * presenter.
 */
class YgjyGkxxD2MActivity: BaseMvpActivity<YgjyGkxxD2MContract.IYgjyGkxxD2MView, YgjyGkxxD2MPresenter>(),
    YgjyGkxxD2MContract.IYgjyGkxxD2MView{

    /**
     * Built on the first tap of the month label by getMonthWindow and reused after that.
     */
    private var mMonthWindow: PopupWindow? = null
    /**
     * Kept as a field so loadDataSuccess can scroll back to the top after a reload.
     */
    private var linearLayoutManager: LinearLayoutManager? = null
    private lateinit var mAdapter: YgjyGkxxDetailAdapter

    companion object {
        /**
         * Puts the arguments into the Intent extras under fixed keys, which getBundleExtras passes
         * on to the presenter.
         */
        fun launch(context: Context, title: String, type: String, jailId: Long?, prisonerId: String?) {
            val intent = Intent(context, YgjyGkxxD2MActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("type", type)
            // A nullable Long cannot take the primitive long overload of putExtra, so the cast
            // selects the Serializable overload and a null jailId still fits.
            intent.putExtra("jailId", jailId as Serializable?)
            intent.putExtra("prisonerId", prisonerId)
            context.startActivity(intent)
        }
    }


    override fun getBundleExtras(extras: Bundle?) {
        // When there are no extras the presenter is not called at all.
        extras?.let {
            mPresenter.handleBundleExtras(it)
        }
    }

    /**
     * The screen draws its own title bar from the layout, so the common title layout is turned off
     * and no title resource is given.
     */
    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun getContentLayoutId(): Int = R.layout.ygjy_activity_gkxx_d2m

    override fun createPresenter(): YgjyGkxxD2MPresenter = YgjyGkxxD2MPresenter()


    override fun initView() {
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(mContext, R.color.ygjy_color_FF2189F2))

        findViewById<AppCompatImageView>(R.id.icon_close_image).click {
            finish()
        }
        findViewById<TextView>(R.id.jfkh_tv_time).click {
            // Before any months have loaded there is nothing to pick, so the tap is ignored and
            // the popup is never built with an empty list.
            if (mPresenter.getMonthData().size == 0) {
                return@click
            }
            // Drops the popup under the anchor view, moved 148dp to the left of it.
            getMonthWindow().showAsDropDown(findViewById(R.id.jfkh_tv_time_anchor), -SizeUtils.dp2px(148f), 0, Gravity.BOTTOM)
        }

        // Refresh and load-more both start disabled; paging is switched on only when the presenter
        // calls setLoadMoreEnable.
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableAutoLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setOnLoadMoreListener {
            // true asks the presenter for the next page; the retry dialog passes false for a fresh
            // reload.
            mPresenter.loadData(true)
        }

        val topDecoration = TopDecoration(SizeUtils.dp2px(10f))
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).addItemDecoration(topDecoration)
        linearLayoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).layoutManager = linearLayoutManager
        mAdapter = YgjyGkxxDetailAdapter(true, mContext)
        findViewById<RecyclerView>(R.id.gkfwtc_recyclerview).adapter = mAdapter

        // The title is taken from the presenter rather than from the Intent directly.
        findViewById<TextView>(R.id.ygjy_tilte).text = mPresenter.getTitle()

    }

    override fun initData() {
        // Both requests run at once; their results come back through loadUserSuccess and
        // loadMonthSuccess, or loadMonthFail.
        mPresenter.loadUser()
        mPresenter.loadTime()
    }

    override fun loadMonthSuccess(hasData: Boolean, selectMonthInfo: YgjySrwsMonthInfo?) {
        // With months, the picker row is shown and labelled with the selected month; without them
        // only the empty layout is shown.
        if (hasData) {
            findViewById<RelativeLayout>(R.id.ygjy_title_month).visibility = View.VISIBLE
            findViewById<TextView>(R.id.jfkh_tv_time).text = selectMonthInfo?.dateTime
        } else {
            findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
        }
    }

    override fun loadUserSuccess(userInfo: YgjyPrisonerDetailMsg.PrisonerMsgInfo) {
        findViewById<TextView>(R.id.ygjy_tv_name).text = userInfo.name
        findViewById<TextView>(R.id.ygjy_tv_serial).text = "编号：" + userInfo.prisonerNumber
    }

    override fun loadDataClear() {
        mAdapter.clearList()
    }

    override fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<YgjyGkxxDetailInfo>?) {
        // firstEmpty shows the empty layout and leaves the adapter as it is. Otherwise the list is
        // replaced and scrolled back to the first row.
        if (firstEmpty) {
            findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.gkfwtc_empty_layout).visibility = View.GONE
            mAdapter.reSetList(beans)
            linearLayoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    override fun loadMoreDataSuccess(beans: ArrayList<YgjyGkxxDetailInfo>) {
        mAdapter.appendList(beans)
    }

    override fun setLoadMoreEnable(enable: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).setEnableLoadMore(enable)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.gkfwtc_refreshLayout).finishLoadMore(success)
    }

    override fun showDataErrorDialog() {
        // A failure can arrive after another screen has opened on top, so the dialog is shown only
        // when this activity is the top one.
        val className = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(YgjyGkxxD2MActivity::class.java.simpleName)) {
            showMessageDialog("加载数据失败，请重试", "重试", "取消", { mPresenter.loadData(false)}, {})
        }
    }

    override fun loadMonthFail() {
        val className = ActivityUtils.getTopActivity().componentName.className
        if (className.contains(YgjyGkxxD2MActivity::class.java.simpleName)) {
            // Retry runs the month load again; cancel leaves the screen, since it has no month to
            // show without this data.
            showMessageDialog("加载数据失败，请重试", "重试", "取消", { mPresenter.loadTime() }, { onBackPressed() })
        }
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }


    override fun onDestroy() {
        // The presenter's work is released before the base class tears down the activity.
        mPresenter?.releaseDispose()
        super.onDestroy()
    }


    /**
     * Builds the popup and its adapter once, using the month list and selection the presenter
     * holds at that moment.
     */
    private fun getMonthWindow(): PopupWindow {
        if (mMonthWindow == null) {
            mMonthWindow = PopupWindow(mContext)
            val popView: View = LayoutInflater.from(mContext).inflate(R.layout.ygjy_popup_prison_list, null)
            val monthData = mPresenter.getMonthData()

            val mRecyclerView = popView.findViewById<RecyclerView>(R.id.switch_recyclerview)
            mRecyclerView.setHasFixedSize(true)
            mRecyclerView.layoutManager = LinearLayoutManager(mContext)
            val monthAdapter = YgjyMonthSwitchAdapter(mContext)
            // A pick updates the label, tells the presenter, moves the highlight to the new month
            // and closes the popup.
            monthAdapter.setOnItemClickListener { t: YgjySrwsMonthInfo ->
                findViewById<TextView>(R.id.jfkh_tv_time).text = t.dateTime
                mPresenter?.updateMonthData(t)
                monthAdapter.setSelectDataKey(t.dateTime)
                monthAdapter.notifyDataSetChanged()
                mMonthWindow?.dismiss()
            }
            val monthDataSelect = mPresenter.getMonthDataSelect()
            monthAdapter.setSelectDataKey(monthDataSelect?.dateTime)
            monthAdapter.fillList(monthData)
            mRecyclerView.adapter = monthAdapter

            mMonthWindow?.let {
                it.contentView = popView
                it.isOutsideTouchable = true   //点外让它消失

                it.isFocusable = true
                it.width = SizeUtils.dp2px(140f)
                // Shows at most four 50dp rows plus 12dp of padding: 2 months give 112dp, and 10
                // months give 4*50+12 = 212dp with scrolling.
                it.height = SizeUtils.dp2px(((if (monthData.size <= 4) monthData.size else 4) * 50 + 12) * 1f)
                // A null background lets the inflated layout's own background show.
                it.setBackgroundDrawable(null)
                it.animationStyle = R.style.ygjy_switch_menu_anim_style
            }
        }
        return mMonthWindow!!
    }




}

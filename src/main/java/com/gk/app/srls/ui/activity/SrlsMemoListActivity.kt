/*
 * Shows the case memo list in a pull-to-refresh RecyclerView whose pages come from
 * SrlsBwlListPresenter and arrive back through provideData. Refresh and load-more gestures call
 * getBwlList with true or false, and provideData either replaces or appends the adapter rows,
 * turning load-more on only when a page holds at least 10 items. Tapping a row or the add icon
 * opens SrlsMemoDetailActivity for a result, and a returned mustRefresh flag reloads the list. A
 * long press asks for confirmation and then deletes the memo; once deletion succeeds, a matching
 * calendar event may be removed, an RxBus event is posted and the first page is reloaded.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.lib.utils.DateUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsBwlListData
import com.gk.app.srls.mvp.contract.SrlsBwlListContract
import com.gk.app.srls.mvp.presenter.SrlsBwlListPresenter
import com.gk.app.srls.ui.adapter.SrlsBwlListAdapter
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.gkfwtc.widget.CalendarReminderUtils
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.util.Date
import kotlin.concurrent.thread

/**
 *  案件备忘录列表
 */
class SrlsMemoListActivity : BaseMvpActivity<SrlsBwlListContract.ISrlsBwlListView, SrlsBwlListPresenter>(),
    SrlsBwlListContract.ISrlsBwlListView {

    companion object {
        /**
         * Starts the screen with no extras, which matches getBundleExtras reading nothing.
         */
        fun lunch(activity: Activity) {
            activity.startActivity(Intent(activity, SrlsMemoListActivity::class.java))
        }
    }

    override fun getContentLayoutId(): Int = R.layout.srls_activity_bwl_list

    override fun getTitleId(): Int = R.string.srls_lsfw_main_bwl

    override fun initView() {
        setRecyclerview()
        setLineater()
    }

    override fun initData() {

    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    /**
     * Reloads the first page and posts RxEventEntity(22), the same event code that
     * deleteBwlSuccess posts.
     */
    override fun handleRefreshPullData() {
        mPresenter.getBwlList(true)

        RxBus.getDefault()?.post(RxEventEntity(22))
    }


    private fun setLineater() {
        // Load-more is switched off at the start of a refresh and is only switched back on by
        // provideData, so a load-more cannot run while the first page is reloading.
        findViewById<SmartRefreshLayout>(R.id.smartT).setOnRefreshListener {
            findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
            mPresenter.getBwlList(true)
        }
        findViewById<SmartRefreshLayout>(R.id.smartT).setOnLoadMoreListener {
            mPresenter.getBwlList(false)
        }

        findViewById<ImageView>(R.id.iv_add_memorandum).click {
            // The add icon passes 1 and an empty uid, while a row tap passes 3 and that row's uid.
            // Both use GO_BWL_ACTIVITY, so both results return through the same branch of
            // onActivityResult.
            SrlsMemoDetailActivity.lunch(this, GO_BWL_ACTIVITY, 1, "")
        }
    }

    private fun setRecyclerview() {
        // The first page is requested before the adapter is attached. Because the adapter is lazy,
        // provideData creates it if it does not exist yet.
        mPresenter.getBwlList(true)
        findViewById<RecyclerView>(R.id.rv_memorandum).layoutManager =
            LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_memorandum).adapter = adapter
        adapter.setmListener(object : SrlsBwlListAdapter.OnItemClickListener {
            override fun onClickListener(convertView: View, bean: SrlsBwlListData, position: Int) {
                SrlsMemoDetailActivity.lunch(this@SrlsMemoListActivity, GO_BWL_ACTIVITY,
                    3,
                    bean.uid)
            }

            override fun onLongClickListener(
                convertView: View,
                bean: SrlsBwlListData,
                position: Int,
            ) {
                showDeleteCaseMemorandumDialog("确认删除该条备忘录吗？", bean)
            }

        })
    }


    override fun createPresenter(): SrlsBwlListPresenter = SrlsBwlListPresenter()

    override fun showDataErrorDialog() {

    }

    /**
     * Created on first access, whether that comes from setRecyclerview or from provideData.
     */
    private val adapter: SrlsBwlListAdapter by lazy {
        SrlsBwlListAdapter(
            this)
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    override fun showToastMsg(msg: String?) {
        MyToastUtil.show(msg)
    }

    private fun showDeleteCaseMemorandumDialog(content: String, bean: SrlsBwlListData) {
        XPopup.Builder(this)
            .hasBlurBg(false) //模糊背景
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true) //告诉弹窗，我考虑了底部导航栏的高度
            .asConfirm("提示",
                content,
                "取消", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // A memo without a uid is never sent to the presenter; the user only sees
                        // a toast.
                        if (bean.uid.isNullOrEmpty()) {
                            showToastMsg("数据异常，请重试")
                        } else {
                            mPresenter.deleteBwl(bean)
                        }
                    }

                },
                null,
                false
            )
            .show()
    }

    override fun hideRefresh(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartT).finishRefresh(success)
    }

    override fun hideLoadMore(success: Boolean) {
        findViewById<SmartRefreshLayout>(R.id.smartT).finishLoadMore(success)
    }

    /**
     * A refresh that returns 10 items turns load-more on, and one that returns 9 turns it off. An
     * empty refresh hides the list and shows no_data_text. Appended pages follow the same 10-item
     * rule.
     */
    override fun provideData(data: List<SrlsBwlListData>, isRefresh: Boolean) {
        if (isRefresh) {
            adapter.reSetList(data.toMutableList())
            if (data.isEmpty()) {
                findViewById<RelativeLayout>(R.id.no_data_text).visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_memorandum).visibility = View.GONE
            } else {
                if (data.size >= 10) findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(
                    true)
                else findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
                findViewById<RecyclerView>(R.id.rv_memorandum)?.visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.no_data_text)?.visibility = View.GONE
            }
        } else {
            adapter.appendList(data.toMutableList())
            if (data.size >= 10) findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(
                true)
            else findViewById<SmartRefreshLayout>(R.id.smartT).setEnableLoadMore(false)
        }
    }


    override fun deleteBwlSuccess(bean: SrlsBwlListData) {
        checkAndRequestPermission(this, {
            // The calendar lookup and deletion run on a background thread. Toasts, the bus event
            // and the reload run afterwards through runOnUiThread.
            thread {
                val accountId = CalendarReminderUtils.checkCalendarAccount(this)
                // The calendar event is removed only when the account check returns 1; the
                // toast, the RxBus event and the list reload follow either way.
                if (accountId == 1) { //已存在账户
                    // 删除该条备忘录对应的日历提醒
                    if (bean.remindDt != null && stringToLong(bean.remindDt,
                            "yyyy-MM-dd HH:mm") != 0L) {
                        // The event to delete is identified by the memo's title, its html and
                        // remindDt converted to epoch millis. A remindDt that cannot be parsed
                        // gives 0, so nothing is deleted.
                        CalendarReminderUtils.deleteCalendarEvent(this,
                            bean.title,
                            bean.html,
                            stringToLong(bean.remindDt, "yyyy-MM-dd HH:mm"))
                    }
                }
                runOnUiThread {
                    showToastMsg("删除成功")
                    RxBus.getDefault()?.post(RxEventEntity(22))
                    mPresenter.getBwlList(true)
                }
            }
        }, {
            // This second callback gives the same toast, bus event and reload as the first, but
            // does not touch the calendar.
            showToastMsg("删除成功")
            RxBus.getDefault()?.post(RxEventEntity(22))
            mPresenter.getBwlList(true)
        }, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    }


    /**
     * Request code shared by both ways of launching the detail screen.
     */
    private val GO_BWL_ACTIVITY = 10001//备忘录

    /**
     * Written and read only inside onActivityResult.
     */
    private var mustRefresh = false//是否必须刷新

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null result Intent or any result code other than RESULT_OK returns early, so backing
        // out of the detail screen never reloads the list.
        if (data == null) return
        if (resultCode != Activity.RESULT_OK) return

        //案件备忘录新增界面
        when (requestCode) {
            GO_BWL_ACTIVITY -> {
                mustRefresh = data.getBooleanExtra("mustRefresh", false)

                //返回刷新案件备忘录列表
                if (mustRefresh) {
                    mPresenter.getBwlList(true)
                }
            }
        }
    }


    fun stringToLong(strTime: String?, formatType: String?): Long {
        // When DateUtils.stringToDate returns null, the elvis operator returns 0 from the whole
        // function. Otherwise the result is the date's epoch millis. For example, a remindDt that
        // does not fit "yyyy-MM-dd HH:mm" and so yields null gives 0.
        val date: Date? = DateUtils.stringToDate(strTime, formatType) ?: return 0
        return date!!.time
    }

}

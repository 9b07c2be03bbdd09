/*
 * Displays a paged list of meeting records fetched through the presenter, filtered by one of four
 * status tabs, and turns row actions into navigation, order cancellation, payment checks and file
 * preview. Every list request goes through mPresenter.getMeetingWithList with the shared page,
 * pageSize and meetingStatus fields. The result comes back in meetingWithList, where isRefresh
 * decides whether rows replace or extend the adapter. Refresh, tab changes, a successful
 * operation, a paid state and a PaySuccessEvent tagged srls_meeting all reset page to 1 before
 * fetching, while load-more increments it. A bottom payment sheet runs a CountDownTimer that is
 * cancelled on confirm, on cancel, on finish and in onDestroy.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsGetOrderResult
import com.gk.app.srls.bean.SrlsHjlbData
import com.gk.app.srls.bean.SrlsLsSubmitBean
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.mvp.contract.SrlsMeetingWithListContract
import com.gk.app.srls.mvp.presenter.SrlsMeetingWithListPresenter
import com.gk.app.srls.ui.adapter.SrlsMeetingWithListAdapter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.sdk.ktext.click
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.srls_activity_meeting_with_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SrlsMeetingWithListActivity : BaseMvpActivity<SrlsMeetingWithListContract.IMeetingWithListView, SrlsMeetingWithListPresenter>(),
    SrlsMeetingWithListContract.IMeetingWithListView, View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Tab identifiers passed to setButtonStatusBg; they only pick which tab is highlighted, while
     * the status string sent to the server is set separately in onClick.
     */
    companion object {
        const val MEETING_ALL = 1//全部
        const val MEETING_PENDING = 2//待会见
        const val MEETING_REVIEW = 3//审核中
        const val MEETING_FINISHED = 4//已会见
    }
    private lateinit var mAdapter: SrlsMeetingWithListAdapter
    /**
     * Request code for the detail page opened from a row; onActivityResult only reacts to results
     * carrying this code.
     */
    private val GO_BWL_ACTIVITY = 10001

    /**
     * True when the next response should replace the list and close the refresh header, false when
     * it should be appended after a load-more.
     */
    private var isRefresh = true
    /**
     * 1-based page number; reset to 1 by every full reload and incremented only in onLoadMore.
     */
    private var page = 1
    /**
     * Server filter sent with each list request: empty for the all tab, and "1", "2" or "3" for
     * the other tabs as mapped in onClick.
     */
    private var meetingStatus = "" //会见状态
    private val pageSize = 10
    var bottomDialog: Dialog ?= null
    /**
     * Single countdown for the payment sheet; replaced in getBalanceAndTimeSuccess after the old
     * one is cancelled, and cancelled and cleared in onDestroy.
     */
    var countDownTimer : CountDownTimer ?= null

    override fun getContentLayoutId() = R.layout.srls_activity_meeting_with_list

    override fun getTitleId() = R.string.srls_main_pop_meet_mine

    override fun getBundleExtras(extras: Bundle) {
    }

    override fun initView() {
        // Registration lets onEvent receive PaySuccessEvent and is undone in onDestroy.
        MyEventUtils.register(this)

        mAdapter = SrlsMeetingWithListAdapter(mContext)

        rv_meeting_with_list.layoutManager = LinearLayoutManager(this)
        rv_meeting_with_list.adapter = mAdapter

        //全部
        tv_all.setOnClickListener(this)
        //待会见
        tv_pending_meeting.setOnClickListener(this)
        //审核中
        tv_in_review.setOnClickListener(this)
        //已会见
        tv_status_finished.setOnClickListener(this)

        setButtonStatusBg(MEETING_ALL)

        // Load-more stays off until meetingWithList receives a page of at least 10 rows.
        meeting_with_list_refreshLayout.setEnableLoadMore(false)
        meeting_with_list_refreshLayout.setOnRefreshListener(this)
        meeting_with_list_refreshLayout.setOnLoadMoreListener(this)
        isRefresh = true
        // Initial fetch of page 1 with an empty status, matching the all tab highlighted above.
        mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
        titleLeftImage.click { onBackPressed() }
    }

    override fun initData() {
        // A row opens the detail page for a result, so onActivityResult can reload the list when
        // the page reports mustRefresh.
        mAdapter.setOnItemClickListener1(object : SrlsMeetingWithListAdapter.ItemClickListener {
            override fun onClick(position: Int, tag: String, data: SrlsHjlbData) {
                val bundle = Bundle()
                bundle.putString("APPLY_FOR_ID", data.uid)
                SkipRouterUtil.skip("/srls/meeting/with/detail", bundle, this@SrlsMeetingWithListActivity, GO_BWL_ACTIVITY)
            }
        })

        mAdapter.setOnItemClickListener2(object : SrlsMeetingWithListAdapter.ItemClickListener2 {
            override fun onClick(position: Int, tag: String, data: SrlsHjlbData) {
                val reason : String
                // A null or empty remarks value is replaced by a fixed message, so the dialog
                // never shows blank content.
                reason = if (data.remarks.isNullOrEmpty()) {
                    "未填写审核未通过原因"
                }else{
                    data.remarks ?: ""
                }
                showAuditailureDialog(reason)
            }
        })

        mAdapter.setOnItemClickListener3(object : SrlsMeetingWithListAdapter.ItemClickListener3 {
            override fun onClick(position: Int, tag: Int, data: SrlsHjlbData) {
                // Codes 8, 4, 2 and 7 all open the booking form with the row's fields copied into
                // a new submit bean and IS_TAG set to 1; code 9 asks the presenter for the payment
                // state, answered in getPayStateSuccess; any other code does nothing.
                when (tag) {
                    8, 4, 2 -> {
                        val bundle = Bundle()
                        bundle.putSerializable("APPLY_FOR_MEETING_DATA", setData(data))
                        bundle.putInt("IS_TAG", 1)
                        SkipRouterUtil.skip("/srls/make_metting", bundle)
                    }
                    7 -> {
                        val bundle = Bundle()
                        bundle.putSerializable("APPLY_FOR_MEETING_DATA", setData(data))
                        bundle.putInt("IS_TAG", 1)
                        SkipRouterUtil.skip("/srls/make_metting", bundle)
                    }
                    9 -> {
                        mPresenter.getPayState(data.uid)
                    }
                }
            }
        })

        mAdapter.setOnItemClickListener4(object : SrlsMeetingWithListAdapter.ItemClickListener4 {
            override fun onClick(view:View, position: Int, tag: String, data: SrlsHjlbData) {
                // One listener serves two views in the row, told apart by view id: the cancel view
                // calls cancelOrder directly with no confirmation, and the file view opens the
                // confirmation PDF in the file previewer.
                when (view.id) {
                    R.id.tv_qxdd -> {
                        mPresenter.cancelOrder(data.uid)
                    }
                    R.id.tv_meeting_file -> {
                        GkFilePreviewActivity.runActivity(this@SrlsMeetingWithListActivity, data.confirmationPdfUrl, "律师会见确认书"+".pdf", data.pdf_size, "doc", "pdf")
                    }
                }
            }
        })
    }

    /**
     * Copies the booking fields from a list row into a fresh submit bean so the form can be
     * prefilled; the row object itself is not passed on.
     */
    private fun setData(data: SrlsHjlbData): SrlsLsSubmitBean = SrlsLsSubmitBean().apply{
        susName = data.susName
        susIdCard = data.susIdCard
        isFirst = data.isFirst
        clientInfo = data.clientInfo
        clientPhone = data.clientPhone
        prisonUid = data.prisonUid
        prisonName = data.prisonName
        centerUid = data.centerUid
        centerName = data.centerName
        centerAddress = data.centerAddress
        selectTag = data.selectTag
        licensePlateNumber = data.licensePlateNumber
        assistantUid = data.assistantUid
        assistantName = data.assistantName
        files = data.files
    }

    /**
     * Shows a bottom sheet with the order price, booked duration and meeting time, plus a payment
     * countdown of pay_timeline seconds. The confirm button stops the countdown and asks for the
     * payment state, and the cancel button stops it and opens the cancel-order confirmation. When
     * the countdown runs out, the sheet closes and an information-only dialog appears.
     */
    fun getBalanceAndTimeSuccess(bean: SrlsGetOrderResult) {

        val bottomView: View = LayoutInflater.from(this).inflate(R.layout.srls_view_order_money, null)
        bottomDialog = showBottomDialog(bottomView)

        val tvCancel = bottomView.findViewById(R.id.tv_cancel) as TextView
        val tvTitle = bottomView.findViewById(R.id.tv_title) as TextView
        val yyzscTv = bottomView.findViewById(R.id.yyzsc_tv) as TextView
        val yysjTv = bottomView.findViewById(R.id.yysj_tv) as TextView
        val djsTv = bottomView.findViewById(R.id.djs_tv) as TextView
        val tvConfirm = bottomView.findViewById(R.id.tv_confirm) as TextView

        tvTitle.text = bean.price
        yyzscTv.text = String.format("预约总时长：%s分钟", bean.booking_time)
        yysjTv.text = bean.meeting_time
        // The starting text comes from generateTime: a pay_timeline of 125 shows 02:05 before the
        // first tick.
        djsTv.text = generateTime(bean.pay_timeline.toString())//将倒计时的时间设置到TextView上

        //设置倒计时时长
        val millisInFuture = bean.pay_timeline.toLong() * 1000
        val countDownInterval : Long = 1000
        //开始执行倒计时
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, countDownInterval){
            override fun onTick(millisUntilFinished: Long) {
                // With 125000 ms left, seconds is 5 and minutes is 2, giving 2:05; minutes are not
                // wrapped into hours, so 3725000 ms gives 62:05.
                val seconds = millisUntilFinished / 1000 % 60
                val minutes = millisUntilFinished / 1000 / 60
                var showTimer = ""
                // Only the seconds are zero-padded; the minutes stay unpadded.
                if (seconds <= 9) {
                    showTimer = "0$seconds"
                }else{
                    showTimer = seconds.toString()
                }
                djsTv.text = "$minutes:$showTimer"
            }

            override fun onFinish() {
                cancel()
                runOnUiThread{
                    bottomDialog?.dismiss()
                    // isCancel true makes the confirm button do nothing beyond closing, and
                    // isHideCancel true hides the cancel button, so the dialog only shows a
                    // message.
                    showCancelAppDialog(getString(R.string.srls_make_title), getString(R.string.srls_cancle_order1), isHideCancel = true, isCancel = true, uid = "")
                }
            }

        }.start()//开始计时

        // The timer is cancelled before dismissing, so no tick or finish callback runs after the
        // user has acted.
        tvConfirm.setOnClickListener{
            countDownTimer?.cancel()
            mPresenter.getPayState(bean._uid)
            bottomDialog?.dismiss()
        }

        tvCancel.setOnClickListener{
            countDownTimer?.cancel()
            showCancelAppDialog(bean._uid)
            bottomDialog?.dismiss()
        }
    }

    /**
     * 秒数转化为时分秒
     * @param time 秒数
     * @return 时分秒
     */
    fun generateTime(time: String): String {
        // toInt throws NumberFormatException on non-numeric text. For 3725 it gives hour 1, minute
        // 2, second 5, shown as 01:02:05; for 125 there is no hour part, so it shows 02:05.
        val totalSeconds = time.toInt()
        var timeStr: String? = null
        var hour = 0
        var minute = 0
        var second = 0
        hour = totalSeconds / 3600
        minute = totalSeconds / 60 % 60
        second = totalSeconds % 60
        if (hour > 0) {
            timeStr = String.format("%02d:%02d:%02d", hour, minute, second)
        } else {
            timeStr = String.format("%02d:%02d", minute, second)
        }
        return timeStr
    }

    /**
     * Generic confirmation dialog. When isCancel is false, confirming cancels the order for uid if
     * uid is not blank and otherwise shows a data-error toast; when isCancel is true, confirming
     * only closes the dialog. isHideCancel is passed as the last asConfirm argument to hide the
     * left button.
     */
    fun showCancelAppDialog(title: String, content:String, isHideCancel: Boolean, isCancel: Boolean, uid:String) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation) //关闭弹板动画
            .hasNavigationBar(true)
            .asConfirm(title,
                content,
                "取消", "确定",
                OnConfirmListener {
                    if (!isCancel){
                        if (uid.isNotBlank()){
                            mPresenter.cancelOrder(uid)
                        }else{
                            ToastUtils.showShort("数据异常，请重试")
                        }
                    }
                }, null, isHideCancel)
            .show()
    }

    /**
     * Asks the user to confirm cancelling the order for uid before calling cancelOrder; a blank
     * uid shows a toast instead of calling the presenter.
     */
    private fun showCancelAppDialog(uid:String) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation) //关闭弹板动画
            .hasNavigationBar(true)
            .asConfirm("",
                "确定要取消订单吗",
                "取消", "确定",
                OnConfirmListener {
                    if (uid.isNotBlank()){
                        mPresenter.cancelOrder(uid)
                    }else{
                        ToastUtils.showShort("数据异常，请重试")
                    }
                }, null, false)
            .show()
    }

    override fun createPresenter(): SrlsMeetingWithListPresenter = SrlsMeetingWithListPresenter()



    /**
     * State 0 opens the shared payment dialog tagged srls_meeting, the same tag onEvent checks
     * after payment; state 1 reloads the list from page 1; other states are ignored.
     */
    override fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String) {
        if (t.state == 0){//0是未完成支付，1是已完成支付
            GkPayDialog.get().showCommonDialog(this, "srls_meeting", t.business_type, uid,t.price,t.remark)
        }else if (t.state == 1){
            MyToastUtil.show("您已完成支付")
            isRefresh = true
            page = 1
            mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
        }
    }



    /**
     * Delivered on the main thread; events with any other tag are ignored, so payments tagged for
     * other features do not reload this list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if ("srls_meeting" == eventBus.tag){
            isRefresh = true
            page = 1
            mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        isRefresh = true
        page = 1
        mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
    }

    /**
     * page is incremented before the request so the server receives the next page, and isRefresh
     * false makes the result append.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        isRefresh = false
        page += 1
        mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_all -> {
                //全部
                setButtonStatusBg(MEETING_ALL)
                // Each tab both highlights itself and sends its status filter: "" for all, and
                // "1", "2" and "3" for the others.
                changeTabButton("")
            }
            R.id.tv_pending_meeting -> {
                //待会见
                setButtonStatusBg(MEETING_PENDING)
                changeTabButton("1")
            }
            R.id.tv_in_review -> {
                //审核中
                setButtonStatusBg(MEETING_REVIEW)
                changeTabButton("2")
            }
            R.id.tv_status_finished -> {
                //已会见
                setButtonStatusBg(MEETING_FINISHED)
                changeTabButton("3")
            }
        }
    }

    private fun changeTabButton(status: String) {
        isRefresh = true
        page = 1
        meetingStatus = status
        // Clearing the rows first keeps the previous tab's rows from showing while the new page
        // loads.
        mAdapter.clearList()
        mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
    }

    /**
     * Each known type selects exactly one tab and deselects the other three; an unknown type
     * changes nothing.
     */
    private fun setButtonStatusBg(type: Int) {
        when (type) {
            MEETING_ALL -> {
                tv_all.isSelected = true
                tv_pending_meeting.isSelected = false
                tv_in_review.isSelected = false
                tv_status_finished.isSelected = false
            }
            MEETING_PENDING -> {
                tv_all.isSelected = false
                tv_pending_meeting.isSelected = true
                tv_in_review.isSelected = false
                tv_status_finished.isSelected = false
            }
            MEETING_REVIEW -> {
                tv_all.isSelected = false
                tv_pending_meeting.isSelected = false
                tv_in_review.isSelected = true
                tv_status_finished.isSelected = false
            }
            MEETING_FINISHED -> {
                tv_all.isSelected = false
                tv_pending_meeting.isSelected = false
                tv_in_review.isSelected = false
                tv_status_finished.isSelected = true
            }
        }

    }

    override fun meetingWithList(data: List<SrlsHjlbData>) {
        // An empty page stops both the refresh and load-more indicators. Only on a refresh does it
        // swap the list for the empty view, so an empty load-more keeps the rows already shown.
        if (data.isEmpty()) {
            meeting_with_list_refreshLayout.finishRefresh()
            meeting_with_list_refreshLayout.finishLoadMore()
            if (isRefresh) {
                rv_meeting_with_list.visibility = View.GONE
                rl_no_data_text.visibility = View.VISIBLE
            }
            return
        }
        rv_meeting_with_list.visibility = View.VISIBLE
        rl_no_data_text.visibility = View.GONE

        // A refresh replaces the adapter rows, while a load-more appends them after the existing
        // ones.
        if (isRefresh) {
            meeting_with_list_refreshLayout.finishRefresh()
            mAdapter.fillList(data)
        } else {
            meeting_with_list_refreshLayout.finishLoadMore()
            mAdapter.appendList(data)
        }
        // A page of at least 10 rows, equal to pageSize, enables load-more and a shorter page
        // disables it: 10 rows keeps it on, while 7 turns it off.
        if (data.size >= 10) {
            meeting_with_list_refreshLayout.setEnableLoadMore(true)
        } else {
            meeting_with_list_refreshLayout.setEnableLoadMore(false)
        }
    }

    /**
     * After a successful operation the list is reloaded from page 1 and replaces the old rows,
     * because isRefresh is set to true and page is reset.
     */
    override fun success() {
        MyToastUtil.show("操作成功")
        isRefresh = true
        page = 1
        mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
    }
    override fun showCommonTitleLayout() = true

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A reload of page 1 can only be triggered by an OK result with data from the detail page
        // that carries mustRefresh true.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {
                when (requestCode) {
                    GO_BWL_ACTIVITY -> {
                        //是否需要刷新
                        val mustRefresh = data.getBooleanExtra("mustRefresh", false)
                        if (mustRefresh) {
                            if (meetingStatus.isEmpty()) {
                                return
                            }
                            isRefresh = true
                            page = 1
                            mPresenter.getMeetingWithList(page, pageSize, meetingStatus)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the content with a single confirm button, because the empty cancel label and
     * isHideCancel true remove the other one; confirming just closes the dialog.
     */
    private fun showAuditailureDialog(content: String?) {
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation) //关闭弹板动画
            .hasNavigationBar(true)
            .asConfirm("提示",
                content,
                "","确定",
                OnConfirmListener {
                }, null, true)
            .show()
    }

    override fun onDestroy() {
        // Releases the presenter's work, stops event delivery and cancels the timer, so onFinish
        // cannot open dialogs after the activity is gone.
        mPresenter.releaseDispose()
        MyEventUtils.unregister(this)
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        super.onDestroy()
    }
}

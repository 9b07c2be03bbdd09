/*
 * Shows the details of one order and lets the user pay for it, cancel it or copy its numbers. The
 * launch extras give the business id, business type and order type. initData asks the presenter
 * for the detail, and the presenter answers through setData, which redraws the whole page. The pay
 * button asks the presenter for a fresh pay state, and setPayCheck either opens the pay dialog or
 * redraws the page. A pay-success event, a successful cancel, or the unpaid countdown reaching
 * zero each reload the detail through the same getDetail and setData path. mOrderBean holds the
 * latest loaded order for all later actions.
 */
package com.gk.app.mine.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.LogUtils
import com.githang.statusbar.StatusBarCompat
import com.gk.app.mine.R
import com.gk.app.mine.bean.OrderDetailBean
import com.gk.app.mine.mvp.contract.MineOrderDetailContract
import com.gk.app.mine.mvp.presenter.MineOrderDetailPresenter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 订单详情页面
 */
class MineOrderDetailActivity :
    BaseMvpActivity<MineOrderDetailContract.IMineOrderDetailView, MineOrderDetailPresenter>(),
    MineOrderDetailContract.IMineOrderDetailView {

    /**
     * Latest bean passed to setData. The cancel, copy, event and countdown handlers all read ids
     * and values from it, so it is null until the first detail arrives. setPayCheck can also
     * replace it when it calls setData.
     */
    private var mOrderBean: OrderDetailBean? = null
    /**
     * Selects the branch in setData and setPayCheck. Only -1, 0, 1, 2, 3 and 7 have branches. Any
     * other value fills only the order type, time, number, payment and refund parts of the page.
     */
    private var mOrderType = -1
    /**
     * Holds the one countdown started by startTime. It is disposed when a new countdown starts,
     * when the count reaches zero, and in onDestroy.
     */
    private var mTimeSubscribe: Disposable? = null
    /**
     * startTime sets this from expirationTime. Each tick of the interval lowers it, and the ticks
     * are observed on the main thread.
     */
    private var remainingTimeSeconds: Int = 0 // 待支付倒计时剩余秒数
    /**
     * These come from the launch extras and are used only for the first getDetail and for
     * getPayState. Later reloads use the ids in mOrderBean instead.
     */
    private var businessId: String? = ""
    private var businessType: String? = ""

    override fun getContentLayoutId(): Int {
        return R.layout.mine_activity_order_detail
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so -1 appears only when extras itself is null.
     * For example, a Bundle holding only businessId gives order type 0. getString with a default
     * gives "" for a missing key, and null only when extras is null.
     */
    override fun getBundleExtras(extras: Bundle?) {
        mOrderType = extras?.getInt("orderType") ?: -1
        businessId = extras?.getString("businessId", "")
        businessType = extras?.getString("businessType", "")
    }

    override fun getTitleId(): Int {
        return R.string.mine_order_detail
    }

    /**
     * The EventBus registration made here is matched by the unregister in onDestroy. Without it,
     * onEvent never receives pay-success events.
     */
    override fun initView() {
        MyEventUtils.register(this)
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
        titleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_FFFFFFFF))
    }

    /**
     * The detail arrives later through setData. The click handlers below are attached once here
     * and read mOrderBean only when clicked, so they always act on the latest loaded order.
     */
    override fun initData() {
        mPresenter.getDetail(businessId, businessType)
        // The pay button does not open payment directly. It first asks the presenter for the
        // current pay state, and setPayCheck then decides from that fresh answer whether paying is
        // still allowed.
        findViewById<TextView>(R.id.tv_payment).click {
            mPresenter.getPayState(businessId, businessType)
        }
        // Orders of business type cloud_family_send must be confirmed in a dialog first. Every
        // other type is cancelled at once. On success, the presenter calls cancelSuccess.
        findViewById<TextView>(R.id.tv_cancel_order).click {
            if (mOrderBean?.businessType == "cloud_family_send") {
                showCancelAppDialog()
            } else {
                mPresenter.cancelOrder(mOrderBean?.businessId, mOrderBean?.businessType)
            }
        }
        // Copies the order id of the last loaded bean as plain text with no label, then shows a
        // toast.
        findViewById<TextView>(R.id.tv_copy_order_number).click {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, mOrderBean?.orderId)
            clipboard.setPrimaryClip(clip)
            MyToastUtil.show("复制成功")
        }
        // Works the same way as the order-number copy, but copies the payment transaction number.
        findViewById<TextView>(R.id.tv_copy_payment_serial_number).click {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, mOrderBean?.transactionNumber)
            clipboard.setPrimaryClip(clip)
            MyToastUtil.show("复制成功")
        }
    }

    /**
     * Touching outside and pressing back are both disabled, so the dialog closes only through one
     * of its buttons. Only the confirm callback calls cancelOrder; the other listener is null.
     */
    private fun showCancelAppDialog() {
        XPopup.Builder(this).hasBlurBg(false).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation).hasNavigationBar(true)
            .asConfirm("提示", "是否取消发送？", "取消", "确定", {
                mPresenter.cancelOrder(mOrderBean?.businessId, mOrderBean?.businessType)
            }, null, false).show()
    }

    /**
     * Handled on the main thread because it calls the presenter and leads to view updates. Only
     * the two tags that setPayCheck passes to the pay dialog cause a reload. Pay-success events
     * with any other tag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        if ("gk_order_list" == eventBus.tag || "gkyx_common_send" == eventBus.tag) {
            mPresenter.getDetail(mOrderBean?.businessId, mOrderBean?.businessType)
        }
    }

    override fun createPresenter(): MineOrderDetailPresenter {
        return MineOrderDetailPresenter()
    }

    /**
     * Called for the first load, for every reload, and by setPayCheck when paying is no longer
     * allowed. It stores the bean, then builds the status rows for the current mOrderType. After
     * that, the payment and refund sections are filled the same way for every type.
     */
    override fun setData(orderBean: OrderDetailBean) {
        mOrderBean = orderBean

        // These four views are hidden first because setData runs again on each reload. Only the
        // state branches below show them again, so a reload never leaves a pay or cancel button
        // from an older state on screen.
        findViewById<View>(R.id.ll_obligation_remind).visibility = View.GONE//待支付提醒
        findViewById<View>(R.id.ll_obligation_info).visibility = View.GONE//待支付
        findViewById<View>(R.id.tv_payment).visibility = View.GONE//待支付提醒 刷新支付状态
        findViewById<View>(R.id.tv_cancel_order).visibility = View.GONE//取消按钮

        findViewById<TextView>(R.id.tv_order_type).text = mOrderBean?.orderType
        findViewById<TextView>(R.id.tv_order_time).text = mOrderBean?.orderTime
        // The order-number label, number and copy button are hidden when orderId is null or empty.
        if (mOrderBean?.orderId.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_order_number_describe).visibility = View.GONE
            findViewById<TextView>(R.id.tv_order_number).visibility = View.GONE
            findViewById<TextView>(R.id.tv_copy_order_number).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_order_number_describe).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_order_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_order_number).text = mOrderBean?.orderId
        }
        // Types -1 and 0 take the business-state label from serviceStates and the order-status
        // label from payStatus. Types 1, 2, 3 and 7 decide the unpaid UI from payStatus instead.
        when (mOrderType) {
            -1 -> {
                //"待会见", "已过期", "待审核", "已完成", "已取消", "待付款", "会见中", "已拒绝";
                val orderBusinessState = when (mOrderBean?.serviceStates) {
                    "PASSED" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        "待会见"
                    }

                    "EXPIRED" -> {
                        "已过期"
                    }

                    "PENDING" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        "待审核"
                    }

                    "ENDED",
                    "FINISHED" -> {
                        "已完成"
                    }

                    "CANCELED" -> {
                        "已取消"
                    }

                    "WAIT_PAYMENT" -> {
                        // In WAIT_PAYMENT, the amount and the reminder are always shown. The pay
                        // button and the countdown need a positive expirationTime, and null counts
                        // as 0. For example, an expirationTime of 0 shows the reminder with no pay
                        // button and no timer.
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }

                        "待付款"
                    }

                    "MEETING_ON" -> {
                        "会见中"
                    }

                    "DENIED" -> {
                        "已拒绝"
                    }

                    else -> {
                        ""
                    }
                }
                // payStatus "0", "1" and "2" map to unpaid, paid and order-cancelled. Any other
                // value, or null, gives an empty label. This label fills the order-status row,
                // while the service-state label goes to the business-state row.
                val payStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        "待付款"
                    }

                    "1" -> {
                        "已支付"
                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }

                findViewById<TextView>(R.id.tv_order_status).text = payStatus
                findViewById<TextView>(R.id.tv_order_service_type).text = mOrderBean?.serviceType
                findViewById<TextView>(R.id.tv_order_service_target).text = mOrderBean?.serviceObject
                // The meeting-time label and value are shown only when meetingTime is non-empty.
                // This branch also sets the label text itself.
                if (mOrderBean?.meetingTime.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).text = "参会日期："
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time).text = mOrderBean?.meetingTime
                }
                // The failure-reason row is shown only when remarks is non-empty. Its text comes
                // straight from remarks.
                if (!mOrderBean?.remarks.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_failure_reason).text = mOrderBean?.remarks
                    findViewById<TextView>(R.id.tv_order_failure_reason).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_failure_reason_describe).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_order_business_state_describe).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_business_state).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_business_state).text = orderBusinessState
            }

            // Type 0 follows the same mapping as type -1. The one difference is that it does not
            // set the meeting-time label text, so that label keeps its text from the layout.
            0 -> {
                val orderBusinessState = when (mOrderBean?.serviceStates) {
                    "PASSED" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        "待会见"
                    }

                    "EXPIRED" -> {
                        "已过期"
                    }

                    "PENDING" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        "待审核"
                    }

                    "ENDED",
                    "FINISHED" -> {
                        "已完成"
                    }

                    "CANCELED" -> {
                        "已取消"
                    }

                    "WAIT_PAYMENT" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }

                        "待付款"
                    }

                    "MEETING_ON" -> {
                        "会见中"
                    }

                    "DENIED" -> {
                        "已拒绝"
                    }

                    else -> {
                        ""
                    }
                }
                val payStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        "待付款"
                    }

                    "1" -> {
                        "已支付"
                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }

                findViewById<TextView>(R.id.tv_order_status).text = payStatus
                findViewById<TextView>(R.id.tv_order_service_type).text = mOrderBean?.serviceType
                findViewById<TextView>(R.id.tv_order_service_target).text = mOrderBean?.serviceObject
                if (mOrderBean?.meetingTime.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time).text = mOrderBean?.meetingTime
                }
                if (!mOrderBean?.remarks.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_failure_reason).text = mOrderBean?.remarks
                    findViewById<TextView>(R.id.tv_order_failure_reason).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_failure_reason_describe).visibility = View.VISIBLE
                }
                findViewById<TextView>(R.id.tv_order_business_state_describe).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_business_state).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_order_business_state).text = orderBusinessState
            }

            // For type 1, payStatus alone gives both the status label and the unpaid UI. The
            // meeting-time and failure-reason rows are always hidden for this type.
            1 -> {
                val orderStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }
                        "待付款"
                    }

                    "1" -> {
                        "已支付"
                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }
                findViewById<TextView>(R.id.tv_order_status).text = orderStatus
                findViewById<TextView>(R.id.tv_order_service_type).text = mOrderBean?.serviceType
                findViewById<TextView>(R.id.tv_order_service_target).text = mOrderBean?.serviceObject
                findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_failure_reason).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_failure_reason_describe).visibility = View.GONE
            }

            // Type 2 uses the same unpaid handling as type 1. A paid order whose serviceStates is
            // DENIED shows a send-failed label instead of paid.
            2 -> {
                val orderStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }
                        "待付款"
                    }

                    "1" -> {
                        if (mOrderBean?.serviceStates == "DENIED") {
                            "发送失败"
                        } else {
                            "已支付"
                        }

                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }
                findViewById<TextView>(R.id.tv_order_status).text = orderStatus
                when (mOrderBean?.serviceStates) {
                    "PASSED" -> {
                    }

                    "PENDING" -> {
                    }

                    "PRINTED",
                    "FINISHED" -> {
                    }

                    "CANCELED" -> {
                    }

                    "DENIED" -> {
                    }
                }
                // messageType "1" and "2" each set their own service-type text. Any other value
                // leaves the text the view already had.
                if (mOrderBean?.messageType == "1") {
                    findViewById<TextView>(R.id.tv_order_service_type).text = "发送短信（普通短信）"
                } else if (mOrderBean?.messageType == "2") {
                    findViewById<TextView>(R.id.tv_order_service_type).text = "短信包月业务"
                }

                findViewById<TextView>(R.id.tv_order_service_target).text = mOrderBean?.serviceObject
                // Type 2 never shows the meeting-time row. The failure reason appears only when
                // remarks is non-empty.
                findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.GONE
                if (!mOrderBean?.remarks.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_failure_reason).text = mOrderBean?.remarks
                    findViewById<TextView>(R.id.tv_order_failure_reason).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_failure_reason_describe).visibility = View.VISIBLE
                }
            }

            // Type 3 works out two labels. The pay label is shown while payStatus is "0".
            // Otherwise, the report state from orderStatus is shown.
            3 -> {
                val orderStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }
                        "待付款"
                    }

                    "1" -> {
                        "已支付"
                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }

                // AWAY_REPORT and NORMAL_REPORT both map to finished, and NOT_REPORT maps to not
                // reported. Any other value falls back to the pay label. For example, payStatus
                // "1" with orderStatus null shows paid, while payStatus "1" with NOT_REPORT shows
                // not reported.
                val orderBusinessState = when (mOrderBean?.orderStatus) {
                    "AWAY_REPORT" -> {
                        "已完成"
                    }

                    "NORMAL_REPORT" -> {
                        "已完成"
                    }

                    "NOT_REPORT" -> {
                        "未报到"
                    }

                    else -> {
                        orderStatus
                    }
                }
                if (mOrderBean?.payStatus == "0") {
                    findViewById<TextView>(R.id.tv_order_status).text = orderStatus
                } else {
                    findViewById<TextView>(R.id.tv_order_status).text = orderBusinessState
                }
                // Type 3 hides the service-type row. For the meeting-time row, it uses the
                // reporting-time label string resource.
                findViewById<TextView>(R.id.tv_order_service_type_describe).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_service_type).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_service_target).text = mOrderBean?.serviceObject
                if (mOrderBean?.meetingTime.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time_describe).text = getString(R.string.mine_order_reporting_time_describe)
                    findViewById<TextView>(R.id.tv_order_meeting_time).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_meeting_time).text = mOrderBean?.meetingTime
                }
                findViewById<TextView>(R.id.tv_order_failure_reason).visibility = View.GONE
                findViewById<TextView>(R.id.tv_order_failure_reason_describe).visibility = View.GONE
            }

            // For type 7, the unpaid UI follows payStatus "0" as in the other types, but with a
            // different unpaid label. A paid order is further split by serviceStates.
            7 -> {
                val orderStatus = when (mOrderBean?.payStatus) {
                    "0" -> {
                        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                        findViewById<View>(R.id.ll_obligation_info).visibility = View.VISIBLE//待支付
                        findViewById<TextView>(R.id.tv_order_obligation_amount).text = mOrderBean?.amount
                        findViewById<View>(R.id.ll_obligation_remind).visibility = View.VISIBLE
                        val expirationTime = mOrderBean?.expirationTime
                        if ((expirationTime ?: 0) > 0) {
                            findViewById<TextView>(R.id.tv_payment).visibility = View.VISIBLE
                            startTime(expirationTime ?: 0)
                        }
                        "待支付"
                    }

                    "1" -> {
                        // NO_SEND shows the cancel button and relabels it for cancelling the send.
                        // This is the case that cancel click sends through showCancelAppDialog
                        // when businessType is cloud_family_send. SEND and any other state show
                        // the sent label.
                        when (mOrderBean?.serviceStates) {
                            "NO_SEND" -> {
                                findViewById<TextView>(R.id.tv_cancel_order).visibility = View.VISIBLE
                                findViewById<TextView>(R.id.tv_cancel_order).text = "取消发送"
                                "已支付-未发送"
                            }

                            "SEND" -> {
                                "已支付-发送成功"
                            }

                            else -> {
                                "已支付-发送成功"
                            }
                        }

                    }

                    "2" -> {
                        "订单取消"
                    }

                    else -> {
                        ""
                    }
                }
                // CANCELLED and UNKNOWN override the label worked out from payStatus. Every other
                // state keeps it. For example, payStatus "1" with NO_SEND shows paid-not-sent.
                val orderBusinessState = when (mOrderBean?.serviceStates) {
                    "CANCELLED" -> {
                        "已取消"
                    }

                    "UNKNOWN" -> {
                        "未知"
                    }

                    else -> {
                        orderStatus
                    }
                }
                // A CANCELLED order hides the reminder, the pay button and the cancel button, even
                // when the payStatus "0" branch above had just shown them.
                if (mOrderBean?.serviceStates == "CANCELLED") {
                    findViewById<View>(R.id.ll_obligation_remind).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_payment).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cancel_order).visibility = View.GONE
                }
                findViewById<TextView>(R.id.tv_order_status).text = orderBusinessState
                // Type 7 hides the service-info block and shows the letter-content block in its
                // place. meetingTime is used as the scheduled send time, and that row appears only
                // when meetingTime is set.
                findViewById<View>(R.id.ll_service_info).visibility = View.GONE
                findViewById<View>(R.id.ll_cloud_letter_content).visibility = View.VISIBLE
                if (mOrderBean?.meetingTime.isNullOrEmpty()) {
                    findViewById<View>(R.id.ll_cloud_letter_send_state).visibility = View.GONE
                } else {
                    findViewById<View>(R.id.ll_cloud_letter_send_state).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_order_cloud_letter_send_state).text = "定时发送"
                    if (mOrderBean?.meetingTime.isNullOrEmpty()) {
                    } else {
                        findViewById<TextView>(R.id.tv_order_cloud_letter_send_time).text = mOrderBean?.meetingTime
                    }
                }
                findViewById<TextView>(R.id.tv_order_cloud_letter_content).text = mOrderBean?.content

            }

        }
        // The payment section needs both paymentType and amount to be non-empty. If either is
        // missing, the whole section is hidden.
        if (!mOrderBean?.paymentType.isNullOrEmpty() && !mOrderBean?.amount.isNullOrEmpty()) {
            findViewById<View>(R.id.ll_payment_info).visibility = View.VISIBLE
            // A signed amount has every "-" replaced by the currency sign. An unsigned amount gets
            // the sign in front. For example, "-12.50" becomes "¥12.50", and "12.50" also becomes
            // "¥12.50".
            if (mOrderBean?.amount?.contains("-") == true) {
                findViewById<TextView>(R.id.tv_order_amount).text = mOrderBean?.amount?.replace("-", "¥")
            } else {
                findViewById<TextView>(R.id.tv_order_amount).text = "¥" + mOrderBean?.amount
            }
            // The codes alipay, weixin and cloud_pay each map to their own display name. Any other
            // code, or null, shows the unknown-type label.
            when (mOrderBean?.paymentType) {
                "alipay" -> {
                    findViewById<TextView>(R.id.tv_order_pay_mode).text = "支付宝"
                }

                "weixin" -> {
                    findViewById<TextView>(R.id.tv_order_pay_mode).text = "微信"
                }

                "cloud_pay" -> {
                    findViewById<TextView>(R.id.tv_order_pay_mode).text = "云闪付"
                }

                else -> {
                    findViewById<TextView>(R.id.tv_order_pay_mode).text = "未知类型"
                }
            }
            findViewById<TextView>(R.id.tv_order_payment_account).text = mOrderBean?.paymentAccount
            findViewById<TextView>(R.id.tv_order_pay_time).text = mOrderBean?.paymentTime
            findViewById<TextView>(R.id.tv_order_payment_serial_number).text = mOrderBean?.transactionNumber
        } else {
            findViewById<View>(R.id.ll_payment_info).visibility = View.GONE
        }
        // The refund section depends on refundPaymentType and refundPaymentAccount, not on
        // refundAmount. The amount is then formatted the same way as the payment amount.
        if (!mOrderBean?.refundPaymentType.isNullOrEmpty() && !mOrderBean?.refundPaymentAccount.isNullOrEmpty()) {
            findViewById<View>(R.id.ll_refund_info).visibility = View.VISIBLE
            if (mOrderBean?.refundAmount?.contains("-") == true) {
                findViewById<TextView>(R.id.tv_refund_amount).text = mOrderBean?.refundAmount?.replace("-", "¥")
            } else {
                findViewById<TextView>(R.id.tv_refund_amount).text = "¥" + mOrderBean?.refundAmount
            }

            when (mOrderBean?.refundPaymentType) {
                "alipay" -> {
                    findViewById<TextView>(R.id.tv_refund_mode).text = "支付宝"
                }

                "weixin" -> {
                    findViewById<TextView>(R.id.tv_refund_mode).text = "微信"
                }

                "cloud_pay" -> {
                    findViewById<TextView>(R.id.tv_refund_mode).text = "云闪付"
                }

                else -> {
                    findViewById<TextView>(R.id.tv_refund_mode).text = "未知类型"
                }
            }
            findViewById<TextView>(R.id.tv_refund_payment_account).text = mOrderBean?.refundPaymentAccount
            findViewById<TextView>(R.id.tv_refund_time).text = mOrderBean?.refundPaymentTime
        } else {
            findViewById<View>(R.id.ll_refund_info).visibility = View.GONE
        }

    }

    /**
     * This is the presenter's answer to getPayState, carrying a freshly loaded bean. A null answer
     * shows an error toast and leaves the page as it is.
     */
    override fun setPayCheck(checkBean: OrderDetailBean?) {
        if (checkBean == null) {
            MyToastUtil.show("订单信息异常")
            return
        }
        var isAccord = false //满足条件
        // Types -1 and 0 are judged by serviceStates; types 1, 2, 3 and 7 are judged by payStatus.
        // This matches how setData decides whether to show the payment button.
        when (mOrderType) {

            //待支付
            -1, 0 -> {
                // This is the same test setData uses for types -1 and 0 to show the pay button:
                // WAIT_PAYMENT with a positive expirationTime, where null counts as 0.
                if (checkBean.serviceStates == "WAIT_PAYMENT" && (checkBean.expirationTime ?: 0) > 0) {
                    isAccord = true
                }
            }

            //待支付
            1, 2, 3, 7 -> {
                // This matches setData for these types: payStatus "0" and some time still left.
                if (checkBean.payStatus == "0" && (checkBean.expirationTime ?: 0) > 0) {
                    isAccord = true
                }
            }
        }
        if (isAccord) {
            if (!checkBean.amount.isNullOrEmpty()) {
                try {
                    // Order type 7 passes the gkyx_common_send tag, and every other type passes
                    // gk_order_list. onEvent reloads the detail only for a PaySuccessEvent
                    // carrying one of these two tags.
                    GkPayDialog.get().showCommonDialog(
                        this,
                        if (mOrderType == 7) "gkyx_common_send" else "gk_order_list",
                        checkBean.businessType,
                        checkBean.businessId,
                        checkBean.amount?.toDouble() ?: 0.0,
                        checkBean.orderType,
                    )
                } catch (e: Exception) {
                    LogUtils.d(e.message.toString())
                }
            }
        } else {
            // If paying is no longer allowed, the page is redrawn from the fresh bean. This hides
            // a pay button that no longer applies, and mOrderBean is replaced by checkBean.
            setData(checkBean)
        }
    }

    /**
     * The old countdown is disposed first, so repeated setData calls never leave two timers
     * updating the reminder. The interval has no initial delay, so the full time appears at once.
     * With time 3, the ticks show 3, 2, 1 and then 0. The zero tick reloads the order and stops
     * the timer.
     */
    private fun startTime(time: Int) {
        mTimeSubscribe?.dispose()
        remainingTimeSeconds = time
        mTimeSubscribe = Flowable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // The remaining seconds are formatted by DateUtils.secondToMinutesTwo before the
                // value is lowered. This way, each tick shows the count that was current when the
                // tick arrived.
                findViewById<TextView>(R.id.tv_order_obligation_remind).text =
                    DateUtils.secondToMinutesTwo(remainingTimeSeconds)
                // At zero, the same order-change event as cancelSuccess is posted, and the detail
                // is reloaded so setData can show the new state. The timer is then disposed.
                if (remainingTimeSeconds <= 0) {
                    MyEventUtils.post(CommonEvent.OrderChangeSuccessEvent("gk_cancel_order"))
                    mPresenter.getDetail(mOrderBean?.businessId, mOrderBean?.businessType)
                    mTimeSubscribe?.dispose()
                } else {
                    remainingTimeSeconds -= 1 // 更新剩余时间
                }
            }, {

            }, {

            })
    }

    //订单取消成功
    override fun cancelSuccess() {
        // The order-change event is posted first for listeners elsewhere in the app. The cancel
        // button is hidden at once, so it cannot be tapped again while the reload is pending.
        // setData then decides the button's visibility from the reloaded state.
        MyEventUtils.post(CommonEvent.OrderChangeSuccessEvent("gk_cancel_order"))
        findViewById<TextView>(R.id.tv_cancel_order).visibility = View.GONE
        mPresenter.getDetail(mOrderBean?.businessId, mOrderBean?.businessType)
    }

    /**
     * These steps run before super.onDestroy. Unregistering stops events from arriving, and
     * disposing the timer stops ticks that would touch views and the presenter after the Activity
     * is gone. releaseDispose is then called on the presenter.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        mTimeSubscribe?.dispose()
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    /**
     * This tells the base Activity to show the shared title bar, whose background initView paints
     * white.
     */
    override fun showCommonTitleLayout(): Boolean {
        return true
    }


}

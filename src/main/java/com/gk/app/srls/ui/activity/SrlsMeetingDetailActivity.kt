/*
 * Shows one lawyer meeting application, named by the "APPLY_FOR_ID" extra, and lets the user copy
 * numbers, preview the confirmation PDF, cancel or pay. getBundleExtras reads the id. Then
 * initView and every pull-to-refresh ask the presenter for the detail, and meetingDetail fills all
 * rows from the returned bean and keeps it for the PDF click. Paying goes through the presenter's
 * pay-state check, then a pay dialog tagged "srls_meeting", then an EventBus PaySuccessEvent with
 * that tag, which reloads the detail. Cancel and payment success set mustRefresh, which
 * onBackPressed returns to the caller in the result intent.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity

import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsHjxqResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.mvp.contract.SrlsMeetingDetailContract
import com.gk.app.srls.mvp.presenter.SrlsMeetingDetailPresenter
import com.gk.lib.face.utils.click
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 律师会见详情
 */
class SrlsMeetingDetailActivity : BaseMvpActivity<SrlsMeetingDetailContract.IMeetingDetailView, SrlsMeetingDetailPresenter>(),
    SrlsMeetingDetailContract.IMeetingDetailView {

    /**
     * Null when there are no extras, and empty when the bundle lacks the key. Every presenter call
     * is guarded with let, so a null id makes loading, cancel and pay do nothing, while an empty
     * id is still sent.
     */
    private var applyForId: String? = ""
    /**
     * Holds the last detail received and stays null until the first load, so a PDF click before
     * then passes a null url and a size of 0.
     */
    private var bean: SrlsHjxqResult? = null
    /**
     * Set from the bean's uid with toString, so a null uid is stored as the text "null".
     */
    var uid: String = ""

    /**
     * Becomes true after a cancel or a payment and is returned to the caller on back.
     */
    private var mustRefresh = false

    override fun getContentLayoutId(): Int = R.layout.srls_activity_hjxqchange

    override fun getBundleExtras(extras: Bundle?) {
        applyForId = extras?.getString("APPLY_FOR_ID", "")
    }

    override fun getTitleId(): Int {
        return R.string.srls_main_pop_meet_mine1
    }

    override fun needRefreshPullMode(): Boolean {
        return true
    }

    /**
     * Pull-to-refresh reloads the same detail as initView, and finishRefresh stops the spinner.
     */
    override fun handleRefreshPullData() {
        applyForId?.let {
            mPresenter.getMeetingDetail(it)
        }
    }

    override fun showCommonTitleLayout(): Boolean {
        return true
    }

    /**
     * Finishes only when the layout exists and is refreshing, so a call after a non-pull load does
     * nothing.
     */
    override fun finishRefresh() {
        if (null != pullRefreshLayout && pullRefreshLayout.isRefreshing) {
            pullRefreshLayout.finishRefresh(true)
        }
    }

    override fun initView() {
        // Registers for the payment events handled in onEvent, and onDestroy unregisters.
        MyEventUtils.register(this)
        applyForId?.let {
            mPresenter.getMeetingDetail(it)
        }
        val meetingFile = findViewById<ConstraintLayout>(R.id.con_meeting_file)
        meetingFile.click {
            val url = bean?.confirmation_pdf_url
            // The file name and type are fixed, and a missing pdfSize is passed as 0.
            GkFilePreviewActivity.runActivity(this, url, "律师会见确认书.pdf", bean?.pdfSize?.toLong() ?: 0L, "doc", "pdf")
        }

        titleLeftImage.click { onBackPressed() }
    }

    override fun initData() {

        val spqFz = findViewById<TextView>(R.id.xdhm_fz)
        // Copies whatever the order-number view shows, which meetingDetail fills from orderNum.
        spqFz.click {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, findViewById<TextView>(R.id.ddhm).text.toString()))
            MyToastUtil.show("复制成功")
        }

        val zflshFz = findViewById<TextView>(R.id.zflsh_fz)
        zflshFz.click {
            val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, findViewById<TextView>(R.id.zflsh).text.toString()))
            MyToastUtil.show("复制成功")
        }

        val tvCancel = findViewById<TextView>(R.id.tvCancel)
        // The button is visible only for status 9, as set in meetingDetail.
        tvCancel.click { applyForId?.let { showCancelAppDialog(it) } }

        val pay = findViewById<TextView>(R.id.tv_pay)
        // Asks the presenter for the current pay state, and getPayStateSuccess then chooses
        // between the pay dialog and a reload.
        pay.click { applyForId?.let { mPresenter.getPayState(it) } }
    }

    override fun createPresenter(): SrlsMeetingDetailPresenter {
        return SrlsMeetingDetailPresenter()
    }


    /**
     * Runs on every load and rewrites the rows from data. A row that no branch touches keeps what
     * the previous load set.
     */
    override fun meetingDetail(data: SrlsHjxqResult) {
        println("会见详情$data")
        bean = data
        findViewById<TextView>(R.id.xdsj).text = bean?.createDt
        uid = bean?.uid.toString()
        // With no order number the whole row is hidden.
        if (bean?.orderNum.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_zflsh).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_zflsh).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ddhm).text = bean?.orderNum
        }
        findViewById<TextView>(R.id.yyrq).text = bean?.meetingDate
        // An empty and a null alternate date both show "待分配".
        if (bean?.alternateDate != "") {
            if (bean?.alternateDate != null) {
                findViewById<TextView>(R.id.bxrq).text = bean?.alternateDate
            } else {
                findViewById<TextView>(R.id.bxrq).text = "待分配"
            }
        } else {
            findViewById<TextView>(R.id.bxrq).text = "待分配"
        }
        // The same meetingTime fills both hjsc and hjsj, with "待分配" when it is null.
        findViewById<TextView>(R.id.hjsc).text = bean?.meetingTime ?: "待分配"
        findViewById<TextView>(R.id.hjsj).text = bean?.meetingTime ?: "待分配"
        findViewById<TextView>(R.id.hjzx).text = bean?.centerName
        findViewById<TextView>(R.id.hjdz).text = bean?.centerAddress
        findViewById<TextView>(R.id.hjt).text = bean?.boothNum ?: "待分配"
        if (bean?.license_plate_number.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.ll_cph).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.ll_cph).visibility = View.VISIBLE
            findViewById<TextView>(R.id.cph).text = bean?.license_plate_number
        }
        findViewById<TextView>(R.id.hjr).text = bean?.susName
        findViewById<TextView>(R.id.sfzh).text = bean?.susIdCard
        findViewById<TextView>(R.id.kss).text = bean?.prisonName
        findViewById<TextView>(R.id.kssdz).text = bean?.prisonAddress
        // An isFirst of 1 shows "是", and any other value, null included, shows "否".
        if (bean?.isFirst == 1) {
            findViewById<TextView>(R.id.sfschj).text = "是"
        } else {
            findViewById<TextView>(R.id.sfschj).text = "否"
        }
        // These rows are shown when isSingle is not 1, a null value included, and nothing here
        // hides them again.
        if (bean?.isSingle != 1) {
            findViewById<LinearLayout>(R.id.ll_zls).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_ptls).visibility = View.VISIBLE
            findViewById<TextView>(R.id.zls).text = bean?.lawyerName
            findViewById<TextView>(R.id.ptls).text = bean?.assistantName
        }
        findViewById<TextView>(R.id.wtrdw).text = bean?.clientInfo
        findViewById<TextView>(R.id.wtrdh).text = bean?.clientPhone
        findViewById<TextView>(R.id.ddjg).text = "￥" + bean?.price
        if (bean?.confirmation_pdf_url.isNullOrEmpty()) {
            findViewById<ConstraintLayout>(R.id.con_meeting_file).visibility = View.GONE
        } else {
            findViewById<ConstraintLayout>(R.id.con_meeting_file).visibility = View.VISIBLE
        }
        // Both action buttons start hidden on each load, and only status 9 below shows them again.
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        findViewById<TextView>(R.id.tv_pay).visibility = View.GONE
        // Only the first bill is shown, and a null or empty list leaves the payment rows as they
        // were.
        if (bean?.costBills.isNullOrEmpty()) {

        } else {
            if (bean?.costBills?.get(0)?.payTypeName.isNullOrEmpty()) {
                findViewById<LinearLayout>(R.id.ll_zffs).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.zffs).text = bean?.costBills?.get(0)?.payTypeName.toString()
            }
            if (bean?.costBills?.get(0)?.payUsername.isNullOrEmpty()) {
                findViewById<TextView>(R.id.zfzh).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.zfzh).text = bean?.costBills?.get(0)?.payUsername.toString()
            }
            if (bean?.costBills?.get(0)?.createDt == null) {
                findViewById<TextView>(R.id.zfsj).visibility = View.GONE
            } else {
                // createDt is read as epoch milliseconds and formatted with the library's default
                // pattern.
                findViewById<TextView>(R.id.zfsj).text = TimeUtils.millis2String(bean?.costBills?.get(0)?.createDt!!)
            }
            if (bean?.costBills?.get(0)?.paySerialNumberParty.isNullOrEmpty()) {
                findViewById<TextView>(R.id.zflsh).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.zflsh).text = bean?.costBills?.get(0)?.paySerialNumberParty.toString()
            }
        }

        // Status codes map to labels, and 1 and 8 both read "待会见". An unlisted or null status
        // leaves the label unchanged, and only 0, 6 and 9 change the color and the ll_vis row.
        when (bean?.status) {
            0     -> {
                findViewById<TextView>(R.id.hjzt).text = "待审核"
                findViewById<TextView>(R.id.hjzt).setTextColor(resources.getColor(R.color.srls_color_FFE8A341));
                findViewById<LinearLayout>(R.id.ll_vis).visibility = View.VISIBLE
            }

            1     -> findViewById<TextView>(R.id.hjzt).text = "待会见"
            3     -> findViewById<TextView>(R.id.hjzt).text = "会见中"
            4     -> findViewById<TextView>(R.id.hjzt).text = "已会见"
            2     -> {
                findViewById<TextView>(R.id.hjzt).text = "已拒绝"
            }

            6     -> {
                findViewById<TextView>(R.id.hjzt).text = "已取消"
                findViewById<TextView>(R.id.hjzt).setTextColor(resources.getColor(R.color.srls_color_6C727D));
                findViewById<LinearLayout>(R.id.ll_vis).visibility = View.GONE
            }

            7     -> findViewById<TextView>(R.id.hjzt).text = "已过期"
            8     -> findViewById<TextView>(R.id.hjzt).text = "待会见"
            9     -> {
                findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
                findViewById<TextView>(R.id.hjzt).text = "待支付"
                findViewById<TextView>(R.id.hjzt).setTextColor(resources.getColor(R.color.srls_color_FFE8A341));
                findViewById<LinearLayout>(R.id.ll_vis).visibility = View.GONE
                findViewById<TextView>(R.id.tv_pay).visibility = View.VISIBLE
            }

            5     -> findViewById<TextView>(R.id.hjzt).text = "中途关闭"
        }

    }

    /**
     * Reloading after a cancel updates the status and buttons, and mustRefresh tells the caller
     * something changed.
     */
    override fun cancelOrderSuccess() {
        mustRefresh = true
        MyToastUtil.show("操作成功")
        applyForId?.let {
            mPresenter.getMeetingDetail(it)
        }
    }

    /**
     * State 0 opens the pay dialog with the price and remark from t and the tag "srls_meeting",
     * which onEvent matches after payment. State 1 means the order is already paid and triggers a
     * reload, and any other state does nothing.
     */
    override fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String) {
        if (t.state == 0) {
            GkPayDialog.get().showCommonDialog(
                this,
                "srls_meeting",
                t.business_type,
                uid,
                t.price,
                t.remark
            )
        } else if (t.state == 1) {
            MyToastUtil.show("您已完成支付")
            applyForId?.let {
                mPresenter.getMeetingDetail(it)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
        // Only events carrying the tag given to GkPayDialog trigger a reload, and events with any
        // other tag are ignored.
        if ("srls_meeting" == eventBus.tag) {
            mustRefresh = true
            applyForId?.let {
                mPresenter.getMeetingDetail(it)
            }
        }
    }


    /**
     * 弹出取消订单弹窗
     */
    private fun showCancelAppDialog(uid: String) {
        // Touching outside and pressing back do not close the dialog, so only its two buttons
        // dismiss it. Confirming with a blank id shows an error toast and returns.
        XPopup.Builder(this)
            .hasBlurBg(false)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("", "确定要取消订单吗", "取消", "确定", {
                // 确认
                if (uid.isBlank()) {
                    ToastUtils.showShort("数据异常，请重试")
                    return@asConfirm
                }
            }, null, false).show()
    }

    /**
     * Always returns RESULT_OK with mustRefresh, so the caller can tell whether to reload. The
     * title back image calls this too.
     */
    override fun onBackPressed() {
        val intent = Intent()
        intent.putExtra("mustRefresh", mustRefresh)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * This unregister pairs with the register in initView.
     */
    override fun onDestroy() {
        MyEventUtils.unregister(this)
        /**释放倒计时countDownTimer*/
        countDownTimer?.let {
            it.cancel()
            countDownTimer = null
        }
        mPresenter.releaseDispose()
        super.onDestroy()
    }

    var countDownTimer: CountDownTimer? = null

}

/*
 * Shows one consultation order and the actions allowed on it. The `type` extra picks the
 * counterpart shown: 1 shows the lawyer, while any other value shows the customer, so `type` 0
 * serves the lawyer side. `getBundleExtras` stores the order `uid`. `initView` wires the lists and
 * buttons. `initData` calls `consult()`, and the presenter answers through `consultSuccess`, which
 * rebuilds the screen from the order's `state`. A video call runs `getMaxTime`, then
 * `getMaxTimeSuccess`, then `online`, and a broadcast or the 15-second timer ends the connecting
 * phase. Broadcasts, EventBus events and presenter callbacks all call `consult()` again so the
 * screen stays current.
 */
package com.gk.app.srls.ui.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.kit.agk.util.skipToPrivateChat

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAudioBean
import com.gk.app.srls.bean.SrlsConsultDetailBean
import com.gk.app.srls.bean.SrlsConsultMaxTimeResult
import com.gk.app.srls.bean.SrlsPayStateBeanResult
import com.gk.app.srls.bean.SrlsStartVideoBean
import com.gk.app.srls.bean.SrlsSystemMessage
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.base.SrlsRcMessageCode
import com.gk.app.srls.mvp.base.SrlsRongManager
import com.gk.app.srls.mvp.contract.SrlsOrderDetailContract
import com.gk.app.srls.mvp.presenter.SrlsOrderDetailPresenter
import com.gk.app.srls.ui.adapter.SrlsOrderDetailAudioAdapter
import com.gk.app.srls.ui.adapter.SrlsOrderDetailMaterialAdapter
import com.gk.app.srls.ui.adapter.SrlsOrderDetailTimeAdapter
import com.gk.app.srls.ui.adapter.SrlsZxwcAdapter
import com.gk.app.srls.ui.widget.CheckDoubleClickListener
import com.gk.app.srls.utils.skipEvaluateDetail
import com.gk.app.srls.utils.skipOrderEvaluatePage
import com.gk.app.srls.utils.rxbus.SrlsRxBus
import com.gk.lib.face.extension.toast
import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.dorvarex.lib.config.event.CommonEvent
import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.recycler.RecycleViewDivider
import com.dorvarex.lib.config.platform.recycler.RecycleViewGridDivider
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MyEventUtils
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.photoDialog

import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.message.CommandMessage

import java.lang.ref.WeakReference

import kotlinx.android.synthetic.main.srls_activity_order_detail1.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SrlsOrderDetail1Activity :
  BaseMvpActivity<SrlsOrderDetailContract.ISrlsOrderDetailView, SrlsOrderDetailPresenter>(), SrlsOrderDetailContract.ISrlsOrderDetailView {

  /**
   * Last order loaded by `consultSuccess`, and null before that. The cancel dialog text, the video
   * call and the pay dialog all read it.
   */
  private var detailBean: SrlsConsultDetailBean? = null

  /**
   * Order id from the extras. It is sent to the presenter's load and max-time calls and becomes
   * the meeting room id in `videoCallSuccess`.
   */
  private var uid: String? = null

  /**
   * With no extras this becomes null, not 0. `consult()` then takes the `type != 0` branch and
   * calls `consultInfo`.
   */
  private var type: Int? = 0
  /**
   * When 1, `consultSuccess` checks the pay state after each load of an unpaid order.
   */
  private var flag: Int? = 0
  /**
   * Replaced by every `consultSuccess`. Before the first load it is 1, so `tvConnect` takes the
   * video path.
   */
  private var consultBussType: Int? = 1  //1  视频 2 图文

  /**
   * Material image URLs, rebuilt on every load. The preview dialog indexes this list by adapter
   * position, so its order must match the material adapter's list.
   */
  private var mMaterialList = ArrayList<String>()

  /**
   * Set from the loaded order. It stays empty until the first load, and the pay, cancel and
   * evaluate actions check or use it.
   */
  private var orderUid = ""
  private var lawyerUid = ""

  override fun getContentLayoutId(): Int {
    return R.layout.srls_activity_order_detail1
  }

  /**
   * Ends the pull-to-refresh animation only if one is running, so this is harmless after a load
   * that no swipe started.
   */
  override fun finishRefresh() {
    if (pullRefreshLayout?.isRefreshing == true) {
      pullRefreshLayout?.finishRefresh(true)
    }
  }

  /**
   * A pull-to-refresh reloads the order the same way the first load did.
   */
  override fun handleRefreshPullData() {
    consult()
  }

  override fun getBundleExtras(extras: Bundle?) {
    type = extras?.getInt("type", 0)
    flag = extras?.getInt("flag", 0)  //1 进入时检查支付状态
    uid = extras?.getString("uid")
    // Only a first value; `consultSuccess` overwrites it with the counterpart's name.
    rceName = extras?.getString("rceName")
    LogUtils.v("getBundleExtras====uid===$uid====consultBussType===$consultBussType")
  }

  override fun needRefreshPullMode(): Boolean {
    return true
  }

  override fun showCommonTitleLayout(): Boolean {
    return true
  }

  override fun getTitleId(): Int {
    return R.string.srls_order_detail
  }

  private val adapterTime by lazy { SrlsOrderDetailTimeAdapter() }
  /**
   * Two separate instances of the same adapter, one for `rlvZxwc` and one for `rlvZxqx`. Both are
   * filled with the same interrupt list.
   */
  private val adapterZxwc by lazy { SrlsZxwcAdapter(this@SrlsOrderDetail1Activity) }
  private val adapterZxqx by lazy { SrlsZxwcAdapter(this@SrlsOrderDetail1Activity) }
  private val adapterAudio by lazy { SrlsOrderDetailAudioAdapter() }
  private val adapterMaterial by lazy { SrlsOrderDetailMaterialAdapter() }

  override fun initView() {
    // Must run before any call can start, because the online broadcast is what ends the connecting
    // phase. `onDestroy` unregisters it.
    registerReceiver()

    rlvTime.adapter = adapterTime
    rlvTime.addItemDecoration(
      RecycleViewDivider(
        this,
        LinearLayoutManager.VERTICAL,
        SizeUtils.dp2px(10f), resources.getColor(R.color.white)
      )
    )

    rlvZxwc.adapter = adapterZxwc
    rlvZxwc.layoutManager = LinearLayoutManager(this)
    rlvZxwc.addItemDecoration(
      RecycleViewDivider(
        this,
        LinearLayoutManager.VERTICAL,
        SizeUtils.dp2px(10f), resources.getColor(R.color.white)
      )
    )

    rlvZxqx.adapter = adapterZxqx
    rlvZxqx.layoutManager = LinearLayoutManager(this)
    rlvZxqx.addItemDecoration(
      RecycleViewDivider(
        this,
        LinearLayoutManager.VERTICAL,
        SizeUtils.dp2px(10f), resources.getColor(R.color.white)
      )
    )

    rlvAudio.adapter = adapterAudio
    rlvAudio.addItemDecoration(
      RecycleViewDivider(
        this,
        LinearLayoutManager.VERTICAL,
        SizeUtils.dp2px(10f), resources.getColor(R.color.white)
      )
    )

    rlvMaterial.run {
      adapter = adapterMaterial
      // Four columns. The grid divider is also given 4 so its spacing matches the span count.
      layoutManager = GridLayoutManager(this@SrlsOrderDetail1Activity, 4)
      addItemDecoration(RecycleViewGridDivider(SizeUtils.dp2px(3f), SizeUtils.dp2px(9f), 4))
    }

    adapterMaterial.addChildClickViewIds(R.id.img)
    // Only taps on the `img` child are handled. The position opens the preview at that index of
    // `mMaterialList`.
    adapterMaterial.setOnItemChildClickListener { adapter, view, position ->
      photoDialog(this, position, mMaterialList, 0)
    }

    // 复制订单号
    findViewById<TextView>(R.id.include_ddlx_fz).click {
      // Copies whatever text `include_ddhm` shows at that moment, so the copy is only meaningful
      // after a load has filled it.
      val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboardManager.setPrimaryClip(
        ClipData.newPlainText(
          null,
          include_ddhm.text.toString()
        )
      )
      MyToastUtil.show("复制成功")
    }
    // 复制支付流水号
    findViewById<TextView>(R.id.include_ddxx_fz).click {
      val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
      clipboardManager.setPrimaryClip(
        ClipData.newPlainText(
          null,
          include_ddlsh.text.toString()
        )
      )
      MyToastUtil.show("复制成功")
    }

    findViewById<CircleImageView>(R.id.imgHead).click {
      // The avatar is tappable only when the lawyer is shown. It opens that lawyer's detail page
      // with `lsUid`.
      if (type == 1) {
        if (lawyerUid.isEmpty()) {
          MyToastUtil.show("订单数据异常")
        } else {
          val b = Bundle().apply {
            putString("lsUid", lawyerUid)
          }
          SkipRouterUtil.skip("/srls/user_my_ls_deatil", b)
        }
      }
    }

    tvConnect.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Business type 1 goes through `getMaxTime`, whose answer arrives in `getMaxTimeSuccess`.
        // Type 2 goes online for text chat. Any other value does nothing.
        if (consultBussType == 1) {
          mPresenter.getMaxTime(uid)
        } else if (consultBussType == 2) {
          uid?.let { mPresenter.goImageOnLine(it) }
        }
      }
    })

    tv_evaluation_lawyer.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        skipOrderEvaluatePage(uid)
      }
    })

    tv_pay.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        // An empty `orderUid` means no order has loaded yet. Otherwise the pay state is fetched
        // and handled in `getPayStateSuccess`.
        if (orderUid.isEmpty()) {
          MyToastUtil.show("数据异常，请重试")
        } else {
          mPresenter.getPayState(orderUid)
        }
      }
    })

    tvCancel.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Picks the confirm text. For example, with `type` 1 and state 4 it gives
        // `srls_cancle_order_pay`. Any type other than 0 or 1 returns without showing a dialog.
        val msg = when (type) {
          0 -> getString(R.string.srls_cancle_order)
          1 -> {
            if (detailBean?.state == 0 || detailBean?.state == 2) {
              getString(R.string.srls_cancle_order)
            } else {
              getString(R.string.srls_cancle_order_pay)
            }
          }
          else -> return
        }
        showCancelAppDialog(msg)
      }
    })

    tv_add_lawyer.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        if(lawyerUid.isEmpty()){
          toast("数据异常，请重试")
        }else{
          // The presenter reports back through `addMyLawyerSuccess`, which reloads the order.
          mPresenter.addMyLawyer(lawyerUid)
        }
      }
    })

    tv_evaluate_detail.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        skipEvaluateDetail(orderUid)
      }
    })

    tv_zx_xq.setOnClickListener(object : CheckDoubleClickListener() {
      override fun onDebouncedClick(v: View?) {
        // Does nothing until a load has set `rceUid`.
        rceUid?.let { skipToPrivateChat(this@SrlsOrderDetail1Activity, it, rceName) }
      }
    })
  }

  override fun initData() {
    // The EventBus is registered before the first load, so pay and order-change events are caught
    // from the start. `mHandler` is also set here because `onDestroy` needs it.
    MyEventUtils.register(this)
    mHandler = MyHandler(this)
    consult()
  }

  private fun consult() {
    // Any `type` other than 0, including null, loads through `consultInfo`.
    if (type != 0) {
      mPresenter.consultInfo(uid)
    } else {
      mPresenter.consult(uid)
    }
  }

  private var rceUid: String? = null
  private var rceName: String? = null

  private fun registerReceiver() {
    val intentFilter = IntentFilter()
    intentFilter.addAction(Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION)
    intentFilter.addAction(Constants.SRLS_CONSULT_USERS_VIDEO_CONFERENCE_ACTION)
    intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION)
    intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)
    registerReceiver(mBroadcastReceiver, intentFilter)
  }

  /**
   * The base MVP activity creates one presenter through this method. That presenter is released in
   * `onDestroy`.
   */
  override fun createPresenter(): SrlsOrderDetailPresenter {
    return SrlsOrderDetailPresenter()
  }

  /**
   * Assigned in `initData`. `onDestroy` reads it, so `initData` must have run before the activity
   * is destroyed.
   */
  lateinit var mHandler: Handler

  /**
   * The connection timeout is 15,000 ms. Ticks come every 1,500 ms but do nothing, so only
   * `onFinish` matters.
   */
  private val DOWN_TIME = 1000 * 15L
  /**
   * Minutes left in the booking, set in `getMaxTimeSuccess`. For example, a booking of 30 with 12
   * used gives 18. `videoCallSuccess` refuses a value of 0 or less.
   */
  private var mMaxFaceTime = 0
  private var mUsedTime = 0

  /**
   * 视频连接超时倒计时
   */
  private val mTimer = object : CountDownTimer(DOWN_TIME, 1500L) {
    override fun onTick(millisUntilFinished: Long) {}
    // If no online broadcast cancelled the timer in time, the pending call is abandoned.
    override fun onFinish() {
      stopVideoCall()
    }
  }

  private val mBroadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      // The peer came online. `isConnecting` keeps a late broadcast from opening a meeting after
      // the timeout or a second broadcast has already cleared it.
      if (action == Constants.SRLS_CONSULT_USERS_ONLINE_SUCCESS_ACTION) {
        mTimer.cancel()
        if (isConnecting) {
          isConnecting = false
          videoCallSuccess()
        }
      } else if (action == Constants.SRLS_CONSULT_USERS_VIDEO_CONFERENCE_ACTION) {
        mTimer.cancel()
        cancelLoadDialog()
        if (isConnecting) {
          isConnecting = false
        }
      } else if (action == Constants.SRLS_CONSULT_LAWYER_ORDER_CANCEL_SUCCESS_ACTION) {
        val consultationId: String = intent.getStringExtra("consultationId") ?: ""
        // The order is reloaded only when the cancel or accept broadcast is for this order.
        if (consultationId == orderUid) {
          consult()
        }
      } else if (action == Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION) {
        val consultationId: String = intent.getStringExtra("consultationId") ?: ""
        if (consultationId == orderUid) {
          consult()
        }
      }
    }
  }

  override fun onDestroy() {
    // The timer is cancelled first so `onFinish` cannot fire on a destroyed screen. Queued handler
    // messages are dropped, audio stops, and the receiver and both buses are released before
    // `super`.
    mTimer.cancel()
    mHandler.removeCallbacksAndMessages(null)
    GkAudioPlayManager.getInstance().stopPlay()
    unregisterReceiver(mBroadcastReceiver)
    mPresenter.releaseDispose()
    MyEventUtils.unregister(this)
    super.onDestroy()
  }

  /**
   * `online` sets this to true. The online and conference broadcasts clear it, and so does
   * `stopVideoCall`.
   */
  private var isConnecting = false//判断是否处于连接状态

  inner class MyHandler(activity: Activity) : Handler() {
    /**
     * A weak reference, so the handler returns without acting once the activity it was given has
     * been collected.
     */
    private val mActivity: WeakReference<Activity?> = WeakReference<Activity?>(activity)
    override fun handleMessage(msg: android.os.Message) {
      super.handleMessage(msg)
      val mConfirmActivity: Activity = mActivity.get() ?: return
      // Message code 1 reloads the order.
      if (msg.what == 1) {
        consult()
      }
    }
  }

  /**
   * Hides the counterpart's label, avatar, name, level icon and origin line.
   */
  fun invisHead() {
    tvJdls.visibility = View.GONE
    imgHead.visibility = View.GONE
    tvName.visibility = View.GONE
    position_img.visibility = View.GONE
    tvFrom.visibility = View.GONE
  }

  override fun consultSuccess(data: SrlsConsultDetailBean?) {
    // A null result closes the screen instead of showing an empty order.
    if (null == data) {
      MyToastUtil.show("订单数据异常")
      finish()
      return
    }

    // Every action button is hidden first because this runs on every reload. The state branches
    // below then show only the buttons that state allows.
    tv_evaluation_lawyer.visibility = View.GONE
    tvCancel.visibility = View.GONE
    tv_pay.visibility = View.GONE
    tvConnect.visibility = View.GONE
    tv_evaluate_detail.visibility = View.GONE
    tv_add_lawyer.visibility = View.GONE

    consultBussType = data.consultBussType
    // `type` 1 chats with the lawyer and `type` 0 with the customer. Other values keep the
    // previous chat target.
    if (type == 1) {
      rceUid = data.lawyer_rce_uid
      rceName = data.lawyer_name
    } else if (type == 0) {
      rceUid = data.customer_rce_uid
      rceName = data.customer_name
    }
    // Type 1 shows the booked minutes and type 2 the booked days. Any other value leaves both
    // labels as they were.
    if (data.consultBussType == 1) {
      srls_video_time_tv.visibility = View.VISIBLE
      srls_image_time_tv.visibility = View.GONE

      tvConnect.text = "视频"
      srls_video_time_tv.text = "视频：" + data.booking_time + "分钟"
    } else if (data.consultBussType == 2) {
      srls_video_time_tv.visibility = View.GONE
      srls_image_time_tv.visibility = View.VISIBLE

      tvConnect.text = "图文"
      srls_image_time_tv.text = "图文：" + data.chat_booking_time + "天"
    }
    tvStatusDes.visibility = View.GONE
    orderUid = data.uid.toString()
    detailBean = data

    val files = data.files
    if (files?.size == 0) {
      findViewById<AppCompatTextView>(R.id.tvMaterial).visibility = View.GONE
    }

    if (!data.case_name.isNullOrEmpty()) {
      tvOrderTime.text = "案件领域：" + data.case_name
    }
    include_ddlx.text = data.business_type_name
    // Pay type 1 or 2 sets the method label. Any other value, or no bill, leaves the label
    // untouched.
    when (data.cost_bill?.payType) {
      1 -> {
        include_zffs.text = "支付宝"
      }
      2 -> {
        include_zffs.text = "微信"
      }
    }

    // Without a cost bill the payment block is hidden, but a later state branch may show it again.
    if (data.cost_bill != null) {
      include_zfzh.text = data.cost_bill?.payUsername
      include_zfsj.text = data.cost_bill?.createDt?.let { TimeUtils.millis2String(it) }
      include_ddlsh.text = data.cost_bill?.paySerialNumberParty
    } else {
      ll_vis.visibility = View.GONE
    }

    // Only pay type 1 gives the first label. Anything else, including a missing refund bill, gives
    // the second label.
    if (data.refund_bill?.payType == 1) {
      include_tkfs.text = "支付宝"
    } else {
      include_tkfs.text = "微信"
    }
    include_xdsj.text = data.create_dt?.let { TimeUtils.millis2String(it, "yyyy-MM-dd HH:mm") }

    if (data.refund_bill != null) {
      include_tkje.text = "￥" + data.refund_bill?.cost
      include_tkzh.text = data.refund_bill?.payUsername
      include_tksj.text = data.refund_bill?.createDt?.let { TimeUtils.millis2String(it) }
    } else {
      ll_tkxx.visibility = View.GONE
    }

    if (data.order_num.isNullOrEmpty()) {
      ll_ddhm.visibility = View.GONE
    } else {
      include_ddhm.text = data.order_num
      ll_ddhm.visibility = View.VISIBLE
    }
    include_ddje.text = "￥" + data.cost

    lawyerUid = data.lawyer_uid.toString()

    tvajly.setText(data.case_name)
    // When the customer is shown, the level icon and both bill blocks are hidden. The state
    // branches below run afterwards and can override this, as state 2 does for `ll_vis`.
    if (type == 1) {
      tvJdls.text = "接单律师"
    } else {
      tvJdls.text = "咨询用户"
      position_img.visibility = View.GONE
      if (!data.customer_ip.isNullOrEmpty()) {
        tvFrom.text = "IP归属地：${data.customer_ip}"
      }

      ll_qxvis.visibility = View.GONE
      ll_vis.visibility = View.GONE
    }

    tvajly.text = ""

    // Each state branch sets the status text and the buttons. States without a branch, such as 1
    // or 5, keep the status text from the layout or from the previous load.
    if (data.state == 0) {
      //待付款
      if (type == 1) {
        tvStatus.text = getString(R.string.srls_order_detail_status_dfk)
        tvStatus.setTextColor(resources.getColor(R.color.srls_color_FFE8A341))

        tv_pay.visibility = View.VISIBLE
        tvCancel.visibility = View.VISIBLE
        tv_ddjg.text = "订单金额："
        ll_vis.visibility = View.GONE

        tvConnect.visibility = View.GONE
        invisHead()
      }

    } else if (data.state == 2) {
      //待接单
      tvStatus.text = getString(R.string.srls_order_detail_status_not_orders)
      tvStatus.setTextColor(resources.getColor(R.color.srls_color_E8A341))
      tv_ddjg.text = "订单金额："
      if (type == 1) {
        tvCancel.visibility = View.VISIBLE
      }
      tvStatusDes.visibility = View.VISIBLE
      tvStatusDes.text = "请等待律师接单"
      ll_vis.visibility = View.VISIBLE

      tvConnect.visibility = View.GONE
      invisHead()
    } else if (data.state == 3) {
      //订单取消
      tvStatus.text = getString(R.string.srls_order_detail_status_cancle)
      tvStatus.setTextColor(resources.getColor(R.color.srls_color_EF4D4D))
      clt_ddqx.visibility = View.VISIBLE

      tvConnect.visibility = View.GONE
      // A cancelled order with the lawyer shown restores the bill blocks only if a cost bill
      // exists. With the customer shown, the cancelled-interrupt list is shown instead.
      if (type != 0) {
        if (data.cost_bill != null) {
          ll_vis.visibility = View.VISIBLE

          ll_qxvis.visibility = View.VISIBLE
        }

        invisHead()
      } else {
        ll_qxvis.visibility = View.GONE
        ll_vis.visibility = View.GONE

        rlvZxqx.visibility = View.VISIBLE
      }
    } else if (data.state == 4) {
      //待开始
      tvStatus.text = getString(R.string.srls_order_detail_status_not_start)
      tvStatus.setTextColor(resources.getColor(R.color.srls_color_E8A341))
      tvCancel.visibility = View.VISIBLE
      if (type == 0) {
        tvConnect.visibility = View.VISIBLE
        tvStatusDes.visibility = View.GONE
      } else {
        if (type == 1) {
          tvStatusDes.visibility = View.VISIBLE

          ll_vis.visibility = View.VISIBLE
        }
      }
    } else if (data.state == 6) {
      //咨询中
      if (type == 0) {
        tvStatus.text = getString(R.string.srls_order_detail_status_start)
        tvStatus.setTextColor(resources.getColor(R.color.srls_color_22AC3A))

        tvConnect.visibility = View.VISIBLE
      }
    } else if (data.state == 7) {
      //暂停中
      tvStatus.text = getString(R.string.srls_order_detail_status_pause)
      tvStatus.setTextColor(resources.getColor(R.color.srls_color_6C727D))

      tvConnect.visibility = View.VISIBLE
    } else if (data.state == 8) {
      //完成
      tvConnect.visibility = View.GONE
      tvStatus.text = getString(R.string.srls_order_detail_status_finish)
      tvStatus.setTextColor(resources.getColor(R.color.srls_color_6C727D))

      // A finished order with the lawyer shown offers either the evaluation or the evaluation
      // detail, based on `is_comment`. It offers "add lawyer" unless `is_my_lawyer` is true.
      if (type == 1) {
        if (detailBean?.is_comment == true) {
          tv_evaluate_detail.visibility = View.VISIBLE
        } else {
          tv_evaluation_lawyer.visibility = View.VISIBLE
        }

        if (data.is_my_lawyer != true) {
          tv_add_lawyer.visibility = View.VISIBLE
        }

        ll_vis.visibility = View.VISIBLE
      } else {
        if (detailBean?.is_comment == true) {
          tv_evaluate_detail.visibility = View.VISIBLE
        }
      }

      // Only finished text-chat orders get the chat-history button.
      if (consultBussType == 2) {
        tv_zx_xq.visibility = View.VISIBLE
      } else {
        tv_zx_xq.visibility = View.GONE
      }
    } else if (data.state == 10 || data.state == 11) {
      //未接听
      tvStatus.text = "未接听"
      tvStatus.setTextColor(resources.getColor(R.color.common_red_gkfwtc_EF4D4D))

      tvConnect.visibility = View.VISIBLE
    } else if (data.state == 12) {
      //问诊中
      tvStatus.text = "咨询中"
      tvStatus.setTextColor(resources.getColor(R.color.common_color_FFFC9D20))
      tvConnect.visibility = View.VISIBLE
      if (consultBussType == 2) {
        tvConnect.text = "图文"
      }
    }
    // Any recorded interrupt removes the cancel button, whatever the state branch above decided.
    if (data.interrupts != null && data.interrupts!!.size > 0) {
      tvCancel.visibility = View.GONE
    }
    //律师的头像
    if (type != 0) {
      GlideUtils.getInstance().picShow(
        this, data.portrait_url, R.drawable.live_head_default,
        R.drawable.live_head_default, imgHead
      )
      tvName.text = data.lawyer_name

      GlideUtils.getInstance().picShow(
        this, data.lawyer_level_icon, R.drawable.srls_pt_ls_icon,
        R.drawable.srls_pt_ls_icon, position_img
      )
      tvFrom.text = data.firm_name
    } else {
      GlideUtils.getInstance().picShow(
        this, data.customer_portrait_url, R.drawable.live_head_default,
        R.drawable.live_head_default, imgHead
      )
      tvName.text = data.customer_name
    }
    tvOrderQuestion.text = data.describe_message
    // The same interrupt list feeds the time list and both `SrlsZxwcAdapter` instances.
    adapterTime.setNewInstance(data.interrupts?.toMutableList())

    adapterZxwc.fillList(data.interrupts)
    adapterZxqx.fillList(data.interrupts)

    // `media_url` holds comma-separated audio URLs, and every part shares `media_time`. For
    // example, "a.mp3,b.mp3" gives two audio rows.
    if (data.media_url != null && data.media_url != "") {
      var audios = ArrayList<SrlsAudioBean>()
      for (media_url in data.media_url?.split(",")!!) {
        audios.add(SrlsAudioBean(media_url, data.media_time, false))
      }
      adapterAudio.setNewInstance(audios.toMutableList())
    }

    mMaterialList.clear()
    // Files without a URL are skipped, so list indices line up with the material adapter's items.
    data.files?.forEach { bean ->
      bean.url?.let { it ->
        mMaterialList.add(it)
      }
    }

    if (mMaterialList.size > 0) {
      tvMaterial.visibility = View.VISIBLE
    }

    // The adapter gets a copy, so a later `clear()` of `mMaterialList` does not empty the
    // adapter's list.
    adapterMaterial.setNewInstance(mMaterialList.toMutableList())

    if (flag == 1) {
      // Only an unpaid order whose price is not 0 is checked. A null price also passes, because
      // `null != 0`.
      if (data.state == 0 && data.price?.toInt() != 0) {
        if (orderUid.isEmpty()) {
          MyToastUtil.show("数据异常，请重试")
        } else {
          mPresenter.getPayState(orderUid)
        }
      }
    }
  }

  override fun cancelSuccess() {
    // Posting this event also sets this activity's own `orderChange` flag, so the next `onResume`
    // reloads the order again.
    MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("4"))
    consult()
  }

  override fun getMaxTimeSuccess(result: SrlsConsultMaxTimeResult) {
    /**
     * 面向律师：传入客户uid
     * 面向Gk：传入律师uid
     */
    var toUid:String ?=if (type == 0) detailBean?.customer_rce_uid else detailBean?.lawyer_rce_uid
    MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("3"))
    mUsedTime = result.passingTime
    // Computes the remaining call time that `videoCallSuccess` sends as the meeting duration.
    mMaxFaceTime =  result.bookingTime - result.passingTime
    if (toUid.isNullOrEmpty()) {
      MyToastUtil.show("数据异常，请重试")
    } else {
      online(toUid.toString())
    }
  }

  /**
   * 信息初始化完成 拨打电话
   */
  private fun online(recUid: String) {
    // Only proceeds if the Rong connection check passes. It builds a command message with code
    // 1001, posts it through `SrlsRxBus`, and starts the timeout. If the check fails, it clears
    // the loading state and shows an error.
    showLoading()
    isConnecting = true
    if (SrlsRongManager.getInstance(this).checkStatus()) {
      /**
       *  设置消息体内容
       */
      val code = SrlsSystemMessage()
      code.srls_messageTypeCode = 1001
      code.srls_textMessage = SrlsRcMessageCode.getTextMessage(1001)
      val content = Gson().toJson(code)
      val message = Message.obtain(
        recUid, Conversation.ConversationType.PRIVATE,
        CommandMessage.obtain(SrlsRcMessageCode.VIDEO_CALL_NAME, content)
      )
      SrlsRxBus.instance.post(message)
      //倒计时
      mTimer.start()
    } else {
      cancelLoadDialog()
      MyToastUtil.show("音视频服务连接失败,请重新登录！")
    }
  }

  /**
   * 连接超时，停止拨打电话
   */
  private fun stopVideoCall() {
    // Only acts if the call is still connecting, so a cancelled or already answered call is left
    // alone. When `type` is 0 it also asks the presenter to send the customer a voice notice.
    if (isConnecting) {
      isConnecting = false
      cancelLoadDialog()
      val msg: String
      if (type != 0) {
        msg = "对方不在线，请稍候再呼叫"
      } else {
        detailBean?.customer_rce_uid?.let { mPresenter.lawyerConsultationVoiceSend(it) }
        msg = "对方当前不在线，系统已自动语音通知对方上线，请稍后再试。"
      }

      MyToastUtil.show(msg)
    }
  }

  /**
   * 开启视频会议
   */
  private fun videoCallSuccess() {
    cancelLoadDialog()
    // Both the order id and the lawyer id are needed, because they become the room id and
    // `srls_lawyerGKId`.
    if(uid.isNullOrBlank()||detailBean?.lawyer_uid.isNullOrBlank()){
      MyToastUtil.show("数据异常")
      return
    }
    if (detailBean != null) {
      val messageRec = SrlsSystemMessage()
      messageRec.srls_userName = detailBean?.customer_name
      messageRec.srls_lawyerName = detailBean?.lawyer_name
      messageRec.srls_lawOffice = detailBean?.firm_name
      messageRec.srls_lawyerWorkingYears = detailBean?.practice_years.toString()
      messageRec.srls_practiceNumber = detailBean?.certificate
      messageRec.srls_userAvatar = detailBean?.customer_portrait_url
      messageRec.srls_lawyerAvatar = detailBean?.portrait_url

      // Any `type` other than 0 marks the user type and channel as 1, and `type` 0 marks them as
      // 2.
      messageRec.srls_userType = if (type != 0) 1 else 2
      messageRec.srls_ChannelType = if (type != 0) 1 else 2
      messageRec.srls_hasStartedTime = mUsedTime.toLong()

      messageRec.srls_userGKId = detailBean?.customer_uid.toString()
      messageRec.srls_lawyerGKId = detailBean?.lawyer_uid.toString()

      // A booking with no time left does not open the meeting.
      if(mMaxFaceTime <= 0){
        MyToastUtil.show("订单通话时长超时")
        return
      }
      messageRec.srls_meetingDuration = mMaxFaceTime.toLong()
      messageRec.srls_roomId = uid!!

      SrlsVideoMeetingActivity.startLaunch(
        this,
        detailBean?.customer_uid.toString(),
        true,
        messageRec
      )
    } else {
      MyToastUtil.show("数据异常，请重试")
    }
  }

  override fun startVideoMeetingInfo(data: SrlsStartVideoBean) {
    // Reloads the order and then opens the private chat with the current counterpart.
    consult()
    if (!rceUid.isNullOrEmpty()) {
      skipToPrivateChat(this, rceUid!!, rceName)
    } else {
      ToastUtils.showShort("rceUid为空！")
    }
  }

  override fun getPayStateSuccess(t: SrlsPayStateBeanResult, uid: String) {
    // State 0 opens the pay dialog tagged "srls_consultation", the tag `onEvent` matches on
    // payment success. State 1 means already paid, so the order is reloaded. Other states do
    // nothing.
    if (t.state == 0) {
      //确认信息
      GkPayDialog.get().showCommonDialog(
        this, "srls_consultation", detailBean?.business_type,
        uid, t.price, t.remark
      )

    } else if (t.state == 1) {
      MyToastUtil.show("您已完成支付")
      consult()
    }
  }

  override fun addMyLawyerSuccess() {
    // Posts change event "7", shows a success message and reloads.
    MyEventUtils.post(CommonEvent.SrlsOrderChangeEvent("7"))
    MyToastUtil.show("加为我的私人律师成功")
    consult()
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(eventBus: CommonEvent.PaySuccessEvent) {
    // Only payments made from this screen's pay dialog match this tag. `mustRefresh` then tells
    // the caller to reload when the user goes back.
    if ("srls_consultation" == eventBus.tag ) {
      consult()
      mustRefresh = true
    }
  }

  private var mustRefresh = false

  @Subscribe
  fun onEvent(eventBus: CommonEvent.SrlsOrderChangeEvent) {
    // Runs on the posting thread. It only sets a flag, and the reload is deferred to `onResume`.
    orderChange = true
  }

  private var orderChange = false

  override fun onResume() {
    super.onResume()
    // The flag is cleared before reloading, so each batch of change events causes one reload.
    if (orderChange) {
      orderChange = false
      consult()
    }
  }

  private fun showCancelAppDialog(msg: String) {
    // 取消
    XPopup.Builder(this)
      .hasBlurBg(false)
      .dismissOnTouchOutside(false)
      .dismissOnBackPressed(false)
      .popupAnimation(PopupAnimation.NoAnimation)
      .hasNavigationBar(true)
      .asConfirm("提示", msg, "取消", "确定", {
        // Runs on confirm only; the dialog cannot be closed by a tap outside or by Back. It sends
        // the order uid to `postCancelOrder`, whose success comes back through `cancelSuccess`.
        if (orderUid.isEmpty()) {
          MyToastUtil.show("数据异常")
        } else {
          val map = hashMapOf<String, String>(
            Pair("uid", orderUid)
          )
          mPresenter.postCancelOrder(map)
        }
      }, null, false)
      .show()
  }

  override fun onBackPressed() {
    val intent = Intent()
    // Always returns `RESULT_OK`. Only `mustRefresh` tells the caller whether a payment finished
    // here.
    intent.putExtra("mustRefresh", mustRefresh)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }

}

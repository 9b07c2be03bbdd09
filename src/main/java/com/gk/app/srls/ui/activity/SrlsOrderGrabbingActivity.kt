/*
 * Runs a screen that shows a consultation order while it waits to be taken. initView asks the
 * presenter for the order, and getCustomerConsultSuccess passes the reply to setBean, which fills
 * the views and starts a shared TimerUtils countdown that reports back through onTick and
 * complete. Cancelling, whether chosen in the dialog or forced when time runs out, sends the uid
 * to the presenter, and closeOrderSuccess then detaches from the timer and finishes. A broadcast
 * receiver registered in initData also finishes the screen, and onDestroy releases the receiver,
 * the audio, the presenter and the timer.
 */
package com.gk.app.srls.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.RatingBar

import androidx.core.app.ActivityCompat

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCustomerConsultResult
import com.gk.app.srls.constant.Constants
import com.gk.app.srls.mvp.contract.SrlsOrderGrabbingContract
import com.gk.app.srls.mvp.presenter.SrlsOrderGrabbingPresenter
import com.gk.app.srls.utils.TimerUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.MyMoreText

import io.rong.imkit.utilities.PermissionCheckUtil

import kotlinx.android.synthetic.main.srls_activity_order_grabbing.*

import java.util.HashMap

/**
 * @description 抢单中
 */
class SrlsOrderGrabbingActivity : BaseMvpActivity<SrlsOrderGrabbingContract.IOrderGrabbingView, SrlsOrderGrabbingPresenter>(), SrlsOrderGrabbingContract.IOrderGrabbingView,
    TimerUtils.ITimerBackListener {

    /**
     * Read from the "_uid" extra; it stays empty if the extras are null, and every close request
     * depends on it not being blank.
     */
    private var uid: String = ""

    /**语音播放地址*/
    private var voicePath: String = ""
    /**
     * Read only in initView to choose which view group is shown.
     */
    private var qdTag = false   //false:抢单中  true：已接单
    /**
     * Holds the last rating as text, for example 4.5 becomes "4.5".
     */
    private var count: String = "0"
    private var animation: AnimationDrawable? = null
    override fun getContentLayoutId(): Int = R.layout.srls_activity_order_grabbing

    override fun getBundleExtras(extras: Bundle?) {
        extras?.run {
            uid = getString("_uid", "")
        }
    }

    override fun getTitleId(): Int = R.string.srls_qdz_title

    /**
     * The order request is sent before the uid check, so a blank uid only shows a toast and
     * loading continues.
     */
    override fun initView() {
        mPresenter.postCustomerConsult()
        if (uid.isNullOrBlank()) {
            showToast("数据异常，请重试")
        }
        HashMap<String, Any>().clear()
        qxdd_bt.click {
            if (uid.isNullOrBlank()) {
                showToast("数据异常，请重试")
            } else {
                // Mode 1 opens the dialog with a cancel button, so the user can back out.
                showCancelAppDialog(getString(R.string.srls_cancle_order), 1)
            }

        }
        starBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { ratingBar, rating, fromUser ->
                starBar.rating = rating
                fs_tv.text = rating.toString()
                count = rating.toString()
            }
        if (!qdTag) {
            state_tv.text = getString(R.string.srls_user_qdz)
            qd_success_img.visibility = View.GONE
            timer_ll.visibility = View.VISIBLE
            qd_success_ll.visibility = View.GONE
            zxxx_ll.visibility = View.VISIBLE
        } else {
            state_tv.text = getString(R.string.srls_user_yjd)
            qd_success_img.visibility = View.VISIBLE
            timer_ll.visibility = View.GONE
            qd_success_ll.visibility = View.VISIBLE
            zxxx_ll.visibility = View.GONE
        }
        // The cast on the next line only holds while this background is an animation-list
        // drawable.
        iv_voice_anim.setBackgroundResource(R.drawable.srls_anim_list)
        animation = iv_voice_anim.background as AnimationDrawable
        // The selected flag and the frame animation track what the icon shows; both branches call
        // startPlaying.
        ll_voice.click {
            if (iv_voice_start.isSelected) { //暂停
                iv_voice_start.isSelected = false
                animation?.stop()
                startPlaying()
            } else {
                iv_voice_start.isSelected = true
                animation?.start()
                startPlaying()
            }
        }
    }

    override fun initData() {
        registerReceiver()
    }

    override fun createPresenter(): SrlsOrderGrabbingPresenter =
        SrlsOrderGrabbingPresenter()

    override fun showToast(toast: String) {
        ToastUtils.showShort(toast)
    }

    /**
     * 关闭订单
     */
    override fun closeOrderSuccess(msg: String) {
        // Detaching from and cancelling the shared timer before finishing stops complete() from
        // opening the timeout dialog on a closed screen.
        showToast(msg)
        mInstance?.removeObserve(this)
        mInstance?.timerCancel()
        this.finish()
    }

    override fun getCustomerConsultSuccess(data: SrlsCustomerConsultResult) {
        setBean(data)
    }

    private fun setBean(bean: SrlsCustomerConsultResult) {
        // The timer comes from getInstance, so the activity registers as an observer instead of
        // owning the timer.
        mInstance = TimerUtils.getInstance()
        // An expiration above the maximum opens the forced-cancel dialog at once, but the method
        // still goes on to fill the views.
        if (bean.expiration > bean.max_expiration) {
            showCancelAppDialog(getString(R.string.srls_passive_cancle_order), 2)

        }
        if (bean.expiration > 0) {
            // Expiration is treated as seconds and converted to milliseconds, for example 30
            // becomes 30000L; max_expiration is passed unchanged.
            mInstance?.cdtStart(bean.expiration * 1000L, bean.max_expiration)
            mInstance?.addObserve(this)
        } else {
            showToast("数据异常，请重试")
            timer_tv.visibility = View.GONE
        }
        lszz_tv.text = bean.dict_item
        // With price 50 and per_minute_price 5 the text reads "10分钟费用50元，超时后，每分钟5元".
        fy_tv.text =
            "10分钟费用" + bean.price + "元，超时后，每分钟${bean.per_minute_price}元"
        address_tv.text = bean.city_name
        // With neither audio nor text, the description falls back to "无", limited to three lines
        // like the real text.
        if (bean.media_url.isNullOrBlank() && bean.describe_message.isNullOrBlank()) {
            content_tv.visibility = View.VISIBLE
            ll_voice.visibility = View.GONE
            MyMoreText().getLastIndexForLimit(
                "#ff666666", "问题描述：", this, content_tv, 3, "无",
                "#ff0675ff", "#ff0675ff", false
            )
        } else {
            if (!bean.media_url.isNullOrBlank()) {
                // media_time is parsed with the pattern "ss" and reformatted as "mm:ss" for the
                // duration label.
                val time = DateUtils.formatTimeSimple(
                    DateUtils.formatTimeStringToMillis(bean.media_time, "ss"),
                    "mm:ss"
                )
                ll_voice.visibility = View.VISIBLE
                iv_voice_duration.text = "$time"
                voicePath = bean.media_url
            } else {
                ll_voice.visibility = View.GONE
            }

            if (!bean.describe_message.isNullOrBlank()) {
                content_tv.visibility = View.VISIBLE
                MyMoreText().getLastIndexForLimit(
                    "#ff666666", "问题描述：", this, content_tv, 3, bean.describe_message,
                    "#ff0675ff", "#ff0675ff", false
                )
            } else {
                content_tv.visibility = View.GONE
            }
        }

    }

    /**
     * Shared timer reference; observers are added in setBean and removed in closeOrderSuccess and
     * onDestroy.
     */
    private var mInstance: TimerUtils? = null
    private var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Paired with unregisterReceiver in onDestroy; mBroadcastReceiver stays null if initData never
     * ran, so that call is skipped.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)
        mBroadcastReceiver = MBroadcastReceiver()
        registerReceiver(
            mBroadcastReceiver,
            intentFilter
        )
    }

    inner class MBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any other action is ignored.
            if (intent?.action == Constants.SRLS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION) {
                finish()
            }
        }

    }


    /**
     * 播放录音
     *
     */
    private fun startPlaying() {
        val permission =
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Playback needs both storage permissions; if either is missing, the request goes out with
        // code 102 and nothing plays on this tap.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        ) {
            // A blank path, meaning no audio in the order, makes the tap do nothing beyond the
            // icon change.
            if (!voicePath.isNullOrBlank()) {
                GkAudioPlayManager.getInstance().startPlay(this, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                    // The loading dialog stays up while the file downloads and closes when
                    // playback starts or stops.
                    override fun downLoading(url: String) {
                        showLoading()
                    }

                    override fun onStart(url: String) {
                        cancelLoadDialog()
                    }

                    override fun onStop(url: String) {
                        cancelLoadDialog()

                    }
                    // Only natural completion resets the play icon and the animation.
                    override fun onComplete(url: String) {
                        iv_voice_start.isSelected = false
                        animation?.stop()
                    }
                })
            }
        } else {
            PermissionCheckUtil.requestPermissions(this, permission, 102)
        }
    }

    /**
     * Tears down everything the screen set up before calling super: receiver, audio, presenter
     * work, timer observer and animation.
     */
    override fun onDestroy() {
        mBroadcastReceiver?.let {
            unregisterReceiver(it)
        }
        GkAudioPlayManager.getInstance().stopPlay()
        mPresenter.releaseDispose()
        mInstance?.removeObserve(this)
        animation?.stop()
        animation = null
        super.onDestroy()
    }

    /**
     * 抢单计时
     */
    override fun onTick(time: Long?) {
        // time is nullable, so a null tick shows the text "null".
        timer_tv.text = time.toString()
    }

    /**
     * Timer expiry forces mode 2, the dialog with no cancel button.
     */
    override fun complete() {
        showCancelAppDialog(getString(R.string.srls_passive_cancle_order), 2)
    }

    /**
     * Back goes to the "/srls/main" route and closes this screen, not the previous activity.
     */
    override fun onBackPressed() {
        SkipRouterUtil.skip("/srls/main")
        finish()
    }

    /**
     * 取消抢单  isBackOrCancelOrder == 1：主动取消订单  2：抢单时间到，自动取消订单
     */
    private fun showCancelAppDialog(content: String, isBackOrCancelOrder: Int) {

        // The dialog cannot be closed by touching outside or pressing back; the last asConfirm
        // argument hides the cancel button for every mode except 1.
        XPopup.Builder(this)
            .hasBlurBg(true) //模糊背景，高斯模糊
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            // 使用内置的某种效果
            .popupAnimation(PopupAnimation.NoAnimation)
            .hasNavigationBar(true)
            .asConfirm("提示",
                content,
                "取消", "确定",
                object : OnConfirmListener {
                    override fun onConfirm() {
                        // uid is checked again because mode 2 can open from the timer even when
                        // the uid was never set.
                        if (!uid.isNullOrBlank()) {
                            mPresenter.closeDd(
                                HashMap<String, String>().apply {
                                    put("_uid", uid ?: "")
                                }
                            )
                        } else {
                            showToast("数据异常，请重试")
                        }

                    }
                },
                null,
                isBackOrCancelOrder != 1)
            .show()
    }
    // <editor-fold defaultstate="collapsed" desc="nav栏相关">
    override fun showCommonTitleLayout(): Boolean = true
    // </editor-fold>
}

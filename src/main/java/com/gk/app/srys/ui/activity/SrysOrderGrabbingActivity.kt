/*
 * Shows a pending consultation order, with a countdown and a way to cancel it. launch passes the
 * uid extra, which getBundleExtras reads before initView asks the presenter for the order data.
 * getCustomerConsultSuccess fills the views and starts the shared TimerUtils countdown, with this
 * activity as its observer. onTick then updates the timer text, and complete opens the cancel
 * dialog. Confirming calls closeDd, and closeOrderSuccess detaches the observer, cancels the timer
 * and finishes. A registered broadcast receiver also finishes the screen, and onDestroy releases
 * the receiver, audio, presenter and animation.
 */
package com.gk.app.srys.ui.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.app.ActivityCompat

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.utils.DateUtils

import com.blankj.utilcode.util.ToastUtils
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCustomerConsultResult
import com.gk.app.srys.constant.Constants
import com.gk.app.srys.mvp.contract.SrysOrderGrabbingContract
import com.gk.app.srys.mvp.presenter.SrysOrderGrabbingPresenter
import com.gk.app.srys.utils.TimerUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.sdk.ktext.click

import io.rong.imkit.utilities.PermissionCheckUtil

/**
 * 签单中
 */
class SrysOrderGrabbingActivity
    : BaseMvpActivity<SrysOrderGrabbingContract.IOrderGrabbingView,
        SrysOrderGrabbingPresenter>(),
    SrysOrderGrabbingContract.IOrderGrabbingView,
    TimerUtils.ITimerBackListener {

    companion object {
        /**
         * The uid goes under "_uid", the same key getBundleExtras reads and the cancel request
         * sends back to the presenter.
         */
        fun launch(activity: Context, uid: String) {
            val launch = Intent(activity, SrysOrderGrabbingActivity::class.java)
            launch.putExtra("_uid", uid)
            activity.startActivity(launch)
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.srys_activity_order_grabbing
    }

    /**
     * 首先判断是否签单
     * 倒计时开启
     *
     * 倒计时结束或超出最大时长时提示撤单
     * 撤单成功后关闭倒计时
     */
    private var mInstance: TimerUtils? = null
    private var uid = ""

    // initView reads this once to choose between the waiting layout (false) and the accepted
    // layout (true).
    private var qdTag = false//是否签单

    override fun getBundleExtras(extras: Bundle?) {
        // Null extras or a missing key leave uid empty, which the rest of the class treats as a
        // data error.
        uid = extras?.getString("_uid") ?: ""
    }


    override fun getTitleId(): Int {
        return R.string.srys_qdz_title
    }

    override fun initView() {
        // The request is sent before the uid check, so a blank uid only shows a toast and does not
        // stop setup; the result arrives in getCustomerConsultSuccess.
        mPresenter.postCustomerConsult()
        if (uid.isBlank()) {
            showToast("数据异常，请重试")
        }
        val requestMap = HashMap<String, String>()
        requestMap.clear()
        findViewById<TextView>(R.id.qxdd_bt).click {
            if (uid.isBlank()) {
                showToast("数据异常，请重试")
                return@click
            }
            // Type 1 keeps the dialog's cancel button, so the user can back out of a self-started
            // cancellation.
            showCancelAppDialog(getString(R.string.srys_cancle_order), 1)
        }
        // Each rating change is mirrored into fs_tv and stored in count as text, so 3.5 stars
        // becomes "3.5".
        findViewById<RatingBar>(R.id.starBar).setOnRatingBarChangeListener(object : RatingBar.OnRatingBarChangeListener {
            override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) {
                findViewById<RatingBar>(R.id.starBar).rating = rating
                findViewById<TextView>(R.id.fs_tv).text = rating.toString()
                //评分
                count = rating.toString()
            }
        })

        if (!qdTag) {
            findViewById<TextView>(R.id.state_tv).text = getString(R.string.srys_user_qdz)
            findViewById<ImageView>(R.id.qd_success_img).visibility = View.GONE
            findViewById<LinearLayout>(R.id.timer_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.qd_success_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.zxxx_ll).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.state_tv).text = getString(R.string.srys_user_yjd)
            findViewById<ImageView>(R.id.qd_success_img).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.timer_ll).visibility = View.GONE
            findViewById<LinearLayout>(R.id.qd_success_ll).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.zxxx_ll).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_voice_anim).setBackgroundResource(R.drawable.srys_anim_list)
        // The cast only works if srys_anim_list is an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        animation = findViewById<ImageView>(R.id.iv_voice_anim).background as AnimationDrawable
        findViewById<LinearLayout>(R.id.ll_voice).click {
            // The selected state of iv_voice_start acts as the play toggle: selected starts the
            // animation and unselected stops it, but startPlaying runs on every tap.
            if (findViewById<ImageView>(R.id.iv_voice_start).apply {
                        isSelected = !isSelected
                    }.isSelected)
                animation?.start()
            else animation?.stop()
            startPlaying()
        }


    }


    override fun initData() {
        registerReceiver()
    }

    private var mBroadcastReceiver: BroadcastReceiver? = null

    override fun createPresenter(): SrysOrderGrabbingPresenter {
        return SrysOrderGrabbingPresenter()
    }

    override fun showToast(toast: String) {
        ToastUtils.showShort(toast)
    }

    override fun closeOrderSuccess(msg: String) {
        showToast(msg)
        // This activity is detached from the shared timer before the countdown is cancelled and
        // the screen closes.
        mInstance?.removeObserve(this)
        mInstance?.timerCancel()
        finish()
    }

    override fun getCustomerConsultSuccess(data: SrysCustomerConsultResult) {
        setBean(data)
    }


    private fun setBean(bean: SrysCustomerConsultResult) {
        mInstance = TimerUtils.getInstance()
        // An order already past its maximum gets the forced-cancel dialog at once. For example,
        // expiration 900 with max 600 shows the dialog and still starts the countdown below from
        // 900000 ms.
        if (bean.expiration > bean.max_expiration) {
            showCancelAppDialog(getString(R.string.srys_passive_cancle_order), 2)
        }
        if (bean.expiration > 0) {
            // Seconds are converted to milliseconds for the countdown length, while max_expiration
            // is passed on unconverted.
            mInstance?.cdtStart(bean.expiration * 1000L, bean.max_expiration)
            mInstance?.addObserve(this)
        }
        findViewById<TextView>(R.id.lszz_tv).text = bean.dict_item
        findViewById<TextView>(R.id.fy_tv).text = "${bean.price}元/10分钟"
        findViewById<TextView>(R.id.address_tv).text = bean.city_name
        if (!bean.media_url.isNullOrBlank()) {
            val time = bean.media_time.toString()
            val totalTime = if (time.isNotBlank()) {
                // The clip length in seconds is formatted by DateUtils.secondToMinutes for the
                // duration label.
                DateUtils.secondToMinutes(bean.media_time)
            } else {
                ""
            }
            findViewById<TextView>(R.id.left).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_voice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.iv_voice_duration).text = totalTime.toString()
            voicePath = bean.media_url
        } else {
            findViewById<TextView>(R.id.left).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_voice).visibility = View.GONE
        }
        // This block also sets the shared left view, overriding the voice block. With a voice clip
        // but no description, left ends up hidden even though ll_voice is visible.
        if (!bean.describe_message.isNullOrBlank()) {
            findViewById<TextView>(R.id.left).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content_tv).visibility = View.VISIBLE
            val text = getString(R.string.srys_user_wtms) + bean.describe_message
            val spannableString = SpannableString(text)
            // Only characters 0 to 4 are grey (the end index is exclusive), so the colour covers
            // the start of the srys_user_wtms label.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#ff666666")), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.content_tv).text = spannableString
        } else {
            findViewById<TextView>(R.id.left).visibility = View.GONE
            findViewById<TextView>(R.id.content_tv).visibility = View.GONE
        }


    }

    // The receiver is registered from initData and unregistered in onDestroy, so each instance
    // registers exactly once.
    private fun registerReceiver() {
        mBroadcastReceiver = MBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction(Constants.SRYS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION)
        registerReceiver(mBroadcastReceiver, intentFilter)
    }

    private var animation: AnimationDrawable? = null

    //语音
    private fun startPlaying() {
        val permissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Both storage permissions must be granted. Otherwise both are requested with code 102,
        // and nothing plays on this tap.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (voicePath.isNotBlank()) {
                // The download shows a loading dialog, which start and stop dismiss. Completion
                // resets the play toggle and stops the animation, so the UI returns to idle.
                GkAudioPlayManager.getInstance().startPlay(this, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                    override fun onStart(url: String) {
                        cancelLoadDialog()
                    }

                    override fun onStop(url: String) {
                        cancelLoadDialog()
                    }

                    override fun onComplete(url: String) {
                        findViewById<ImageView>(R.id.iv_voice_start).isSelected = false
                        animation?.stop()
                    }

                    override fun downLoading(url: String) {
                        showLoading()
                    }

                })
            }
        } else {
            PermissionCheckUtil.requestPermissions(this, permissions, 102)
        }
    }

    // Cleanup runs before super.onDestroy, releasing the receiver, the audio player, the
    // presenter's subscriptions, the timer observer and the animation.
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

    private var voicePath = ""

    inner class MBroadcastReceiver : BroadcastReceiver() {
        /**
         * The matching action closes the screen without cancelling the order or detaching from the
         * timer; onDestroy handles the observer.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                Constants.SRYS_CONSULT_LAWYER_ORDER_RECEIVING_SUCCESS_ACTION -> {
                    finish()
                }
            }
        }
    }

    override fun onTick(time: Long?) {
        // The value is shown as raw text, so a tick of 42 displays "42" and a null tick displays
        // "null".
        findViewById<TextView>(R.id.timer_tv).text = time.toString()
    }

    override fun complete() {
        // When the countdown ends, the dialog uses type 2, which hides its cancel button.
        showCancelAppDialog(getString(R.string.srys_passive_cancle_order), 2)
    }

    // Holds the last rating as text, starting at "0" before any rating change.
    private var count = "0"//评分

    override fun onBackPressed() {
        // Back navigates to the "/srys/main" route and closes this screen instead of returning to
        // the previous one.
        SkipRouterUtil.skip("/srys/main")
        finish()

    }

    // The last asConfirm argument hides the cancel button whenever the type is not 1. Type 2, used
    // for timeouts and overdue orders, therefore leaves only the confirm button, and outside
    // touches and back presses are ignored.
    private fun showCancelAppDialog(content: String, isBackOrCancelOrder: Int) {
        XPopup.Builder(this)
                .hasBlurBg(true)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .popupAnimation(PopupAnimation.NoAnimation)
                .hasNavigationBar(true)
                .asConfirm(
                        "提示",
                        content,
                        "取消", "确定",
                        object : OnConfirmListener {
                            override fun onConfirm() {
                                // Confirming sends uid under "_uid" to closeDd; success comes back
                                // through closeOrderSuccess.
                                if (uid.isNotBlank()) {
                                    val map = HashMap<String, Any>()
                                    map["_uid"] = uid
                                    mPresenter.closeDd(map)
                                } else {
                                    showToast("数据异常，请重试")
                                }
                            }
                        },
                        null,
                        isBackOrCancelOrder != 1
                ).show()

    }

    // Keeps the shared title bar visible, with its text supplied by getTitleId.
    override fun showCommonTitleLayout(): Boolean {
        return true
    }
}

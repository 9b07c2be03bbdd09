/*
 * Shows a traffic code screen whose result comes from a presenter, styled green or red by the
 * isShow flag, with the state icon and bar pulsing on a shared fade animation. After a successful
 * load, a background thread sends message 1 to MyHandler every 230 ms, and the handler refreshes
 * the time text from the presenter. The thread loops while mLooperMsg is true. onStop clears that
 * flag and interrupts the thread, and onStart restarts it only once a load has succeeded. Back
 * presses can be held by a confirmation dialog.
 */
package com.gk.app.gkhw.ui.activity

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import com.gk.app.gkhw.R
import com.gk.app.gkhw.mvp.contract.GkhwTrafficCodeContract.IGkhwTrafficCodeView
import com.gk.app.gkhw.mvp.presenter.GkhwTrafficCodePresenter
import com.dorvarex.lib.config.platform.mvp.BaseMvpActivity
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.showMessageDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click

import java.lang.ref.WeakReference

class GkhwTrafficCodeActivity : BaseMvpActivity<IGkhwTrafficCodeView, GkhwTrafficCodePresenter>(),
    IGkhwTrafficCodeView {
    /**
     * Set by loadDataResult and cleared by loadDataError; onStart reads it to decide whether to
     * restart the ticker thread.
     */
    var loadSuccess = false
    /**
     * Set true only on the isShow branch and never reset here; onBackPressed intercepts only while
     * it is true.
     */
    var codeState = false
    var animation: AlphaAnimation? = null

    /**
     * Loop condition for MyThread; set true before each thread start and false in onStop.
     */
    var mLooperMsg = false
    override fun getContentLayoutId(): Int = R.layout.gkhw_activity_traffic_code

    override fun createPresenter(): GkhwTrafficCodePresenter = GkhwTrafficCodePresenter()

    override fun getBundleExtras(extras: Bundle?) {
        extras?.let { mPresenter.handleBundleExtras(it) }
    }

    override fun initView() {
        val ivBack = findViewById<AppCompatImageView>(R.id.iv_close)
        ivBack.click {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_traffic_msg).movementMethod = ScrollingMovementMethod.getInstance()
    }

    override fun initData() {
        // 销毁时移除所有的message和runnable
        mHandler = MyHandler(this@GkhwTrafficCodeActivity)
        // mHandler is assigned first because loadDataResult starts a thread that posts to it.
        mPresenter.loadData()
    }

    /**
     * Switches from the empty layout to the detail panel, picks the _t resources and green time
     * color for isShow or the _f resources and red color otherwise, then starts the pulse and the
     * ticker.
     */
    override fun loadDataResult(isShow: Boolean, name: String?, message: String?) {
        loadSuccess = true
        mLooperMsg = true
        findViewById<LinearLayout>(R.id.ll_detail).visibility = View.VISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.INVISIBLE
        if (isShow) {
            codeState = true
            findViewById<View>(R.id.bar_traffic).setBackgroundResource(R.mipmap.gkhw_traffic_bar_t)
            findViewById<LinearLayout>(R.id.ll_detail)
                .setBackgroundResource(R.mipmap.gkhw_traffic_bg_t)
            findViewById<AppCompatImageView>(R.id.iv_traffic_state).setImageResource(R.mipmap.gkhw_traffic_icon_t)
            findViewById<TextView>(R.id.tv_traffic_time).setTextColor(ContextCompat.getColor(this, R.color.common_color_FF5ABD6B))

        } else {
            findViewById<View>(R.id.bar_traffic).setBackgroundResource(R.mipmap.gkhw_traffic_bar_f)
            findViewById<LinearLayout>(R.id.ll_detail)
                .setBackgroundResource(R.mipmap.gkhw_traffic_bg_f)
            findViewById<AppCompatImageView>(R.id.iv_traffic_state).setImageResource(R.mipmap.gkhw_traffic_icon_f)
            findViewById<TextView>(R.id.tv_traffic_time).setTextColor(ContextCompat.getColor(this, R.color.common_color_FFEF4D4D))

        }
        findViewById<TextView>(R.id.tv_traffic_msg).text = message

        // A null or empty name falls back to user_nick_name stored under gkfwtc, defaulting to an
        // empty string.
        if (TextUtils.isEmpty(name)) {
            val nick_name = MmkvUtil.getString("gkfwtc", "user_nick_name", "")
            findViewById<TextView>(R.id.tv_traffic_name).text = nick_name
        } else {
            findViewById<TextView>(R.id.tv_traffic_name).text = name
        }
        // Built once and shared by both views: alpha 1.0 to 0.3 over 500 ms, reversing forever, so
        // one fade out and back takes 1000 ms.
        if (animation == null) {
            animation = AlphaAnimation(1.0f, 0.3f)
            animation?.duration = 500
            animation?.repeatMode = Animation.REVERSE
            animation?.repeatCount = Animation.INFINITE
            animation?.interpolator = LinearInterpolator()
        }
        findViewById<AppCompatImageView>(R.id.iv_traffic_state).startAnimation(animation)
        findViewById<View>(R.id.bar_traffic).startAnimation(animation)


        mThread = Thread(MyThread())
        mThread?.start()
    }

    /**
     * Shows the empty layout with the error text and clears loadSuccess so onStart will not
     * restart the ticker.
     */
    override fun loadDataError(message: String) {
        loadSuccess = false
        findViewById<View>(R.id.bar_traffic).setBackgroundResource(R.drawable.gkhw_main_top_bg)
        findViewById<LinearLayout>(R.id.ll_detail).visibility = View.INVISIBLE
        findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_desc).text = message
    }

    override fun getTitleId(): Int = 0

    override fun showCommonTitleLayout(): Boolean = false

    override fun showToastMsg(message: String?) {
        MyToastUtil.show(message)
    }

    override fun showTitle(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    var mThread: Thread? = null
    lateinit var mHandler: Handler

    /**
     * When codeState is set and the presenter asks to intercept, shows its message; only confirm
     * calls super, and cancel leaves the screen open.
     */
    override fun onBackPressed() {
        if (codeState && mPresenter.getBackIntercept())
            showMessageDialog(mPresenter.getBackInterceptMsg(),
                "确定",
                "取消",
                confirmListener = {
                    super.onBackPressed()
                }) {
            }
        else super.onBackPressed()
    }

    inner class MyThread : Runnable {
        override fun run() {
            // Each pass sleeps 230 ms, then sends what = 1. An interrupt from onStop is caught,
            // and the loop re-checks mLooperMsg, which onStop cleared first, so the thread ends.
            while (mLooperMsg) {
                try {
                    Thread.sleep((230).toLong()) // 当前只是定义的230毫秒
                    val msg = mHandler.obtainMessage()
                    msg.what = 1 // 消息(一个整型值)
                    mHandler.sendMessage(msg) // 发送一个msg给mHandler
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Runs when MyHandler receives message 1, on the looper of the thread that created the handler
     * in initData.
     */
    fun upDataTime() {
        findViewById<TextView>(R.id.tv_traffic_time)?.text = mPresenter?.getTime()
    }

    /**
     * Holds the activity weakly and drops messages once it has been collected.
     */
    inner class MyHandler(activity: Activity) : Handler() {
        private val mActivity: WeakReference<Activity>
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (mActivity.get() == null) {
                return
            }
            when (msg.what) {
                1 -> upDataTime()
            }
        }

        init {
            mActivity = WeakReference(activity)
        }
    }

    /**
     * Pending messages are removed so upDataTime does not run after the activity is torn down.
     */
    override fun onDestroy() {
        findViewById<AppCompatImageView>(R.id.iv_traffic_state)?.clearAnimation()
        findViewById<View>(R.id.bar_traffic)?.clearAnimation()
        animation = null
        mHandler.removeCallbacksAndMessages(null)
        mPresenter?.releaseDispose()
        super.onDestroy()
    }

    /**
     * The first ticker start happens in loadDataResult; this start only resumes it after a stop.
     */
    override fun onStart() {
        super.onStart()
        if (loadSuccess) {
            mLooperMsg = true
            mThread = Thread(MyThread())
            mThread?.start()
        }
    }

    override fun onStop() {
        super.onStop()
        // The flag is cleared before the interrupt so the woken thread exits instead of looping
        // again.
        mLooperMsg = false
        mThread?.interrupt()
    }


}

package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.R

class CountDownTimerUtils : CountDownTimer {
    private lateinit var mTextView: TextView
    private lateinit var mContext: Context

    /**
     * Default countdown is five minutes (5 * 60 * 1000 = 300000 ms), ticking every second.
     */
    constructor(
        context: Context,
        mTextView: TextView
    ) : this(context, mTextView, 5 * 60 * 1000L, 1000)

    /**
     * @param millisInFuture    The number of millis in the future from the call
     * to [.start] until the countdown is done and [.onFinish]
     * is called.
     * @param countDownInterval The interval along the way to receive
     * [.onTick] callbacks.
     */
    /**
     * Param textview is the textview show for count down
     * Param millisInFuture The total millis until finish, countDownInterval The interval of every millis show in your textview
     */
    constructor(
        context: Context,
        textView: TextView,
        millisInFuture: Long,
        countDownInterval: Long
    ) : super(millisInFuture, countDownInterval) {
        this.mTextView = textView
        mContext = context
    }

    override fun onTick(millisUntilFinished: Long) {
        mTextView.isClickable = false //设置不可点击
        // Whole seconds are truncated, e.g. 59999 ms shows "59s".
        mTextView.text = (millisUntilFinished / 1000).toString() + "s"
        mTextView.setTextColor(mContext.resources.getColor(R.color.common_color_FF127BF3))
        mTextView.setBackgroundResource(R.color.common_color_FFFFFFFF)
    }

    /**
     * Only text and clickability are restored here; the colour and background set in onTick stay.
     */
    override fun onFinish() {
        mTextView.text = "再次发送"
        mTextView.isClickable = true //重新获得点击
    }
}

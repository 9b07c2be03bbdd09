package com.dorvarex.lib.config.gkfwtc.utils

import android.content.Context
import android.os.CountDownTimer
import android.widget.TextView

/**
 * 描述      倒计时
 */
class SplashCountDownTimerUtils : CountDownTimer {
    private var mContext: Context
    private var mTextView: TextView

    /**
     * Counts down and shows "N秒跳过" on the TextView; when time runs out it fires the view's own
     * click listener, so skip and timeout share one path.
     */
    constructor(context: Context, textView: TextView, millisInFuture: Long, countDownInterval: Long) : super(millisInFuture, countDownInterval) {
        this.mContext = context
        this.mTextView = textView
    }

    constructor(context: Context, millisInFuture: Long, mTextView: TextView) : super(millisInFuture, 1000) {
        this.mContext = context
        this.mTextView = mTextView
    }

    /**
     * millisUntilFinished / 1000 truncates: 2999 ms shows "2", and any value under 1000 gives 0,
     * which ends the countdown early through onFinish and cancels the timer's own finish.
     */
    override fun onTick(millisUntilFinished: Long) {
        mTextView.isClickable = true //设置可点击
        val showCount = millisUntilFinished / 1000
        if (showCount != 0L) {
            mTextView.text = "$showCount"+"秒跳过"
        }else{
            cancel()
            onFinish()
        }
    }

    /**
     * Runs once, from onTick at 0 or else from the timer.
     */
    override fun onFinish() {
        mTextView.isClickable = true //重新获得点击
        mTextView.performClick()
    }

}

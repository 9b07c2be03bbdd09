/*
 * Reports quick repeated taps: a click within 300 ms of the last recorded click calls
 * okDoubleClick and keeps that recorded time, while any slower click becomes the new recorded
 * time.
 */
package com.dorvarex.lib.config.gkfwtc.ui.helper

import android.view.View

/**
 * 两次点击间隔不超过 MIN_CLICK_DELAY_TIME 毫秒时触发 okDoubleClick
 */
abstract class NoDoubleClickListener : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime
        }else{
            okDoubleClick()
        }
    }

    abstract fun okDoubleClick()

    companion object {
        const val MIN_CLICK_DELAY_TIME = 300
    }
}

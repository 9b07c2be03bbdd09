package com.gk.lib.face.utils.face

import android.os.Handler
import android.os.Looper

/**
 * Repeating check of the face recognition: every [periodMillis] the block given to [interval] runs on the main
 * thread while the timer is switched on ([timerSwitch]); [cancel] stops it for good.
 */
class FaceTimer(private val periodMillis: Long = 5000L) {

    private val handler = Handler(Looper.getMainLooper())
    private var block: (() -> Unit)? = null
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) {
                return
            }
            block?.invoke()
            if (running) {
                handler.postDelayed(this, periodMillis)
            }
        }
    }

    /** Sets the block run on each tick and starts the timer. */
    fun interval(action: () -> Unit) {
        block = action
        timerSwitch(true)
    }

    /** Switches the ticks on (restarting the period) or off. */
    fun timerSwitch(on: Boolean) {
        handler.removeCallbacks(tick)
        running = on && block != null
        if (running) {
            handler.postDelayed(tick, periodMillis)
        }
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
        block = null
    }
}

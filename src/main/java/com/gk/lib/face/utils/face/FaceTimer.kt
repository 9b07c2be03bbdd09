package com.gk.lib.face.utils.face

import android.os.Handler
import android.os.Looper

/**
 * Repeating check of the face recognition: every [periodMillis] the block given to [interval] runs on the main
 * thread while the timer is switched on ([timerSwitch]); [cancel] stops it for good. [timer] runs a block once after
 * a delay (closing a result dialog), [clearFeatureTask] drops such runs that are still waiting.
 */
class FaceTimer(private val periodMillis: Long = 5000L) {

    /**
     * Main looper, so the blocks run on the main thread whichever thread starts the timer.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var block: (() -> Unit)? = null
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) {
                return
            }
            block?.invoke()
            // The block may switch the timer off or cancel it. In that case it is not posted
            // again.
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
        // Removes any queued tick first, so repeated calls never leave two ticks running.
        handler.removeCallbacks(tick)
        // Without a block the timer stays off. After cancel, only interval can start it again.
        running = on && block != null
        if (running) {
            handler.postDelayed(tick, periodMillis)
        }
    }

    private val pending = mutableListOf<Runnable>()

    /** Runs [action] once on the main thread after [delayMillis] (3 s unless given: the result dialog stays that long). */
    fun timer(delayMillis: Long = 3000L, action: () -> Unit) {
        val run = object : Runnable {
            override fun run() {
                // Removes itself before acting, so pending holds only runs still waiting.
                pending.remove(this)
                action()
            }
        }
        pending.add(run)
        handler.postDelayed(run, delayMillis)
    }

    /** Drops the one-shot runs given to [timer] that have not run yet. */
    fun clearFeatureTask() {
        pending.forEach { handler.removeCallbacks(it) }
        pending.clear()
    }

    /**
     * Stops the ticks, forgets the block and drops the waiting one-shot runs.
     */
    fun cancel() {
        running = false
        handler.removeCallbacks(tick)
        block = null
        clearFeatureTask()
    }
}

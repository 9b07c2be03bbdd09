/*
 * Runs a single frame loop shared by the whole app. One lazily created instance owns a main-looper
 * Handler, the frame list and the target view, so another screen that calls init stops and clears
 * whatever was running. Frames advance by reposting one Runnable every frameDuration ms. stop
 * removes it, and the running flag lets a step that is already queued end quietly.
 */
package com.wellenor.prison.ui.wedgit

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.wellenor.prison.R

/**
 * Frame animation of the voiceprint screens, drawn by switching one ImageView's picture on a
 * Handler (lighter than AnimationDrawable for long runs). init picks the view and the speed, an
 * add*Frames call picks the pictures, start/stop run it; a one-shot run calls the stopped
 * listener after its last frame.
 */
class FasterAnimationsContainer private constructor() {

    companion object {
        private val sInstance by lazy { FasterAnimationsContainer() }

        fun getInstance(): FasterAnimationsContainer = sInstance
    }

    private val handler = Handler(Looper.getMainLooper())
    private val frames = mutableListOf<Int>()
    private var imageView: ImageView? = null
    private var frameDuration = 1000L
    private var index = 0
    private var running = false
    private var oneShot = false
    private var stoppedListener: (() -> Unit)? = null

    /** [framesPerSecond] pictures a second on [view]. */
    fun init(view: ImageView, framesPerSecond: Int) {
        // The rate becomes a duration per frame: 12 fps gives 1000 / 12 = 83 ms, and a rate of 0
        // or less is treated as 1, giving 1000 ms.
        init(view, framesPerSecond, 1000 / framesPerSecond.coerceAtLeast(1))
    }

    /** Each picture shows [frameDurationMs] ms; [frameCount] is the run length the caller planned (the added frames decide it). */
    fun init(view: ImageView, frameCount: Int, frameDurationMs: Int) {
        stop()
        imageView = view
        // Durations below 16 ms are raised to 16, so at most about 62 frames a second are shown.
        frameDuration = frameDurationMs.toLong().coerceAtLeast(16)
        // init empties the frame list, so the add*Frames call must come after it. Adding twice
        // without an init in between appends the pictures again, so they repeat within the loop.
        frames.clear()
    }

    fun setOneShot(oneShot: Boolean) {
        this.oneShot = oneShot
    }

    fun setOnAnimationStoppedListener(listener: () -> Unit) {
        stoppedListener = listener
    }

    /** The speaking animation of the voiceprint record screens. */
    fun addVocalAnimFrames() {
        addFrames(R.drawable.vocal_action2, R.drawable.vocal_action2_2, R.drawable.vocal_action3)
    }

    /** The level-bar animation of the check-in screen. */
    fun addVocalBarAnimFrames() {
        addFrames(R.drawable.vocal_bar1, R.drawable.vocal_bar2)
    }

    private fun addFrames(@DrawableRes vararg res: Int) {
        frames.addAll(res.toList())
    }

    fun start() {
        // start does nothing while already running, or until init has set a view and frames have
        // been added. It always restarts from the first frame.
        if (running || frames.isEmpty() || imageView == null) return
        running = true
        index = 0
        handler.post(step)
    }

    fun stop() {
        running = false
        handler.removeCallbacks(step)
    }

    private val step = object : Runnable {
        override fun run() {
            val view = imageView ?: return
            if (!running) return
            // With three frames, the steps show frames 0, 1 and 2, and on the fourth call index is
            // 3. A one-shot run ends here, so the listener fires one frame duration after the last
            // picture appears, and that picture stays on screen. A looping run wraps back to 0.
            if (index >= frames.size) {
                if (oneShot) {
                    running = false
                    stoppedListener?.invoke()
                    return
                }
                index = 0
            }
            view.setImageResource(frames[index++])
            handler.postDelayed(this, frameDuration)
        }
    }
}

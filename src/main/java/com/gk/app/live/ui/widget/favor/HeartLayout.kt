/*
 * Each addFavor call builds a new heart image, tints it with one of five colours chosen at random
 * and pins it to the bottom-right corner. Five animators then run together for DURATION_MS. The
 * heart climbs, drifts sideways, fades from full to none and grows from 0.4 to full scale. The end
 * listener removes the view, so the layout only holds hearts still in flight, however often likes
 * arrive.
 */
package com.gk.app.live.ui.widget.favor

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.live.R
import kotlin.random.Random

/**
 * The layer over the live picture where the likes float: each [addFavor] adds one heart at the
 * bottom right, which rises while it fades and is then taken away again.
 */
class HeartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val colors = intArrayOf(
        Color.parseColor("#FF5A5F"), Color.parseColor("#FFB400"),
        Color.parseColor("#3376B1"), Color.parseColor("#F46FC2"), Color.parseColor("#59C45A")
    )

    fun addFavor() {
        // HEART_DP 30 at a density of 3 gives a square heart of 90 pixels.
        val size = (HEART_DP * resources.displayMetrics.density).toInt()
        val heart = AppCompatImageView(context)
        heart.setImageResource(R.drawable.gkfwtc_icon_like_ok)
        heart.setColorFilter(colors[Random.nextInt(colors.size)])
        addView(heart, LayoutParams(size, size, Gravity.BOTTOM or Gravity.END))

        // The rise is the layout height minus one heart, so the heart ends at the top edge. With a
        // height of 900 and a size of 90 it climbs 810 pixels. Before layout, or when the layer is
        // no taller than a heart, it climbs size times RISE_FACTOR instead, which is 720 pixels
        // for that heart.
        val rise = (if (height > size) height - size else size * RISE_FACTOR).toFloat()
        // nextFloat lies in [0, 1), so after subtracting 0.5 and multiplying by twice the size,
        // the drift ranges from minus one heart width up to just under plus one.
        val drift = (Random.nextFloat() - 0.5f) * size * 2
        AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(heart, TRANSLATION_Y, 0f, -rise),
                ObjectAnimator.ofFloat(heart, TRANSLATION_X, 0f, drift),
                ObjectAnimator.ofFloat(heart, ALPHA, 1f, 0f),
                ObjectAnimator.ofFloat(heart, SCALE_X, 0.4f, 1f),
                ObjectAnimator.ofFloat(heart, SCALE_Y, 0.4f, 1f)
            )
            duration = DURATION_MS
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    removeView(heart)
                }
            })
            start()
        }
    }

    private companion object {
        const val HEART_DP = 30
        const val RISE_FACTOR = 8
        const val DURATION_MS = 2500L
    }
}

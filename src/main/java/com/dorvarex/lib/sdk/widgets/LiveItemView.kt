package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/**
 * 直播卡片左上角的状态角标。setLiveStateVisibility picks the label and colour of a state:
 * 1 直播中，2 预告，3 回放，4 暂停中，5 已结束，6 未开始；any other value hides the badge.
 */
class LiveItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * This keeps the last value passed, including one that hides the badge.
     */
    var liveState: Int = 0
        private set

    /**
     * A single drawable is reused, and each state recolours it in place.
     */
    private val background = GradientDrawable().apply {
        cornerRadius = dp(4f)
    }

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        val h = dp(6f).toInt()
        val v = dp(2f).toInt()
        setPadding(h, v, h, v)
        setBackground(background)
        // The badge stays hidden until a known state is set.
        visibility = GONE
    }

    fun setLiveStateVisibility(state: Int) {
        liveState = state
        val (label, color) = when (state) {
            STATE_LIVE -> "直播中" to "#FFFF2D55"
            STATE_NOTICE -> "预告" to "#FF0675FF"
            STATE_REPLAY -> "回放" to "#FF8E8E93"
            STATE_PAUSE -> "暂停中" to "#FFFF9500"
            STATE_END -> "已结束" to "#FF8E8E93"
            STATE_NOT_STARTED -> "未开始" to "#FF34C759"
            else -> {
                visibility = GONE
                return
            }
        }
        text = label
        // Colours are written as #AARRGGBB, all fully opaque.
        background.setColor(Color.parseColor(color))
        visibility = VISIBLE
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    companion object {
        const val STATE_LIVE = 1
        const val STATE_NOTICE = 2
        const val STATE_REPLAY = 3
        const val STATE_PAUSE = 4
        const val STATE_END = 5
        const val STATE_NOT_STARTED = 6
    }
}

package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A red badge: showBadge("12") shows the count in a red pill, showBadge("") a small red dot;
 * resetBadge shows a new count, hiding the badge when it is empty or "0".
 */
class BadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density

    init {
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#FFEF4D4D"))
            cornerRadius = 100 * density
        }
        val h = (4 * density).toInt()
        setPadding(h, 0, h, 0)
    }

    fun showBadge(count: String?) {
        val text = count ?: ""
        this.text = text
        if (text.isEmpty()) {
            minWidth = (8 * density).toInt()
            minHeight = (8 * density).toInt()
        } else {
            minWidth = (16 * density).toInt()
            minHeight = (16 * density).toInt()
        }
        visibility = View.VISIBLE
    }

    fun resetBadge(count: String?) {
        if (count.isNullOrEmpty() || count == "0") {
            text = ""
            visibility = View.GONE
        } else {
            showBadge(count)
        }
    }
}

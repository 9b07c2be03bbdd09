package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The small text of a work item's bottom rows (IP location, like, share and comment counts); the
 * adapter only sets its text and visibility.
 */
class MoreBlackTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)

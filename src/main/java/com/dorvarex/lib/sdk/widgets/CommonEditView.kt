/*
 * An AppCompatEditText that, while disabled, skips its own touch handling and returns false,
 * leaving the touch unconsumed; when enabled, it behaves normally.
 */
package com.dorvarex.lib.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/**
 * 公共输入框
 *
 */
open class CommonEditView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AppCompatEditText(ctx, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent): Boolean =
        isEnabled && super.onTouchEvent(event)
}

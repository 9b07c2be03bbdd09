package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * EditText with a clear icon at its end: the icon shows while the field has focus and text, and a
 * tap on it empties the field. The icon is the end drawable given in the layout, or the platform's
 * clear icon when none is given.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {

    /**
     * The end slot comes from the relative drawables first, then the right one. Bounds are set
     * here because setCompoundDrawablesRelative draws with the bounds a drawable already has.
     */
    private val mClearDrawable: Drawable? =
        (compoundDrawablesRelative[2] ?: compoundDrawables[2]
        ?: ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel))?.apply {
            setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        }

    init {
        // The icon starts hidden and shows only while the field is focused with text.
        setClearIconVisible(false)
        addTextChangedListener(this)
        setOnFocusChangeListener { _, hasFocus ->
            setClearIconVisible(hasFocus && (text?.length ?: 0) > 0)
        }
    }

    private fun setClearIconVisible(visible: Boolean) {
        val d = compoundDrawablesRelative
        // Start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], if (visible) mClearDrawable else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only an ACTION_UP while the icon is showing can clear; every other event goes to the
        // field.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null) {
            val iconWidth = mClearDrawable?.bounds?.width() ?: 0
            // In RTL the end icon sits at the left. For example, with width 400, paddingEnd 20 and
            // a 48 px icon, an LTR tap at x > 332 clears.
            val onIcon = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
                event.x < paddingStart + iconWidth
            } else {
                event.x > width - paddingEnd - iconWidth
            }
            if (onIcon) {
                // The tap is consumed, so super never sees this ACTION_UP.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // TextView calls this from its constructor too, before the icon is set up.
        if (mClearDrawable == null) return
        setClearIconVisible(hasFocus() && (s?.length ?: 0) > 0)
    }

    override fun afterTextChanged(s: Editable?) {}
}

/*
 * EditText whose onTouchEvent returns false without reaching the base handler while the view is
 * disabled, because && short-circuits.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

open class SrlsEditView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = 0): EditText(ctx, attrs, defStyleAttr) {
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return isEnabled && super.onTouchEvent(event)
    }
}

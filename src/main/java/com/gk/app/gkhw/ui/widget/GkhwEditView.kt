/*
 * EditText that returns false for touches while disabled, so the event is not consumed.
 * @JvmOverloads supplies the (Context, AttributeSet) constructor used by layout inflation.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.EditText

open class GkhwEditView @JvmOverloads constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int = android.R.attr.editTextStyle) : EditText(ctx, attrs, defStyleAttr) {

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isEnabled) super.onTouchEvent(event) else false
    }

}

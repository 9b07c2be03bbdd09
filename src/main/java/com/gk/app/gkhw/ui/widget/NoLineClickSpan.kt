/*
 * Clickable span drawn in the paint's link colour without an underline. Its onClick does nothing,
 * so subclasses supply the click behaviour.
 */
package com.gk.app.gkhw.ui.widget

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class NoLineClickSpan : ClickableSpan() {

    override fun updateDrawState(ds: TextPaint) {
        //去掉下划线
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }
}

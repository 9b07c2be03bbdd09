/*
 * Draws clickable text in the paint's link color with underlining turned off, as an open
 * ClickableSpan that subclasses can extend.
 */
package cn.rongcloud.rce.kit.ui.util

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

open class NoLineClickSpan(onClickListener: View.OnClickListener) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }

    override fun onClick(widget: View) {
    }
}

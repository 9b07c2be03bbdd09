/*
 * A clickable text span that opens the registration agreement dialog. It is drawn in the paint's
 * link color with no underline.
 */
package com.wellenor.prison.ui.activity

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class RegisterProtocolSpan(val activity: RegisterActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.showRegisterProtocolDialog()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = false
    }
}

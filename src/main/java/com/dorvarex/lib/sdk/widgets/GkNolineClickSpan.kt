package com.dorvarex.lib.sdk.widgets

import android.text.TextPaint
import android.text.style.ClickableSpan

/**
 * A clickable span drawn without the link underline and without the link colour, so the text keeps
 * the colour its other spans give it. Subclasses say what a tap does.
 */
abstract class GkNolineClickSpan : ClickableSpan() {

    /**
     * super is not called, so the paint keeps the text's own colour and only the underline is
     * turned off.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}

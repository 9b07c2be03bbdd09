/*
 * Callbacks that RichBar fires when its audio or image action view is clicked.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.bar

interface OnRichBarListener {
    fun audioClick()
    fun imgClick()
}

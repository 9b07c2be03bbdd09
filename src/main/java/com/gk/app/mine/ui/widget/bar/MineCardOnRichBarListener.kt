/*
 * Declares two click callbacks; each takes a type string identifying what was clicked.
 */
package com.gk.app.mine.ui.widget.bar

interface MineCardOnRichBarListener {
    fun functionClick(type: String)
    fun functionRichBarClick(type: String)
}

/*
 * Rich item taps by type, url and position, plus text copy.
 */
package com.gk.app.gkty.ui.interfaces

interface GktyRepairRichContentOnItemListener {

    fun detail(type: String?, url: String?, position: Int)

    fun contentCopy(content: String?)
}

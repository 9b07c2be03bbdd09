/*
 * Detail taps keyed by a string action type and position, plus text copy.
 */
package com.gk.app.gkty.ui.interfaces

interface GktyOpeExtendOnItemClickListener {

    fun detail(actionType: String, position: Int)

    fun contentCopy(content: String?)

}

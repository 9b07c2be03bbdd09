/*
 * Callbacks the rich bar raises: keyed row clicks, keyed bottom-action clicks and quick-reply
 * picks.
 */
package com.gk.app.gkty.ui.widget.richBar

import com.gk.app.gkty.bean.GktyOpQuickReplyResult

interface GktyOnRichBarListener {
    fun functionClick(type: String)

    //根据不同的类型传入
    fun functionRichBarClick(type: String)

    fun funQuickReplyClick(bean: GktyOpQuickReplyResult)
}

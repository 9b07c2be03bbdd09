/*
 * Two goMoreDeatil overloads; a call without extra resolves to the first, since extra has no
 * default.
 */
package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyOpeItemRichBean

interface GktyOpeAppletListener {

    fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String? = null)

    fun goMoreDeatil(type: String, bean: GktyOpeItemRichBean, textUid: String? = null, extra: Any?)

}

/*
 * Extends GktyOpeBaseOnItemClickListener, so implementers also supply personDetail and
 * contentCopy; adds row actions, detail and web detail by ids, and reload.
 */
package com.gk.app.gkty.ui.interfaces

import android.view.View
import com.gk.app.gkty.bean.GktyOpeItemBean

interface GktyOpeOnItemClickListener : GktyOpeBaseOnItemClickListener {

    fun action(action: Int, bean: GktyOpeItemBean, position: Int, view: View?)

    fun detail(actionType: Int, position: Int, projectId: String?, requestId: String?)

    fun webDetail(actionType: Int, position: Int, projectId: String?, requestId: String?, webUrl: String?)

    fun reload()
}

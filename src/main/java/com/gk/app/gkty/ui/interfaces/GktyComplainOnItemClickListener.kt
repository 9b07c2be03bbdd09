/*
 * Callbacks for rows of GktyOpeHandleComplainItemBean: an action code with its bean, position and
 * optional view, detail by order id, reload, copy and person lookup.
 */
package com.gk.app.gkty.ui.interfaces

import android.view.View
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean

interface GktyComplainOnItemClickListener {

    fun action(action: Int, bean: GktyOpeHandleComplainItemBean, position: Int, view: View?)

    fun detail(actionType: Int, position: Int, orderId: String?)

    fun reload()

    fun contentCopy(content: String?)

    fun personDetail(projectId: String?, uid: String?)
}

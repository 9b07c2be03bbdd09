/*
 * Callbacks for a row's detail tap, a reload, opening a creator, and copying text.
 */
package com.gk.app.gkty.ui.interfaces

interface GktyAuditListClickListener {

    fun detail(actionType: Int, position: Int, projectId: String?, requestId: String?)

    fun reload()

    fun goMine(projectId: String?, creatorUid: String?)

    fun copy(content: String?)
}

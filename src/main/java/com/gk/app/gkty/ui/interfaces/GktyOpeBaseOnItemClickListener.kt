/*
 * Person lookup and text copy callbacks; GktyOpeOnItemClickListener inherits both.
 */
package com.gk.app.gkty.ui.interfaces

interface GktyOpeBaseOnItemClickListener {

    fun personDetail(projectId: String?, uid: String?)

    fun contentCopy(content: String?)

}

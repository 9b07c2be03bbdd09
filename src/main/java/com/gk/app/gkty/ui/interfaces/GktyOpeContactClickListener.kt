/*
 * Contact callbacks: call by phone, chat by uid, reload, an evaluation list and person lookup.
 */
package com.gk.app.gkty.ui.interfaces

import com.gk.app.gkty.bean.GktyOpeContact

interface GktyOpeContactClickListener {

    fun call(phone: String?)

    fun chat(uid: String?)

    fun reload()

    fun evaluateList(bean: GktyOpeContact)

    fun personDetail(projectId: String?, uid: String?)

}

/*
 * A singleton action whose invoke does nothing. It fills a slot that needs a Function0.
 */
package com.gk.app.gkhw.ui.activity

object GkhwMeetingNoopAction : Function0<Unit> {

    override fun invoke() {
    }
}

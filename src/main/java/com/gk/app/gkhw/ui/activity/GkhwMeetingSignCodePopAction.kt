/*
 * A singleton action with an empty invoke, so calling it has no effect.
 */
package com.gk.app.gkhw.ui.activity

object GkhwMeetingSignCodePopAction : Function0<Unit> {

    override fun invoke() {
    }
}

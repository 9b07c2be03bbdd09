/*
 * Forwards each invocation straight to the wrapped function and adds no behaviour of its own.
 */
package com.wellenor.prison.ui.activity.rong

class PlayVoiceReminderWrapperB(private val func: () -> Unit) : () -> Unit {
            override operator fun invoke() {
                func()
            }

}

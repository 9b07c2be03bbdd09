/*
 * Singleton callback that does nothing when invoked; a no-op action.
 */
package com.wellenor.prison.mvp.presenter

internal object MeetingRatesSuccessAction : () -> Unit {
    override fun invoke() {
    }

}

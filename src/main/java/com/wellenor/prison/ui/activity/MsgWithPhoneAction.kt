/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package com.wellenor.prison.ui.activity

object MsgWithPhoneAction : () -> Unit {
    override fun invoke() = Unit
}

/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package com.wellenor.prison.ui.activity

object ApplyCallOrderInfoAction : () -> Unit {
    override fun invoke() = Unit
}

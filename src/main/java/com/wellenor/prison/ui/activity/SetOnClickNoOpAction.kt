/*
 * A no-op action: invoking it does nothing and returns Unit.
 */
package com.wellenor.prison.ui.activity

object SetOnClickNoOpAction : () -> Unit {
    override fun invoke() = Unit
}

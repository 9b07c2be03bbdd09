/*
 * Stateless singleton callback whose invoke does nothing at all.
 */
package com.wellenor.prison.ui.activity

object Phone2CancelAction : () -> Unit {
    override fun invoke() {
    }
}

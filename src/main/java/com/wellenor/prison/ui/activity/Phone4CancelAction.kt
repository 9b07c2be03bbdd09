/*
 * Stateless singleton callback whose invoke does nothing at all.
 */
package com.wellenor.prison.ui.activity

object Phone4CancelAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * A do-nothing () -> Unit callback; invoking it changes no state.
 */
package com.wellenor.prison.mvp.presenter

object JailConfigurationNoOp2 : () -> Unit {

    override fun invoke() {
    }
}

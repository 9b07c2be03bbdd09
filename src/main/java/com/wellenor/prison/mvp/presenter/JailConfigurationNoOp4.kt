/*
 * A do-nothing () -> Unit callback; invoking it changes no state.
 */
package com.wellenor.prison.mvp.presenter

object JailConfigurationNoOp4 : () -> Unit {

    override fun invoke() {
    }
}

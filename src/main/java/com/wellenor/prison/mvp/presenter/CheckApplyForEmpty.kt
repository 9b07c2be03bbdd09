/*
 * A shared do-nothing callback of type () -> Unit; invoking it changes no state.
 */
package com.wellenor.prison.mvp.presenter

object CheckApplyForEmpty : () -> Unit {

    override fun invoke() {
    }
}

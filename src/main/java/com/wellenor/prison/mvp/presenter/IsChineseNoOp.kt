/*
 * A do-nothing () -> Unit callback; invoking it changes no state.
 */
package com.wellenor.prison.mvp.presenter

/**
 * 不处理
 */
object IsChineseNoOp : () -> Unit {

    override fun invoke() {
    }
}

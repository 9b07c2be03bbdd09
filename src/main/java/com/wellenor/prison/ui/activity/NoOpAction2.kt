/*
 * A function object whose call does nothing, for callers needing a () -> Unit.
 */
package com.wellenor.prison.ui.activity

object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // 无操作
    }
}

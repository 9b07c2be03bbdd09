package com.gk.app.gkty.ui.activity

/**
 * Shared no-op callback for callers that need an action but nothing to run.
 */
internal object LoadDataDeleteAction : () -> Unit {
    override fun invoke() {
 // Intentionally does nothing
    }
}

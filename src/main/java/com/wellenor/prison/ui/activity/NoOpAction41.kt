/*
 * Function object whose invoke does nothing, for callers that require a callback.
 */
package com.wellenor.prison.ui.activity

/**
 * 空操作
 *
 */
object NoOpAction41 : () ->Unit {
    override fun invoke() {
    }
}

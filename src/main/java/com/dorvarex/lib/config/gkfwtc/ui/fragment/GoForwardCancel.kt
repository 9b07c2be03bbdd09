/*
 * Empty cancel callback for the delete dialog; invoking it does nothing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

internal object GoForwardCancel : () -> Unit {
    override fun invoke() {

    }
}

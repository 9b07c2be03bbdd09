/*
 * Wraps one uid so the jump through skipToPersonDetail can run later as a callback.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.ui.utils.skipToPersonDetail

/**
 * Opens the person detail page for uid.
 */
internal class GktyOpeDetailPersonAction(private val uid: String) : () -> Unit {
    override fun invoke() {
        skipToPersonDetail(uid)
    }
}

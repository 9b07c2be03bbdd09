/*
 * Opens the person detail screen for uid, which is passed through unchanged and may be null.
 */
package com.gk.app.gkty.ui.activity

import com.gk.app.gkty.ui.utils.skipToPersonDetail

class PersonDetailAction(private val uid: String?) : () -> Unit {

    override fun invoke() {
        skipToPersonDetail(uid)
    }

}

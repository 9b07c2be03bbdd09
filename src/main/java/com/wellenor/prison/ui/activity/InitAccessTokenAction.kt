/*
 * Dialog callback that has the presenter run initAccessTokenWithAkSk; the dialog argument is
 * unused.
 */
package com.wellenor.prison.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class InitAccessTokenAction (private val activity: RegisterActivity): (MaterialDialog)-> Unit{
    override fun invoke(it: MaterialDialog) {
        activity.presenter.initAccessTokenWithAkSk()
    }
}

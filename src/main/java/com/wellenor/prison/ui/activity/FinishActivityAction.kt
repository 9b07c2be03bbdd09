/*
 * Dialog callback that closes the registration activity when invoked; the dialog passed in is
 * ignored.
 */
package com.wellenor.prison.ui.activity

import com.afollestad.materialdialogs.MaterialDialog

class FinishActivityAction (private val activity: RegisterActivity): (MaterialDialog)-> Unit{
    override fun invoke(it: MaterialDialog)  {
        activity.finish()
    }
}

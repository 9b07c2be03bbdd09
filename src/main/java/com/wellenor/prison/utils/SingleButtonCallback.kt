package com.wellenor.prison.utils

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Told which button closed a dialog of BaseActivity (confirm / permission dialogs).
 */
fun interface SingleButtonCallback {
    /**
     * Gets the dialog that closed and the button that closed it.
     */
    fun onClick(dialog: MaterialDialog, which: DialogAction)
}

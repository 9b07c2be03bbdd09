/*
 * Supplies the pay dialog on demand by returning whatever GkPayDialog.get() gives on each call.
 */
package com.wellenor.prison.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog

object ApplyCallPayDialogProvider : () -> GkPayDialog {
    override fun invoke(): GkPayDialog = GkPayDialog.get()
}

/*
 * Supplies the dialog returned by GkPayDialog.get() each time this no-argument function is
 * invoked.
 */
package com.wellenor.prison.ui.activity

import com.dorvarex.lib.config.gkfwtc.widget.pay.GkPayDialog

import kotlin.jvm.functions.Function0

internal object GkPayDialogProvider : Function0<GkPayDialog> {
    override fun invoke(): GkPayDialog = GkPayDialog.get()
}

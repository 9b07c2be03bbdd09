/*
 * Function object that a cancel choice runs: it is built with a record, a dialog, the owning
 * fragment and a position, and invoking it dismisses the dialog only while that dialog is showing.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.app.Dialog

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord

internal class WhoSeeCancelAction(
    private val bean: PersonalFxDataRecord?,
    private val dialog: Dialog?,
    private val owner: TablePersonalFindFragment,
    private val position: Int
) : () -> Unit {

    /**
     * Cancel sends no range: it only closes the dialog.
     */
    override fun invoke() {
        if (dialog?.isShowing == true) {
            this.dialog.dismiss()
        }
    }
}

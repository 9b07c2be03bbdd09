/*
 * Shows a centred XPopup dialog with cancel and edit actions, each passing control to a callback
 * supplied by whoever creates it.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.app.Activity
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.R
import kotlinx.android.synthetic.main.gkfwtc_pop_audit_fail.view.*

class AuditFailPop(activity: Activity,
                   var callCancel:()->Unit,
                   var callEdit:()->Unit) : CenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_audit_fail
    }

    override fun onCreate() {
        super.onCreate()

        tvCancel.setOnClickListener {
            dismiss()
            callCancel()
        }

        // Unlike cancel, edit does not dismiss, so the popup stays shown unless callEdit closes
        // it.
        tvEdit.setOnClickListener {
            callEdit()
        }
    }
}

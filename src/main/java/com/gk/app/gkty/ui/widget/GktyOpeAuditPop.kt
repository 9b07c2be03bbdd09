/*
 * A centered dialog that collects free text. Confirm closes the dialog and passes the input's
 * current text to the callback. Cancel closes it without calling back.
 */
package com.gk.app.gkty.ui.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.gk.app.gkty.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

@SuppressLint("ViewConstructor")
class GktyOpeAuditPop(
    val activity: Activity,
    val function: (String) -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId() = R.layout.gkty_pop_ope_audit

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_pop_cancel).click {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_pop_confirm).click {
            // Dismiss is requested before the callback runs, which is the reverse of the order
            // used by the other popups.
            dismiss()
            function(findViewById<AppCompatEditText>(R.id.et_pop_input).text.toString())
        }
    }
}

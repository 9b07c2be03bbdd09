/*
 * Popup attached to an anchor view with edit and delete entries; each tap passes its action name
 * to function, then dismisses.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.sdk.ktext.click

class SrlsOpeMorePop(
    val activity: Context,
    val function: (type: String) -> Unit
) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_ope_more
    }

    override fun onCreate() {
        super.onCreate()

        // Callers receive only the strings edit and delete, so changing them changes what every
        // caller sees.
        findViewById<TextView>(R.id.srls_pj_list_hf).click {
            function.invoke("edit")
            dismiss()
        }
        findViewById<TextView>(R.id.srls_pj_list_delete).click {
            function.invoke("delete")
            dismiss()
        }
    }
}

/*
 * Centered notice popup whose only confirm button runs function and then closes the popup.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.sdk.ktext.click

class GkfwtcPermissionInformPop(
    val activity: Context,
    val function:() -> Unit,
) : CenterPopupView(activity){

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_permission_inform_pop
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_confirm).click {
            // function is invoked before dismiss, so any work it starts begins while the popup is
            // still on screen.
            function.invoke()
            dismiss()
        }

    }
}

/*
 * Attached popup with a single delete entry. Tapping it reports "delete" to function and then
 * closes the popup, with no confirmation step.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.content.Context
import android.widget.LinearLayout
import com.lxj.xpopup.core.AttachPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity
import com.dorvarex.lib.sdk.ktext.click

class GkfwtcDeleteShortPop(
    val activity:Context,
    val bean: ServiceModuleEntity,
    val function:(t:String) -> Unit
) : AttachPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_delete_short
    }

    override fun onCreate() {
        super.onCreate()

        //删除
        findViewById<LinearLayout>(R.id.delete_short_ll).click {
            // The callback gets a fixed action string, so callers must compare against "delete"
            // exactly.
            function("delete")
            dismiss()
        }

    }
}

/*
 * Centered guide popup from srls_pop_guide_layout with query, auth and close actions. Every action
 * dismisses the popup; only the auth row also calls function, passing 2.
 */
package com.gk.app.srls.ui.widget

import android.app.Activity
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.srls.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

class SrlsGuidePop(
    val activity: Activity,
    val function: (type: Int) -> Unit
) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_guide_layout
    }

    override fun onCreate() {
        super.onCreate()
         // The query row only closes the popup and reports nothing to function.
         findViewById<RelativeLayout>(R.id.srls_guide_query_layout).click {
            dismiss()
        }
         findViewById<RelativeLayout>(R.id.srls_guide_auth_layout).click {
            dismiss()
            function.invoke(2)
        }
        findViewById<AppCompatImageView>(R.id.srls_guide_close).click {
            dismiss()
        }

    }

    /**
     * Sets the popup's width limit to the full window width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }
}

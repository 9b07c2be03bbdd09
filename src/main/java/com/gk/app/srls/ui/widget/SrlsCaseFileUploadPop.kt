/*
 * Shows a centered dialog as wide as the window with three choices. Each choice dismisses the
 * dialog and then passes a fixed code, 1, 2 or 3, to the caller's function, while the close icon
 * dismisses without calling it.
 */
package com.gk.app.srls.ui.widget

import android.app.Activity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.gk.app.srls.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

class SrlsCaseFileUploadPop(val activity: Activity, val function:(position:Int) -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_select_case_file
    }

    override fun onCreate() {
        super.onCreate()
        // Codes follow the views: 1 for tv_take_photo, 2 for tv_scan_file, 3 for tv_file_upload;
        // callers branch on these numbers.
        findViewById<TextView>(R.id.tv_take_photo).click {
            dismiss()
            function(1)
        }
        findViewById<TextView>(R.id.tv_scan_file).click {
            dismiss()
            function(2)
        }
        findViewById<TextView>(R.id.tv_file_upload).click {
            dismiss()
            function(3)
        }
        findViewById<AppCompatImageView>(R.id.srls_case_file_close).click {
            dismiss()
        }
    }

    /**
     * Raises the popup's maximum width to the window width, so the dialog can span the whole
     * screen.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }
}

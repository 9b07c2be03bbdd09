/*
 * Shows a caller-supplied title above the same three choices as SrlsCaseFileUploadPop, using its
 * own layout. Each choice dismisses and then reports 1, 2 or 3 to function, while the close icon
 * only dismisses.
 */
package com.gk.app.srls.ui.widget

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

class SrlsCaseListPop(val activity: Activity,  val titleName:String,  val function:(position:Int) -> Unit) : CenterPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_case_list
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_case_list_title_name).text = titleName
        // Code 1 maps to tv_take_photo, 2 to tv_scan_file and 3 to tv_file_upload, the same codes
        // SrlsCaseFileUploadPop sends.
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
        findViewById<ImageView>(R.id.iv_case_list_close).click {
            dismiss()
        }
    }

    /**
     * Lifts the popup's width limit to the full window width.
     */
    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(context)
    }
}

/*
 * A centered popup that only displays its layout and closes when the confirm text is tapped; it
 * keeps no state and returns nothing to its caller.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.widget.TextView

import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

class IdFrontPop(context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int {
        return R.layout.prison_dialog_examples_id
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_confirm).click {
            dismiss()
        }
    }
}

/*
 * A bottom sheet whose appeal and delete rows appear only when the matching constructor flag is
 * true. Tapping a row sends 0 for appeal or 1 for delete to the callback and closes the sheet.
 * Cancel closes the sheet without calling back.
 */
package com.gk.app.gkty.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

@SuppressLint("ViewConstructor")
class GktyNodeMorePop(
    val mContext: Context,
    val bAppeal: Boolean,   //申诉
    val bDelete: Boolean,   //删除
    val function: (Int) -> Unit
) : BottomPopupView(mContext) {
    override fun getImplLayoutId() = R.layout.gkty_pop_node_more

    override fun onCreate() {
        super.onCreate()
        // Nothing here hides a row, so a false flag leaves the row as the layout declares it, and
        // no click listener is attached to that row.
        if (bAppeal) {
            findViewById<RelativeLayout>(R.id.layout_appeal).visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.layout_appeal).click {
                function(0)
                dismiss()
            }
        }
        if (bDelete) {
            findViewById<RelativeLayout>(R.id.layout_delete).visibility = VISIBLE
            findViewById<RelativeLayout>(R.id.layout_delete).click {
                function(1)
                dismiss()
            }
        }
        findViewById<TextView>(R.id.tv_cancel).click {
            dismiss()
        }
    }
}

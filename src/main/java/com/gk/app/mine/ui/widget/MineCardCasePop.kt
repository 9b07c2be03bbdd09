/*
 * Shows an attached popup with two rows and marks one with an image based on the current
 * noDisturb; tapping the row for the other state passes that state to `call` and closes the popup.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.mine.R
import com.lxj.xpopup.core.AttachPopupView

class MineCardCasePop(
    val activity: Context,
    var noDisturb: Int?,
    var call: (type: Int) -> Unit
) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_card_case
    }

    override fun onCreate() {
        super.onCreate()
        // Null or any value other than 0 shows img2.
        if (noDisturb == 0) {
            findViewById<AppCompatImageView>(R.id.img1).visibility = View.VISIBLE
        } else {
            findViewById<AppCompatImageView>(R.id.img2).visibility = View.VISIBLE
        }
        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            // For null or any value other than 0 and 1, neither row reacts, so the popup stays
            // open.
            if (noDisturb != null && noDisturb == 1) {
                call(0)
                dismiss()
            }
        }
        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            if (noDisturb != null && noDisturb == 0) {
                call(1)
                dismiss()
            }
        }
    }
}

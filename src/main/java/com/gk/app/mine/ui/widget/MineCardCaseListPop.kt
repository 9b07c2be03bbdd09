/*
 * Shows an attached popup with four rows; tapping any row passes a fixed code to `call` and then
 * closes the popup, with codes 2, 3 and 4 for the first three rows.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.gk.app.mine.R
import com.lxj.xpopup.core.AttachPopupView

class MineCardCaseListPop(
    val activity: Context,
    var noDisturb: Int,
    var call: (type: Int) -> Unit
) : AttachPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_card_case_list
    }

    override fun onCreate() {
        super.onCreate()
        val tv4 = findViewById<AppCompatTextView>(R.id.tv4)
        tv4.text = if (noDisturb == 0) "设为免打扰" else "解除免打扰"
        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            call(2)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            call(3)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv3).setOnClickListener {
            call(4)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tv4).setOnClickListener {
            // Sends the opposite state: noDisturb 0 sends 1, and any other value sends 0, which
            // matches the label chosen above.
            call(if (noDisturb == 0) 1 else 0)
            dismiss()
        }
    }
}

/*
 * A centered popup offers three rows, of which exactly one is selected at a time. Tapping a row
 * stores its index in type and marks only that row's indicator as selected. The confirm button
 * passes the current index to callback and then dismisses, while the close button dismisses
 * without calling callback.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.gk.app.mine.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

class MineCardShowTypePop(
    context: Context,
    val callback: (Int) -> Unit
) :
    CenterPopupView(context) {
    /**
     * This is changed only by the three row handlers and read only when okTv is tapped.
     */
    private var type = 0 //0只有昵称 1昵称+头像 ,2昵称+头像+卡片

    override fun getImplLayoutId(): Int = R.layout.mine_pop_card_show_type

    override fun onCreate() {
        super.onCreate()
        // The preselected first row matches type's default of 0, so confirming without tapping
        // reports 0.
        findViewById<TextView>(R.id.nameCheckBox).isSelected = true
        findViewById<TextView>(R.id.headAndNameTv).isSelected = false
        findViewById<TextView>(R.id.headAndNameAndCardTv).isSelected = false
        val nameRl = findViewById<ConstraintLayout>(R.id.nameRl)
        // Each row handler clears the other two indicators, which keeps exactly one selected.
        nameRl.click {
            type = 0
            findViewById<TextView>(R.id.nameCheckBox).isSelected = true
            findViewById<TextView>(R.id.headAndNameTv).isSelected = false
            findViewById<TextView>(R.id.headAndNameAndCardTv).isSelected = false
        }
        val headAndNameRl = findViewById<ConstraintLayout>(R.id.headAndNameRl)
        headAndNameRl.click {
            type = 1
            findViewById<TextView>(R.id.nameCheckBox).isSelected = false
            findViewById<TextView>(R.id.headAndNameTv).isSelected = true
            findViewById<TextView>(R.id.headAndNameAndCardTv).isSelected = false
        }
        val headAndNameAndCardRl = findViewById<ConstraintLayout>(R.id.headAndNameAndCardRl)
        headAndNameAndCardRl.click {
            findViewById<TextView>(R.id.nameCheckBox).isSelected = false
            findViewById<TextView>(R.id.headAndNameTv).isSelected = false
            findViewById<TextView>(R.id.headAndNameAndCardTv).isSelected = true
            type = 2
        }

        val okTv = findViewById<AppCompatTextView>(R.id.okTv)
        okTv.click {
            // The callback runs before dismiss, so the caller gets the choice while the popup is
            // still open.
            callback.invoke(type)
            dismiss()
        }
        val closeTv = findViewById<AppCompatTextView>(R.id.closeTv)
        // Closing here never calls callback, so the caller sees no selection at all.
        closeTv.click {
            dismiss()
        }
    }
}

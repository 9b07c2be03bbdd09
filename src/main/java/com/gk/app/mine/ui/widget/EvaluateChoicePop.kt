/*
 * Bottom popup offering reply, evaluate and cancel choices. Reply and evaluate pass their type
 * code to action and then dismiss, while cancel only dismisses.
 */
package com.gk.app.mine.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.mine.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * 评价、回复 弹窗
 */
class EvaluateChoicePop(
    context: Context,
    val showReply: Boolean,
    val action: (type: Int) -> Unit
) : BottomPopupView(context) {
    /**
     * Codes passed to action: 1 for reply, 2 for evaluate.
     */
    companion object {
        const val TYPE_REPLY = 1
        const val TYPE_EVALUATE = 2
    }

    override fun getImplLayoutId(): Int = R.layout.mine_pop_evaluate_choice

    override fun onCreate() {
        super.onCreate()
        // The divider and the evaluate option are made visible only when showReply is true.
        // Otherwise they keep the visibility set in the layout.
        if (showReply) {
            findViewById<android.view.View>(R.id.pop_line).visibility = android.view.View.VISIBLE
            findViewById<TextView>(R.id.pop_evaluate).visibility = android.view.View.VISIBLE
        }
        // action runs before dismiss, so the caller's handler executes while the popup is still
        // showing.
        findViewById<TextView>(R.id.pop_reply).click {
            action(TYPE_REPLY)
            dismiss()
        }
        findViewById<TextView>(R.id.pop_evaluate).click {
            action(TYPE_EVALUATE)
            dismiss()
        }
        findViewById<TextView>(R.id.pop_cancel).click {
            dismiss()
        }
    }
}

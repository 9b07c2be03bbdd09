/*
 * Bottom sheet whose reply, evaluate and best-answer rows are shown according to three flags. A
 * tap on any of those rows reports one of the TYPE constants to action before dismissing. The
 * reply and evaluate rows bring a divider with them when shown. isOptimum picks the best-answer
 * label: 0 offers to mark, 1 offers to cancel the mark, and any other value leaves the layout's
 * text.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import android.widget.TextView
import com.gk.app.gkty.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * Bottom popup offering reply, evaluate and mark-as-best actions, reported through [action].
 */
class GktyEvaluateChoicePop(
    context: Context,
    val showReply: Boolean,
    val showEvaluate: Boolean,
    val showGood: Boolean,
    val isOptimum: Int,
    val action: (Int) -> Unit
) :
    BottomPopupView(context) {

    companion object {
        const val TYPE_REPLY = 1
        const val TYPE_EVALUATE = 2
        const val TYPE_GOOD = 3
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_evaluate_choice
    }

    override fun onCreate() {
        super.onCreate()
        // Rows are only ever switched to visible here, so a false flag keeps whatever visibility
        // the layout declares.
        if (showReply) {
            findViewById<TextView>(R.id.pop_reply).visibility = View.VISIBLE
            findViewById<View>(R.id.pop_line).visibility = View.VISIBLE
        }
        if (showEvaluate) {
            findViewById<TextView>(R.id.pop_evaluate).visibility = View.VISIBLE
            findViewById<View>(R.id.pop_line1).visibility = View.VISIBLE
        }
        if (showGood)
            findViewById<TextView>(R.id.pop_good).visibility = View.VISIBLE

        when (isOptimum) {
            0 -> findViewById<TextView>(R.id.pop_good).text =
                resources.getString(R.string.gkty_ope_pop_good)
            1 -> findViewById<TextView>(R.id.pop_good).text =
                resources.getString(R.string.gkty_ope_pop_cancel_good)
        }

        // Listeners are attached regardless of the flags, and a row the layout hides simply
        // receives no taps.
        findViewById<TextView>(R.id.pop_reply).click {
            action(TYPE_REPLY)
            dismiss()
        }
        findViewById<TextView>(R.id.pop_evaluate).click {
            action(TYPE_EVALUATE)
            dismiss()
        }
        findViewById<TextView>(R.id.pop_good).click {
            action(TYPE_GOOD)
            dismiss()
        }
        findViewById<TextView>(R.id.pop_cancel).click {
            dismiss()
        }

    }
}

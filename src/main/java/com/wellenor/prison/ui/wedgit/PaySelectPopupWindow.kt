/*
 * Shows a fixed-size payment panel with a close button, two payment rows, a confirm button and an
 * amount label, all inflated from one layout. Each click is forwarded to the caller's listener
 * along with this popup and the clicked view, so the caller tells the actions apart by view.
 * Tapping either payment row first sets its checkbox and clears the other. Dismissal always resets
 * the activity window's alpha through setBackgroundAlpha.
 */
package com.wellenor.prison.ui.wedgit

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.wellenor.prison.R
import com.wellenor.prison.extension.dp2px

class PaySelectPopupWindow(private val activity : Activity, onItemClickListener : onItemClickListener) : PopupWindow(activity){

    /**
     * Inflated in a property initializer so it exists before the init block wires its child views.
     */
    private val mMenuView : View = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE).run {
        this as LayoutInflater
    }.inflate(R.layout.pay_popup_window, null, false)

    init{

        contentView = mMenuView
        width = dp2px(330f).toInt()
        height = dp2px(315f).toInt()
        isFocusable = true
        animationStyle = R.style.AnimBottom
        setBackgroundDrawable(ColorDrawable(0x999999))

        // Closing is left to the listener; this handler does not dismiss the popup itself.
        mMenuView.findViewById<FrameLayout>(R.id.fl_close).setOnClickListener {
            onItemClickListener.onClick(this, it)
        }

        mMenuView.findViewById<LinearLayout>(R.id.ll_alipay).setOnClickListener {
            // After a row tap exactly one of the two checkboxes is checked, and the listener sees
            // the state as it is after the change.
            mMenuView.findViewById<CheckBox>(R.id.cb_ali_pay).isChecked = true
            mMenuView.findViewById<CheckBox>(R.id.cb_wx_pay).isChecked = false
            onItemClickListener.onClick(this, it)
        }

        mMenuView.findViewById<LinearLayout>(R.id.ll_wx_pay).setOnClickListener {
            mMenuView.findViewById<CheckBox>(R.id.cb_ali_pay).isChecked = false
            mMenuView.findViewById<CheckBox>(R.id.cb_wx_pay).isChecked = true
            onItemClickListener.onClick(this, it)
        }

        mMenuView.findViewById<Button>(R.id.bt_pay_confirm).setOnClickListener {
            onItemClickListener.onClick(this, it)
        }

        // 点击支付面板上方的区域时关闭弹窗
        mMenuView.setOnTouchListener { v, event ->
            val payY = mMenuView.findViewById<LinearLayout>(R.id.ll_pop_pay).top
            // The touch y is compared with the top of ll_pop_pay. For example, if the panel top is
            // 120 and the finger lifts at y 80, the popup dismisses; at y 200 it stays open.
            val y = event.y.toInt()
            if (event.action == MotionEvent.ACTION_UP){
                if (y < payY){
                    dismiss()
                }
            }
            // Returning true consumes every touch on the root view, including ACTION_DOWN, so that
            // the later ACTION_UP also arrives here.
            true
        }
    }

    override fun dismiss() {
        super.dismiss()
        // The overridden dismiss runs on every close path, so the window alpha is always put back
        // to fully opaque.
        setBackgroundAlpha(1f)
    }

    fun setBackgroundAlpha(bgAlpha : Float){

        // The attributes object is edited and then reassigned, because only the reassignment makes
        // the window apply the new alpha.
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        activity.window.attributes = lp
    }

    fun setAmount(amount : Double){

        // The Double is printed by its default string form: 12.5 shows as "¥12.5" and 10 shows as
        // "¥10.0".
        mMenuView.findViewById<TextView>(R.id.tv_amount).text = "¥$amount"
    }

    interface onItemClickListener{
        fun onClick(popupWindow: PopupWindow, view: View)
    }

}

/*
 * A full-screen, transparent popup that shows the notice text in landscape, anchored to the right
 * of the parent view.
 */
package com.gk.app.live.ui.widget

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.gk.app.live.R

/**
 * description: 横屏展示公告内容
 */

class LiveNoticeLsPop(
    context: Context,
    // 公告内容
    notice: String?,
) : PopupWindow(context) {
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.live_pop_notice_landscape, null)
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        isFocusable = true
        // Outside touches do not dismiss the popup; instead the surrounding view's click listener
        // closes it.
        isOutsideTouchable = false
        setBackgroundDrawable(ColorDrawable(0x00000000))
        // A null notice leaves the text view empty.
        contentView.findViewById<TextView>(R.id.live_pop_content).text = notice
        contentView.findViewById<View>(R.id.live__meeting_pop_other).setOnClickListener { dismiss() }
    }

    public fun show(parentView: View) {
        showAtLocation(parentView, Gravity.RIGHT, 0, 0)
    }

}

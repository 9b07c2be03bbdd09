/*
 * Runs the callback only when a click comes within 1000 ms of the previous click. The previous
 * click time is shared by every DoubleClickListener through the companion object.
 */
package com.dorvarex.lib.config.gkfwtc.utils

import android.view.View

class DoubleClickListener(click: (View) -> Unit) : View.OnClickListener {

    private val mClick: (View) -> Unit = click

    companion object {
        var lastClickTime: Long = 0
        const val DOUBLE_TIME = 1000
    }

    override fun onClick(v: View) {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime < DOUBLE_TIME){
            mClick(v)
        }
        lastClickTime = currentTimeMillis
    }
}

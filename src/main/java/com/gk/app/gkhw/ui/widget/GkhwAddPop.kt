/*
 * Center popup that asks for a name. onCreate fills the title and hint from the given title,
 * cancel just closes the popup, and confirm closes it before passing the entered text to callback.
 */
package com.gk.app.gkhw.ui.widget

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import com.gk.app.gkhw.R
import com.lxj.xpopup.core.CenterPopupView

/**
 * 添加名称弹窗
 */
class GkhwAddPop(ctx: Context, val title: String, val callback: (String) -> Unit) :
    CenterPopupView(ctx) {

    override fun getImplLayoutId(): Int {
       return R.layout.gkhw_pop_add_org
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "添加$title"
        findViewById<EditText>(R.id.et_msg).hint = "请输入$title"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            // Empty input closes the popup without calling callback. Text is not trimmed, so
            // whitespace-only input still reaches callback.
            if (findViewById<EditText>(R.id.et_msg).text.toString().isEmpty()) return@setOnClickListener
            callback(findViewById<EditText>(R.id.et_msg).text.toString())
        }
    }
}

/*
 * Shows a centered confirmation dialog with a title, a message and two buttons whose labels can be
 * replaced. Each button runs a caller callback after the dialog closes.
 */
package com.gk.app.srls.ui.widget

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.CenterPopupView

class SrlsBreakOffPop(ctx: Context, val title: String, val content: String, val cancelText: String,
                      val confirmText: String, val cancelCallBack:() -> Unit, val confirmCallBack:()->Unit) : CenterPopupView(ctx) {

    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_break_off_meeting
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<ImageView>(R.id.img_close).setOnClickListener { dismiss() }
        // An empty label keeps the button text defined in the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            findViewById<TextView>(R.id.tv_cancel).text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            findViewById<TextView>(R.id.tv_confirm).text = confirmText
        }
        // Each button dismisses first and then invokes its callback; the close icon only dismisses
        // and invokes neither callback.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
            cancelCallBack.invoke()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            confirmCallBack.invoke()
        }
    }
}

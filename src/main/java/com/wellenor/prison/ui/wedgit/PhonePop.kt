/*
 * Shows a centered popup from prison_dialog_examples_phone whose only wired action is that tapping
 * tv_confirm dismisses it.
 */
package com.wellenor.prison.ui.wedgit

import android.content.Context
import android.widget.TextView
import com.wellenor.prison.R
import com.lxj.xpopup.core.CenterPopupView
import com.dorvarex.lib.sdk.ktext.click

/**
 * 联系方式示例
 */
class PhonePop(context: Context) : CenterPopupView(context) {


    override fun getImplLayoutId(): Int = R.layout.prison_dialog_examples_phone

    override fun onCreate() {
        super.onCreate()
        val tvConfirm = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.click {
            dismiss()
        }
    }
}

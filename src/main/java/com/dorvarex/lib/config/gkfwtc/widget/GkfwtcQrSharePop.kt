/*
 * Bottom sheet for forwarding, with two targets and a cancel entry. tv1 passes 0 and tv2 passes 1
 * to callback, and tvCancel closes the sheet without any callback.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R

/**
 * @describe 转发弹窗
 */
@SuppressLint("ViewConstructor")
class GkfwtcQrSharePop(
    ctx:Context,
    val callback:(Int) -> Unit
):BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_qr_share_pop
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<AppCompatTextView>(R.id.tv1).setOnClickListener {
            // Each action calls back first and closes second, so callback runs while the sheet is
            // still attached.
            callback(0)
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tv2).setOnClickListener {
            callback(1)
            dismiss()
        }

        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }
}

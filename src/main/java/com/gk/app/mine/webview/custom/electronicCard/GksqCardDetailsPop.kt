/*
 * Bottom popup with change, delete and cancel actions, each of which closes the popup.
 */
package com.gk.app.mine.webview.custom.electronicCard

import android.content.Context
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.gk.app.mine.R
import com.lxj.xpopup.core.BottomPopupView

/***
 * 选择卡片的删除跟编辑
 * */
class GksqCardDetailsPop(
    val activity: Context,
    val function: (type:Int) -> Unit
) : BottomPopupView(activity) {
    override fun getImplLayoutId(): Int {
        return R.layout.mine_pop_card_details
    }
    /**
     * Change reports 0 and delete reports 1 to the function callback before dismiss() runs; cancel
     * only dismisses and never invokes the callback, so the caller gets no notice of it.
     */
    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatTextView>(R.id.tvChange).setOnClickListener {
            function(0)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvDelete).setOnClickListener {
            function(1)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
    }
}

/*
 * Bottom sheet whose wheel picker comes from srls_pop_mz; confirm reports the selection through
 * callback and closes, cancel only closes.
 */
package com.gk.app.srls.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView

@SuppressLint("ViewConstructor")
class SrlsMzPop(
    ctx: Context,
    val callback: (content: String, id:String) -> Unit
) :
    BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_mz
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
           // The same picked text goes out as both content and id, with no suffix added.
           callback.invoke(findViewById<NumberPickerView>(R.id.picker_remind).getContentByCurrValue(),findViewById<NumberPickerView>(R.id.picker_remind).getContentByCurrValue())
            dismiss()
        }
    }
}

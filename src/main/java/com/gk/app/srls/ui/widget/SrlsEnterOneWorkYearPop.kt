/*
 * Bottom sheet with a wheel picker from srls_pop_enter_one_work_year; cancel only closes it, while
 * confirm passes the picked value to callback and then closes.
 */
package com.gk.app.srls.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView

@SuppressLint("ViewConstructor")
class SrlsEnterOneWorkYearPop(
    ctx: Context,
    val callback: (content: String, id:String) -> Unit
) :
    BottomPopupView(ctx) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_enter_one_work_year
    }

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The content gets 年 appended for display while the id stays bare, e.g. picking 3
            // gives content 3年 and id 3.
            callback.invoke(findViewById<NumberPickerView>(R.id.picker_remind).getContentByCurrValue()+"年",findViewById<NumberPickerView>(R.id.picker_remind).getContentByCurrValue())
            dismiss()
        }
    }
}

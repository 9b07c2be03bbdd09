package com.gk.app.srys.ui.widget

import android.content.Context
import android.widget.TextView
import com.gk.app.srys.R
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView

/**
 * 进场告知一次性提醒选择
 */
class SrysEnterOneRemindPop(ctx: Context, val callback: (year: String, mouth: String)->Unit):BottomPopupView(ctx) {

    companion object{
        val VALUE =arrayOf("1","2","3","4","5","6","7","8","9","10","11","12")
    }

    override fun getImplLayoutId(): Int = R.layout.srys_pop_enter_one_remind

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Both arguments come from the picker's current content. A picker showing "3" yields
            // ("3年", "3").
            callback.invoke(findViewById<NumberPickerView>(R.id.picker_remind).contentByCurrValue + "年",findViewById<NumberPickerView>(R.id.picker_remind).contentByCurrValue)
            dismiss()
        }


    }


}

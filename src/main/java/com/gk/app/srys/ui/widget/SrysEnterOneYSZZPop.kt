/*
 * Shows a bottom popup whose wheel picker lists each entry's item text. Confirm looks up the id of
 * the entry whose item matches the picked text and passes that text and id to the callback. Cancel
 * and confirm both close the popup.
 */
package com.gk.app.srys.ui.widget

import android.content.Context
import android.widget.TextView

import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysCaseAreaResult
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView

class SrysEnterOneYSZZPop(
    val cont: Context,
    var mList: ArrayList<SrysCaseAreaResult>,
    val callback: (String, Int) -> Unit
) : BottomPopupView(
    cont
) {
    override fun getImplLayoutId() = R.layout.srys_pop_enter_one_lszz

    override fun onCreate() {
        super.onCreate()
        val strarray = mList.map {
            it.item.toString()
        }

        if (findViewById<NumberPickerView>(R.id.picker_remind_YSZZ) != null) findViewById<NumberPickerView>(
            R.id.picker_remind_YSZZ
        )?.setDisplayedValues(strarray.toTypedArray(), true)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            var id = 0
            mList.forEach {
                if (findViewById<NumberPickerView>(R.id.picker_remind_YSZZ).contentByCurrValue == it.item) {
                    id = it.id
                }
            }
            // id stays 0 when no entry matches, and an entry whose own id is 0 looks the same, so
            // no callback fires; with duplicate texts the last match wins.
            if (id != 0) {
                val item = findViewById<NumberPickerView>(R.id.picker_remind_YSZZ).contentByCurrValue
                callback(item, id)
            }
            this.dismiss()
        }
    }

}

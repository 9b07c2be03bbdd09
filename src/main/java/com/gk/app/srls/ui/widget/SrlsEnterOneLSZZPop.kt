/*
 * Shows a bottom sheet whose wheel picker lists the item text of each SrlsCaseAreaResult in mList.
 * On confirm it reports the picked text and the id of the matching result through callback. The
 * picker values are set once in onCreate, but the confirm handler matches against mList as it is
 * at tap time.
 */
package com.gk.app.srls.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsCaseAreaResult
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.widgets.gregorianLunarCalendar.NumberPickerView

@SuppressLint("ViewConstructor")
class SrlsEnterOneLSZZPop(
    val cont: Context,
    var mList: ArrayList<SrlsCaseAreaResult>,
    val callback: (content: String, id:String) -> Unit
) :
    BottomPopupView(cont) {
    override fun getImplLayoutId(): Int {
        return R.layout.srls_pop_enter_one_lszz
    }

    override fun onCreate() {
        super.onCreate()

        val list = ArrayList<String>()
        for (result in mList) {
            list.add(result.item.toString())
        }
        val time = list.toTypedArray()
        // Values are set only when the layout holds the picker with this id.
        if (time != null && findViewById<NumberPickerView>(R.id.picker_remind_LSZZ) != null) {
            findViewById<NumberPickerView>(R.id.picker_remind_LSZZ)?.setDisplayedValues(time, true)
        }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // Find the id of the item whose text is currently selected
            var id= ""
            // If several items share the picked text, the last one's id wins; if none matches, id
            // stays empty.
            for (result in mList) {
                if (findViewById<NumberPickerView>(R.id.picker_remind_LSZZ).getContentByCurrValue() == result.item){
                    id = result.id.toString()
                }
            }
            callback.invoke(findViewById<NumberPickerView>(R.id.picker_remind_LSZZ).getContentByCurrValue(),id)
            dismiss()
        }
    }
}

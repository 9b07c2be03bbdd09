/*
 * Applies a domicile choice from the census popup. It writes the title into the field, updates the
 * domicile view and marks only the chosen entry as checked, then closes the popup.
 */
package com.wellenor.prison.ui.activity

import android.text.Editable
import android.widget.EditText
import com.wellenor.prison.R

/**
 * 户籍选择弹框的单选回调处理
 */
internal class CensusTitleSelectedAction(
        val activity: RegisterActivity) : (String, Int?) -> Unit {

    override fun invoke(title: String, position: Int?) {
        activity.findViewById<EditText>(R.id.et_info_content2).text =
                Editable.Factory.getInstance().newEditable(title)
        // A null position throws here, after the title has already been written into the field.
        activity.setDomicileView(position!!)
        activity.domicileArr.forEach {
            it.isCheck = it == activity.domicileArr[position]
        }
        activity.censusPop?.dismiss()
    }
}

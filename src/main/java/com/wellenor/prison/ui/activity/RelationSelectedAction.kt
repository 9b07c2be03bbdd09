/*
 * Applies a relation choice. The relation field becomes editable only when the last list entry is
 * chosen. Choosing the entry equal to the "other" string clears the field, sets a hint and opens
 * the keyboard on it.
 */
package com.wellenor.prison.ui.activity

import android.widget.EditText
import com.wellenor.prison.R
import com.wellenor.prison.utils.SystemUtils

/**
 * 关系选择弹框的单选回调处理
 */
internal class RelationSelectedAction(val activity: RegisterActivity) : (Int) -> Unit {

    override fun invoke(selectPosition: Int) {
        val mRelations = activity.mRelationList
        activity.findViewById<EditText>(R.id.et_info_content3)
                .isFocusable = selectPosition == mRelations.size - 1
        activity.findViewById<EditText>(R.id.et_info_content3)
                .isFocusableInTouchMode = selectPosition == mRelations.size - 1
        // Editability is decided by position, but clearing is decided by text match, so the two
        // agree only when the "other" string is the last item in mRelationList.
        if (activity.getString(R.string.prison_other) == activity.mRelationList[selectPosition]) {
            activity.findViewById<EditText>(R.id.et_info_content3).setText("")
            activity.findViewById<EditText>(R.id.et_info_content3).hint = "请填写与服刑人员关系"
            SystemUtils.showSoftInput(activity, activity.findViewById<EditText>(R.id.et_info_content3))
            activity.findViewById<EditText>(R.id.et_info_content3).requestFocus()
        }
    }
}

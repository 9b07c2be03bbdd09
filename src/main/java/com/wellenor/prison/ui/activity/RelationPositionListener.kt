/*
 * Reacts to a pick in the relationship list by unlocking and preparing the et_info_content3 field
 * for typed text.
 */
package com.wellenor.prison.ui.activity

import android.widget.EditText
import com.wellenor.prison.R
import com.wellenor.prison.utils.SystemUtils

internal class RelationPositionListener(private val activity: RegisterUpdateActivity) : (Int) -> Unit {
    override fun invoke(p: Int) {
        // Only the last position makes the field editable; with five entries, only p = 4 does.
        activity.findViewById<EditText>(R.id.et_info_content3).isFocusable = p == activity.mRelationList.size-1
        activity.findViewById<EditText>(R.id.et_info_content3).isFocusableInTouchMode = p == activity.mRelationList.size-1
        //选择其他
        if (activity.getString(R.string.prison_other) == activity.mRelationList[p]){
            activity.findViewById<EditText>(R.id.et_info_content3).setText("")
            activity.findViewById<EditText>(R.id.et_info_content3).hint = "请填写与服刑人员关系"
            SystemUtils.showSoftInput(activity, activity.findViewById<EditText>(R.id.et_info_content3))
            activity.findViewById<EditText>(R.id.et_info_content3).requestFocus()
        }
    }
}

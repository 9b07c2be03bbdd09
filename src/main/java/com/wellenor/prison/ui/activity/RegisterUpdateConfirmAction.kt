/*
 * Invoked from a MaterialDialog callback, it checks that the ID number is unchanged, disables the
 * button, then reads form views and activity fields into a RegisterUpdateRequest sent through
 * presenter.registerClick. Role types other than 0 and 1 build a diplomat request with unit and
 * position names; 0 and 1 add prisoner name and number instead.
 */
package com.wellenor.prison.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.RegisterUpdateRequest
import com.wellenor.prison.ui.wedgit.ClearEditText
import com.dorvarex.lib.config.platform.utils.MyToastUtil

internal class RegisterUpdateConfirmAction(private val activity: RegisterUpdateActivity,
                                     private val phone: String?) : (MaterialDialog) -> Unit {
    override fun invoke(p1: MaterialDialog) {
        // The request is built only when uuid still equals originalUuid; otherwise a toast is
        // shown and nothing is sent.
        if(activity.uuid !=  activity.originalUuid){
            MyToastUtil.show("身份证号码不支持修改")
            return
        }
        // Nothing in this method turns the button back on.
        activity.setButtonClickable(false)
        //外交人员填写单位名称 职务
        if(activity.mAccountRoleType != 0
            && activity.mAccountRoleType != 1){
            val unitName = activity.findViewById<EditText>(R.id.et_info_content2).text.toString()
            val positionName = activity.findViewById<EditText>(R.id.et_info_content3).text.toString()
            // In this branch the text of tv_info_content11 is sent as both relationship and
            // validDate.
            val diplomat_prisoner = activity.findViewById<TextView>(R.id.tv_info_content11).text.toString()
            // The !! on name, phone, gender and uuid throw if any of them is null.
            activity.presenter.registerClick(RegisterUpdateRequest(activity.mAddress ,
                activity.name!!, phone!!, activity.gender!!,
                activity.uuid!!, activity.jailId, prisonerNumber = "",
                validDate = activity.findViewById<TextView>(R.id.tv_info_content11).text.toString(),
                relationship = diplomat_prisoner, prisonerId = activity.prisonerId,
                familyId = activity.familyId, familyPid = activity.familyPid, regId = activity.mRegId,
                id = activity.mId).apply {
                isDiplomats = true
                orgName = unitName
                this.positionName = positionName
            })
        }else{
            val positionName = activity.findViewById<EditText>(R.id.et_info_content3).text.toString()
            val prisonerId = activity.findViewById<ClearEditText>(R.id.et_prisoner).text.toString()
            val prisonerName = activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text.toString()
            var diplomat_prisoner = "";
            // An mDomicile of 2 sends an empty relationship; null or any other value, say 1, reads
            // tv_info_content11.
            if(activity.mDomicile == null || activity.mDomicile != 2){
                diplomat_prisoner = activity.findViewById<TextView>(R.id.tv_info_content11).text.toString()
            }else{
                diplomat_prisoner = ""
            }
            // visaValidDate comes from tv_info_content12 only for role type 1; role type 0 sends
            // null.
            val data = if(activity.mAccountRoleType ==
                1) activity.findViewById<TextView>(R.id.tv_info_content12).text.toString()
            else null;
            // The et_prisoner text goes out as prisonerNumber while prisonerId stays the activity
            // field; a null mDomicile is sent as 0.
            activity.presenter.registerClick(RegisterUpdateRequest(activity.mAddress, activity.name!!,
                phone!!, activity.gender!!, activity.uuid!!, activity.jailId,
                nationality = activity.mAccountRoleType,
                domicile = activity.mDomicile ?: 0,
                visaValidDate = data, relationship = diplomat_prisoner,
                positionName = positionName, familyId = activity.familyId,
                prisonerName = prisonerName,
                familyPid = activity.familyPid, regId = activity.mRegId, id = activity.mId,
                validDate = activity.findViewById<TextView>(R.id.tv_info_content11).text.toString(),
                prisonerId = activity.prisonerId, prisonerNumber = prisonerId))
        }
    }
}

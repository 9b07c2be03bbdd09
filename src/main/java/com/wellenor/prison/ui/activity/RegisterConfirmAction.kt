/*
 * Runs when the user confirms the registration dialog. It disables the button, reads the form
 * views and builds a RegisterRequest. Role types 0 and 1 go through commitCheckBlacklist, keyed by
 * the prisoner number. Any other role is sent to registerClick as a diplomat request. The name,
 * gender, uuid and phone must be non-null, or the !! assertions throw after the button is already
 * disabled.
 */
package com.wellenor.prison.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.RegisterRequest
import com.wellenor.prison.ui.wedgit.ClearEditText

class RegisterConfirmAction (private val activity: RegisterActivity,private val phone: String?): (MaterialDialog)-> Unit{
    override fun invoke(it: MaterialDialog) {
        //防重复点击
        activity.setButtonClickable(false)
        if (activity.mAccountRoleType == 0 || activity.mAccountRoleType == 1) {
            val aliasName = activity.findViewById<EditText>(R.id.et_info_content3).text.toString()    //别名
            val yushourenPrisonerNum = activity.findViewById<ClearEditText>(R.id.et_prisoner).text.toString().trim()     //在押人员编号
            val yushourenName = activity.findViewById<ClearEditText>(R.id.et_prisoner_name).text.toString().trim()        //在押人员姓名
            // Domicile 2 sends empty domicile text instead of the tv_info_content11 label.
            val domicileText = if (activity.mDomicile == 2) {
                ""
            } else {
                activity.findViewById<TextView>(R.id.tv_info_content11).text.toString()  //户籍
            }
            // Request fields carry other data. nationality holds the role type and domicile holds
            // the domicile type, with null becoming 0. validDate holds the domicile text and
            // visaValidDate holds the relationship label, which is set only for role 1.
            val domicileJson = activity.mAccountRoleType
            val domicileTypeJson = activity.mDomicile ?: 0
            val yushourenRelToFamily = if (activity.mAccountRoleType == 1) activity.findViewById<TextView>(R.id.tv_info_content12).text.toString() else null
            // mIsAddFamily maps to type 1, otherwise 0.
            val familyOrFriend = if (activity.mIsAddFamily) 1L else 0L

            activity.presenter.commitCheckBlacklist(yushourenPrisonerNum, RegisterRequest(activity.mAddress, activity.name!!, phone!!,
                    activity.gender!!, activity.uuid!!, activity.jailId,
                    prisonerNumber = yushourenPrisonerNum, relationship = aliasName, nationality = domicileJson, domicile = domicileTypeJson,
                    validDate = domicileText, visaValidDate = yushourenRelToFamily,  prisonerName = yushourenName, type = familyOrFriend))
        } else {
            // Diplomat branch: company and duty come from the edit texts, and the country is sent
            // as validDate with an empty prisoner number.
            val company = activity.findViewById<EditText>(R.id.et_info_content2).text.toString()
            val duty = activity.findViewById<EditText>(R.id.et_info_content3).text.toString()
            val country = activity.findViewById<TextView>(R.id.tv_info_content11).text.toString()
            val request = RegisterRequest(activity.mAddress, activity.name!!, phone!!,
                        activity.gender!!, activity.uuid!!,activity.jailId, prisonerNumber = "", validDate = country)
            request.isDiplomats = true
            request.orgName = company
            request.positionName = duty
            activity.presenter.registerClick(request)
        }
    }
}

/*
 * Case record carrying its parties and files, Java-serializable as a whole; only the nullable
 * strings default (to empty), everything else must be passed.
 */
package com.gk.app.srls.bean

import java.io.Serializable

/**
 * closeCaseDate and id are typed Any, so callers must cast them. partyInfos is the only var, so
 * its list can be swapped after construction.
 */
data class SrlsAddCaseResult(
    val address: String?="",
    val adjudicator: String?="",
    val caseNo: String?="",
    val caseProcedure: String?="",
    val closeCaseDate: Any,
    val createDt: Long,
    val creator: String?="",
    val delFlag: Int,
    val email: String?="",
    val firmName: String?="",
    val firmUid: String?="",
    val id: Any,
    val institutionCaseNo: String?="",
    val lawyerName: String?="",
    val name: String?="",
    val phone: String?="",
    val remark: String?="",
    val detail: String?="",
    val state: Int,
    val trialInstitution: String?="",
    val type: Int,
    val typeName: String?="",
    val uid: String?="",
    val caseFileList: List<SrlsCaseFileListBean>,
    var partyInfos: List<SrlsCasePartyList>,  //当事人集合
    val updateDt: Long
):Serializable{

}

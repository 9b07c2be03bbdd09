/*
 * Holds one case record as an immutable data class: identifiers, party and file lists, firm and
 * lawyer names, creation and update times as Long, and integer counts, with equality and copy
 * generated over every field.
 */
package com.gk.app.srls.bean

/**
 * Fields typed Any are declared non-null but accept values of any shape, so callers must check or
 * cast them before use.
 */
data class SrlsAjglData(
    val address: Any,
    val adjudicator: Any,
    val caseFileList: List<Any>,
    val caseNo: Any,
    val casePartyList: List<Any>,
    val partyInfos: List<Any>,
    val casePartyNames: Any,
    val caseProcedure: Any,  //案件程序
    val closeCaseDate: Any,  //结案日期
    val createDt: Long,
    val creator: String,
    val delFlag: Int,
    val email: Any,
    val fileCount: Int,
    val fileUrl: Any,
    val firmName: String,
    val firmUid: String,
    val id: Int,
    val institutionCaseNo: Any,
    val lawyerName: String,
    val name: String,
    val partyUid: Any,
    val phone: Any,
    val remark: Any,
    val state: Int,
    val trialInstitution: Any,
    val type: Int,
    val typeName: String,
    val uid: String,
    val updateDt: Long,
    val casePartyCount: Int,
    val caseNoteCount: Int,
    val detail: String

)

/*
 * Immutable holder of two strings and a list of VerificationPersonAddVoBean entries.
 */
package com.gk.app.gkhw.bean

data class AddPeopleManageBean(val conventionInfoId:String,
                               val createPhone:String,
                               val verificationPersonAddVoList:List<VerificationPersonAddVoBean>)

/*
 * Gives the element type of gkMsgPayInfoVoList: a kind code with nullable charge and terms.
 */
package com.gk.app.gkdx.mvp.bean

data class SmsFamilyOpenTxt (
    val kind:Int,
    val charge :Double?,
    val termsService: String?
)

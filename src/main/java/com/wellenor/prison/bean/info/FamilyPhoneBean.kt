/*
 * Mutable holder pairing a reminder string with a PrisonerBean list.
 */
package com.wellenor.prison.bean.info

/**
 *已签约线下会见罪犯列表
 */
class FamilyPhoneBean {
    var reminder: String? = null
    var prisonerList: List<PrisonerBean>? = null
}

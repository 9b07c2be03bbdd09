/*
 * Carries a remittance's amount, business id and type, and remark.
 */
package com.wellenor.prison.bean.info

data class FamilyRemitAddBean(
    var amount:Double?,
    var businessId:String?,
    var businessType:String?,
    var remark:String?
)

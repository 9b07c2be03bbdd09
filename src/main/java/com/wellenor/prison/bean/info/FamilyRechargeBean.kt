package com.wellenor.prison.bean.info

/**
 *家属充值记录
 */
data class FamilyRechargeBean(var orderNumber:String?,var paymentTime:String?,var amount:String?,var businessId:String?,var businessType:String?,var remark:String?,var resultStatus:String?)

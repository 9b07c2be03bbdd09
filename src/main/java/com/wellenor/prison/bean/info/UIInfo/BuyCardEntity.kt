package com.wellenor.prison.bean.info.UIInfo

/**
 * 购买充值卡的实体类
 */
data class BuyCardEntity(var code: Long = 200, var familyName: String = "", var prisonerNames: String
= "", var jailName: String = "", var price: Double? = 0.0, var count: Int = 1, var amount: Float = 0f)

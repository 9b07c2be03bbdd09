package com.gk.app.srls.bean

/**
 * 费用账单 文书 律所 实体类
 */
data class CostBill(
    var payTypeName: String? = "",//交易类型
    var payUsername: String? = "",//交易人
    var createDt: Long? = 0,//时间
    var orderNum: String? = "",//订单号
    var paySerialNumberParty: String? = ""//第三方交易流水号
)

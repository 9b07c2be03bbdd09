/*
 * Holds this month's remitted total and remittance count, both nullable.
 */
package com.wellenor.prison.bean.info

data class FamilyRemitLimitBean(
    var monthAmount: Double?, // 本月已汇款总额（单位：元）
    var monthCount: Double? // 本月已汇款次数
)

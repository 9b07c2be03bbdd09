/*
 * Holds a consumption-detail list: an ArrayList of monthly groups, each with that month's totals
 * and its Detail records.
 */
package com.wellenor.prison.bean.info

/**
 * 消费---消费明细列表
 */
class CorDetailsList : ArrayList<CorDetailsList.DetailsListItem>(){
    data class DetailsListItem(
        val totalChargeAmount: String,
        val totalConsumeAmount: String,
        val totalCashOutAmount: String,
        val details: List<Detail>,
        val month: String
    ){
        /**
         * Amounts and payment times are kept as Strings; nothing in this class parses them.
         */
        data class Detail(
            val paymentTime: String,
            val paymentTypeName: String,
            val id: String,
            val tradeNo: String,
            val month: String,
            val typeName: String,
            val paymentAccount: String,
            val amount: String
        )
    }
}

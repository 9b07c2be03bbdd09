/*
 * A list of monthly bill groups: each DetailsListItem holds that month's totals as strings plus
 * its Detail rows, each of which repeats its month.
 */
package com.gk.app.mine.bean

class BillDetailsList : ArrayList<BillDetailsList.DetailsListItem>() {

    data class DetailsListItem(
        val totalChargeAmount: String,
        val totalConsumeAmount: String,
        val totalCashOutAmount: String,
        val totalRefundAmount: String,
        val details: List<Detail>,
        val month: String
    ) {
        data class Detail(
            val paymentTime: String,
            val paymentTypeName: String,
            val id: String,
            val tradeNo: String,
            val month: String,
            val typeName: String,
            val paymentAccount: String,
            val amount: String,
            val remark: String
        )
    }
}

/*
 * Holds entries grouped by month, each with an amount and a list of transfer records giving
 * category, status and time.
 */
package com.gk.app.collaborate.bean

class DetailsList : ArrayList<DetailsList.DetailsListItem>(){
    data class DetailsListItem(
        val amount: String,
        val details: List<Detail>,
        val month: String
    ) {
        data class Detail(
            val amount: String,
            val category: String,
            val status: String,
            val transferId: String,
            val transferTime: String
        )
    }
}

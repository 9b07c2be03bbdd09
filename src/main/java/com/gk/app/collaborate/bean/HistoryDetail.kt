/*
 * Holds an amount plus a nullable list of payment entries with mutable fields.
 */
package com.gk.app.collaborate.bean

data class HistoryDetail(
    val amount: String,
    val details: List<Details>?
){
    data class Details(
        var paymentTime: String,
        var amount: String,
        var min_number:String? = "0",
        var max_number:String? = "0"
    )
}

/*
 * Holds one area entry tied to a parent by parentId. Only id, item and selected can change after
 * creation, and selected starts false.
 */
package com.gk.app.srys.bean

data class SrysCaseAreaResult(
    var id: Int,
    var item: String? = "",
    val parentId: Int,
    val sortNum: Int,
    val value1: String? = "",
    val value4: String? = "",
    val value5: String? = "",
    val period: String? = "",
    val per_minute_price: String? = "",
    val value8: String? = "",

    var selected: Boolean = false
)

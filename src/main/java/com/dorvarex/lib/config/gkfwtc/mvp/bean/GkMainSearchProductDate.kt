/*
 * Record of one product as five nullable strings, all defaulting to empty; price is text, not a
 * number.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class GkMainSearchProductDate(
    val id: String? = "",
    val merId: String? = "",
    val image: String? = "",
    val name: String? = "",
    val price: String? = ""
)

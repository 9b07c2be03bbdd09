/*
 * Immutable value holder; all ten fields are nullable Strings defaulting to empty, so any of them
 * may be omitted when constructing it.
 */
package com.gk.app.gkhw.bean

data class Record(
    val companyName: String? = "",
    val conventionId: String? ="",
    val gender: String? ="",
    val imgUrl: String? = "",
    val jobTitle: String? = "",
    val personId: String? = "",
    val personName: String? = "",
    val phone: String? = "",
    val signStatus: String? = "",
    val signTime: String? = ""
)

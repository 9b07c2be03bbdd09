/*
 * Immutable holder of seven Strings; only position may be null, and no field has a default.
 */
package com.gk.app.gkhw.bean

data class VerificationGroup (
    val rceId: String,
    val name: String,
    val phoneNum: String,
    val type: String,
    val id: String,//核验id
    val position: String?,
    val gkNumber: String
)

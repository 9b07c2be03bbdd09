/*
 * Immutable person record; documentStatus defaults to "1" when omitted, and position may be null.
 */
package com.gk.app.gkhw.bean

data class GkhwVerificationPersonAddVoBean(
    val type: String,
    val name: String,
    val phoneNum: String,
    val rceId: String,
    val documentStatus: String? = "1",
    val gkNumber: String,
    val position: String?
)

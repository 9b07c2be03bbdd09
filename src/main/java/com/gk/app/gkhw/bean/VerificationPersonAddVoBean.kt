/*
 * Immutable data class holding six non-null strings, with generated equals, hashCode and copy.
 */
package com.gk.app.gkhw.bean

data class VerificationPersonAddVoBean(
    val documentStatus : String,
    val rceId : String,
    val name : String,
    val phoneNum : String,
    val type : String,
    val gkNumber : String
)

/*
 * Immutable holder of four uid strings, none of them nullable or defaulted.
 */
package com.gk.app.srls.bean

data class SrlsStartVideoBean(
        val customerUid: String,
        val interruptUid: String,
        val lawyerUid: String,
        val uid: String
)

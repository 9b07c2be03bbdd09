/*
 * Data class of two nullable strings, compared and copied by both fields.
 */
package com.gk.app.mine.bean

data class Company(
    val nsrmc: String?,
    val nsrsbh: String?
)

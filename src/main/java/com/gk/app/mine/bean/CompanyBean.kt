/*
 * Pairs a nullable response code with a nullable list of Company entries.
 */
package com.gk.app.mine.bean

data class CompanyBean(
    val code: String? = null,
    val data: List<Company>? = null
)

/*
 * Response envelope with a numeric code, an untyped message and a list of role-title results.
 */
package com.gk.app.gkty.mvp.bean

data class GktyManagerRoleTitleBean(
    val code: Int,
    val msg: Any,
    val result: List<GktyManagerRoleTitleResult>
)

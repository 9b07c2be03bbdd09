/*
 * Pairs a numeric code with one module's detail result.
 */
package com.gk.app.gkty.mvp.bean

data class GktyModuleDetailBean(
    val code: Int,
    val result: GktyModuleDetailResult
)

/*
 * Wraps one search response: code, msg, an untyped extra and the typed result.
 */
package com.gk.app.gkty.mvp.bean

data class GktyInstitutionSearchBean(
        val code: Int,
        val extra: Any,
        val msg: String,
        val result: GktyInstitutionSearchResult
)

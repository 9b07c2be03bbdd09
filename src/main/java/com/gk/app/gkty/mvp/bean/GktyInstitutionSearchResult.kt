/*
 * Holds one page of search hits with limit, offset and total_count; the other metadata stays
 * untyped as Any.
 */
package com.gk.app.gkty.mvp.bean

data class GktyInstitutionSearchResult(
        val count: Any,
        val `data`: List<GktyInstitutionSearchData>,
        val id: Any,
        val limit: Int,
        val offset: Int,
        val timestamp: Any,
        val total_count: Int,
        val version: Any
)

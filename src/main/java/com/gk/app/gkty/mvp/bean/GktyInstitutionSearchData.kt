/*
 * Describes one search hit; only isSelect is mutable, it defaults to false, and it counts in
 * data-class equality.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

data class GktyInstitutionSearchData(
        val avatar: String,
        val communityId: String,
        val communityName: String,
        val nickname: String,
        val username: String,
        var isSelect: Boolean = false
) : Serializable

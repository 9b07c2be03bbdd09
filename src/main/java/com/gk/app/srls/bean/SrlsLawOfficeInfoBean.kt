package com.gk.app.srls.bean

import java.io.Serializable

/**
 * 律所详情: name, logo, address and score of a law office; remark is the uid of its rich-text
 * introduction; editable 1 when the viewer runs this office (0 otherwise); applyUser* is who
 * registered it.
 */
data class SrlsLawOfficeInfoBean(
    val name: String? = null,
    val logoUrl: String? = null,
    val address: String? = null,
    val score: String? = null,
    val remark: String? = null,
    val editable: Int? = null,
    val applyUserUid: String? = null,
    val applyGkh: String? = null,
    val applyName: String? = null
) : Serializable

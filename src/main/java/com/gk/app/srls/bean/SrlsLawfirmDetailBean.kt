package com.gk.app.srls.bean

import java.io.Serializable

/**
 * 律所: one law firm of the search list; handed back as the "result" extra.
 */
data class SrlsLawfirmDetailBean(
    val uid: String? = null,
    val name: String? = null
) : Serializable

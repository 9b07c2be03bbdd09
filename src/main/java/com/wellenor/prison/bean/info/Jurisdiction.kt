package com.wellenor.prison.bean.info

/**
 * 辖区 (a jurisdiction of the community-correction register): listed by name, picked by id and code.
 */
data class Jurisdiction(
    val id: String? = null,
    val code: String? = null,
    val name: String? = null
)

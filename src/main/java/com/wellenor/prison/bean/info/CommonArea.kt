package com.wellenor.prison.bean.info

/**
 * 省/市列表 of the mall address service: content holds the areas (code, id, name).
 */
data class CommonArea(
    val content: List<Content>? = null
) {
    /**
     * One area; each field stays null when the answer leaves it out.
     */
    data class Content(
        val code: String? = null,
        val id: String? = null,
        val name: String? = null
    )
}

package com.gk.app.srls.bean

/**
 * A city of a province in the city pop; only id and name are read.
 */
data class City(
    val id: Int,
    val name: String? = ""
)

/*
 * Immutable city record whose fields, including provicesId and its Jail list, may be null.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class City(
    val id: String?,
    val name: String?,
    val provicesId: String?,
    val jails: List<Jail>?
)

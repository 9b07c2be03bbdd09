/*
 * Pairs a province's id and name with its City list, all nullable.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class Province(
    val id: String?,
    val name: String?,
    val citys: List<City>?)

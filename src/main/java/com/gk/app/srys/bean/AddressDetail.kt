/*
 * Groups one province with its cities; as a data class, its equality compares both.
 */
package com.gk.app.srys.bean

data class AddressDetail(
    val cities: List<City>,
    val province: Province
)

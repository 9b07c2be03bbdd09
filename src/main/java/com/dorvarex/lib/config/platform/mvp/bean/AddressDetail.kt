/*
 * Holds one province with optional lists of its cities, counties and streets; every field may be
 * null.
 */
package com.dorvarex.lib.config.platform.mvp.bean

import java.io.Serializable

data class AddressDetail(
    var province: AddressProvince? = null,
    val cities: List<AddressCity>? = null,
    val countys: List<AddressCountry>? = null,
    val streets: List<AddressStreet>? = null
) : Serializable

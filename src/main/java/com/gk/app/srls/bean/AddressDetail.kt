/*
 * Pairs an optional province with its list of cities.
 */
package com.gk.app.srls.bean

data class AddressDetail(
    var province:Province?=null,
    val cities:List<City>
)

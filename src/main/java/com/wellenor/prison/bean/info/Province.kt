/*
 * Pairs a province's nullable id and name with its nullable list of City entries.
 */
package com.wellenor.prison.bean.info

data class Province(val id: String?, val name: String?, val citys: List<City>?)

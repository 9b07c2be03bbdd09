/*
 * A nullable record of a city, its provicesId and its Jail list.
 */
package com.wellenor.prison.bean.info

data class City(val id: String?,
                val name: String?,
                val provicesId: String?,
                val jails: List<Jail>?)

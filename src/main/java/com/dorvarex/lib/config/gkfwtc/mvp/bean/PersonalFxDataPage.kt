/*
 * Serializable page of records whose nullable paging counters default to zero or false, while
 * orders and records have no defaults.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

data class PersonalFxDataPage(
    var current: Int?=0,
    var orders: List<String>,
    var pages: Int?=0,
    var records: List<PersonalFxDataRecord>,
    var searchCount: Boolean?=false,
    var size: Int?=0,
    var total: Int?=0
):Serializable

/*
 * Pairs a list of StatisticsDetialBean entries with an integer type; equality compares both.
 */
package com.wellenor.prison.bean.info

data class StatisticsDetialData (
    val list : List<StatisticsDetialBean>,
    val type : Int
)

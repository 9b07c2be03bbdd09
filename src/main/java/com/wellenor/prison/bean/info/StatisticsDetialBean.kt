/*
 * Immutable record of four required strings; as a data class it compares by value.
 */
package com.wellenor.prison.bean.info

data class StatisticsDetialBean (
    val applicationId : String,
    val description : String,
    val reportDate : String,
    val reportPeriod : String
)

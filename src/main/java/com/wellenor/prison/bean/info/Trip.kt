/*
 * Immutable trip record: route cities, times, vehicle and audit fields, all required; times and
 * ids stay strings, while roundtripType, vehicleType and version are integers.
 */
package com.wellenor.prison.bean.info

data class Trip (
    val createBy : String,
    val createTime : String,
    val delFlag : String,
    val detailedAddress : String,
    val endTime : String,
    val fromcityId : String,
    val fromcityName : String,
    val id : String,
    val roundtripType : Int,
    val startTime : String,
    val tocityId : String,
    val tocityName : String,
    val updateBy : String,
    val updateTime : String,
    val vehicleNum : String,
    val vehicleType : Int,
    val version : Int
)

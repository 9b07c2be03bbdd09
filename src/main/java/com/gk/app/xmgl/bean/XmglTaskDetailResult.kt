/*
 * Holds one task's detail record as a data class with read-only properties, and equality, copy and
 * toString generated from every constructor field.
 */
package com.gk.app.xmgl.bean

/**
 * Most string fields are nullable and default to an empty string, but currentRole, isTaskManager,
 * historyList and status have no default and must be passed.
 */
data class XmglTaskDetailResult(
    val activeOperator:String? = "",
    val isActive:Int? = 0,
    val activeTime:String? = "",
    val createTime:String? = "",
    val creatorName:String? = "",
    val creatorUid:String? = "",
    val currentRole: Int,
    val isTaskManager:Int,
    val endTime:String? = "",
    val historyList:List<String>,
    val managerName:String? = "",
    val managerPortraitUrl:String? = "",
    val managerUid:String? = "",
    val parentTitle:String? = "",
    val parentUid:String? = "",
    val projectName:String? = "",
    val projectUid:String? = "",
    val stageName:String? = "",
    val stageUid:String? = "",
    val startTime:String? = "",
    val status:Int,
    val taskLevel:String? = "",
    val textDesc:String? = "",
    val title:String? = "",
    val uid:String? = "",
    val updateName:String? = "",
    val updateTime:String? = "",
    val updateUid:String? = ""
)

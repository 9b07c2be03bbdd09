package com.dorvarex.lib.config.gkfwtc.mvp.bean

// 获取版本信息接口返回值
data class VersionInfo(
    val versionsSize: Int?,
    val versions: List<Version>?,
    val versionNumber : String?
)

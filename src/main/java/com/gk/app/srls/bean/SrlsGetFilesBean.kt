package com.gk.app.srls.bean

//获取文件bean
data class SrlsGetFilesBean(
    val code: Int,
    val result: SrlsGetFilesResult
)

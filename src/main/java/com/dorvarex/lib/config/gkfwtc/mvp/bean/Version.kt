package com.dorvarex.lib.config.gkfwtc.mvp.bean

data class Version(
    val id: Int?,  //主键id
    val versionCode: String?,  //版本号
    val versionNumber: Int?,//版本号序号
    val createdAt: String?,  //上传时间
    val updatedAt: String?,//上次更新时间
    val typeId: Int?,  //应用id
    val description: String?,  //应用描述
    val download: String?,  //下载地址
    val isForce: Int?
)

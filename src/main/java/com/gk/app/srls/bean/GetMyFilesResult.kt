package com.gk.app.srls.bean

/**
 * 我的 文书 云盘 风险管理点击 查看文件列表 实体类
 */
data class GetMyFilesResult(
    val dateTitle: String = "",
    val fileUrls: ArrayList<GetMyFilesFileUrl>
)

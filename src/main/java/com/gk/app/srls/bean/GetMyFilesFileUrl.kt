package com.gk.app.srls.bean

/**
 * 我的 文书 云盘 风险管理点击 查看文件列表 实体类
 */
data class GetMyFilesFileUrl(
    var id: Int,//文件id
    var url: String,
    var filePath: String = "",
    var isEdit: Boolean = false,//是否处于编辑状态
    var type: Int? = 2,//分页查询展示文件状态(0:合同 1:文书 2文件)
    var isSelected: Boolean = false//当前文件选中状态
)

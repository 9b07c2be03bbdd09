package com.gk.app.gkty.bean

//议事大厅主页一级列表
data class GktyAssemblyHallModuleEntity(
    var name: String? = "",
    var parentUid: String? = "",
    var projectUid: String? = "",
    val branchType: Int? = 0,
    val uid: String? = "",
    val state: Int? = 0
)

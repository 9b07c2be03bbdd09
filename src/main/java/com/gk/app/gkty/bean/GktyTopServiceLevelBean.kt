package com.gk.app.gkty.bean

/**
 * 功能分级
 */
data class GktyTopServiceLevelBean(
    val verification: ArrayList<String>,
    val customModules: ArrayList<GktyServiceModuleEntity>
)

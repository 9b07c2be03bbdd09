package com.gk.app.srls.bean

/**
 * 律师证书
 * @property isSelected Boolean?
 * @property name String
 * @property money String
 * @property desc String
 */
data class SrlsLszzBean(
    val name: String,
    val money: String,
    var isSelected: Boolean? = false,
    val desc: String
)

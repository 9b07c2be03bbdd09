package com.gk.app.srls.bean

/**
 * 找律师(律所)： 根据级别级联城市
 */
data class LevelInfo(
    val id: Int,
    val item: String,
    val parent_id: String,
    val value1: String,
    val value2: String,
    val value3: String,
    val value4: String,
    val value5: String,
    val value6: String
)

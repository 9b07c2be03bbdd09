package com.gk.app.mine.bean

/**
 * One work (作品) of the page the check request answers with.
 */
class MineWorksBean(
    val id: String? = null,
    val title: String? = null,
    val coverUrl: String? = null
)

package com.gk.app.gkty.mvp.bean

/**
 * One role a manager holds in the project, shown as a tag in the manager list.
 */
data class GktyManagerRole(
    val uid: String? = null,
    val name: String? = null
)

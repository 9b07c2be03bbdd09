package cn.rongcloud.rce.kit.agk.bean

import java.io.Serializable

/**
 * An entry of the file helper's menus: the label shown (name) and what it stands for (type, e.g.
 * "doc", "delete").
 */
data class FileFunction(
    val name: String,
    val type: String
) : Serializable

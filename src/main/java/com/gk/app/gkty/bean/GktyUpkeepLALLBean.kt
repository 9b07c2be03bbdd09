/*
 * Mutable wrapper for the whole follow-up list: response code and message, appeal and delete
 * flags, node count, permission codes and rows.
 */
package com.gk.app.gkty.bean

/**
 * 维护跟进总列表
 */
class GktyUpkeepLALLBean {
    var bAppeal: Boolean = false

    var bDelete: Boolean = false //是否有删除权限

    var code: Int = 0

    var msg: String? = ""

    var nodeSize: Int = 0 //节点数量

    var channelAuths: ArrayList<Int>? = null

    var content: ArrayList<GktyUpkeepLCommonBean>? = null
}

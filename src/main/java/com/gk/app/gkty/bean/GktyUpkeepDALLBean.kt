/*
 * Mutable wrapper holding a response code, a message, paging counts, permission codes and the list
 * of detail rows.
 */
package com.gk.app.gkty.bean

/**
 * 维护跟进 审批项详情
 */
class GktyUpkeepDALLBean {
    var creatorUid: String? = "" //创建者Uid

    var code: Int = 0

    var msg: String? = ""

    var channelAuths: ArrayList<Int>? = null

    var currPageSize: Int = 0

    var total: Int = 0

    var content: ArrayList<GktyUpkeepDCommonBean>? = null
}

package com.gk.app.gkty.bean

/**
 * 维护跟进 API
 */
class GktyUpkeepLApiBean {
    /**
     * Permissions arrive as ints here, unlike the Boolean flags on the list wrapper.
     */
    var canDelete: Int = 0 //是否可以删除

    var canAppeal: Int = 0 //是否可以申诉

    var projectUid: String? = "" //项目ID

    var projectName: String? = "" //项目名称

    var creatorUid: String? = "" //经办人ID

    var channelAuths: ArrayList<Int>? = null //权限

    var nodeList: ArrayList<GktyUkLNodeApiBean>? = null
}

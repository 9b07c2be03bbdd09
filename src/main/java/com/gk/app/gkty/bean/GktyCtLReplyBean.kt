package com.gk.app.gkty.bean

/**
 * Reply row for display: the API fields plus layout flags, all defaulting to false or an empty
 * string.
 */
class GktyCtLReplyBean {
    //回复人是否为场馆负责人
    var bCtUser: Boolean = false

    //是否首条
    var bFirst: Boolean = false

    //是否末条
    var bLast: Boolean = false

    //是否需要显示展开更多
    var bShowMore: Boolean = false

    //响应人姓名
    var creator: String = ""

    //响应内容
    var content: String = ""

    //响应人uid
    var creatorUid: String = ""

    //响应人头像地址
    var portraitUrl: String = ""

    //响应时间
    var duration: String = ""
}

package com.gk.app.gkty.bean

/**
 * Raw reply as returned by the API; every field defaults to an empty string.
 */
class GktyCtRepyApiBean {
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

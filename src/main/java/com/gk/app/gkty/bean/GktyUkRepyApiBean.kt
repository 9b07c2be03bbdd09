/*
 * Mutable holder for one comment: author, text, avatar and posting time.
 */
package com.gk.app.gkty.bean

class GktyUkRepyApiBean {
    var creatorUid: String? = ""
    var creator: String? = ""
    var content: String? = "" //评论内容
    var portraitUrl: String? = ""
    var duration: String? = "" //发布时间
}

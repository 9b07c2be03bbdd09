package com.gk.app.gkty.bean

/**
 * Only the counters and the current user's like and collect flags, so these can be refreshed
 * without reloading the whole post.
 */
class GktyOpeDetailInfo {
    var uid: String? = ""
    var projectUid: String? = ""
    var isCollection = 0//是否收藏(0未收藏,1已收藏)
    var zfNum = 0//转发量
    var plNum = 0//评论量
    var isLike = 0 //是否点赞（0未点赞,1已点赞）
    var dzNum = 0//点赞量
    var scNum = 0//收藏量
}

/*
 * Mutable holder for a work's detail: text fields, counters, a list of attached files and
 * friend-related fields, all settable after construction.
 */
package com.gk.app.mine.bean

class QueryWorksDetailData {
    var address: String? = ""
    var avatar: String? = ""
    var browseNum: Int? = 0
    var collectNum: Int? = 0
    var commentNum: Int? = 0
    var content: String? = ""
    var createTime: String? = ""
    var files: List<QueryWorksDetailFile>? = null
    /**
     * Friend fields default to null, unlike the empty or zero defaults above.
     */
    var friendAvatars: String? = null
    var friendBrowseNum: Int? = null
    var friendLikeNum: Int? = null
    var friendNickname: String? = null
    var friendUsernames: String? = null
    var id: String? = ""
    var isCollect: String? = ""
    var isLike: String? = ""
    var likeNum: Int? = 0
    var nickname: String? = ""
    var reprintNum: Int? = 0
    var shareNum: Int? = 0
    var topicName: String? = ""
    var type: Int? = 0
    var username: String? = ""
    var viewRange: Int? = 0
    /**
     * Non-nullable, unlike the other fields.
     */
    var ip:String = ""
    var delFlag:String = ""
}

package com.dorvarex.lib.config.gkfwtc.utils.comment

/*
"avatar": "string",
      "browseNum": 0,
      "collectNum": 0,
      "commentNum": 0,
      "content": "string",
      "createTime": "string",
      "files": [],
      "id": "string",
      "isCollect": "string",
      "isLike": "string",
      "likeNum": 0,
      "nickname": "string",
      "reprintNum": 0,
      "shareNum": 0,
      "topicName": "string",
      "type": 0,
      "username": "string",
      "viewRange": 0
 */
class GkfwtcQueryWorksDetailData {

    var avatar: String? = ""
    var browseNum: Int? = 0
    var collectNum: Int? = 0
    var commentNum: Int? = 0
    var content: String? = ""
    var createTime: String? = ""
    var files: List<GkfwtcQueryWorksDetailFile>? = null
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

    //约定之星
    var friendNickname: String? = null
    /**
     * Left null when there is no friend data, unlike the fields above, which default to empty or
     * 0.
     */
    var friendUsernames: String? = null
    var friendAvatars: String? = null
    var friendLikeNum: Int? = null
    var friendBrowseNum: Int? = null

    //是否试试展开
    var isShowContent = false
    var ip = ""
    var address: String? = ""
    var delFlag = ""
}

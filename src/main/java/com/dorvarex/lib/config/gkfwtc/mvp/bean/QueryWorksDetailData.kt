/*
 * Holds one works detail as mutable properties with defaults, and is Serializable so an instance
 * and its file lists can be written out as one object graph.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

class QueryWorksDetailData : Serializable{
    var address:String? = ""
    var avatar:String? = ""
    var browseNum:Int? = 0
    var collectNum:Int? = 0
    var commentNum:Int? = 0
    var content:String? = ""
    var createTime:String? = ""
    var id:String? = ""
    var isCollect:String? = ""
    var isLike:String? = ""
    var likeNum:Int? = 0
    var nickname:String? = ""
    var reprintNum:Int? = 0
    var shareNum:Int? = 0
    var topicName:String? = ""
    var type:Int? = 0
    var username:String? = ""
    var viewRange:Int? = 0
    /**
     * ip, delFlag and isFollow are non-null, so Kotlin code cannot assign null to them, unlike the
     * other fields.
     */
    var ip:String = ""
    var delFlag:String = ""
    var state:Int? = 0
    /**
     * Defaults to 1, whereas the Int fields above default to 0.
     */
    var allowDownload:Int? = 1
    var isFollow:String = "0"
    var goodsId:String? = ""
    var goodsImg:String? = ""
    var goodsName:String? = ""
    var isGroup:String? = ""
    var price:String? = ""
    var groupNum:String? = ""

    var friendAvatars:String? = null
    var friendBrowseNum:Int? = null
    var friendLikeNum:Int? = null
    var friendNickname:String? = null
    var friendUsernames:String? = null
    var remark:String? = null

    var files: List<QueryWorksDetailFile>? = null
    var readFiles: List<ReadFiles>? = null
}

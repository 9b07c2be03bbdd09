/*
 * Holds one record that mixes post content, counters, live-stream, goods and ad fields in a
 * mutable Serializable bean. Every property is a var with a default, so an instance can be built
 * empty and filled one field at a time. Most values start as empty strings or zero rather than
 * null, and a custom toString prints the record.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import com.norrinix.loader.listener.DrawFeedExpressAdCallBack
import java.io.Serializable

class PersonalFxDataRecord : Serializable {
    /**
     * Most nullable String fields default to an empty string, so a fresh instance reads "" rather
     * than null until a value is set.
     */
    var address: String? = ""
    var audienceCount: String? = ""
    var audit: String? = ""
    var avatar: String? = ""
    /**
     * Counters are nullable Int starting at 0, so readers still need a null check if a value is
     * cleared.
     */
    var browseNum: Int? = 0
    var collectNum: Int? = 0
    var commentNum: Int? = 0
    var content: String? = ""
    var contentId: String? = ""
    var createdTime: String? = ""
    var delFlag: String? = ""
    var fileType: Int? = 0
    /**
     * Lists start as null rather than empty, so callers must null-check before iterating.
     */
    var files: MutableList<QueryWorksDetailFile>? = null
    var firstUrl: String? = ""
    var friendAvatars: String? = ""
    var friendBrowseNum: Int? = 0
    var friendLikeNum: Int? = 0
    var friendNickname: String? = ""
    var friendUsernames: String? = ""
    var ip: String? = ""
    var userId: String? = ""
    /**
     * Flag-like values such as isCollect and isLike are stored as strings, not Booleans, and
     * nothing here checks which strings are allowed.
     */
    var isCollect: String? = ""
    var isLike: String? = ""
    var likeNum: Int? = 0
    var liveCover: String? = ""
    var liveStatus: String? = ""
    var liveType: String? = ""
    var liveWay: String? = ""
    var nickname: String? = ""
    var onlineNum: String? = ""
    var portraitBigUrl: String? = ""
    var portraitUrl: String? = ""
    var pullStreamPath: String? = ""
    var pushStreamPath: String? = ""
    var reprintNum: Int? = 0
    var shareNum: Int? = 0
    var timestamp: Long? = 0
    var title: String? = ""
    var topicName: String? = ""
    var trailerTime: String? = ""
    var type: String? = ""
    var urlPath: String? = ""
    var userGkh: String? = ""
    var userNickname: String? = ""
    var userRceUid: String? = ""
    var username: String? = ""
    var viewRange: Int? = 0
    var isShowContent: Boolean = false
    var isGzStatus: Boolean = false
    /**
     * state defaults to 1, as allowDownload does, unlike the other Int fields that start at 0.
     */
    var state: Int? = 1
    /**
     * remark, shareUrl and isVoice start as null rather than an empty value.
     */
    var remark: String? = null
    var duration: Int? = 0
    var liveLength: String? = ""
    /**
     * The inferred type is non-null String, so roomid can never be set to null.
     */
    var roomid = ""
    var isOpen: Boolean = false
    var allowDownload: Int? = 1
    var readFiles: MutableList<ReadFiles>? = null
    var shareUrl: String? = null
    var isVoice: Int? = null
    var gkNumber: String? = ""
    /**
     * isFollow starts as the string "0" rather than empty.
     */
    var isFollow: String? = "0"
    var goodsId: String? = ""
    var goodsImg: String? = ""
    var goodsName: String? = ""
    var price: String? = ""
    var couponList: ArrayList<String>? = null
    var isGroup: String? = ""
    var groupNum: String? = ""
    var isRecommend: String? = ""
    var signature: String? = ""


    var kind: String? = ""
    var digest: String? = ""
    var area: String? = ""
    var ImgId:Int = 0
    var updateTime: String? = ""
    var videoId: Int = 0
    var advType: Int = 0
    /**
     * Java serialization also walks files, readFiles, couponList and ad, so their runtime objects
     * must be serializable too, or writeObject throws NotSerializableException.
     */
    var ad: DrawFeedExpressAdCallBack? = null



    /**
     * Only fields up to isRecommend appear in the output; signature and the fields declared after
     * it are not printed.
     */
    override fun toString(): String {
        return "PersonalFxDataRecord(address=$address, audienceCount=$audienceCount, audit=$audit, avatar=$avatar, browseNum=$browseNum, collectNum=$collectNum, commentNum=$commentNum, content=$content, contentId=$contentId, createdTime=$createdTime, delFlag=$delFlag, fileType=$fileType, files=$files, firstUrl=$firstUrl, friendAvatars=$friendAvatars, friendBrowseNum=$friendBrowseNum, friendLikeNum=$friendLikeNum, friendNickname=$friendNickname, friendUsernames=$friendUsernames, ip=$ip, isCollect=$isCollect, isLike=$isLike, likeNum=$likeNum, liveCover=$liveCover, liveStatus=$liveStatus, liveType=$liveType, liveWay=$liveWay, nickname=$nickname, onlineNum=$onlineNum, portraitBigUrl=$portraitBigUrl, portraitUrl=$portraitUrl, pullStreamPath=$pullStreamPath, pushStreamPath=$pushStreamPath, reprintNum=$reprintNum, shareNum=$shareNum, timestamp=$timestamp, title=$title, topicName=$topicName, trailerTime=$trailerTime, type=$type, urlPath=$urlPath, userGkh=$userGkh, userId=$userId, userNickname=$userNickname, userRceUid=$userRceUid, username=$username, viewRange=$viewRange, isShowContent=$isShowContent, isGzStatus=$isGzStatus, state=$state, remark=$remark, duration=$duration, liveLength=$liveLength, roomid='$roomid', isOpen=$isOpen, allowDownload=$allowDownload, readFiles=$readFiles, shareUrl=$shareUrl, isVoice=$isVoice, gkNumber=$gkNumber, isFollow=$isFollow, goodsId=$goodsId, goodsImg=$goodsImg, goodsName=$goodsName, price=$price, couponList=$couponList, isGroup=$isGroup, groupNum=$groupNum, isRecommend=$isRecommend)"
    }


}

/*
 * Mutable Serializable record with a no-arg constructor. Every property starts null except
 * likeNum, which starts at zero, so a new instance holds no data until each property is assigned.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Not a data class, so equals and hashCode compare identity rather than property values, and no
 * copy is generated.
 */
class PersonalCenterLiveListRecord : Serializable {

    var addFans: Int? = null
    var appName: String? = null
    /**
     * Held as String while onlineNum is Int, so it must be parsed before any arithmetic or
     * comparison with it.
     */
    var audienceCount: String? = null
    var audit: Int? = null
    var commentNum: Int? = null
    var commentSwitch: Int? = null
    var conventionId: String? = null
    var createBy: String? = null
    var createTime: String? = null
    var delFlag: String? = null
    var endTime: String? = null
    var fansId: String? = null
    var gkh: String? = null
    var id: Int? = null
    var isLiveRecommend: String? = null
    var isRecommend: Int? = null
    var isTrailer: Int? = null
    /**
     * The only non-null property, so an unset value reads as zero and cannot be told apart from a
     * real zero.
     */
    var likeNum: Int = 0
    var liveCover: String? = null
    var liveLength: Int? = null
    var livePassword: String? = null
    var liveSn: String? = null
    var liveStatus: Int? = null
    var liveType: Int? = null
    var liveWay: Int? = null
    var maxOnlineNum: String? = null
    var notice: String? = null
    var onlineNum: Int? = null
    var portraitBigUrl: String? = null
    var portraitUrl: String? = null
    var pullStreamPath: String? = null
    var pushStreamPath: String? = null
    var recordSwitch: Int? = null
    var roomid: String? = null
    var shareNum: Int? = null
    var sn: String? = null
    var startTime: String? = null
    var streamName: String? = null
    var title: String? = null
    var trailerTime: String? = null
    var upUsername: String? = null
    var updateBy: String? = null
    var updateTime: String? = null
    var userGkh: String? = null
    var userId: Int? = null
    var userNickname: String? = null
    var userRceUid: String? = null
    var userStatus: String? = null
    var username: String? = null

}

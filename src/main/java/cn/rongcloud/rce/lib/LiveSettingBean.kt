package cn.rongcloud.rce.lib

import java.io.Serializable

/**
 * This is Serializable, so any field type added here must be serializable too. String fields
 * default to "" rather than null, except mobile.
 */
class LiveSettingBean : Serializable {
    var look: String? = ""
    //创建人融云唯一id
    var rceUid: String? = ""
    //推流地址
    var pushStreamPath: String? = ""
    //播放地址
    var pullStreamPath: String? = ""

    var id: String? = ""
    var upUsername: String? = ""


    var roomid: String? = ""
    var gkh: String? = ""
    //直播名称
    var title: String? = ""
    //直播密码
    var livePassword: String? = ""
    var startTime: String? = ""
    /**
     * endTime, liveLength, sn and userGkh are typed Any?, so they accept values of any type. Check
     * the runtime type before casting.
     */
    var endTime: Any? = ""
    var liveLength: Any? = ""
    var liveCover: String? = ""
    var commentSwitch = 0   // 是否开启评论

    var recordSwitch = 0

    var liveType = 1

    var liveWay = 0
    var liveStatus = 0

    var audit = 0
    //<!--是否精彩推荐 0否 1是-->
    var isRecommend = 0
    var appName: String? = ""
    var sn: Any? = ""
    //1不开启 0开启
    var isPublic = 1
    var onlineNum = 0
    var createBy: String? = ""
    var createTime: String? = ""
    var updateBy: String? = ""
    var updateTime: String? = ""
    var delFlag: String? = ""
    var username: String? = ""
    //主播名称
    var userNickname: String? = ""
    var userId = 0
    //主播rceid
    var userRceUid: String? = ""
    //<!--被打赏主体gkh-->
    var userGkh: Any? = ""
    var portraitUrl: String? = ""
    var portraitBigUrl: String? = ""
    //<!--真实公会id-->
    var conventionId: String? = ""
    //公告
    var notice: String? = ""
    //直播点赞数
    var likeNum = 0
    //<!--是否是主播-->
    var isStreamer = false
    var isFans = false
    /**
     * userStatus defaults to 1, while the other Int flags without comments default to 0.
     */
    var userStatus: Int = 1


    var mobile: String? = null

    /**
     * Unlike the other Int flags this one is nullable, and setTrailerWay can store null into it.
     */
    var isTrailer: Int? = 1//是否试看直播 1是不试看   默认为1


    /**
     * Same effect as assigning isFans directly.
     */
    fun setFansState(fansSate: Boolean) {
        isFans = fansSate
    }

    fun setTrailerWay(trailer: Int?) {
        isTrailer = trailer
    }

    override fun toString(): String {
        return "LiveSettingBean(look=$look, rceUid=$rceUid, pushStreamPath=$pushStreamPath, pullStreamPath=$pullStreamPath, id=$id, upUsername=$upUsername, roomid=$roomid, gkh=$gkh, title=$title, livePassword=$livePassword, startTime=$startTime, endTime=$endTime, liveLength=$liveLength, liveCover=$liveCover, commentSwitch=$commentSwitch, recordSwitch=$recordSwitch, liveType=$liveType, liveWay=$liveWay, liveStatus=$liveStatus, audit=$audit, isRecommend=$isRecommend, appName=$appName, sn=$sn, onlineNum=$onlineNum, createBy=$createBy, createTime=$createTime, updateBy=$updateBy, updateTime=$updateTime, delFlag=$delFlag, username=$username, userNickname=$userNickname, userId=$userId, userRceUid=$userRceUid, userGkh=$userGkh, portraitUrl=$portraitUrl, portraitBigUrl=$portraitBigUrl, conventionId=$conventionId, notice=$notice, isStreamer=$isStreamer, isFans=$isFans, userStatus=$userStatus, mobile=$mobile, isTrailer=$isTrailer)"
    }


}

/*
 * Mutable carrier for call, meeting and notification details whose fields are all independently
 * writable, so it can be filled piecemeal. Most fields are nullable. Some nullable fields still
 * start with a value: isBackGround starts false, and source, regId, uploadIp and cameraState start
 * empty. Numeric fields such as code and channel, and isChina, start with a value and are never
 * null, so callers must handle both null and default values.
 */
package com.wellenor.prison.bean.info

class SystemMessage {
    var code = 0 // 服参会回调
    var meeting_time: String? = null
    var jail: String? = null
    var msg: String? = null
    var recevice_time : String ? = null
    var limit_time : Long = 0

    var callType : Int? = null
    var callDuration : String? = null
    var meetingId : String? = null
    var sequence : String? = null
    var title: String? = null
    var prisonerName: String? = null
    var isChina: String = "true" // true 国内 ；false 国外
    var isAudio : Int = 0 // 呼叫类似 0 视频 ；1语音
    var channel = 1 // 通道 0 主streamid 0 ;子streamid 1
    /**
     * Nullable Boolean, so it has three states: null, false and true.
     */
    var isBackGround : Boolean? = false // 判断是否进入通话的后台
    var textMessage: String? = null
    var jailName : String? = null
    var customList : List<String>? = null
    var meetingType : Int ? = null // 判断是什么Type的呼叫过来的
    var customMessage : String? = null
    var source : String? = ""
    var regId : String? = ""
    var uploadIp : String? = ""
    var cameraState : String? = ""//"0-自动 1-开 2-关"

    var isEnabled : Int? = null // "1-可用，0-不可用"
    var reminderHasPlay: Boolean? = null // 待确认弹窗是否播放过提示音
    var terminalId : String? = null // 终端id
    var remainTime : Long? = null // 剩余时间
    var prisonerId: String? = null // 在监人id
    var status: String? = null // 1-正在通话，0-空闲
    var meetingReminder : Int? = null // 0 - 弹窗，1-不再提醒
    var address : String? = null // "会见地点"


    /**
     * Prints only the fields declared from code to jailName in a fixed order. callType, channel
     * and every field after jailName are left out. Only meeting_time, jail, msg and recevice_time
     * are wrapped in quotes.
     */
    override fun toString(): String {
        return "SystemMessage{" +
                "code=" + code +
                ", meeting_time='" + meeting_time + '\'' +
                ", jail='" + jail + '\'' +
                ", msg='" + msg + '\'' +
                ", recevice_time='" + recevice_time + '\'' +
                ", limit_time=" + limit_time +
                ", callDuration=" + callDuration +
                ", meetingId=" + meetingId +
                ", sequence=" + sequence +
                ", title=" + title +
                ", prisonerName=" + prisonerName +
                ", isChina=" + isChina +
                ", isAudio=" + isAudio +
                ", jailName=" + jailName +

                '}'
    }
}

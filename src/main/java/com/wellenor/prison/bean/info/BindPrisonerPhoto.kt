package com.wellenor.prison.bean.info

/**
 * 绑定监犯的照片
 */
class BindPrisonerPhoto {
    /**
     * 亲情证明照片
     */
    var relationalProofUrl: String = ""
    /**
     * 会见通知书照片
     */
    var meetingNotificationUrl: String = ""
    /**
     * 会见公告照片
     */
    var meetingNoticeUrl: String = ""
}

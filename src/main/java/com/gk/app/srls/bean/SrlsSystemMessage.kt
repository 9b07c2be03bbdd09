package com.gk.app.srls.bean

import java.io.Serializable

/**
 * Implements Serializable, so field names and types form its serialized shape. The number fields
 * default to 0 and the object fields to null, so an unset value reads as 0 or null. The times are
 * nullable Longs, so absent differs from zero.
 */
class SrlsSystemMessage : Serializable {
    var srls_messageTypeCode = 0 //Message type code
    var srls_userGKId: String? = null //Requester GK ID
    var srls_userType = 0 //Requester user type
    var srls_userName: String? = null //User name
    var srls_lawyerUserId: String? = null //Lawyer user ID
    var srls_userUserId: String? = null //User user ID
    var srls_userAvatar: String? = null //User avatar
    var srls_lawyerGKId: String? = null //Lawyer GK ID
    var srls_lawyerName: String? = null //Lawyer name
    var srls_lawyerAvatar: String? = null //Lawyer avatar
    var srls_roomId: String? = null //Roomid
    var srls_remainTime: Long? = null //Remaining time
    var srls_meetingPeriodicTime: Long? = null //Periodic time
    var srls_meetingDuration: Long? = null //Meeting duration

    //Text message content
    var srls_textMessage: String? = null

    //Time of the first conversation
    var srls_hasStartedTime: Long? = null
    var srls_practiceNumber: String? = null
    var srls_lawyerWorkingYears: String? = null
    var srls_lawOffice: String? = null
    var srls_interruptUid: String? = null
    /**
     * Defaults to 0 like the other Int codes.
     */
    var srls_ChannelType = 0 //Channel type
}

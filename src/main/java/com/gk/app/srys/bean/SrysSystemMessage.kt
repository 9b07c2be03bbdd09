/*
 * Serializable holder for a system message: its text, type and channel codes, user and lawyer
 * profile fields, and meeting and room data, with every field mutable and starting at null or
 * zero.
 */
package com.gk.app.srys.bean

import java.io.Serializable

/**
 * Java serialization can write this object because every field is a String, Int or Long.
 */
class SrysSystemMessage:Serializable {

    var srys_textMessage: String? = null
    var srys_messageTypeCode: Int = 0
    var srys_ChannelType: Int = 0//此字段是用于标识配置到网络消息的实体类中的频道类型

    var srys_userType: Int = 0           //用户身份类型
    var srys_userName: String? = null    //用户名
    var srys_doctorName: String? = null  //律师姓名
    var srys_userAvatar: String? = null  //用户头像url
    var srys_doctorAvatar: String? = null//医生头像url
    var srys_doctorWorkingYears: String? = null		    //从业年限
    var srys_lawOffice: String? = null					//所属律所名称
    var srys_practiceNumber : String? = null			//执业证号
    /**
     * Nullable, unlike the Int codes above, so an unset duration stays null rather than reading as
     * 0.
     */
    var srys_meetingDuration: Long? = null
    var srys_roomId: String? = null

    var srys_remainTime : Long? = null					    //关于律师的城市套餐 剩余分钟数
    var srys_userUserId : String? = null				    //用户端cp用的userId
    var srys_doctorUserId : String? = null				    //医生端cp用的userId

    var srys_interruptUid : String? = null     			    //cp的消息 客服消息标识
}

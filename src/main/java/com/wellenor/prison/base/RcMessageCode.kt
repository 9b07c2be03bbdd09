/*
 * Translates integer message codes into display text, falling back to a generic message for
 * unknown codes. The map starts empty, so initMessageCode must run before lookups or every code
 * gets the fallback.
 */
package com.wellenor.prison.base

object RcMessageCode {
    var mMessageCodeMap = HashMap<Int ,String>()
    /**
     * Calling this again only overwrites the same keys, so the map never gains duplicate entries.
     */
    fun initMessageCode() {
        mMessageCodeMap.put(0 , "可视电话加入会议成功")
        mMessageCodeMap.put(-1 , "可视电话呼叫消息")
        mMessageCodeMap.put(-2 , "可视电话挂断消息")
        mMessageCodeMap.put(-3 , "可视电话信息交互")
        mMessageCodeMap.put(-4 , "可视电话信息交互")
        mMessageCodeMap.put(-99 , "可视电话信息交互")
        mMessageCodeMap.put(-98 , "人脸识别失败")
        mMessageCodeMap.put(-111 , "可视电话信息交互")
        mMessageCodeMap.put(-112 , "可视电话提醒消息")
        mMessageCodeMap.put(-113 , "可视电话开始人脸识别")
        mMessageCodeMap.put(-116 , "可视电话人脸识别失败")
        mMessageCodeMap.put(-117 , "可视电话人脸识别失败")
        mMessageCodeMap.put(-130 , "正在接听系统电话中")
        mMessageCodeMap.put(-200 , "可视电话关麦消息")
        mMessageCodeMap.put(-201 , "可视电话开麦消息")
        mMessageCodeMap.put(1 , "可视电话视频会见消息")
        mMessageCodeMap.put(-210 , "不参与会见成员消息")

    }

    /**
     * For example, after init, -1 returns its mapped call text, while an unmapped code such as 5
     * returns the fallback string.
     */
    fun getTextMessage(code:Int):String{
        return mMessageCodeMap[code]?:"可视电话交互消息"
    }
    var VIDEO_CALL_NAME = "可视电话消息"

}

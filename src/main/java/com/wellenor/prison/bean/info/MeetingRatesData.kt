/*
 * Describes a prison's meeting fee template, charged either at a fixed price per meeting or by
 * time with a starting fee and a later fixed amount.
 */
package com.wellenor.prison.bean.info

/**
 * Money amounts arrive as strings; duration becomes 0 when the constructor omits it.
 */
data class MeetingRatesData(
        /**后续固定金额，只有按时间收费（type=2）才会有*/
        val fixedMoney: String?,
        /**模板id*/
        val id: Int,
        /**监狱id*/
        val jailId: Int,
        /**按次收费时的价格*/
        val onceMoney: String?,
        /**起始时间, 只有按时间收费(type=2)才会有*/
        val startMinutes: String?,
        /**起始金额，只有按时间收费(type=2)才会有*/
        val startMoney: String?,
        /**模板状态,0是已删除,1是开启,2是停用*/
        val status: Int,
        /**1表示一口价，2表示按时间收费(只返回开始收费stratMoney)*/
        val type: Int,
        /**模板版本号*/
        val version:String,
        /**免费探见时长，只有按时间收费才有这个值*/
        val duration: Int = 0
)

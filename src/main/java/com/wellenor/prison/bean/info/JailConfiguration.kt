package com.wellenor.prison.bean.info

import com.dorvarex.lib.config.gkfwtc.mvp.bean.CallPrompt

/**
 *  监狱配置
 */
data class JailConfiguration(
    val settings: String?,//配置描述
    val createdAt: Long?,
    val jailName: String?,
    val id: Int?,
    val jailId: Int?,
    val updatedAt: Long?,
    val type: Int?,
    val callPrompt: CallPrompt?,//通话提示音
    val xApiKey: String?,//视频通道参数
    val meetingCallAreaConfig: List<String>? // 区域配置信息
)

package com.dorvarex.lib.config.gkfwtc.constants

/**
 * Request codes for capture results; the two values must stay distinct.
 */
object AppQuestCons {
    /**
     * 法治课堂 协议 拍摄结果返回code
     */
    const val QUEST_CODE_PROTOCOL = 101

    /**
     * 法治课堂 创建投诉建议 拍摄结果返回code
     */
    const val QUEST_CODE_COMPLAINTS = 102
}

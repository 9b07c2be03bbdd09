package com.dorvarex.lib.config.gkfwtc.widget.rich.annotation

/**
 * 富文本更多菜单类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class QesRichBarMoreType

/**
 * 卡片1
 */
const val RICH_TYPE_CARD1: String = "newCard"

/**
 * 投票
 */
const val RICH_TYPE_VOTE: String = "vote"

/**
 * 打分
 */
const val RICH_TYPE_SCORING: String = "scoring"

/**
 * 语音
 */
const val RICH_TYPE_VOICE: String = "voice"

/**
 * 会议
 */
const val RICH_TYPE_CONFERENCE: String = "conference"

/**
 * 直播
 */
const val RICH_TYPE_LIVE: String = "live"

/**
 * 文件
 */
const val RICH_TYPE_FILE: String = "file"

/**
 * 提醒
 */
const val RICH_TYPE_REMIND: String = "remind"

/**
 * 打卡
 */
const val RICH_TYPE_SIGN: String = "sign_in"

/**
 * 拍照
 */
const val RICH_TYPE_PHOTO: String = "photo"

/**
 * 统计表
 */
const val RICH_TYPE_TABLE: String = "table"

/**
 * 流程
 */
const val RICH_TYPE_FLOW_PATH: String = "flowPath"

/**
 * 公告
 */
const val RICH_TYPE_NOTICE: String = "notice"

/**
 * 招聘
 */
const val RICH_TYPE_RECRUIT: String = "recruit"

/**
 * 求职
 */
const val RICH_TYPE_JOB: String = "job"

/**
 * 商品卡片
 */
const val RICH_TYPE_MALL1: String = "groupBuy1"

/**
 * 接龙
 */
const val RICH_TYPE_CATCH_A_DRAGON: String = "chains"

/**
 * 项目问题
 */
const val RICH_TYPE_PROJECT: String = "project_ques"

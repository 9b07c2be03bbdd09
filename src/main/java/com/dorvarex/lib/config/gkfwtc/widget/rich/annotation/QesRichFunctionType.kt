package com.dorvarex.lib.config.gkfwtc.widget.rich.annotation

/**
 * 富文本功能类型
 */
@Retention(AnnotationRetention.SOURCE)
annotation class QesRichFunctionType

/**
 * 更多类型
 */
const val RICH_TYPE_MORE: String = "rich_more"

/**
 * 属地化
 */
const val RICH_TYPE_REGION: String = "region"

/**
 * 属地化
 */
const val RICH_TYPE_REGION_CLEAR: String = "region_clear"

/**
 * 指派去向
 */
const val RICH_TYPE_GO_WHO: String = "rich_go_who"

/**
 * 指派去向
 */
const val RICH_TYPE_GO_WHO_CLEAR: String = "rich_go_who_clear"

/**
 * 处理人
 */
const val RICH_TYPE_CHULIREN: String = "rich_chuliren"

/**
 * 处理人
 */
const val RICH_TYPE_CHULIREN_CLEAR: String = "rich_chuliren_clear"

/**
 * 关联项目
 */
const val RICH_TYPE_RELEVANCY_PROJECT: String = "rich_relevancy_project"

/**
 * 关联项目
 */
const val RICH_TYPE_RELEVANCY_PROJECT_CLEAR: String = "rich_relevancy_project_clear"

/**
 * 可见权限
 */
const val RICH_TYPE_AUTHORITY: String = "rich_authority"

/**
 * 可见权限
 */
const val RICH_TYPE_AUTHORITY_CLEAR: String = "rich_authority_clear"

/**
 * 快捷回复
 */
const val RICH_TYPE_QUICK_REPLY: String = "rich_quick_reply"

/*
 * One evaluation record; every field is nullable with a null default, so any subset may be
 * supplied.
 */
package com.gk.app.gkty.bean

/**
 * Only unit is a var, so it alone can change after construction.
 */
data class GktyEvaluationListRecord(
    val id: Int? = null,
    /**
     * 平均评分
     */
    val avgScore: Float? = null,
    /**
     * 创建时间
     */
    val createDt: String? = null,
    /**
     * 描述消息
     */
    val describeMessage: String? = null,
    /**
     * 标签
     */
    val label: String? = null,
    /**
     * 用户名
     */
    val name: String? = null,
    /**
     * 联系电话
     */
    val phone: String? = null,
    /**
     * 头像地址
     */
    val portraitUrl: String? = null,
    /**
     * 评分
     */
    val score: Float? = null ,
    /**
     * 评分区间
     */
    var unit :String? =null
)

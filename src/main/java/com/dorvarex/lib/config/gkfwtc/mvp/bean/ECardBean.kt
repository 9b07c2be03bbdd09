package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.io.Serializable

/**
 * Each display field has a matching Type field holding its show setting; Serializable lets a card
 * pass between screens whole.
 */
data class ECardBean(
    val companyAddress: String?,//公司地址
    val companyAddressType: String?,//公司地址展示设置
    val companyName: String?,//公司名称
    val companyNameType: String?,//公司名称展示设置
    val createTime: String?,//创建时间
    val email: String?,//邮箱
    val id: String?,//唯一标识
    val jobName: String?,//职务名称
    val jobNameType: String?,//职务名称展示设置
    val phoneNumber: String?,//电话
    val realName: String?,//姓名
    val username: String?
): Serializable

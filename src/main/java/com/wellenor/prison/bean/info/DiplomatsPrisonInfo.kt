package com.wellenor.prison.bean.info

/**
 * 哪些监所能签到 0签到且未评论 2 未签到 1签到且评论过
 * -1为监所出错或者没有监所
 * 不能签到显示监所名称
 * 不能签到如果再次签到传jailId jailName
 *
 */
class DiplomatsPrisonInfo (
        val jailId: Long?,
        val checkedFlag: Int?,
        val jailName: String?
)

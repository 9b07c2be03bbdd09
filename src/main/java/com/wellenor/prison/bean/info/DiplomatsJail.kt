package com.wellenor.prison.bean.info

/**
 * Check-in state per jail: "0" none, "1" paged check-in, "2" family-phone check-in; one per
 * relative per day.
 */
data class DiplomatsJail(
        // 社工存在的监所id
        val jailId: String?,
        // 社工存在的监所名称
        val jailName: String?,
        /**
         * 一个社工当天一个亲属只能签到一次
         * 0 未签到 1分页签到 2 亲情电话签到
         */
        val checkedFlag: String


)

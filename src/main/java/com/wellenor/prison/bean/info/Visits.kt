package com.wellenor.prison.bean.info

/**
 * 我的会见
 */
data class Visits(
        val address: String?,
        val batch: Any?,
        val meetingTime: String?,
        val uuid: String?,
        val familyId: Int?,
        val createdAt: Long?,
        val phone: String?,
        val name: String?,           // 亲属姓名
        val prisonerId: Int?,        // 罪犯id
        val id: Int?,
        val window: Any?,            // 窗口
        val relationship: String?,
        val jailId: Long?,
        val remarks: Any?,
        val visitAddress: String?,
        val applicationDate: String?,
        val status: String?,
        val updatedAt: Any?
)

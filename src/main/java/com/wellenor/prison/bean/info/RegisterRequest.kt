package com.wellenor.prison.bean.info

/**
 * @param validDate 有效期
 * @param visaValidDate 签证、通行证有效期
 * @param nationality 国籍
 * @param domicile 是否中国籍
 */
data class RegisterRequest(
        val homeAddress: String?,
        val name: String,
        val phone: String?,
        val gender: String,
        val uuid: String,
        val jailId: Long, // 监狱Id
        val prisonerNumber: String, // 服刑人员编号
        val relationship: String? = null, // 关系
        var nationality: Int = 0,
        var domicile: Int = 0,
        var validDate: String,
        var visaValidDate: String? = null,
        var avatarUrl: String? = null,
        var idCardFront: String? = null,
        var idCardBack: String? = null,
        var relationalProofUrl: String? = null,
        var meetNoticeUrl: String? = null,
        var meetingNotificationUrl: String? = null, /* 探访通知单 */
        var type: Long? = 0, /* 是否为外交人员 */
        var orgName: String? = null, /* 外交人员机构名称 */
        var positionName: String? = null, /* 外交人员职位名称 */
        var isDiplomats: Boolean = false, /* 标识是否为外交人员 */
        var prisonerName: String? = null /* 罪犯姓名 */
)

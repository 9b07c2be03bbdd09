package com.gk.app.mine.bean

import java.io.Serializable

/**
 * 名片: the user's business card. The *Type fields say who may see the field next to them;
 * all of it is sent back as is when the card is saved or updated (id only on update).
 */
data class MineBusinessCardData(
    var id: String? = null,
    var username: String? = null,
    var rceId: String? = null,
    var gkNumber: String? = null,
    var realName: String? = null,
    var headImg: String? = null,
    var theme: String? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var jobName: String? = null,
    var jobNameType: Int? = null,
    var companyName: String? = null,
    var companyNameType: Int? = null,
    var companyAddress: String? = null,
    var companyAddressType: Int? = null
) : Serializable

/*
 * Holds one person's record as read from a response: identity, contact, address parts, document
 * links, status values and a list of roles. Many fields are typed Any, so callers must check or
 * cast them before use.
 */
package com.gk.app.gkty.mvp.bean

/**
 * Being a data class, equality, hashing, toString and copy all cover every constructor property,
 * the roles list included.
 */
data class GktyManagerRoleResult(
    val address: Any,
    val bookletUrl: Any,
    val buildNo: Any,
    val buildUnit: Any,
    val card: Any,
    val cityId: Any,
    val cityName: Any,
    val community: Any,
    val contractUrl: Any,
    val countryId: Any,
    val countryName: Any,
    val createDt: Long,
    val gender: Any,
    val gkh: String,
    val houseNumber: Any,
    val label: Any,
    val name: String,
    val nickname: String,
    val phone: String,
    val portraitUrl: String,
    val position: String,
    val propertyUrl: Any,
    val provinceId: Any,
    val provinceName: Any,
    val remarks: Any,
    val residenceCard: Any,
    val residencePermit: Any,
    val roleStr: Any,
    val roles: List<GktyManagerRole>,
    val status: Int,
    val streetId: Any,
    val streetName: Any,
    val uid: String,
    val unit: Any,
    val userType: Int
)

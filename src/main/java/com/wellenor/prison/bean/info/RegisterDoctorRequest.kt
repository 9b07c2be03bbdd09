/*
 * Carries the fields of a doctor registration request in one mutable data holder, with no logic of
 * its own.
 */
package com.wellenor.prison.bean.info

/**
 * Only name, jailId and uuidAes lack defaults, so every construction must supply them; each other
 * property starts as null.
 */
data class RegisterDoctorRequest(
        var avatarurl: String? = null,
        var name: String,
        var jailId: Long,
        var uuidAes: String,
        var idcardback: String? = null,
        var idcardfront: String? = null,
        var zhiyeurl1: String? = null,
        var zhiyeurl2: String? = null,
        var zigeurl1: String? = null,
        var zigeurl2: String? = null,
        var phoneAes: String? = null,
        var account: String? = null,
        var username: String? = null
)

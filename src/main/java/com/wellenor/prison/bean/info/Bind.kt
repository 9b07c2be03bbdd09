/*
 * A mutable record that links a prisoner and a jail to identity, contact and relationship details.
 */
package com.wellenor.prison.bean.info

import java.io.Serializable

/**
 * Every parameter has a default, so Bind() builds an instance with empty strings, zero ids and
 * isCheck false, and the nullable types still accept null later; Serializable allows Java
 * serialization of instances.
 */
data class Bind(var prisonerName: String? = "",
                var jailName: String? = "",
                var prisonerId: Long? = 0,
                var jailId: Long? = 0,
                var familyRegType: String? = "",
                var idCardFront: String? = "",
                var idCardBack: String? = "",
                var avatarUrl: String? = "",
                var gender: String? = "",
                var validDate: String? = "",
                var uuid: String? = "",
                var home_address: String? = "",
                var nationality: String? = "",
                var prisonerNumber: String? = "",
                var phone: String? = "",
                var name: String? = "",
                var relationship: String? = "",
                var isCheck: Boolean = false) : Serializable {
}

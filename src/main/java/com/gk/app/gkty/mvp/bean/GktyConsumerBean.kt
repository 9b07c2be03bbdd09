/*
 * Holds one consumer record as mutable, nullable properties, so each field starts as null and can
 * be filled in one at a time. Implementing Serializable lets the whole object be passed where Java
 * serialization is required.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class GktyConsumerBean : Serializable {
    var projectUid: String? = null
    var name: String? = null
    var provinceId: String? = null
    var cityId: String? = null
    var countryId: String? = null
    var unit: String? = null
    var position: String? = null
    var phone: String? = null
    var fax: String? = null
    var address: String? = null
    var gkh: String? = null
    var uid: String? = null
    var nickname: String? = null
    var gender: String? = null
    var card: String? = null
    var isFace: Int? = null
    var buildNo: String? = null
    var faceUrl: String? = null
    var streetId: String? = null
    var label: String? = null
    var community: String? = null
    var buildUnit: String? = null
    var houseNumber: String? = null
    /**
     * The five list properties use java.util.ArrayList, which is itself Serializable, and stay
     * null rather than empty until assigned.
     */
    var roles: ArrayList<String>? = null
    var propertyUrl: ArrayList<String>? = null
    var contractUrl: ArrayList<String>? = null
    var bookletUrl: ArrayList<String>? = null
    var residenceCard: ArrayList<String>? = null
    var residencePermit: ArrayList<String>? = null
    var targetUsername: String? = null
}

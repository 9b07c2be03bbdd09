/*
 * Holds one user's profile as mutable nullable properties. Text fields start as empty strings,
 * while every list field starts as null.
 */
package com.gk.app.gkty.bean

class GktyUserApiBean {

    var name: String? = ""
    var nickname: String? = ""
    var portraitUrl: String? = ""
    var gkh: String? = ""
    var phone: String? = ""
    var genderCn:String? = ""
    var areaCn:String? = ""
    /**
     * The five list fields stay null until assigned, so readers must handle null as well as empty
     * lists.
     */
    var residencePermit:ArrayList<String>? = null
    var residenceCard:ArrayList<String>? = null
    var bookletUrl:ArrayList<String>? = null
    var contractUrl:ArrayList<String>? = null
    var propertyUrl:ArrayList<String>? = null
    var card:String? = ""
    var community:String? = ""
    var buildNo:String? = ""
    var buildUnit:String? = ""
    var houseNumber:String? = ""
    var roles:ArrayList<String>? = null

    var position:String? = ""
    var unit:String? = ""
}

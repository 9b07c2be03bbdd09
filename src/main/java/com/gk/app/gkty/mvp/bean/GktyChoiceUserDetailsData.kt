/*
 * Mutable per-user record. The name and portraitUrl fields default to empty text, while
 * isSelected, startIndex and endIndex default to false and zero, so callers may leave them out.
 */
package com.gk.app.gkty.mvp.bean

data class GktyChoiceUserDetailsData (
    var address : String,
    var cityId : Int,
    var createDt : String,
    var fax : String,
    var id : String,
    var isDel : Int,
    var name : String = "",
    var phone : String,
    var position : String,
    var projectUid : String,
    var provinceCity : String,
    var provinceId : Int,
    var status : Int,
    var uid : String,
    var unit : String,
    var updateDt : String,
    var portraitUrl : String = "",
    var userType : Int,
    var isSelected : Boolean = false,
    var startIndex : Int = 0,
    var endIndex : Int = 0
)

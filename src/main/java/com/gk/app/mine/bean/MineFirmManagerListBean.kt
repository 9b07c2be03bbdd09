/*
 * Every field has a default, so it can be built with no arguments; strings start empty and
 * isSelected starts false.
 */
package com.gk.app.mine.bean

data class MineFirmManagerListBean constructor(
    var headImg: String = "",
    var companyName: String = "",
    var relationId: String="",
    var phoneNumber:String="",
    var isSelected: Boolean = false
)

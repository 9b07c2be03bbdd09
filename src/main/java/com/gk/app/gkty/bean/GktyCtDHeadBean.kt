/*
 * Header data for a detail row: type, state, creation time, author identity and two nullable
 * string lists.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktyCtDHeadBean {

    var type = 0
    var state = 0
    var createDt: String = ""

    var userUid: String = ""
    var username: String = ""
    var portraitUrl: String = ""

    var complaintTypes: ArrayList<String>? = null//投诉类型
    var roleNames: ArrayList<String>? = null//岗位
}

/*
 * Models the member-list response as a ResultData wrapper whose data list holds one
 * GetMemberListData per member, next to a top-level userType.
 */
package com.gk.app.xmgl.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class GetMemberListBean : Serializable {
    var result: ResultData? = null
    var userType: Int? = null

    /**
     * Because it is inner, a ResultData can only be created through a GetMemberListBean and keeps
     * a hidden reference to it, so Java serialization also writes the enclosing bean.
     */
    inner class ResultData : Serializable {
        var data: ArrayList<GetMemberListData>? = null
    }

    inner class GetMemberListData : Serializable {
        var rceUid: String? = null
        var userUid: String? = null
        var userName: String? = null
        var id: String? = null
        var projectUid: String? = null
        var userType: Int? = null
        var createDt: String? = null
        var portraitBigUrl: String? = null
        var portraitUrl: String? = null
        /**
         * Unlike the other fields it is a non-null Boolean that starts as false.
         */
        var isCheck = false
    }
}

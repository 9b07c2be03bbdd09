/*
 * Mutable java.io.Serializable holder for a page of like notices; every property is nullable and
 * starts as null, so readers must null-check each one.
 */
package com.gk.app.mine.bean

import java.io.Serializable

class MineMessageLikeData : Serializable {
    var totalCount: Int? = null
    var pageSize: Int? = null
    var totalPage: Int? = null
    var currPage: Int?= null
    var list: ArrayList<MineMessageLikeBean>? = null

    /**
     * Nested rather than inner, so it holds no reference to the outer object; it must stay
     * Serializable for list to serialize.
     */
    class MineMessageLikeBean : Serializable {
        var id: String? = null
        var createTime: String? = null
        var username: String? = null
        var content: String? = null
        var readFlag: String? = null
        var noticeType: String? = null
        /**
         * Also Serializable, and null until it is assigned.
         */
        var otherContent: OtherContentBean? = null

    }

    class OtherContentBean : Serializable {
        var worksContent: String? = null
        var worksId: String? = null
        var likeName: String? = null
        var worksType: Int? = null
        var likeAvatar: String? = null
        var worksUrl: String? = null
        var type: Int? = null
    }
}

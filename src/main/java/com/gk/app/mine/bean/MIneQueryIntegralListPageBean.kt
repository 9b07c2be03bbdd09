package com.gk.app.mine.bean

import java.io.Serializable

/**
 * 积分明细: one page of point records.
 */
class MIneQueryIntegralListPageBean : Serializable {

    /**
     * This stays null unless set; readers should take null as an empty page.
     */
    var list: ArrayList<MIneQueryIntegralListPageData>? = null

    /**
     * One record: type says what earned it (1 daily login, 4 like, ...), awardNum the points
     * (positive earned, otherwise spent).
     */
    class MIneQueryIntegralListPageData : Serializable {
        /**
         * Zero means unset, since no type is numbered 0 here.
         */
        var type: Int = 0
        var awardNum: Int = 0
        var createTime: String? = null
        var remark: String? = null
    }
}

/*
 * Models the stage-list response as a top-level userType plus a list of stages, where each stage
 * can hold child stages in its own children list and so forms a tree.
 */
package com.gk.app.xmgl.mvp.bean

import java.io.Serializable
import java.util.ArrayList

class GetStageListBean : Serializable {
    var userType: Int? = null
    var list: ArrayList<GetStageListData>? = null

    /**
     * Nested rather than inner, so each stage stands alone, with no reference to an enclosing
     * GetStageListBean.
     */
    class GetStageListData : Serializable {
        var id: Int? = null
        var uid: String? = null
        var name: String? = null
        var parentUid: String? = null
        var projectUid: String? = null
        var stageLevel: Int? = null
        var sort: Int? = null
        var creatorUid: String? = null
        var createDt: Long? = null
        var updateUid: String? = null
        var updateDt: String? = null
        var isCheck = false
        var children: ArrayList<GetStageListData>? = null

    }
}

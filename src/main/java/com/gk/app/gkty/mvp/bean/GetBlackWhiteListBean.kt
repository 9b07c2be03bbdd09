package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * 黑白名单: one page of the users on a project's black or white list.
 */
class GetBlackWhiteListBean : Serializable {
    /**
     * The total across all pages. data holds only this page, so its size may be smaller.
     */
    var total_count: Int? = null
    var data: ArrayList<GetBlackWhiteListData>? = null

    /** One listed user: the entry id (to remove it), name and portrait */
    class GetBlackWhiteListData : Serializable {
        var id: String? = null
        var name: String? = null
        var portraitUrl: String? = null
    }
}

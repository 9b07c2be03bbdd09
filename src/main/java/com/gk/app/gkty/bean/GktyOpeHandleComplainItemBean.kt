/*
 * Holds one complaint-handling entry; every property has a default (empty string, 0 or null), so
 * reading a field that was never set gives that default instead of failing.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyOpeHandleComplainItemBean {

    var firstText: String? = ""
    var firstImageUrl: String? = ""

    var videoUrl: String? = ""
    var videoFrontCover: String? = ""

    var updateDt: String? = ""
    var logoUrl: String? = ""
    var orderUid : String? = ""
    var projectName : String? = ""
    var portraitUrl : String? = ""
    var createDt : String? = ""
    /**
     * userUid is the only non-nullable String here, so Kotlin callers can read it without a null
     * check.
     */
    var userUid : String = ""
    var userName : String? = ""
    var projectUid : String? = ""
    var communityUid : String? = ""
    var communityName : String? = ""
    var controller : String? = ""
    var nextController : String? = ""
    /**
     * canDelete and canComplain are Int values, not Boolean, and both default to 0.
     */
    var canDelete = 0
    var canComplain = 0
    var labelTypes : List<String>? = null
    var orderState = 0
    /**
     * Stays null until assigned, so callers must null-check it before iterating.
     */
    var contentRichList: ArrayList<GktyRepairItemCommonBean>? = null
    val contentList: ArrayList<RichDetailBean>? = null
}

/*
 * Holds one list item with its text, media, counters, audit fields and nested comments; every
 * property starts with a default, so a partially filled item can still be read.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyOpeItemBean {

    var id = 0
    var uid: String? = ""
    var projectUid: String? = ""
    var projectName: String? = ""
    var title: String? = ""
    var label : String? = ""
    var creatorUid: String? = ""
    var name: String? = ""
    var position: String? = ""
    var portraitUrl: String? = ""
    var duration: String? = ""
    var content: String? = ""
    var pictureList: String? = ""
    var thumbnailList: String? = ""
    var videoUrl: String? = ""
    var videoFrontCover: String? = ""

    var voiceTime = 0
    var locationName: String? = ""
    /**
     * Nullable lists such as this one stay null until assigned, so readers must null-check them.
     */
    var appletRecordList: ArrayList<AppletRecordListBean>? = null

    /**
     * The four counters default to 0 when never set.
     */
    var dzNum = 0
    var plNum = 0
    var scNum = 0
    var zfNum = 0

    var isLike = 0
    var isCollection = 0

    var scoringMark = 0

    var topStatus = 0
    var moduleTopStatus = 0



    var isClassic = 0
    var power : List<String>? = null
    /**
     * Each element is a GktyOpeItemCommentBean, which carries its own nested list of
     * GktyOpeItemRemindBean entries.
     */
    var commentInfos : List<GktyOpeItemCommentBean>? = null
    var contentRichList: ArrayList<GktyOpeItemRichBean>? = null
    val contentList: ArrayList<RichDetailBean>? = null

    var overviewGroupBuy : GroupBuyListBean? = null


    /**
     * textUid and the audit strings below are non-nullable and default to an empty string.
     */
    var textUid: String = ""

    var instruct: String = ""
    var seal: String = ""

    /**
     * bussType and auditStatus default to -1, unlike the other Int fields, so an unset value reads
     * -1 rather than 0.
     */
    var bussType = -1
    var auditStatus = -1
    var auditUserUid: String = ""
    var auditDt: String = ""
    var auditDesc: String = ""
    var moduleName: String = ""
    var roleLabel: String = ""

    var contentShowBean: ContentShowBean? = null
}

/*
 * Mutable holder for one comment, with strings defaulting to empty text and lists to null.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyOpeDetailCommentBean {
    var isOptimum = 0
    var power: ArrayList<String>? = null //发布动态（add）,删除动态（delete）,删除动态评论（commentDelete）,评论管理（commentSet）,查看定时发布(appointment)
    var name: String? = ""
    var duration: String? = ""
    var locationName: String? = ""
    var instruct: String? = ""
    var uid: String? = ""
    var projectUid: String? = ""
    var requestUid: String? = ""// 动态uid
    var parentUid: String? = ""// 回复评论uid
    var publishName: String? = ""
    var portraitUrl: String? = ""
    var creatorUid: String? = ""
    var contentList: ArrayList<RichDetailBean>? = null
    var textUid: String? = "" //文体ID
    /**
     * Typed as a read-only List, unlike the ArrayList fields, so it cannot be added to through
     * this type.
     */
    var commentRemindList: List<GktyOpeItemRemindBean>? = null
    var roleLabel: String? = ""

}

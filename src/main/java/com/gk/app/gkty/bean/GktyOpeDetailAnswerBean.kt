/*
 * Mutable answer record whose strings default to empty and whose lists start null, so contentList,
 * power, secondComments and commentRemindList need null checks before use.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

class GktyOpeDetailAnswerBean{
    var uid:String = ""
    var projectUid:String = ""
    var requestUid:String = ""
    /**
     * Fields without a declared type, such as name, are Strings inferred from their empty-string
     * initializers.
     */
    var name = ""
    var creatorUid = ""
    var duration = ""
    var portraitUrl = ""
    /**
     * Nullable even though it starts at 0.0, so it may become null after assignment.
     */
    var avgScore:Double? = 0.0
    var instruct:String = ""
    var locationName:String = ""
    var textUid:String = ""
    var contentList: ArrayList<RichDetailBean>?=null
    /**
     * Inferred as Int from its 0 initializer, not Boolean.
     */
    var isOptimum = 0
    var power: ArrayList<String>?=null
    var roleLabel: String = ""
    var secondComments: ArrayList<GktyOpeDetailCommentBean>?=null
    var commentRemindList: List<GktyOpeItemRemindBean>?=null
}

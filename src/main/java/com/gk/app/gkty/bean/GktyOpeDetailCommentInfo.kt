/*
 * A slimmer comment record with identity, author and reply-link fields but no content or mention
 * list, all mutable with empty or zero defaults.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

class GktyOpeDetailCommentInfo {
    var isOptimum = 0
    var power: ArrayList<String>? = null //发布动态（add）,删除动态（delete）,删除动态评论（commentDelete）,评论管理（commentSet）,查看定时发布(appointment)
    var name: String? = ""
    var duration: String? = ""
    var uid: String? = ""
    var projectUid: String? = ""
    var requestUid: String? = ""// 动态uid
    var parentUid: String? = ""// 回复评论uid
    var portraitUrl: String? = ""
    var roleLabel: String? = ""
    var creatorUid: String? = ""

}

/*
 * Mutable holder for one detail record, built empty and then filled field by field. Strings start
 * as empty text, numbers start at 0 and every list starts as null. Yes/no states are kept as 0/1
 * Int flags rather than Booleans, following the existing comments.
 */
package com.gk.app.gkty.bean

import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.util.ArrayList

class GktyOpeDetailBean {
    var uid: String? = ""
    var projectUid: String? = ""
    var projectName: String? = ""
    var creatorUid: String? = ""
    var id = 0
    var name: String? = ""
    var portraitUrl: String? = ""
    var position: String? = ""
    var duration: String? = ""
    var locationName: String? = ""
    var bussType: String? = ""
    var title: String? = ""
    var seal: String? = ""
    var instruct: String? = ""
    /**
     * Null until assigned, unlike the strings, so this and every other list field here needs a
     * null check before it is iterated.
     */
    var contentList: ArrayList<RichDetailBean>? = null
    /**
     * The only string field here typed as non-null String, so it can never hold null.
     */
    var label = ""
    var auditStatus = 0//审核状态
    var auditDesc: String? = ""//审核描述
    var power: ArrayList<String>? = null //发布动态（add）,删除动态（delete）,删除动态评论（commentDelete）,评论管理（commentSet）,查看定时发布(appointment)
    var isCollection = 0//是否收藏(0未收藏,1已收藏)
    var zfNum = 0//转发量
    var plNum = 0//评论量
    var isLike = 0 //是否点赞（0未点赞,1已点赞）
    var dzNum = 0//点赞量
    var scNum = 0//收藏量
    var commentInfos: ArrayList<GktyOpeDetailAnswerBean>? = null//评论
    var appletRecordList: ArrayList<AppletRecordListBean>? = null
    var productList : ArrayList<GktyOpeQGoodsBean>? = null
    var userRange: ArrayList<GktyOpeUserRemindBean>? = null //@用户
    var isClassic = 0 //是否精选
    var topStatus = 0 //是否置顶
    var textUid: String? = "" //文体ID
    var groupStatus = 0//拼团状态
    var moduleTopStatus = 0
    var groupDesc: String? = "" //拼团描述
    var groupSize = 0 //拼团人数
    var groupTimeFrame: String? = ""
    var groupBuyId: String? = "" //拼团buyId
    var scoringMark = 0
    var topLabel: String? = ""
    var roleLabel: String? = ""
    var groupStartTime: String? = "" //拼团开始时间
    var moduleType = 0 //文体类型
    var groupEndTime: String? = "" //拼团结束时间
    var recordList:ArrayList<GktyTgRecordBean>? = null
}

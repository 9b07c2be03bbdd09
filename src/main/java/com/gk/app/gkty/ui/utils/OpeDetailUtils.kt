/*
 * Turns API beans for a detail post, its answers and its comments, plus a user profile, into flat
 * lists of typed row beans for display. Each function builds one or more row beans tagged with a
 * numeric type code and the matching sub-bean, then appends them to a list the caller owns. The
 * order in which the caller invokes these functions is the order of the rows. Many functions add
 * nothing when their source data is null or empty. The applet functions also change flags on the
 * RichDetailBean passed in, and handleUserInfo assembles a whole profile list and assigns it to
 * the result bean.
 */
package com.gk.app.gkty.ui.utils

import android.text.TextUtils

import com.gk.app.gkty.bean.AppletRecordListBean
import com.gk.app.gkty.bean.GktyCommentMoreBean
import com.gk.app.gkty.bean.GktyOpeDGoodsBean
import com.gk.app.gkty.bean.GktyOpeDOtherBean
import com.gk.app.gkty.bean.GktyOpeDQesHeadBean
import com.gk.app.gkty.bean.GktyOpeDTGBean
import com.gk.app.gkty.bean.GktyOpeDTGRecordBean
import com.gk.app.gkty.bean.GktyOpeDTitleBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.bean.GktyOpeDetailBean
import com.gk.app.gkty.bean.GktyOpeDetailCommentBean
import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.bean.GktyOpeDetailInfo
import com.gk.app.gkty.bean.GktyOpeQCommitBean
import com.gk.app.gkty.bean.GktyOpeUserRemindBean
import com.gk.app.gkty.bean.GktyUserALLBean
import com.gk.app.gkty.bean.GktyUserApiBean
import com.gk.app.gkty.bean.GktyUserColumnCommonBean
import com.gk.app.gkty.bean.GktyUserColumnHeadBean
import com.gk.app.gkty.bean.GktyUserColumnNormalBean
import com.gk.app.gkty.bean.GktyUserColumnNormalImgBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

/**
 * Adds exactly one type-10 header row. It copies the identity and status fields, then derives a
 * preview text, cover image and optional video from the title, the first product and contentList.
 * Example: with an empty title and content [video V with cover C, text T], the result is firstText
 * T, videoUrl V and logoUrl C.
 */
fun handleQue10(beanApi: GktyOpeDetailBean, projectType: String, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 10
    val bean1 = GktyOpeDQesHeadBean()
    bean1.id = beanApi.id
    bean1.projectUid = beanApi.projectUid
    bean1.projectName = beanApi.projectName
    bean1.uid = beanApi.uid
    bean1.creatorUid = beanApi.creatorUid
    bean1.name = beanApi.name
    bean1.portraitUrl = beanApi.portraitUrl
    bean1.position = beanApi.position
    bean1.duration = beanApi.duration
    bean1.topStatus = beanApi.topStatus
    bean1.moduleTopStatus = beanApi.moduleTopStatus
    bean1.isClassic = beanApi.isClassic
    bean1.seal = beanApi.seal
    bean1.groupBuyId = beanApi.groupBuyId
    bean1.roleLabel = beanApi.roleLabel
    // The title takes precedence. A text block only supplies firstText when the title is null or
    // empty, and only the first such block is used.
    var firstText = beanApi.title
    var logoUrl = ""
    var firstImageUrl = ""
    // A post counts as group-buying when its bussType equals the given projectType. In that case
    // the first product's image seeds firstImageUrl before the content is scanned, so it beats any
    // image in the content.
    val groupBuyingShare = projectType == beanApi.bussType
    if (groupBuyingShare) {
        // A null or empty product list, or a null image, leaves an empty string, so an image in
        // the content can still fill the cover.
        firstImageUrl = if (beanApi.productList != null && beanApi.productList!!.size > 0) {
            beanApi.productList!![0].image ?: ""
        } else {
            ""
        }
    }
    var videoUrl = ""
    var videoFrontCover = ""
    // Holds the bracketed label of the first non-text block, in content order. Every branch sets
    // it only while it is still empty, so content [video, img] yields the video label.
    var moreStatus = ""
    if (beanApi.contentList != null && beanApi.contentList!!.size > 0) {
        for (basicMetBean in beanApi.contentList!!) {
            when (basicMetBean.type) {
                "text" -> {
                    if (TextUtils.isEmpty(firstText)) {
                        firstText = basicMetBean.content
                    }
                }

                "img" -> {
                    if (TextUtils.isEmpty(firstImageUrl)) {
                        firstImageUrl = basicMetBean.content ?: ""
                    }
                    if (TextUtils.isEmpty(moreStatus)) {
                        moreStatus = "[图片]"
                    }
                }

                "video" -> {
                    // Only the first video is kept, and its cover is taken in the same step so the
                    // URL and the cover always belong to the same block.
                    if (TextUtils.isEmpty(videoUrl)) {
                        videoUrl = basicMetBean.content ?: ""
                        videoFrontCover = basicMetBean.coverUrl ?: ""
                    }
                    if (TextUtils.isEmpty(moreStatus)) {
                        moreStatus = "[视频]"
                    }
                }

                "media" -> {
                    if (TextUtils.isEmpty(moreStatus)) {
                        moreStatus = "[语音]"
                    }
                }

                "more" -> when (basicMetBean.moreType) {
                    "vote" -> {
                        // Inside "more" blocks the label depends on moreType. A moreType not
                        // listed here sets nothing, so a later block can still supply the label.
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[投票]"
                        }
                    }

                    "file" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[文件]"
                        }
                    }

                    "live" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[直播]"
                        }
                    }

                    "remind" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[提醒]"
                        }
                    }

                    "flowPath" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[流程]"
                        }
                    }

                    "chains" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[接龙]"
                        }
                    }

                    "table" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[收集表]"
                        }
                    }

                    "conference" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[会务]"
                        }
                    }

                    "scoring" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[计分]"
                        }
                    }

                    "sign_in" -> {
                        if (TextUtils.isEmpty(moreStatus)) {
                            moreStatus = "[签到]"
                        }
                    }
                }
            }
        }
    }
    //图片优先作为封面,否则使用视频封面
    if (!TextUtils.isEmpty(firstImageUrl)) {
        videoFrontCover = ""
        videoUrl = ""
        logoUrl = firstImageUrl
    } else if (!TextUtils.isEmpty(videoFrontCover)) {
        // The video cover becomes the logo only when no image was found anywhere.
        logoUrl = videoFrontCover
    }
    // The fallback order is: title, first text block, label of the first media or "more" block,
    // then the generic "[内容]" placeholder.
    if (TextUtils.isEmpty(firstText)) {
        firstText = if (TextUtils.isEmpty(moreStatus)) {
            "[内容]"
        } else {
            moreStatus
        }
    }
    bean1.logoUrl = logoUrl
    bean1.firstImageUrl = firstImageUrl
    bean1.videoUrl = videoUrl
    bean1.videoFrontCover = videoFrontCover
    bean1.firstText = firstText
    bean1.isGroupBuyingShare = groupBuyingShare
    //标签
    bean1.tagStr = beanApi.label
    //审核状态
    bean1.auditStatus = beanApi.auditStatus
    bean1.auditDesc = beanApi.auditDesc

    bean.qesHeadBean = bean1
    resultList.add(bean)
}

/**
 * Adds a type-14 title row only when the title is non-empty. The row carries bussType, or an empty
 * string when bussType is null.
 */
fun handleQue14(beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (!TextUtils.isEmpty(beanApi.title)) {
        val bean = GktyOpeDetailCommonBean()
        bean.type = 14
        val bean1 = GktyOpeDTitleBean()
        bean1.tType = beanApi.bussType ?: ""
        bean1.tContent = beanApi.title ?: ""
        bean.qesTitleBean = bean1
        resultList.add(bean)
    }
}

/**
 * Adds one summary row holding the whole product list plus the group-buy settings. It does so only
 * for group-buying posts, where bussType equals projectType, that have at least one product. The
 * list is assigned by reference.
 */
fun handleQueGoods(type: Int, projectType: String, beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (projectType == beanApi.bussType) {
        if (beanApi.productList != null) {
            if (beanApi.productList!!.size > 0) {
                val bean = GktyOpeDetailCommonBean()
                bean.type = type
                val bean1 = GktyOpeDTGBean()
                bean1.goods = beanApi.productList
                bean1.groupStatus = beanApi.groupStatus
                bean1.groupDesc = beanApi.groupDesc ?: ""
                bean1.groupSize = beanApi.groupSize
                bean1.groupTimeFrame = beanApi.groupTimeFrame ?: ""
                bean.qesTGBean = bean1
                resultList.add(bean)
            }
        }
    }
}

/**
 * Adds one row per product. Each row is flagged as first or last so the list can draw the group's
 * edges. With 3 products the flags are (first, -), (-, -), (-, last); a single product is both
 * first and last.
 */
fun handleQueGoodItem(type: Int, projectType: String, beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (projectType == beanApi.bussType) {
        if (beanApi.productList != null) {
            if (beanApi.productList!!.size > 0) {
                val allCount = beanApi.productList!!.size
                for (index in beanApi.productList!!.indices) {
                    val bean = GktyOpeDetailCommonBean()
                    bean.type = type
                    val bean1 = GktyOpeDGoodsBean()
                    bean1.good = beanApi.productList!![index]
                    if (bean1.good != null) {
                        if (bean1.good!!.productValue != null) {
                            // bMultyAttr is set on the product object itself, and only when it has
                            // more than one productValue. It is never set back to false here.
                            if (bean1.good!!.productValue!!.size > 1) {
                                bean1.good!!.bMultyAttr = true
                            }
                        }
                    }
                    bean1.firstItem = index == 0
                    bean1.lastItem = index == allCount - 1
                    bean.qesGoodsBean = bean1
                    resultList.add(bean)
                }
            }
        }
    }
}

/**
 * Adds one row holding the whole purchase record list and the post uid. It does so only for
 * group-buying posts with a non-empty record list.
 */
fun handleQueRecord(type: Int, projectType: String, beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (projectType == beanApi.bussType) {
        if (beanApi.recordList != null) {
            if (beanApi.recordList!!.size > 0) {
                val bean = GktyOpeDetailCommonBean()
                bean.type = type
                val bean1 = GktyOpeDTGRecordBean()
                bean1.records = beanApi.recordList
                bean1.uid = beanApi.uid
                bean.qesTGReRecordBean = bean1
                resultList.add(bean)
            }
        }
    }
}

/**
 * Wraps one rich content block as a row and carries the post's scoringMark along with it.
 */
fun handleQueRich(type: Int, beanApi: GktyOpeDetailBean, richBean: RichDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = type
    bean.scoringMark = beanApi.scoringMark
    bean.richBean = richBean
    resultList.add(bean)
}

/**
 * Wraps an applet block and mutates the passed richBean. isAppletOk is set when a record matches
 * this applet's type and id and was created by the current user. isCreate is set when the current
 * user is the post's creator. Neither flag is cleared here, so a value already true stays true.
 */
fun handleQueApplet(type: Int, currRceId: String, createId: String?, richUid: String?, richPUid: String?, richBean: RichDetailBean, recordList: ArrayList<AppletRecordListBean>?, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = type
    bean.richUid = richUid
    bean.richPUid = richPUid
    //当前用户已有该小程序的记录则标记完成
    if (recordList != null) {
        if (recordList.isNotEmpty()) {
            for (appletBean in recordList) {
                // All three must match: applet type equals moreType, record creator equals
                // currRceId, and appletId equals the block content.
                if (richBean.moreType == appletBean!!.appletType && currRceId == appletBean.creatorUid) {
                    if (richBean.content == appletBean.appletId) {
                        richBean.isAppletOk = true
                    }
                }
            }
        }
    }
    if (currRceId == createId) {
        richBean.isCreate = true
    }
    bean.richBean = richBean
    resultList.add(bean)
}

fun handleQue17(beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (beanApi.userRange != null) {
        if (beanApi.userRange!!.size > 0) {
            val userList: ArrayList<GktyOpeUserRemindBean> = ArrayList<GktyOpeUserRemindBean>()
            for (bean in beanApi.userRange!!) {
                if (1 == bean.type) {
                    userList.add(bean)
                }
            }
            if (userList.size > 0) {
                val remindStrBuild = StringBuilder()
                for (index in userList.indices) {
                    // The first name gets a bare "@" and each later one gets the "、@" separator,
                    // so no separator leads or trails.
                    if (index == 0) {
                        remindStrBuild.append("@").append(userList[index].userName)
                    } else {
                        remindStrBuild.append("、@").append(userList[index].userName)
                    }
                }
                val bean = GktyOpeDetailCommonBean()
                bean.type = 17
                val bean1 = RichDetailBean()
                bean1.type = "text"
                bean1.content = remindStrBuild.toString()
                bean.richBean = bean1
                resultList.add(bean)
            }
        }
    }
}

/**
 * Always adds the post's type-52 footer row. It holds the instruct string and its piece count, the
 * location, and the like, comment, collect and forward counters.
 */
fun handleQue52(beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 52
    val bean1 = GktyOpeDOtherBean()
    if (!TextUtils.isEmpty(beanApi.instruct)) {
        // coachCount is the number of comma-separated pieces, and empty pieces are counted too:
        // "a,b,c" gives 3 and "a," gives 2. When instruct is empty, coachCount and coachContent
        // keep their defaults.
        val tempList = beanApi.instruct!!.split(",")
        bean1.coachCount = tempList.size
        bean1.coachContent = beanApi.instruct ?: ""
    }
    bean1.locationName = beanApi.locationName ?: ""
    val detailInfo = GktyOpeDetailInfo()
    detailInfo.projectUid = beanApi.projectUid
    detailInfo.uid = beanApi.uid
    detailInfo.isCollection = beanApi.isCollection
    detailInfo.isLike = beanApi.isLike
    detailInfo.dzNum = beanApi.dzNum
    detailInfo.plNum = beanApi.plNum
    detailInfo.scNum = beanApi.scNum
    detailInfo.zfNum = beanApi.zfNum
    bean1.detailInfo = detailInfo
    bean.otherBean = bean1
    resultList.add(bean)
}

/**
 * Adds the type-56 comment-count header, taking its total from the post's plNum.
 */
fun handleQue56(beanApi: GktyOpeDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 56
    val bean1 = GktyOpeQCommitBean()
    bean1.allCount = beanApi.plNum
    bean.qesCommitBean = bean1
    resultList.add(bean)
}

/**
 * Adds a bare type-55 row with no payload. Its meaning comes entirely from the type code.
 */
fun handleQue55(resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 55
    resultList.add(bean)
}

/**
 * Adds the type-57 header row for one answer. It copies the author, score, optimum flag and
 * permission fields into an answer info object.
 */
fun handleAns57(ansApi: GktyOpeDetailAnswerBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 57
    val bean1 = GktyOpeDOtherBean()
    val dCommitAnswer = GktyOpeDetailAnswerInfo()
    dCommitAnswer.portraitUrl = ansApi.portraitUrl
    dCommitAnswer.projectUid = ansApi.projectUid
    dCommitAnswer.creatorUid = ansApi.creatorUid
    dCommitAnswer.name = ansApi.name
    dCommitAnswer.avgScore = ansApi.avgScore
    dCommitAnswer.isOptimum = ansApi.isOptimum
    dCommitAnswer.requestUid = ansApi.requestUid
    dCommitAnswer.uid = ansApi.uid
    dCommitAnswer.roleLabel = ansApi.roleLabel
    dCommitAnswer.power = ansApi.power
    bean1.answerInfo = dCommitAnswer
    bean.otherBean = bean1
    resultList.add(bean)
}

fun handleAns19(ansApi: GktyOpeDetailAnswerBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (ansApi.commentRemindList != null) {
        if (ansApi.commentRemindList!!.size > 0) {
            val remindStrBuild = StringBuilder()
            for (index in ansApi.commentRemindList!!.indices) {
                if (index == 0) {
                    remindStrBuild.append("@").append(ansApi.commentRemindList!![index].userNickname)
                } else {
                    remindStrBuild.append("、@").append(ansApi.commentRemindList!![index].userNickname)
                }
            }
            val bean = GktyOpeDetailCommonBean()
            bean.type = 19
            val bean1 = RichDetailBean()
            bean1.type = "text"
            bean1.content = remindStrBuild.toString()
            bean.richBean = bean1
            resultList.add(bean)
        }
    }
}

/**
 * Adds the type-53 footer row for an answer. It counts instruct pieces the same way as
 * handleQue52. Unlike the type-57 header, it copies duration but not roleLabel or power.
 */
fun handleAns53(ansApi: GktyOpeDetailAnswerBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 53
    val bean1 = GktyOpeDOtherBean()
    if (!TextUtils.isEmpty(ansApi.instruct)) {
        val tempList = ansApi.instruct.split(",")
        bean1.coachCount = tempList.size
        bean1.coachContent = ansApi.instruct
    }
    bean1.locationName = ansApi.locationName
    val dCommitAnswer = GktyOpeDetailAnswerInfo()
    dCommitAnswer.duration = ansApi.duration
    dCommitAnswer.portraitUrl = ansApi.portraitUrl
    dCommitAnswer.projectUid = ansApi.projectUid
    dCommitAnswer.creatorUid = ansApi.creatorUid
    dCommitAnswer.name = ansApi.name
    dCommitAnswer.avgScore = ansApi.avgScore
    dCommitAnswer.isOptimum = ansApi.isOptimum
    dCommitAnswer.requestUid = ansApi.requestUid
    dCommitAnswer.uid = ansApi.uid
    bean1.answerInfo = dCommitAnswer
    bean.otherBean = bean1
    resultList.add(bean)
}

/**
 * Adds the type-58 header row for one comment. It copies the uids, including parentUid, and the
 * author, optimum and permission fields.
 */
fun handleCom58(comApi: GktyOpeDetailCommentBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 58
    val bean1 = GktyOpeDOtherBean()
    val dCommitComment = GktyOpeDetailCommentInfo()
    dCommitComment.uid = comApi.uid
    dCommitComment.requestUid = comApi.requestUid
    dCommitComment.parentUid = comApi.parentUid
    dCommitComment.portraitUrl = comApi.portraitUrl
    dCommitComment.projectUid = comApi.projectUid
    dCommitComment.creatorUid = comApi.creatorUid
    dCommitComment.name = comApi.name
    dCommitComment.isOptimum = comApi.isOptimum
    dCommitComment.roleLabel = comApi.roleLabel
    dCommitComment.power = comApi.power
    bean1.commentInfo = dCommitComment
    bean.otherBean = bean1
    resultList.add(bean)
}

/**
 * Adds a type-101 "回复 name:" prefix row only when the comment names a person being replied to.
 */
fun handleCom101(comApi: GktyOpeDetailCommentBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (!TextUtils.isEmpty(comApi.publishName)) {
        val bean1 = GktyOpeDetailCommonBean()
        bean1.type = 101
        val bean2 = RichDetailBean()
        bean2.type = "text"
        bean2.content = "回复 " + comApi.publishName + ":"
        bean1.richBean = bean2
        resultList.add(bean1)
    }
}

//回复各种类型
fun handleComRich(type: Int, richBean: RichDetailBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    // Behaves like handleQueRich but carries no scoringMark, because comment blocks are not
    // scored.
    val bean = GktyOpeDetailCommonBean()
    bean.type = type
    bean.richBean = richBean
    resultList.add(bean)
}

/**
 * Also attaches the preview list, so tapping a media item can open the full set of previews.
 */
fun handleComRichMedia(type: Int, richBean: RichDetailBean, preList: ArrayList<PreviewBean>, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = type
    bean.richBean = richBean
    bean.mediasPre = preList
    resultList.add(bean)
}

/**
 * Wraps an applet block inside a comment. entityUid and contentUid are stored as the row's rich
 * uids, and isCreate is set when the requesting user owns the item.
 */
fun handleComApplet(type: Int, requestUserUid: String, ownUid: String?, entityUid: String?, contentUid: String?, richDetailBean: RichDetailBean, searchList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = type
    bean.richUid = entityUid
    bean.richPUid = contentUid
    //初始化
    richDetailBean.isAppletOk = false
    if (requestUserUid == ownUid) {
        richDetailBean.isCreate = true
    }
    bean.richBean = richDetailBean
    searchList.add(bean)
}

/**
 * Builds the comment's type-21 reminder row, with the same joining rule and empty-list skip as
 * handleAns19.
 */
fun handleCom21(comApi: GktyOpeDetailCommentBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    if (comApi.commentRemindList != null) {
        if (comApi.commentRemindList!!.size > 0) {
            val remindStrBuild = StringBuilder()
            for (index in comApi.commentRemindList!!.indices) {
                if (index == 0) {
                    remindStrBuild.append("@").append(comApi.commentRemindList!![index].userNickname)
                } else {
                    remindStrBuild.append("、@").append(comApi.commentRemindList!![index].userNickname)
                }
            }
            val bean = GktyOpeDetailCommonBean()
            bean.type = 21
            val bean1 = RichDetailBean()
            bean1.type = "text"
            bean1.content = remindStrBuild.toString()
            bean.richBean = bean1
            resultList.add(bean)
        }
    }
}

/**
 * Adds the type-54 footer row for a comment. It uses the same instruct counting as handleQue52 and
 * copies duration but not roleLabel or power.
 */
fun handleCom54(comApi: GktyOpeDetailCommentBean, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 54
    val bean1 = GktyOpeDOtherBean()
    if (!TextUtils.isEmpty(comApi.instruct)) {
        val tempList = comApi.instruct!!.split(",")
        bean1.coachCount = tempList.size
        bean1.coachContent = comApi.instruct ?: ""
    }
    bean1.locationName = comApi.locationName ?: ""
    val dCommitComment = GktyOpeDetailCommentInfo()
    dCommitComment.duration = comApi.duration
    dCommitComment.uid = comApi.uid
    dCommitComment.projectUid = comApi.projectUid
    dCommitComment.requestUid = comApi.requestUid
    dCommitComment.parentUid = comApi.parentUid
    dCommitComment.creatorUid = comApi.creatorUid
    dCommitComment.name = comApi.name
    dCommitComment.isOptimum = comApi.isOptimum
    dCommitComment.portraitUrl = comApi.portraitUrl
    bean1.commentInfo = dCommitComment
    bean.otherBean = bean1
    resultList.add(bean)
}

/**
 * Adds a type-59 "load more" row that carries the page to request next. A null uid or creatorUid
 * becomes an empty string.
 */
fun handleCom59(uid: String?, creatorUid: String?, page: Int, resultList: ArrayList<GktyOpeDetailCommonBean>) {
    val bean = GktyOpeDetailCommonBean()
    bean.type = 59
    val bean1 = GktyCommentMoreBean()
    bean1.uid = uid ?: ""
    bean1.creatorUid = creatorUid ?: ""
    bean1.page = page
    bean.commentMoreBean = bean1
    resultList.add(bean)
}

//用户详细数据
fun handleUserInfo(apiBean: GktyUserApiBean, resultBean: GktyUserALLBean) {
    // Builds a new list in a fixed order: the head row, then text rows, then image rows. This list
    // replaces resultBean.content entirely. Field number, phone and the remaining text fields use
    // types 11, 12 and 13; image groups use type 14. Each row is added only when its value is
    // non-empty.
    val resultList = ArrayList<GktyUserColumnCommonBean>()
    //加入头像姓名角色
    handleUserHeadCommon(10, apiBean, resultList)
    //加入国科号
    if (!TextUtils.isEmpty(apiBean.gkh)) {
        handleUserCommon(11, "国科号", apiBean.gkh, resultList)
    }
    //加入手机号
    if (!TextUtils.isEmpty(apiBean.phone)) {
        handleUserCommon(12, "手机号", apiBean.phone, resultList)
    }
    //加入性别
    if (!TextUtils.isEmpty(apiBean.genderCn)) {
        handleUserCommon(13, "性别", apiBean.genderCn, resultList)
    }
    //加入地区
    if (!TextUtils.isEmpty(apiBean.areaCn)) {
        handleUserCommon(13, "地区", apiBean.areaCn, resultList)
    }
    //加入单位
    if (!TextUtils.isEmpty(apiBean.unit)) {
        handleUserCommon(13, "单位", apiBean.unit, resultList)
    }
    //加入职务
    if (!TextUtils.isEmpty(apiBean.position)) {
        handleUserCommon(13, "职务", apiBean.position, resultList)
    }
    //加入身份证号
    if (!TextUtils.isEmpty(apiBean.card)) {
        handleUserCommon(13, "身份证号", apiBean.card, resultList)
    }
    //加入小区
    if (!TextUtils.isEmpty(apiBean.community)) {
        handleUserCommon(13, "小区", apiBean.community, resultList)
    }
    //加入楼号
    if (!TextUtils.isEmpty(apiBean.buildNo)) {
        handleUserCommon(13, "楼号", apiBean.buildNo, resultList)
    }
    //加入单元号
    if (!TextUtils.isEmpty(apiBean.buildUnit)) {
        handleUserCommon(13, "单元号", apiBean.buildUnit, resultList)
    }
    //加入门牌号
    if (!TextUtils.isEmpty(apiBean.houseNumber)) {
        handleUserCommon(13, "门牌号", apiBean.houseNumber, resultList)
    }
    //加入房产证
    if (apiBean.propertyUrl != null && apiBean.propertyUrl!!.size > 0) {
        handleUserCommonImg(14, "房产证", apiBean.propertyUrl, resultList)
    }
    //加入房租合同
    if (apiBean.contractUrl != null && apiBean.contractUrl!!.size > 0) {
        handleUserCommonImg(14, "房租合同", apiBean.contractUrl, resultList)
    }
    //加入户口本
    if (apiBean.bookletUrl != null && apiBean.bookletUrl!!.size > 0) {
        handleUserCommonImg(14, "户口本", apiBean.bookletUrl, resultList)
    }
    //加入居住登记证
    if (apiBean.residenceCard != null && apiBean.residenceCard!!.size > 0) {
        handleUserCommonImg(14, "居住登记证", apiBean.residenceCard, resultList)
    }
    //加入暂住证
    if (apiBean.residencePermit != null && apiBean.residencePermit!!.size > 0) {
        handleUserCommonImg(14, "暂住证", apiBean.residencePermit, resultList)
    }
    //赋值
    resultBean.content = resultList
}

//添加用户头部信息
fun handleUserHeadCommon(type: Int, apiBean: GktyUserApiBean, list: ArrayList<GktyUserColumnCommonBean>) {
    // Uses name when it is non-empty and otherwise falls back to nickname, which may itself be
    // empty.
    val bean = GktyUserColumnCommonBean()
    bean.type = type
    val bean1 = GktyUserColumnHeadBean()
    if (!TextUtils.isEmpty(apiBean.name)) {
        bean1.name = apiBean.name
    } else {
        bean1.name = apiBean.nickname
    }
    bean1.headPic = apiBean.portraitUrl
    bean1.role = apiBean.roles
    bean.headBean = bean1
    list.add(bean)
}

//添加常规文本
fun handleUserCommon(type: Int, key: String?, value: String?, list: ArrayList<GktyUserColumnCommonBean>) {
    // Does no emptiness check of its own, because the callers in handleUserInfo do that before
    // calling.
    val bean = GktyUserColumnCommonBean()
    bean.type = type
    val bean1 = GktyUserColumnNormalBean()
    bean1.key = key
    bean1.value = value
    bean.normalBean = bean1
    list.add(bean)
}

//添加常规图片
fun handleUserCommonImg(type: Int, key: String?, value: ArrayList<String>?, list: ArrayList<GktyUserColumnCommonBean>) {
    // Stores the caller's image list by reference, so later changes to that list show in the row.
    val bean = GktyUserColumnCommonBean()
    bean.type = type
    val bean1 = GktyUserColumnNormalImgBean()
    bean1.key = key
    bean1.value = value
    bean.normalImgBean = bean1
    list.add(bean)
}

/*
 * Turns API node, reply and rich-content beans into flat row beans: each function creates one row,
 * tags it with an integer type and appends it to the caller's resultList, so the list order is
 * exactly the call order. The handleCT functions build GktyCtLCommonBean rows that also record the
 * node's progressUid and a bShowLine flag; the handleCTD functions build GktyCtDCommonBean rows
 * without either. Codes shared by both: 10 header, 11 text, 14 action bar, 15 reply, 16 more; 12
 * and 13 are list-only, while the detail rich functions take their code from the caller. No
 * function keeps state between calls.
 */
package com.gk.app.gkty.ui.utils

import com.gk.app.gkty.bean.GktyCtDApiBean
import com.gk.app.gkty.bean.GktyCtDCommonBean
import com.gk.app.gkty.bean.GktyCtDFuncBean
import com.gk.app.gkty.bean.GktyCtDHeadBean
import com.gk.app.gkty.bean.GktyCtDReplyBean
import com.gk.app.gkty.bean.GktyCtLCommonBean
import com.gk.app.gkty.bean.GktyCtLFuncBean
import com.gk.app.gkty.bean.GktyCtLHeadBean
import com.gk.app.gkty.bean.GktyCtLNodeApiBean
import com.gk.app.gkty.bean.GktyCtLReplyBean
import com.gk.app.gkty.bean.GktyCtRepyApiBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

//节点头部信息
internal fun handleCT10(
    bShowLine: Boolean,
    nodeApi: GktyCtLNodeApiBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    // Every list row copies the node's progressUid, so all rows built for one node share it.
    val item = GktyCtLCommonBean()
    item.type = 10
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    val head = GktyCtLHeadBean()
    head.type = nodeApi.type
    head.state = nodeApi.state
    // createDt is filled from the node's updateDt, so readers of the header's createDt get the
    // update time.
    head.createDt = nodeApi.updateDt
    head.userUid = nodeApi.userUid
    head.username = nodeApi.userName
    head.portraitUrl = nodeApi.portraitUrl
    item.headBean = head
    resultList.add(item)
}

//普通节点，文字
internal fun handleCT11(
    bShowLine: Boolean,
    txtSt: String?,
    nodeApi: GktyCtLNodeApiBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    // A fresh RichDetailBean of type "text" wraps the string; a null txtSt is stored as null.
    val item = GktyCtLCommonBean()
    item.type = 11
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    val richBean = RichDetailBean()
    richBean.content = txtSt
    richBean.type = "text"
    item.richBean = richBean
    resultList.add(item)
}

//多图,视频
internal fun handleCT13(
    bShowLine: Boolean,
    richMediaList: ArrayList<RichDetailBean>,
    nodeApi: GktyCtLNodeApiBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    val item = GktyCtLCommonBean()
    item.type = 13
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    val mediasPre = ArrayList<PreviewBean>()
    // Previews keep each media item's index: for [image a, video b], mediasPre becomes [(a, 0),
    // (b, 1)]. Only the exact type "video" yields 1; any other type, null included, yields 0, and
    // null content becomes an empty string.
    richMediaList.forEach { bean ->
        if ("video" == bean.type) {
            mediasPre.add(PreviewBean(bean.content ?: "", 1))
        } else {
            mediasPre.add(PreviewBean(bean.content ?: "", 0))
        }
    }
    // Both lists are set, so a position found in mediasPre also indexes medias.
    item.mediasPre = mediasPre
    item.medias = richMediaList
    resultList.add(item)
}

//单个图文文件
internal fun handleCT12(
    bShowLine: Boolean,
    richBean: RichDetailBean,
    nodeApi: GktyCtLNodeApiBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    val item = GktyCtLCommonBean()
    item.type = 12
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    // The rich bean is stored as given; its type stays whatever the caller set.
    item.richBean = richBean
    resultList.add(item)
}

//节点操作栏
internal fun handleCT14(
    bShowLine: Boolean,
    orderUid: String?,
    projectUid: String?,
    projectName: String?,
    logoUrl: String?,
    firstImageUrl: String?,
    videoUrl: String?,
    videoFrontCover: String?,
    firstText: String?,
    nodeApi: GktyCtLNodeApiBean,
    resultList: java.util.ArrayList<GktyCtLCommonBean>
) {
    val item = GktyCtLCommonBean()
    item.type = 14
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    val funcBean = GktyCtLFuncBean()
    funcBean.type = nodeApi.type
    funcBean.controller = nodeApi.controller
    funcBean.nextController = nodeApi.nextController
    funcBean.opr = nodeApi.opr
    // Each passed-in string falls back to an empty string, while the four values taken from
    // nodeApi are copied unchanged.
    funcBean.orderUid = orderUid ?: ""
    funcBean.projectUid = projectUid ?: ""
    funcBean.projectName = projectName ?: ""
    funcBean.logoUrl = logoUrl ?: ""
    funcBean.firstImageUrl = firstImageUrl ?: ""
    funcBean.videoUrl = videoUrl ?: ""
    funcBean.videoFrontCover = videoFrontCover ?: ""
    funcBean.firstText = firstText ?: ""
    item.funcBean = funcBean

    resultList.add(item)
}

//局部回复
internal fun handleCT15(
    bShowLine: Boolean,
    bCtUser: Boolean,
    bFirst: Boolean,
    bLast: Boolean,
    bShowMore: Boolean,
    nodeApi: GktyCtLNodeApiBean,
    replyApiBean: GktyCtLReplyBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    val item = GktyCtLCommonBean()
    item.type = 15
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    // A new GktyCtLReplyBean receives five fields from replyApiBean; the four flags are not
    // derived here, so the caller must work out bCtUser, bFirst, bLast and bShowMore for each
    // reply.
    val replyBean = GktyCtLReplyBean()
    replyBean.creator = replyApiBean.creator
    replyBean.content = replyApiBean.content
    replyBean.creatorUid = replyApiBean.creatorUid
    replyBean.portraitUrl = replyApiBean.portraitUrl
    replyBean.duration = replyApiBean.duration
    replyBean.bCtUser = bCtUser
    replyBean.bFirst = bFirst
    replyBean.bLast = bLast
    replyBean.bShowMore = bShowMore
    item.replyBean = replyBean
    resultList.add(item)
}

//查看更多
internal fun handleCT16(
    bShowLine: Boolean,
    nodeApi: GktyCtLNodeApiBean,
    resultList: ArrayList<GktyCtLCommonBean>
) {
    // The more row carries no content, only its code, progressUid and line flag.
    val item = GktyCtLCommonBean()
    item.type = 16
    item.progressUid = nodeApi.progressUid
    item.bShowLine = bShowLine
    resultList.add(item)
}

//节点头部信息
internal fun handleCTD10(
    nodeApi: GktyCtDApiBean,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    // Beyond the list header's fields, the detail header also gets complaintTypes from labelTypes,
    // and roleNames; createDt again comes from updateDt.
    val item = GktyCtDCommonBean()
    item.type = 10
    val head = GktyCtDHeadBean()
    head.type = nodeApi.type
    head.state = nodeApi.state
    head.createDt = nodeApi.updateDt
    head.userUid = nodeApi.userUid
    head.username = nodeApi.userName
    head.portraitUrl = nodeApi.portraitUrl
    head.complaintTypes = nodeApi.labelTypes
    head.roleNames = nodeApi.roleNames
    item.headBean = head
    resultList.add(item)
}

//普通节点，文字
internal fun handleCTD11(
    txtSt: String?,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    // Same text row as handleCT11, without progressUid or bShowLine.
    val item = GktyCtDCommonBean()
    item.type = 11
    val richBean = RichDetailBean()
    richBean.content = txtSt
    richBean.type = "text"
    item.richBean = richBean
    resultList.add(item)
}

//单个富文本项
internal fun handleCTDRich(
    type: Int,
    richApiBean: RichDetailBean,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    val item = GktyCtDCommonBean()
    // The code comes from the caller, so this one function serves every kind of single rich item
    // in the detail list.
    item.type = type
    item.richBean = richApiBean
    resultList.add(item)
}

//多图,视频
internal fun handleCTDRichMedia(
    type: Int,
    richApiBean: RichDetailBean,
    preList: ArrayList<PreviewBean>,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    val item = GktyCtDCommonBean()
    item.type = type
    item.richBean = richApiBean
    // Unlike handleCT13, the caller builds the preview list, and it sits beside one rich bean
    // rather than a media list.
    item.mediasPre = preList
    resultList.add(item)
}

//节点操作栏
internal fun handleCTD14(
    orderUid: String?,
    projectUid: String?,
    projectName: String?,
    logoUrl: String?,
    firstImageUrl: String?,
    videoUrl: String?,
    videoFrontCover: String?,
    firstText: String?,
    replyCount: Int,
    nodeApi: GktyCtDApiBean,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    val item = GktyCtDCommonBean()
    item.type = 14
    val funcBean = GktyCtDFuncBean()
    funcBean.type = nodeApi.type
    funcBean.controller = nodeApi.controller
    funcBean.nextController = nodeApi.nextController
    funcBean.opr = nodeApi.opr
    // Besides the list action bar's fields, the detail bar carries replyCount; the string
    // arguments again fall back to empty strings.
    funcBean.replyCount = replyCount
    funcBean.orderUid = orderUid ?: ""
    funcBean.projectUid = projectUid ?: ""
    funcBean.projectName = projectName ?: ""
    funcBean.logoUrl = logoUrl ?: ""
    funcBean.firstImageUrl = firstImageUrl ?: ""
    funcBean.videoUrl = videoUrl ?: ""
    funcBean.videoFrontCover = videoFrontCover ?: ""
    funcBean.firstText = firstText ?: ""
    item.funcBean = funcBean

    resultList.add(item)
}

//局部回复
internal fun handleCTD15(
    bUkUser: Boolean,
    replyApiBean: GktyCtRepyApiBean,
    resultList: ArrayList<GktyCtDCommonBean>
) {
    val item = GktyCtDCommonBean()
    item.type = 15
    val replyBean = GktyCtDReplyBean()
    replyBean.creator = replyApiBean.creator
    replyBean.content = replyApiBean.content
    replyBean.creatorUid = replyApiBean.creatorUid
    replyBean.portraitUrl = replyApiBean.portraitUrl
    replyBean.duration = replyApiBean.duration
    // Only one flag, bUkUser, is passed in here, against the four in handleCT15, and the source
    // bean is GktyCtRepyApiBean.
    replyBean.bUkUser = bUkUser
    item.replyBean = replyBean
    resultList.add(item)
}

//查看更多
internal fun handleCTD16(resultList: ArrayList<GktyCtDCommonBean>) {
    val item = GktyCtDCommonBean()
    // The detail more row holds nothing but code 16.
    item.type = 16
    resultList.add(item)
}

/*
 * Turns API node and reply beans into flat row beans and appends exactly one row to a
 * caller-supplied list per call, so the row order is the call order. Each row carries an integer
 * type (10 to 16, or a caller-chosen value in the two rich helpers) that tells the list which
 * layout to show. The handleUK functions fill GktyUpkeepLCommonBean and copy progressUid and
 * bShowLine from the node onto every row. The handleUKD functions fill GktyUpkeepDCommonBean
 * without those fields, and several of them replace null strings with "".
 */
package com.gk.app.gkty.ui.utils

import com.gk.app.gkty.bean.GktyDFuncBean
import com.gk.app.gkty.bean.GktyDHeadBean
import com.gk.app.gkty.bean.GktyDReplyBean
import com.gk.app.gkty.bean.GktyLFuncBean
import com.gk.app.gkty.bean.GktyLHeadBean
import com.gk.app.gkty.bean.GktyLReplyBean
import com.gk.app.gkty.bean.GktyUkDApiBean
import com.gk.app.gkty.bean.GktyUkLNodeApiBean
import com.gk.app.gkty.bean.GktyUkRepyApiBean
import com.gk.app.gkty.bean.GktyUpkeepDCommonBean
import com.gk.app.gkty.bean.GktyUpkeepLCommonBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

fun handleUK10(bShowLine: Boolean, nodeApi: GktyUkLNodeApiBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 10
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine

    val headBean = GktyLHeadBean()
    headBean.type = nodeApi.type
    headBean.state = nodeApi.state
    // createDt is filled from the node's updateDt, so the header shows the node's update time.
    headBean.createDt = nodeApi.updateDt
    headBean.userUid = nodeApi.userUid
    headBean.username = nodeApi.userName
    headBean.portraitUrl = nodeApi.portraitUrl
    commonBean.headBean = headBean

    resultList.add(commonBean)
}

/**
 * Wraps txtSt in a RichDetailBean of type "text". A null txtSt is kept as null content rather than
 * replaced.
 */
fun handleUK11(bShowLine: Boolean, txtSt: String?, nodeApi: GktyUkLNodeApiBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 11
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine

    val richApiBean = RichDetailBean()
    richApiBean.content = txtSt
    richApiBean.type = "text"
    commonBean.richBean = richApiBean

    resultList.add(commonBean)
}

fun handleUK13(bShowLine: Boolean, richMediaList: ArrayList<RichDetailBean>, nodeApi: GktyUkLNodeApiBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 13
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine
    // Builds one PreviewBean per media item, in the same order. Only type "video" maps to 1 and
    // every other type maps to 0; null content becomes "". For example, [image "a", video "b"]
    // gives [("a",0), ("b",1)].
    val previewList = arrayListOf<PreviewBean>()
    richMediaList.forEach {
        val isVideo = it.type == "video"
        previewList.add(PreviewBean(it.content ?: "", if (isVideo) 1 else 0))
    }
    commonBean.mediasPre = previewList
    // medias holds the caller's list object itself, so later changes to richMediaList show up in
    // the row, and mediasPre would then no longer match it.
    commonBean.medias = richMediaList
    resultList.add(commonBean)
}

fun handleUK12(bShowLine: Boolean, richBean: RichDetailBean, nodeApi: GktyUkLNodeApiBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 12
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine
    // The bean passed in is stored by reference, not copied.
    commonBean.richBean = richBean

    resultList.add(commonBean)
}

fun handleUK14(
    bShowLine: Boolean, orderUid: String?,
    projectUid: String?,
    projectName: String?,
    logoUrl: String?,
    firstImageUrl: String?,
    videoUrl: String?,
    videoFrontCover: String?,
    firstText: String?,
    nodeApi: GktyUkLNodeApiBean,
    resultList: ArrayList<GktyUpkeepLCommonBean>
) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 14
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine


    // Node fields supply type, controller, nextController and opr. The order and project fields
    // come from the parameters with nulls kept as they are.
    val funcBean = GktyLFuncBean()
    funcBean.type = nodeApi.type
    funcBean.controller = nodeApi.controller
    funcBean.nextController = nodeApi.nextController
    funcBean.opr = nodeApi.opr
    funcBean.orderUid = orderUid
    funcBean.projectUid = projectUid
    funcBean.projectName = projectName
    funcBean.logoUrl = logoUrl
    funcBean.firstImageUrl = firstImageUrl
    funcBean.videoUrl = videoUrl
    funcBean.videoFrontCover = videoFrontCover
    funcBean.firstText = firstText
    commonBean.funcBean = funcBean

    resultList.add(commonBean)
}

fun handleUK15(bShowLine: Boolean, bUkUser: Boolean, bFirst: Boolean, bLast: Boolean, bShowMore: Boolean, nodeApi: GktyUkLNodeApiBean, replyApiBean: GktyLReplyBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 15
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine

    // Copies the reply into a new bean rather than storing replyApiBean. Setting the per-row flags
    // bUkUser, bFirst, bLast and bShowMore therefore leaves the caller's bean unchanged.
    val replyBean = GktyLReplyBean()
    replyBean.creator = replyApiBean.creator
    replyBean.content = replyApiBean.content
    replyBean.creatorUid = replyApiBean.creatorUid
    replyBean.portraitUrl = replyApiBean.portraitUrl
    replyBean.duration = replyApiBean.duration
    replyBean.bUkUser = bUkUser
    replyBean.bFirst = bFirst
    replyBean.bLast = bLast
    replyBean.bShowMore = bShowMore
    commonBean.replyBean = replyBean

    resultList.add(commonBean)
}

/**
 * A type 16 row carries only progressUid and bShowLine, with no content bean.
 */
fun handleUK16(bShowLine: Boolean, nodeApi: GktyUkLNodeApiBean, resultList: ArrayList<GktyUpkeepLCommonBean>) {
    val commonBean = GktyUpkeepLCommonBean()
    commonBean.type = 16
    commonBean.progressUid = nodeApi.progressUid
    commonBean.bShowLine = bShowLine

    resultList.add(commonBean)
}


fun handleUKD10(nodeApi: GktyUkDApiBean, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = 10

    // Unlike handleUK10, the null strings here become "", and upkeepTypes and roleNames are passed
    // through unchanged.
    val headBean = GktyDHeadBean()
    headBean.type = nodeApi.type
    headBean.state = nodeApi.state
    headBean.createDt = nodeApi.updateDt ?: ""
    headBean.userUid = nodeApi.userUid ?: ""
    headBean.username = nodeApi.userName ?: ""
    headBean.portraitUrl = nodeApi.portraitUrl ?: ""
    headBean.upkeepTypes = nodeApi.upkeepTypes
    headBean.roleNames = nodeApi.roleNames
    commonBean.headBean = headBean

    resultList.add(commonBean)
}

/**
 * Same text row as handleUK11 but with no node, so the row has no progressUid or bShowLine.
 */
fun handleUKD11(txtSt: String?, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = 11

    val richApiBean = RichDetailBean()
    richApiBean.content = txtSt
    richApiBean.type = "text"
    commonBean.richBean = richApiBean

    resultList.add(commonBean)
}

/**
 * The caller picks the type, so one helper serves every row that only needs a rich bean.
 */
fun handleUKDRich(type: Int, richApiBean: RichDetailBean, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = type
    commonBean.richBean = richApiBean

    resultList.add(commonBean)
}

fun handleUKDRichMedia(type: Int, richApiBean: RichDetailBean, preList: ArrayList<PreviewBean>, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = type
    commonBean.richBean = richApiBean
    // preList is stored as given. Unlike handleUK13, no preview list is derived here, so the
    // caller must keep it consistent with richApiBean.
    commonBean.mediasPre = preList

    resultList.add(commonBean)
}

fun handleUKD14(
    orderUid: String?,
    projectUid: String?,
    projectName: String?,
    logoUrl: String?,
    firstImageUrl: String?,
    videoUrl: String?,
    videoFrontCover: String?,
    firstText: String?, replyCount: Int, nodeApi: GktyUkDApiBean, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = 14


    // controller, nextController, opr, orderUid and projectUid default to "" when null. The name
    // and media fields keep null. replyCount is passed in and not computed from any reply data.
    val funcBean = GktyDFuncBean()
    funcBean.type = nodeApi.type
    funcBean.controller = nodeApi.controller ?: ""
    funcBean.nextController = nodeApi.nextController ?: ""
    funcBean.opr = nodeApi.opr ?: ""
    funcBean.replyCount = replyCount
    funcBean.orderUid = orderUid ?: ""
    funcBean.projectUid = projectUid ?: ""
    funcBean.projectName = projectName
    funcBean.logoUrl = logoUrl
    funcBean.firstImageUrl = firstImageUrl
    funcBean.videoUrl = videoUrl
    funcBean.videoFrontCover = videoFrontCover
    funcBean.firstText = firstText
    commonBean.funcBean = funcBean

    resultList.add(commonBean)
}

fun handleUKD15(bUkUser: Boolean, replyApiBean: GktyUkRepyApiBean, resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    commonBean.type = 15

    // Copies the five reply fields plus bUkUser. This row type has no first, last or show-more
    // flags.
    val replyBean = GktyDReplyBean()
    replyBean.creator = replyApiBean.creator
    replyBean.content = replyApiBean.content
    replyBean.creatorUid = replyApiBean.creatorUid
    replyBean.portraitUrl = replyApiBean.portraitUrl
    replyBean.duration = replyApiBean.duration
    replyBean.bUkUser = bUkUser
    commonBean.replyBean = replyBean

    resultList.add(commonBean)
}

fun handleUKD16(resultList: ArrayList<GktyUpkeepDCommonBean>) {
    val commonBean = GktyUpkeepDCommonBean()
    // An empty type 16 row with no content bean.
    commonBean.type = 16

    resultList.add(commonBean)
}

/*
 * Turns an answer-list response into one flat list of detail entries, as an RxJava Function that
 * can sit in a map step. apply copies code and message across. Only for code 10000 with a model
 * does it walk each answer in order: its body handler, its rich content items, two trailing
 * handlers, then each second-level comment with its own rich items, and finally an expand entry
 * when an answer has five or more comments. Every handler receives the same ArrayList, so whatever
 * they add follows the order of the calls. Each content list is read twice: once to gather images
 * and videos for preview, once to dispatch every item by its type.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailAnswerListBean
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.ui.utils.handleAns19
import com.gk.app.gkty.ui.utils.handleAns53
import com.gk.app.gkty.ui.utils.handleAns57
import com.gk.app.gkty.ui.utils.handleCom101
import com.gk.app.gkty.ui.utils.handleCom21
import com.gk.app.gkty.ui.utils.handleCom54
import com.gk.app.gkty.ui.utils.handleCom58
import com.gk.app.gkty.ui.utils.handleCom59
import com.gk.app.gkty.ui.utils.handleComApplet
import com.gk.app.gkty.ui.utils.handleComRich
import com.gk.app.gkty.ui.utils.handleComRichMedia
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

/**
 * Holds only requestUserUid and keeps no state between apply calls. requestUserUid reaches only
 * handleCom59 as creatorUid; the applet handlers instead get the user id read from CacheTask on
 * each call.
 */
class DetailAnswerMapper(private val requestUserUid: String) :
    Function<BaseRceResponse<GktyOpeDetailAnswerListBean>, GktyOpeDetailALLBean> {

    /**
     * Builds a new GktyOpeDetailALLBean on every call. If code is not 10000 or model is null, only
     * code and msg are set, and content and currCount keep the bean's defaults. If data is null or
     * empty, content becomes an empty list and currCount is left unset.
     */
    override fun apply(t: BaseRceResponse<GktyOpeDetailAnswerListBean>): GktyOpeDetailALLBean {
        val result = GktyOpeDetailALLBean()
        result.code = t.code
        result.msg = t.message

        if (t.code == 10000 && t.model != null) {
            val bean = t.model
            val opeDetailBeanList = arrayListOf<GktyOpeDetailCommonBean>()
            // currCount counts answers only, not their second-level comments or the entries made
            // from them. For example, 3 answers with 6 comments each still give currCount 3.
            if (bean.data != null && bean.data.size > 0) {
                result.currCount = bean.data.size
                // Read once per response and reused for every applet call below, for answers and
                // second-level comments alike.
                val requestUerId = CacheTask.getInstance().userId
                // For each answer the order is fixed: handleAns57, then its rich items in
                // contentList order, then handleAns19, handleAns53 and the second-level comments.
                // Changing this order changes the order of the entries in the shared list.
                bean.data.forEach {
                    //回答正文
                    handleAns57(it, opeDetailBeanList)
                    //封装类型为57的回答富文本
                    if (it.contentList != null && it.contentList!!.size > 0) {
                        // Filled in a first pass so that every image or video dispatched below
                        // gets this answer's full set of media, including items that come later.
                        // For [img A, text, video B] it holds (A,0) and (B,1), and both media
                        // calls receive that one list instance.
                        val previewList = arrayListOf<PreviewBean>()
                        for (richDetailBean in it.contentList!!) {
                            // Images are tagged 0 and videos 1. A null content is replaced so
                            // PreviewBean always gets a non-null string. Every other type stays
                            // out of the preview list.
                            if (richDetailBean.type == "img") {
                                previewList.add(
                                    PreviewBean(
                                        richDetailBean.content ?: "",
                                        0
                                    )
                                )
                            } else if (richDetailBean.type == "video") {
                                previewList.add(
                                    PreviewBean(
                                        richDetailBean.content ?: "",
                                        1
                                    )
                                )
                            }
                        }

                        // Second pass: each item's type string selects a helper and a numeric
                        // code. At the answer level text, img, video, media and quickReply map to
                        // 18, 23, 26, 29 and 12. A type that matches no branch, including null,
                        // adds nothing.
                        for (richDetailBean in it.contentList!!) {
                            if ("text" == richDetailBean.type) {//文本类型,18
                                handleComRich(18, richDetailBean, opeDetailBeanList)
                            } else if ("img" == richDetailBean.type) {//图片类型,23
                                // Images and videos are the only items sent to handleComRichMedia,
                                // and the only ones that receive previewList.
                                handleComRichMedia(
                                    23,
                                    richDetailBean,
                                    previewList,
                                    opeDetailBeanList
                                )
                            } else if ("video" == richDetailBean.type) {//视频,26
                                handleComRichMedia(
                                    26,
                                    richDetailBean,
                                    previewList,
                                    opeDetailBeanList
                                )
                            } else if ("media" == richDetailBean.type) {//音频,29
                                handleComRich(29, richDetailBean, opeDetailBeanList)
                            } else if ("quickReply" == richDetailBean.type) {
                                handleComRich(12, richDetailBean, opeDetailBeanList)
                            } else if ("more" == richDetailBean.type) {//更多
                                // A more item is split again by moreType. A null or unmatched
                                // moreType falls through the when and is skipped.
                                when (richDetailBean.moreType) {
                                    "chains" -> {//超链接
                                        // Only chains, table and vote use handleComApplet. It also
                                        // receives the CacheTask user id plus the answer's
                                        // creatorUid, textUid and uid. The other subtypes pass
                                        // only the item and the list.
                                        handleComApplet(
                                            41,
                                            requestUserUid = requestUerId,
                                            ownUid = it.creatorUid,
                                            entityUid = it.textUid,
                                            contentUid = it.uid,
                                            richDetailBean = richDetailBean,
                                            searchList = opeDetailBeanList
                                        )
                                    }
                                    "table" -> {//汇总表
                                        handleComApplet(
                                            38,
                                            requestUserUid = requestUerId,
                                            ownUid = it.creatorUid,
                                            entityUid = it.textUid,
                                            contentUid = it.uid,
                                            richDetailBean = richDetailBean,
                                            searchList = opeDetailBeanList
                                        )
                                    }
                                    "live" -> {//直播间
                                        // live, file, remind, conference, flowPath and sign_in use
                                        // the answer-level codes 32, 47, 50, 35, 67 and 64.
                                        handleComRich(32, richDetailBean, opeDetailBeanList)
                                    }
                                    "vote" -> {//投票
                                        handleComApplet(
                                            44,
                                            requestUserUid = requestUerId,
                                            ownUid = it.creatorUid,
                                            entityUid = it.textUid,
                                            contentUid = it.uid,
                                            richDetailBean = richDetailBean,
                                            searchList = opeDetailBeanList
                                        )
                                    }
                                    "file" -> {//文件
                                        handleComRich(47, richDetailBean, opeDetailBeanList)
                                    }
                                    "remind" -> {//提醒对象
                                        handleComRich(50, richDetailBean, opeDetailBeanList)
                                    }
                                    "conference" -> {//视频会议
                                        handleComRich(35, richDetailBean, opeDetailBeanList)
                                    }
                                    "flowPath" -> {//审批链接
                                        handleComRich(67, richDetailBean, opeDetailBeanList)
                                    }
                                    "sign_in" -> {//签到
                                        handleComRich(64, richDetailBean, opeDetailBeanList)
                                    }
                                }
                            }
                        }
                    }
                    // Runs for every answer, even one with a null or empty contentList, and always
                    // after all of its rich items.
                    handleAns19(it, opeDetailBeanList)
                    //评论真点赞
                    handleAns53(it, opeDetailBeanList)
                    // secondComments is optional. If it is null or empty, the whole block is
                    // skipped, including the expand entry.
                    it.secondComments?.let { comment ->
                        if (comment.size > 0) {
                            // The number of second-level comments attached to this answer in this
                            // response. It is checked only after all of them have been handled.
                            val count = comment.size
                            // Each second-level comment gets handleCom58 and handleCom101 before
                            // its rich items and handleCom21 and handleCom54 after them.
                            // DetailCommentMapper uses the same order for every comment.
                            it.secondComments!!.forEach { secondComment ->
                                //二级评论
                                handleCom58(secondComment, opeDetailBeanList)
                                //二级评论隐藏/更多
                                handleCom101(secondComment, opeDetailBeanList)
                                // The content list of a second-level comment is handled in the
                                // same two passes as an answer's, but with its own codes.
                                if (secondComment.contentList != null && secondComment.contentList!!.size > 0) {

                                    // A new preview list for each comment, so a comment's media
                                    // never sees the answer's images and videos or those of
                                    // sibling comments.
                                    val previewList = arrayListOf<PreviewBean>()
                                    for (richDetailBean in secondComment.contentList!!) {
                                        if (richDetailBean.type == "img") {
                                            previewList.add(
                                                PreviewBean(
                                                    richDetailBean.content ?: "",
                                                    0
                                                )
                                            )
                                        } else if (richDetailBean.type == "video") {
                                            previewList.add(
                                                PreviewBean(
                                                    richDetailBean.content ?: "",
                                                    1
                                                )
                                            )
                                        }
                                    }

                                    // The second-level codes are text 20, img 24, video 27, media
                                    // 30 and quickReply 13, and for the more subtypes 42, 39, 33,
                                    // 45, 48, 51, 36, 68 and 65. DetailCommentMapper uses exactly
                                    // this mapping.
                                    for (richDetailBean in secondComment.contentList!!) {
                                        if ("text" == richDetailBean.type) {//文本类型,20
                                            handleComRich(
                                                20,
                                                richDetailBean,
                                                opeDetailBeanList
                                            )
                                        } else if ("img" == richDetailBean.type) {//图片类型,24
                                            // Gets this comment's own preview list, not the
                                            // answer's.
                                            handleComRichMedia(
                                                24,
                                                richDetailBean,
                                                previewList,
                                                opeDetailBeanList
                                            )
                                        } else if ("video" == richDetailBean.type) {//视频,27
                                            handleComRichMedia(
                                                27,
                                                richDetailBean,
                                                previewList,
                                                opeDetailBeanList
                                            )
                                        } else if ("media" == richDetailBean.type) {//音频,30
                                            handleComRich(30, richDetailBean, opeDetailBeanList)
                                        } else if ("quickReply" == richDetailBean.type) {
                                            handleComRich(13, richDetailBean, opeDetailBeanList)
                                        } else if ("more" == richDetailBean.type) {//更多
                                            when (richDetailBean.moreType) {
                                                "chains" -> {//超链接
                                                    // ownUid, entityUid and contentUid come from the
                                                    // second-level comment, not from its parent answer.
                                                    // The requester id is the same CacheTask value used
                                                    // at the answer level.
                                                    handleComApplet(
                                                        42,
                                                        requestUserUid = requestUerId,
                                                        ownUid = secondComment.creatorUid,
                                                        entityUid = secondComment.textUid,
                                                        contentUid = secondComment.uid,
                                                        richDetailBean = richDetailBean,
                                                        searchList = opeDetailBeanList
                                                    )
                                                }
                                                "table" -> {//汇总表
                                                    handleComApplet(
                                                        39,
                                                        requestUserUid = requestUerId,
                                                        ownUid = secondComment.creatorUid,
                                                        entityUid = secondComment.textUid,
                                                        contentUid = secondComment.uid,
                                                        richDetailBean = richDetailBean,
                                                        searchList = opeDetailBeanList
                                                    )
                                                }
                                                "live" -> {//直播间
                                                    handleComRich(
                                                        33,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                                "vote" -> {//投票
                                                    handleComApplet(
                                                        45,
                                                        requestUserUid = requestUerId,
                                                        ownUid = secondComment.creatorUid,
                                                        entityUid = secondComment.textUid,
                                                        contentUid = secondComment.uid,
                                                        richDetailBean = richDetailBean,
                                                        searchList = opeDetailBeanList
                                                    )
                                                }
                                                "file" -> {//文件
                                                    handleComRich(
                                                        48,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                                "remind" -> {//提醒对象
                                                    handleComRich(
                                                        51,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                                "conference" -> {//视频会议
                                                    handleComRich(
                                                        36,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                                "flowPath" -> {//审批链接
                                                    handleComRich(
                                                        68,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                                "sign_in" -> {//签到
                                                    handleComRich(
                                                        65,
                                                        richDetailBean,
                                                        opeDetailBeanList
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                                //二级评论图片
                                handleCom21(
                                    secondComment,
                                    opeDetailBeanList
                                )
                                //二级评论点赞
                                handleCom54(
                                    secondComment,
                                    opeDetailBeanList
                                )
                            }
                            // With 5 or more comments, one expand entry is added after the last
                            // comment; with 4 or fewer, none. For example, 6 comments lead to
                            // handleCom59 with the answer's uid, the constructor's requestUserUid
                            // and page 1.
                            if (count >= 5) {
                                //展开更多二级评论
                                handleCom59(
                                    it.uid,
                                    creatorUid = requestUserUid,
                                    page = 1,
                                    resultList = opeDetailBeanList
                                )
                            }
                        }
                    }
                }
            }
            // Assigned whenever code is 10000 and model is non-null, so a response with no answers
            // still yields an empty, non-null content list.
            result.content = opeDetailBeanList
        }
        return result
    }

}

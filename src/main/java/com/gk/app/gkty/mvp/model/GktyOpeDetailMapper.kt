/*
 * Turns the server response for one question-style detail into a flat list of display rows plus
 * header fields, and serves as an RxJava mapping step. The question header comes first, then its
 * content items and timeline entries, then each answer followed by its second-level comments. Each
 * part is handed to helper functions that all share one mutable list, so the list's order follows
 * the call order here. Two indices, goodStartPositon and commitHeadPosition, are read from the
 * list size at fixed points in that sequence, so moving or adding handler calls shifts them. Every
 * content item is routed by its type string, and "more" items by moreType, to a handler with an
 * integer that differs by content kind and nesting level.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailBean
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
import com.gk.app.gkty.ui.utils.handleQue10
import com.gk.app.gkty.ui.utils.handleQue14
import com.gk.app.gkty.ui.utils.handleQue17
import com.gk.app.gkty.ui.utils.handleQue52
import com.gk.app.gkty.ui.utils.handleQue55
import com.gk.app.gkty.ui.utils.handleQue56
import com.gk.app.gkty.ui.utils.handleQueApplet
import com.gk.app.gkty.ui.utils.handleQueGoodItem
import com.gk.app.gkty.ui.utils.handleQueGoods
import com.gk.app.gkty.ui.utils.handleQueRecord
import com.gk.app.gkty.ui.utils.handleQueRich
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

import io.reactivex.functions.Function

/**
 * The projectType given at construction is compared with the response's bussType and passed to
 * several handlers, so one mapper instance serves one project type.
 */
class GktyOpeDetailMapper(private val projectType: String) :
    Function<BaseRceResponse<GktyOpeDetailBean>, GktyOpeDetailALLBean> {
    /**
     *此处代码不要随便修改，用于处理后台数据
     */
    @Throws(Exception::class)
    override fun apply(t: BaseRceResponse<GktyOpeDetailBean>): GktyOpeDetailALLBean {
        // A result bean is returned on every path: code and msg are copied first so the caller can
        // still read them when no content is built.
        val allBean = GktyOpeDetailALLBean()
        allBean.code = t.code
        allBean.msg = t.message
        val bean = t.model
        // Content, flags and positions are filled only when code is 10000 and the model is
        // present; for any other code, or a null model, those fields keep whatever defaults
        // GktyOpeDetailALLBean gives them.
        if (t.code == 10000 && bean != null) {
            val contmList = ArrayList<GktyOpeDetailCommonBean>()
            // goodQes is true only when the server's bussType string equals this mapper's
            // projectType; since projectType is non-null, a null bussType gives false.
            allBean.goodQes = projectType == bean.bussType
            // A null creator uid becomes an empty string only on the result bean; the raw,
            // possibly null, bean.creatorUid is still what the applet handlers and handleCom59
            // receive below.
            allBean.requestCreateUid = bean.creatorUid ?: ""
            allBean.auditStatus = bean.auditStatus

            //有权限，出现“协办”入口
            allBean.power = bean.power

            // 处理标题
            handleQue10(bean, projectType, contmList)

            //处理分类
            handleQue14(bean, contmList)

            // Runs after the title and category handlers so that whatever it puts in the shared
            // list comes after their entries.
            handleQueGoods(15, projectType, bean, contmList)

            //开始处理内容
            val chainUid = CacheTask.getInstance().userId
            // A null or empty contentList skips the whole question-content block, and processing
            // goes straight on to handleQue17.
            if (bean.contentList != null && bean.contentList?.size!! > 0) {
                // All img and video items are collected first, in list order, so each media
                // handler call gets the complete preview list for this content list rather than
                // only the items before it. For example, [text, img A, video B, img C] gives
                // (A,0), (B,1), (C,0), with 0 for img and 1 for video, and all three media items
                // receive those three entries. Null content becomes an empty string instead of
                // dropping the item.
                val previewBeans: ArrayList<PreviewBean> = ArrayList()
                for (needDealBean in bean.contentList!!) {
                    val contentType = needDealBean.type
                    if (contentType == "img") {
                        previewBeans.add(PreviewBean(needDealBean.content ?: "", 0))
                    } else if (contentType == "video") {
                        previewBeans.add(PreviewBean(needDealBean.content ?: "", 1))
                    }
                }
                // This second pass keeps the original order: text and media go to handleComRich,
                // img and video go to handleComRichMedia with the shared preview list, and "more"
                // branches on moreType. Any other type string, including "quickReply", adds
                // nothing for the question body.
                for (itemBean in bean.contentList!!) {
                    val contentType = itemBean.type
                    if ("text" == contentType) {
                        handleComRich(16, itemBean, contmList)
                    } else if ("img" == contentType) {
                        handleComRichMedia(
                            22,
                            itemBean,
                            previewBeans,
                            contmList
                        )
                    } else if ("video" == contentType) {
                        handleComRichMedia(
                            25,
                            itemBean,
                            previewBeans,
                            contmList
                        )
                    } else if ("media" == contentType) {
                        handleComRich(
                            28,
                            itemBean,
                            contmList
                        )
                    } else if ("more" == contentType) {
                        // At question level, table, vote and chains go to handleQueApplet with the
                        // CacheTask user id, the question's creator, text and item uids and its
                        // appletRecordList. Scoring goes to handleQueRich with the whole bean. An
                        // unmatched or null moreType is ignored.
                        when (itemBean.moreType) {
                            "table" ->

                                handleQueApplet(
                                    37,
                                    chainUid, bean.creatorUid, bean.textUid, bean.uid, itemBean,
                                    bean.appletRecordList, contmList
                                )

                            "file" ->
                                handleComRich(
                                    46,
                                    itemBean,
                                    contmList
                                )

                            "remind" ->
                                handleComRich(
                                    49,
                                    itemBean,
                                    contmList
                                )

                            "vote" ->

                                handleQueApplet(
                                    43,
                                    chainUid, bean.creatorUid, bean.textUid, bean.uid, itemBean,
                                    bean.appletRecordList, contmList
                                )
                            "chains" ->  {
                                handleQueApplet(
                                    40,
                                    chainUid, bean.creatorUid, bean.textUid, bean.uid, itemBean,
                                    bean.appletRecordList, contmList
                                )
                            }
                            "live" ->
                                handleComRich(
                                    31,
                                    itemBean,
                                    contmList
                                )

                            "conference" ->
                                handleComRich(
                                    34,
                                    itemBean,
                                    contmList
                                )

                            "scoring" ->
                                handleQueRich(
                                    69,
                                    bean,
                                    itemBean,
                                    contmList
                                )
                            "flowPath" ->
                                handleComRich(
                                    66,
                                    itemBean,
                                    contmList
                                )
                            "sign_in" ->
                                handleComRich(
                                    63,
                                    itemBean,
                                    contmList
                                )
                        }
                    }
                }
            }
            //去协办
            handleQue17(bean, contmList)

            //获取协办的开始地方
            allBean.goodStartPositon = contmList.size

            //好问题和好文章时间线
            handleQueGoodItem(60, projectType, bean, contmList)

            //处理好问题审核记录，添加到时间线上
            handleQueRecord(62, projectType, bean, contmList)

            //问答修改记录
            handleQue52(bean, contmList)

            //回答列表
            allBean.commitHeadPosition = contmList.size

            //处理回答为空的标题
            handleQue56(bean, contmList)
            // By this point goodStartPositon holds the list size right after handleQue17, and
            // commitHeadPosition holds the size just before handleQue56. For example, if there are
            // 9 entries after handleQue17 and the three timeline handlers add 3 more, the values
            // are 9 and 12. Answers are rendered only when commentInfos is non-null and non-empty.
            if (bean.commentInfos != null && bean.commentInfos!!.size > 0) {
                // currCount counts only top-level answers, not their second-level comments, so 3
                // answers with 10 replies each still gives 3.
                allBean.currCount = bean.commentInfos!!.size
                for (itemBean in bean.commentInfos!!) {
                    // Each answer's rows are built in a fixed order: handleAns57, then its content
                    // items, then handleAns19 and handleAns53, then its second-level comments.
                    // This keeps an answer and its replies adjacent in the shared list.
                    handleAns57(itemBean, contmList)
                    if (itemBean.contentList != null && itemBean.contentList!!.size > 0) {
                        // A fresh preview list is built for each answer, so an answer's media
                        // items see only img and video entries from that same answer, never from
                        // the question or other answers.
                        val previewBeans: ArrayList<PreviewBean> =
                            ArrayList()
                        for (needDealBean in itemBean.contentList!!) {
                            val contentType = needDealBean.type
                            if (contentType == "img") {
                                previewBeans.add(PreviewBean(needDealBean.content ?: "", 0))
                            } else if (contentType == "video") {
                                previewBeans.add(PreviewBean(needDealBean.content ?: "", 1))
                            }
                        }
                        // Answer content uses its own integers (18, 23, 26, 29 for text, img,
                        // video, media, against 16, 22, 25, 28 for the question). It also accepts
                        // "quickReply" with 12, which the question body ignores.
                        for (ansCommBean in itemBean.contentList!!) {
                            val contentType = ansCommBean.type
                            if ("text" == contentType) {
                                handleComRich(
                                    18,
                                    ansCommBean,
                                    contmList
                                )
                            } else if ("img" == contentType) {
                                handleComRichMedia(
                                    23,
                                    ansCommBean,
                                    previewBeans,
                                    contmList
                                )
                            } else if ("video" == contentType) {
                                handleComRichMedia(
                                    26,
                                    ansCommBean,
                                    previewBeans,
                                    contmList
                                )
                            } else if ("media" == contentType) {
                                handleComRich(
                                    29,
                                    ansCommBean,
                                    contmList
                                )
                            } else if ("quickReply" == contentType) {
                                handleComRich(
                                    12,
                                    ansCommBean,
                                    contmList
                                )
                            } else if ("more" == contentType) {
                                // In answers, table, chains and vote go to handleComApplet with
                                // the answer's own creator, text and item uids and no
                                // appletRecordList. "scoring" has no branch here, so a scoring
                                // item inside an answer adds nothing.
                                when (ansCommBean.moreType) {
                                    "table" ->
                                        handleComApplet(
                                            38,
                                            chainUid, itemBean.creatorUid
                                            , itemBean.textUid, itemBean.uid, ansCommBean, contmList
                                        )

                                    "file" ->
                                        handleComRich(
                                            47,
                                            ansCommBean,
                                            contmList
                                        )

                                    "remind" ->
                                        handleComRich(
                                            50,
                                            ansCommBean,
                                            contmList
                                        )

                                    "chains" ->  {
                                        handleComApplet(
                                            41,
                                            chainUid, itemBean.creatorUid
                                            , itemBean.textUid, itemBean.uid, ansCommBean, contmList
                                        )
                                    }

                                    "vote" ->
                                        handleComApplet(
                                            44,
                                            chainUid, itemBean.creatorUid
                                            , itemBean.textUid, itemBean.uid, ansCommBean, contmList
                                        )

                                    "live" ->
                                        handleComRich(
                                            32,
                                            ansCommBean,
                                            contmList
                                        )

                                    "conference" ->
                                        handleComRich(
                                            35,
                                            ansCommBean,
                                            contmList
                                        )

                                    "flowPath" ->
                                        handleComRich(
                                            67,
                                            ansCommBean,
                                            contmList
                                        )

                                    "sign_in" ->
                                        handleComRich(
                                            64,
                                            ansCommBean,
                                            contmList
                                        )
                                }
                            }
                        }
                    }

                    //处理回答状态
                    handleAns19(itemBean, contmList)

                    //处理回答的可见性
                    handleAns53(itemBean, contmList)

                    // Second-level comments are handled only for answers that have at least one.
                    // Their count is saved before the loop and decides the handleCom59 call
                    // afterwards.
                    if (itemBean.secondComments != null && itemBean.secondComments!!.size > 0) {
                        val size = itemBean.secondComments!!.size
                        for (secondCommentBean in itemBean.secondComments!!) {
                            //处理评论标题
                            handleCom58(secondCommentBean, contmList)
                            //追加
                            handleCom101(secondCommentBean, contmList)
                            // Each second-level comment gets handleCom58 and handleCom101 before
                            // its content and handleCom21 and handleCom54 after it, mirroring the
                            // answer sequence one level down.
                            if (secondCommentBean.contentList != null && secondCommentBean.contentList!!.size > 0) {
                                // The preview list is again scoped to this single second-level
                                // comment's own img and video items.
                                val previewBeans: ArrayList<PreviewBean> =
                                    ArrayList()
                                for (needDealBean in secondCommentBean.contentList!!) {
                                    val contentType = needDealBean.type
                                    if (contentType == "img") {
                                        previewBeans.add(PreviewBean(needDealBean.content ?: "", 0))
                                    } else if (contentType == "video") {
                                        previewBeans.add(PreviewBean(needDealBean.content ?: "", 1))
                                    }
                                }
                                // The same dispatch as at answer level, with a third set of
                                // integers: 20, 24, 27, 30 and 13 for text, img, video, media and
                                // quickReply.
                                for (comComBean in secondCommentBean.contentList!!) {
                                    val contentType = comComBean.type
                                    if ("text" == contentType) {
                                        handleComRich(
                                            20,
                                            comComBean,
                                            contmList
                                        )
                                    } else if ("img" == contentType) {
                                        handleComRichMedia(
                                            24,
                                            comComBean,
                                            previewBeans,
                                            contmList
                                        )
                                    } else if ("video" == contentType) {
                                        handleComRichMedia(
                                            27,
                                            comComBean,
                                            previewBeans,
                                            contmList
                                        )
                                    } else if ("media" == contentType) {
                                        handleComRich(
                                            30,
                                            comComBean,
                                            contmList
                                        )
                                    } else if ("quickReply" == contentType) {
                                        handleComRich(
                                            13,
                                            comComBean,
                                            contmList
                                        )
                                    } else if ("more" == contentType) {
                                        // moreType handling matches the answer level, but the uids
                                        // come from the second-level comment itself. Scoring and
                                        // unknown values add nothing.
                                        when (comComBean.moreType) {
                                            "table" ->
                                                handleComApplet(
                                                    39,
                                                    chainUid, secondCommentBean.creatorUid
                                                    , secondCommentBean.textUid,
                                                    secondCommentBean.uid, comComBean, contmList
                                                )

                                            "file" ->
                                                handleComRich(
                                                    48,
                                                    comComBean,
                                                    contmList
                                                )

                                            "remind" ->
                                                handleComRich(
                                                    51,
                                                    comComBean,
                                                    contmList
                                                )

                                            "chains" ->  {
                                                handleComApplet(
                                                    42,
                                                    chainUid, secondCommentBean.creatorUid
                                                    , secondCommentBean.textUid,
                                                    secondCommentBean.uid, comComBean, contmList
                                                )
                                            }

                                            "vote" ->
                                                handleComApplet(
                                                    45,
                                                    chainUid, secondCommentBean.creatorUid
                                                    , secondCommentBean.textUid,
                                                    secondCommentBean.uid, comComBean, contmList
                                                )

                                            "live" ->
                                                handleComRich(
                                                    33,
                                                    comComBean,
                                                    contmList
                                                )

                                            "conference" ->
                                                handleComRich(
                                                    36,
                                                    comComBean,
                                                    contmList
                                                )

                                            "flowPath" ->
                                                handleComRich(
                                                    68,
                                                    comComBean,
                                                    contmList
                                                )
                                            "sign_in" ->
                                                handleComRich(
                                                    65,
                                                    comComBean,
                                                    contmList
                                                )
                                        }
                                    }
                                }
                            }
                            //评论审核状态
                            handleCom21(secondCommentBean, contmList)

                            //处理评论的可见性
                            handleCom54(secondCommentBean, contmList)
                        }
                        // handleCom59 runs once per answer, after all its second-level comments,
                        // and only when there are five or more: 4 replies give no call, while 5 or
                        // 12 give one. It receives the answer uid, the question creator's raw uid
                        // and the constant 1.
                        if (size >= 5) {
                            //查看更多
                            handleCom59(itemBean.uid, bean.creatorUid, 1, contmList)
                        }
                    }
                }
            } else {
                // With no answers, handleQue55 stands in for the whole answer section, and
                // currCount keeps its default.
                handleQue55(contmList)
            }
            // The list is attached only on this path, after every handler has run; on a code other
            // than 10000 it is never assigned here.
            allBean.content = contmList
        }
        // The same bean comes back whether or not parsing happened, so its code tells the caller
        // whether content and the positions were filled.
        return allBean
    }

}

/*
 * Turns a page of second-level comments into detail entries, as an RxJava Function. For each
 * comment in data it follows the same steps DetailAnswerMapper uses for comments nested in an
 * answer: handleCom58 and handleCom101, a preview pass and a type dispatch over contentList, then
 * handleCom21 and handleCom54. All of them feed one shared list. After the loop, a comment count
 * that reaches the constructor's size adds one handleCom59 entry built from parentUid,
 * requestUserUid and from.
 */
package com.gk.app.gkty.mvp.model

import cn.rongcloud.rce.lib.CacheTask

import com.gk.app.gkty.bean.GktyOpeDetailALLBean
import com.gk.app.gkty.bean.GktyOpeDetailCommentListBean
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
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
 * size is the threshold for adding the trailing handleCom59 entry. parentUid, requestUserUid and
 * from go to that call unchanged. No state is kept between apply calls.
 */
class DetailCommentMapper(
    private val size: Int,
    private val parentUid: String,
    private val requestUserUid: String,
    private val from: Int
) : Function<BaseRceResponse<GktyOpeDetailCommentListBean>, GktyOpeDetailALLBean> {

    /**
     * Content is built only for code 10000 with a non-null model. Otherwise the result carries
     * only code and msg.
     */
    override fun apply(t: BaseRceResponse<GktyOpeDetailCommentListBean>): GktyOpeDetailALLBean {
        val result = GktyOpeDetailALLBean()
        result.code = t.code
        result.msg = t.message
        if (t.code == 10000 && t.model != null) {
            val bean = t.model
            val opeDetailBeanList = arrayListOf<GktyOpeDetailCommonBean>()
            if (bean.data != null && bean.data.size > 0) {

                // Applet handlers get this CacheTask id, while the trailing handleCom59 gets the
                // constructor's requestUserUid.
                val requestUerId = CacheTask.getInstance().userId

                // The number of comments in this response. It drives the threshold check after the
                // loop.
                result.currCount = bean.data.size
                bean.data.forEach {
                    //二级评论
                    handleCom58(it, opeDetailBeanList)
                    //二级评论隐藏/更多
                    handleCom101(it, opeDetailBeanList)
                    // A new preview list for each comment, holding its images (0) and videos (1).
                    // It is built before the dispatch so each media item gets the comment's full
                    // media set, including later items.
                    if (it.contentList != null && it.contentList!!.size > 0) {
                        val previewList = arrayListOf<PreviewBean>()
                        for (richDetailBean in it.contentList!!) {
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
                        // Items are dispatched in contentList order using the second-level codes:
                        // text 20, img 24, video 27, media 30, quickReply 13. A type or moreType
                        // that matches no branch adds nothing.
                        for (richDetailBean in it.contentList!!) {
                            if ("text" == richDetailBean.type) {//文本类型,20
                                handleComRich(
                                    20,
                                    richDetailBean,
                                    opeDetailBeanList
                                )
                            } else if ("img" == richDetailBean.type) {//图片类型,24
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
                                        // The applet subtypes chains, table and vote take
                                        // creatorUid, textUid and uid from the current comment.
                                        handleComApplet(
                                            42,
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
                                            39,
                                            requestUserUid = requestUerId,
                                            ownUid = it.creatorUid,
                                            entityUid = it.textUid,
                                            contentUid = it.uid,
                                            richDetailBean = richDetailBean,
                                            searchList = opeDetailBeanList
                                        )
                                    }
                                    "live" -> {//直播间
                                        handleComRich(33, richDetailBean, opeDetailBeanList)
                                    }
                                    "vote" -> {//投票
                                        handleComApplet(
                                            45,
                                            requestUserUid = requestUerId,
                                            ownUid = it.creatorUid,
                                            entityUid = it.textUid,
                                            contentUid = it.uid,
                                            richDetailBean = richDetailBean,
                                            searchList = opeDetailBeanList
                                        )
                                    }
                                    "file" -> {//文件
                                        handleComRich(48, richDetailBean, opeDetailBeanList)
                                    }
                                    "remind" -> {//提醒对象
                                        handleComRich(51, richDetailBean, opeDetailBeanList)
                                    }
                                    "conference" -> {//视频会议
                                        handleComRich(36, richDetailBean, opeDetailBeanList)
                                    }
                                    "flowPath" -> {//审批链接
                                        handleComRich(
                                            68,
                                            richDetailBean,
                                            opeDetailBeanList
                                        )
                                    }
                                    "sign_in" -> {//签到
                                        handleComRich(65, richDetailBean, opeDetailBeanList)
                                    }
                                }
                            }
                        }
                    }
                    //二级评论图片
                    handleCom21(it, opeDetailBeanList)
                    //二级评论点赞
                    handleCom54(it, opeDetailBeanList)
                }
                // With size 10, a response of 10 or more comments adds the handleCom59 entry after
                // the last comment, and 9 or fewer add none. A null or empty data list skips this
                // check entirely.
                if (result.currCount >= size) {
                    handleCom59(parentUid, requestUserUid, from, opeDetailBeanList)
                }
            }

            // Set whenever code is 10000 and model exists, so an empty page still gives an empty,
            // non-null list.
            result.content = opeDetailBeanList
        }

        return result
    }

}

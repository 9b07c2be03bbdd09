/*
 * Turns a complaint order's server data into flat lists of display rows, and sends the order's
 * state-change actions. Each read method puts the order or progress uid and the institution user
 * name into a request map and calls GktyApi through RetrofitServiceManager. The response is mapped
 * on the io scheduler and delivered on the main thread. getCtNodeList builds the progress
 * timeline. getCtDetail zips one node's detail with the first page of its replies.
 * getCtDetailReply loads later reply pages and must be given the creatorUid that getCtDetail
 * produced. The five post methods send only orderUid and the user name, and hand the request to
 * the caller's observer.
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyCtDALLBean
import com.gk.app.gkty.bean.GktyCtDApiBean
import com.gk.app.gkty.bean.GktyCtDCommonBean
import com.gk.app.gkty.bean.GktyCtLALLBean
import com.gk.app.gkty.bean.GktyCtLApiBean
import com.gk.app.gkty.bean.GktyCtLCommonBean
import com.gk.app.gkty.bean.GktyCtRepyApiAllBean
import com.gk.app.gkty.bean.RichDetailBeanComparator
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.ui.utils.handleCT10
import com.gk.app.gkty.ui.utils.handleCT11
import com.gk.app.gkty.ui.utils.handleCT12
import com.gk.app.gkty.ui.utils.handleCT13
import com.gk.app.gkty.ui.utils.handleCT14
import com.gk.app.gkty.ui.utils.handleCT15
import com.gk.app.gkty.ui.utils.handleCT16
import com.gk.app.gkty.ui.utils.handleCTD10
import com.gk.app.gkty.ui.utils.handleCTD11
import com.gk.app.gkty.ui.utils.handleCTD14
import com.gk.app.gkty.ui.utils.handleCTD15
import com.gk.app.gkty.ui.utils.handleCTD16
import com.gk.app.gkty.ui.utils.handleCTDRich
import com.gk.app.gkty.ui.utils.handleCTDRichMedia
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * Has no fields. Every call creates its own service proxy, request map and Gson, so no state is
 * shared between calls.
 */
class GktyComplaintModel {

    /**
     * 投诉节点记录（列表）
     * */
    fun getCtNodeList(orderUid: String?): Observable<GktyCtLALLBean> {
        // A null orderUid or user name is sent as an empty string, so the request never carries a
        // null value.
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        // The map is sent as a JSON body through getRequestBody. Because subscribeOn is set
        // further down the chain, both the request and the mapping below run on an io thread.
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getCtNodeList(Gson().getRequestBody(map))
            .map(object : Function<BaseRceResponse<GktyCtLApiBean>, GktyCtLALLBean> {
                // code and msg are always copied from the response. Rows are built only when code
                // is exactly 10000 and model is non-null; in any other case content keeps the
                // bean's default value.
                override fun apply(t: BaseRceResponse<GktyCtLApiBean>): GktyCtLALLBean {
                    val resultBean = GktyCtLALLBean()
                    resultBean.code = t.code
                    resultBean.msg = t.message
                    if (t.code == 10000 && t.model != null) {
                        val beanApi = t.model!!
                        // Only the value 1 enables appeal or delete. Zero, any other number, or a
                        // missing value leaves the flag false.
                        resultBean.bAppeal = beanApi.canAppeal == 1
                        resultBean.bDelete = beanApi.canDelete == 1
                        resultBean.channelAuths = beanApi.channelAuths
                        val resultList = ArrayList<GktyCtLCommonBean>()
                        // A null or empty nodeList leaves both nodeSize and content unset, because
                        // content is assigned only inside this branch.
                        if (beanApi.nodeList != null && beanApi.nodeList!!.size > 0) {
                            resultBean.nodeSize = beanApi.nodeList!!.size
                            // Each node adds a run of rows in this order: a time row (CT10), then
                            // either the tip and share rows or the content rows, then any reply
                            // rows, then a footer (CT16). showLine is false only for the last
                            // node. For example, with 3 nodes the values are true, true, false.
                            beanApi.nodeList!!.forEachIndexed { index, nodeApiBean ->
                                val showLine = index < beanApi.nodeList!!.size - 1
                                //投诉节点时间
                                handleCT10(showLine, nodeApiBean, resultList)
                                //特殊节点提示语
                                var bAdd = false
                                // These pairs mark a status node: state 1 with type 2, 3, 4, 5 or
                                // 6, and state 2 with type 5 or 6. Any other pair goes to the
                                // content branch. For example, state 2 with type 4 renders the
                                // node's contentList.
                                var tips = ""
                                if (nodeApiBean.state == 1) {
                                    if (nodeApiBean.type == 2 || nodeApiBean.type == 3) {
                                        bAdd = true
                                        tips = "等待响应..."
                                    } else if (nodeApiBean.type == 4) {
                                        bAdd = true
                                        tips = "等待维修..."
                                    } else if (nodeApiBean.type == 5) {
                                        bAdd = true
                                        tips = "维修结果待确认。"
                                    } else if (nodeApiBean.type == 6) {
                                        bAdd = true
                                        tips = "等待..."
                                    }
                                } else if (nodeApiBean.state == 2) {
                                    if (nodeApiBean.type == 5) {
                                        bAdd = true
                                        tips = "维修结果已确认！"
                                    } else if (nodeApiBean.type == 6) {
                                        bAdd = true
                                        tips = "投诉结果已确认！"
                                    }
                                }

                                // A status node gets one tip text row and one share row. All five
                                // media and text fields of the share row are empty strings, and
                                // contentList is not read at all.
                                if (bAdd) {
                                    // The tip text uses the same CT11 text row that real text
                                    // content uses further down.
                                    handleCT11(showLine, tips, nodeApiBean, resultList)
                                    handleCT14(
                                        showLine,
                                        orderUid,
                                        beanApi.projectUid,
                                        beanApi.projectName,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        nodeApiBean,
                                        resultList
                                    )
                                } else {
                                    // Images and videos share mediaRichList, so both appear in a
                                    // single media row. Audio is kept apart so that it can be
                                    // capped separately.
                                    val mediaRichList = ArrayList<RichDetailBean>()
                                    val audioRichList = ArrayList<RichDetailBean>()
                                    var logoUrl: String? = ""
                                    var firstImageUrl: String? = ""
                                    var videoUrl: String? = ""
                                    var videoFrontCover: String? = ""
                                    var content: String? = ""
                                    var richSimpleName = ""

                                    //富文本显示
                                    if (nodeApiBean.contentList != null && nodeApiBean.contentList!!.size > 0) {
                                        // Only the first text fills content, only the first image
                                        // fills firstImageUrl, and only the first video fills
                                        // videoUrl and its cover. richSimpleName takes the label
                                        // of the first media item of any kind. Types not listed
                                        // are skipped. For example, [video, img, text] gives the
                                        // label "[视频]", the image URL and the text.
                                        nodeApiBean.contentList!!.forEach {
                                            when (it.type) {
                                                "text" -> {
                                                    // TextUtils.isEmpty treats null and "" alike. So if
                                                    // an earlier text entry has null content, a later
                                                    // text entry can still fill it.
                                                    if (TextUtils.isEmpty(content))
                                                        content = it.content
                                                }

                                                "img" -> {
                                                    if (TextUtils.isEmpty(firstImageUrl))
                                                        firstImageUrl = it.content

                                                    if (TextUtils.isEmpty(richSimpleName))
                                                        richSimpleName = "[图片]"
                                                    mediaRichList.add(it)
                                                }

                                                "video" -> {
                                                    if (TextUtils.isEmpty(videoUrl)) {
                                                        videoUrl = it.content
                                                        videoFrontCover = it.coverUrl
                                                    }

                                                    if (TextUtils.isEmpty(richSimpleName))
                                                        richSimpleName = "[视频]"
                                                    mediaRichList.add(it) //视频放在image里面显示
                                                }

                                                "media" -> {
                                                    if (TextUtils.isEmpty(richSimpleName))
                                                        richSimpleName = "[语音]"
                                                    audioRichList.add(it)
                                                }
                                            }
                                        }
                                    }
                                    //投诉内容1 文字 图片
                                    if (!TextUtils.isEmpty(content)) {
                                        // A node yields at most one text row, however many text
                                        // entries it holds.
                                        handleCT11(showLine, content, nodeApiBean, resultList)
                                    }
                                    if (mediaRichList.size > 0) {
                                        // The list is sorted in place with
                                        // RichDetailBeanComparator. The media row therefore
                                        // follows that comparator's order, not the server's order.
                                        Collections.sort(
                                            mediaRichList, RichDetailBeanComparator()
                                        )
                                        handleCT13(showLine, mediaRichList, nodeApiBean, resultList)
                                    }
                                    //投诉内容2语音
                                    val audioCount = audioRichList.size
                                    // Audio rows depend on text. With no text, up to three audio
                                    // rows are added. With text, only the first audio is added.
                                    if (audioCount > 0) {
                                        if (TextUtils.isEmpty(content)) {
                                            // The range is 0 to min(2, count-1). For example, 5
                                            // clips give indices 0, 1, 2, and 2 clips give 0, 1.
                                            for (audioIndex in 0..Math.min(2, audioCount - 1)) {
                                                handleCT12(
                                                    showLine,
                                                    audioRichList.get(audioIndex),
                                                    nodeApiBean,
                                                    resultList
                                                )
                                            }
                                        } else {
                                            handleCT12(
                                                showLine,
                                                audioRichList.get(0),
                                                nodeApiBean,
                                                resultList
                                            )
                                        }
                                    }
                                    //分享所需数据
                                    if (!TextUtils.isEmpty(firstImageUrl)) {
                                        // An image takes priority as the share logo. Clearing
                                        // videoUrl and its cover means the share carries only the
                                        // image. Without an image, the video cover becomes the
                                        // logo and videoUrl is kept.
                                        logoUrl = firstImageUrl
                                        videoUrl = ""
                                        videoFrontCover = ""
                                    } else if (!TextUtils.isEmpty(videoFrontCover)) { //视频
                                        logoUrl = videoFrontCover
                                    }

                                    // This fallback comes after the CT11 row was decided, so it
                                    // never adds a text row. It only gives the share row a
                                    // summary: the text, else the first media label, else "[内容]".
                                    if (TextUtils.isEmpty(content)) {
                                        if (TextUtils.isEmpty(richSimpleName)) {
                                            content = "[内容]"
                                        } else {
                                            content = richSimpleName
                                        }
                                    }
                                    // The share row comes after this node's content rows and
                                    // before its replies.
                                    handleCT14(
                                        showLine,
                                        orderUid,
                                        beanApi.projectUid,
                                        beanApi.projectName,
                                        logoUrl,
                                        firstImageUrl,
                                        videoUrl,
                                        videoFrontCover,
                                        content,
                                        nodeApiBean,
                                        resultList
                                    )
                                }
                                //处理回复
                                if (nodeApiBean.comments != null && nodeApiBean.comments!!.data != null
                                    && nodeApiBean.comments!!.data!!.size > 0
                                ) {
                                    // Reply rows are added only when comments.data is non-empty.
                                    // Each row is told whether its author is the order creator,
                                    // whether it is first, and whether it is last.
                                    val replys = nodeApiBean.comments!!.data!!
                                    val size = replys.size
                                    // count is the server's total number of replies, which can be
                                    // larger than the size of data returned here.
                                    val count = nodeApiBean.comments!!.count
                                    var bLase = false
                                    replys.forEachIndexed { replyIndex, replyApiBean ->
                                        //是否最后
                                        bLase = replyIndex == size - 1
                                        // The last-row flag is true only on the last reply, and
                                        // only when count is above 6. For example, 6 replies shown
                                        // with count 10 set it on row 6; with count 6 it is false.
                                        handleCT15(
                                            showLine,
                                            beanApi.creatorUid == replyApiBean.creatorUid,
                                            replyIndex == 0,
                                            bLase,
                                            bLase && count > 6,
                                            nodeApiBean,
                                            replyApiBean,
                                            resultList
                                        )
                                    }
                                }
                                //处理底部
                                handleCT16(showLine, nodeApiBean, resultList)
                            }
                            // resultList is assigned only when nodeList was non-empty, matching
                            // nodeSize above.
                            resultBean.content = resultList
                        }

                    }
                    return resultBean
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // The observable is cold. Nothing is sent until the caller subscribes.
        return observable
    }

    //投诉节点详情
    private fun getCtNodeDetail(progressUid: String?): Observable<BaseRceResponse<GktyCtDApiBean>> {
        // The map object itself goes to the API here, not the JSON body that getRequestBody makes
        // for getCtNodeList.
        val map = HashMap<String, Any>()
        map["progressUid"] = progressUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        // No schedulers are set on this source. The subscribeOn in getCtDetail governs both zipped
        // sources.
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getCtNodeDetail(map)
    }

    //投诉回复
    private fun getCtNodeReply(orderUid: String?, progressUid: String?, pageSize: Int): Observable<BaseRceResponse<GktyCtRepyApiAllBean>> {
        val map = HashMap<String, Any>()
        // The first reply page is always requested, with "from" fixed to 1. Later pages go through
        // getCtDetailReply, where the caller chooses "from".
        map["from"] = 1
        map["size"] = pageSize
        map["progressUid"] = progressUid ?: ""
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getCtNodeReply(map)
    }

    /**
     * Builds a node's detail screen: the node's own rows, then the first page of replies. It emits
     * one bean per subscription.
     */
    fun getCtDetail(orderUid: String?, progressUid: String?, pageSize: Int): Observable<GktyCtDALLBean> {
        // zip emits only after both requests have returned. If either request errors, the zipped
        // stream errors and no bean is produced.
        val observable = Observable.zip(
            getCtNodeDetail(progressUid),
            getCtNodeReply(orderUid, progressUid, pageSize),
            object : BiFunction<BaseRceResponse<GktyCtDApiBean>, BaseRceResponse<GktyCtRepyApiAllBean>, GktyCtDALLBean> {
                override fun apply(t1: BaseRceResponse<GktyCtDApiBean>, t2: BaseRceResponse<GktyCtRepyApiAllBean>): GktyCtDALLBean {
                    val resultBean = GktyCtDALLBean()
                    // Both responses must report success. Otherwise code is -1 and total,
                    // creatorUid and content stay unset. On success, code is set to 10000 here,
                    // not copied from either response, and msg is never set.
                    if (t1.isSuccess && t2.isSuccess) {
                        resultBean.code = 10000
                        val resultList = ArrayList<GktyCtDCommonBean>()
                        //投诉回复总数
                        resultBean.total = t2.model?.count ?: 0
                        // With a null detail model, no node rows are built, but the replies are
                        // still listed below.
                        if (t1.model != null) {
                            val nodeApiBean = t1.model!!
                            // The creatorUid stored here is what every reply is compared against
                            // below. The caller must pass it back to getCtDetailReply for later
                            // pages.
                            resultBean.creatorUid = nodeApiBean.creatorUid ?: "aa"
                            resultBean.channelAuths = nodeApiBean.channelAuths
                            handleCTD10(nodeApiBean, resultList)


                            //特殊节点提示语
                            var bAdd = false
                            var tips = ""
                            // These are the same state and type pairs as the timeline in
                            // getCtNodeList, so a node that shows a tip there shows a tip here
                            // too.
                            if (nodeApiBean.state == 1) {
                                if (nodeApiBean.type == 2 || nodeApiBean.type == 3) {
                                    bAdd = true
                                    tips = "等待响应..."
                                } else if (nodeApiBean.type == 4) {
                                    bAdd = true
                                    tips = "等待维修..."
                                } else if (nodeApiBean.type == 5) {
                                    bAdd = true
                                    tips = "维修结果待确认。"
                                } else if (nodeApiBean.type == 6) {
                                    bAdd = true
                                    tips = "等待..."
                                }
                            } else if (nodeApiBean.state == 2) {
                                if (nodeApiBean.type == 5) {
                                    bAdd = true
                                    tips = "维修结果已确认！"
                                } else if (nodeApiBean.type == 6) {
                                    bAdd = true
                                    tips = "投诉结果已确认！"
                                }
                            }

                            // A status node gets a tip row and a share row with empty media
                            // fields. Its contentList is not rendered.
                            if (bAdd) {
                                handleCTD11(tips, resultList)
                                handleCTD14(
                                    orderUid,
                                    nodeApiBean.projectUid,
                                    nodeApiBean.projectName,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    resultBean.total,
                                    nodeApiBean,
                                    resultList
                                )
                            } else {
                                var logoUrl: String? = ""
                                var firstImageUrl: String? = ""
                                var videoUrl: String? = ""
                                var videoFrontCover: String? = ""
                                var content: String? = ""
                                var richSimpleName = ""
                                if (nodeApiBean.contentList != null && nodeApiBean.contentList!!.size > 0)
                                {

                                    //预览
                                    val mediaBeans = ArrayList<PreviewBean>()
                                    nodeApiBean.contentList!!.forEach {
                                        when (it.type) {
                                            "img" -> mediaBeans.add(PreviewBean(it.content ?: "", 0))
                                            "video" -> mediaBeans.add(PreviewBean(it.content ?: "", 1))
                                        }
                                    }

                                    // The second pass adds one row per entry in server order: 11
                                    // for text, 13 for image or video, 12 for audio. Unlike the
                                    // timeline, nothing here is merged, sorted or capped. Unknown
                                    // types add no row.
                                    nodeApiBean.contentList!!.forEach {
                                        when (it.type) {
                                            "text" -> {
                                                if (TextUtils.isEmpty(content))
                                                    content = it.content

                                                // Every text entry gets its own row, but only the
                                                // first non-empty text becomes the share summary.
                                                handleCTDRich(11, it, resultList)
                                            }

                                            "img" -> {
                                                if (TextUtils.isEmpty(firstImageUrl))
                                                    firstImageUrl = it.content

                                                if (TextUtils.isEmpty(richSimpleName))
                                                    richSimpleName = "[图片]"
                                                //投诉内容2 图片
                                                handleCTDRichMedia(13, it, mediaBeans, resultList)
                                            }

                                            "video" -> {
                                                if (TextUtils.isEmpty(videoUrl)) {
                                                    videoUrl = it.content
                                                    videoFrontCover = it.coverUrl
                                                }

                                                if (TextUtils.isEmpty(richSimpleName))
                                                    richSimpleName = "[视频]"
                                                //投诉内容2 视频
                                                handleCTDRichMedia(13, it, mediaBeans, resultList)
                                            }

                                            "media" -> {
                                                if (TextUtils.isEmpty(richSimpleName))
                                                    richSimpleName = "[语音]"
                                                //投诉内容3 语音
                                                handleCTDRich(12, it, resultList)
                                            }
                                        }
                                    }
                                }

                                // The share media follows the same rule as the timeline. An image
                                // wins and clears the video fields; otherwise the video cover
                                // becomes the logo.
                                if (!TextUtils.isEmpty(firstImageUrl)) {
                                    logoUrl = firstImageUrl
                                    videoUrl = ""
                                    videoFrontCover = ""
                                } else if (!TextUtils.isEmpty(videoFrontCover)) { //视频
                                    logoUrl = videoFrontCover
                                }

                                if (TextUtils.isEmpty(content)) {
                                    if (TextUtils.isEmpty(richSimpleName)) {
                                        content = "[内容]"
                                    } else {
                                        content = richSimpleName
                                    }
                                }
                                // The share row follows all content rows and carries the reply
                                // total from the reply response.
                                handleCTD14(
                                    orderUid,
                                    nodeApiBean.projectUid,
                                    nodeApiBean.projectName,
                                    logoUrl,
                                    firstImageUrl,
                                    videoUrl,
                                    videoFrontCover,
                                    content,
                                    resultBean.total,
                                    nodeApiBean,
                                    resultList
                                )
                            }
                        }


                        //回复
                        val replyList = t2.model?.data
                        // currPageSize is the number of replies on this page. Each reply row is
                        // marked by whether its author matches creatorUid as set above.
                        if (replyList != null && replyList.size > 0) {
                            resultBean.currPageSize = replyList.size
                            replyList.forEachIndexed { _, replyApiBean ->
                                handleCTD15(
                                    resultBean.creatorUid == replyApiBean.creatorUid,
                                    replyApiBean,
                                    resultList
                                )
                            }
                        } else { //当前无投诉回复
                            // With no replies, a single CTD16 row is added instead, and
                            // currPageSize stays unset.
                            handleCTD16(resultList)
                        }
                        // content is assigned whenever both requests succeed, even when the detail
                        // model was null.
                        resultBean.content = resultList
                    } else {
                        resultBean.code = -1
                    }
                    return resultBean
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        return observable
    }

    /**
     * 投诉详情-更多回复更新
     * */
    fun getCtDetailReply(orderUid: String?, progressUid: String?, page: Int, pageSize: Int, creatorUid: String): Observable<GktyCtDALLBean> {
        val map = HashMap<String, Any>()
        // "from" is the caller's page value. getCtNodeReply always sends 1 for the first page.
        map["from"] = page
        map["size"] = pageSize
        map["progressUid"] = progressUid ?: ""
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getCtNodeReply(map)
            .map(object : Function<BaseRceResponse<GktyCtRepyApiAllBean>, GktyCtDALLBean> {
                override fun apply(t: BaseRceResponse<GktyCtRepyApiAllBean>): GktyCtDALLBean {
                    val resultBean = GktyCtDALLBean()
                    // The node creator comes from the first page, as getCtDetail read it.
                    resultBean.creatorUid = creatorUid
                    // code and msg are copied as-is, so a failed page still reports the server's
                    // code and message to the caller.
                    resultBean.code = t.code
                    resultBean.msg = t.message
                    // Rows are built only on success with a non-null model. Otherwise content
                    // keeps its default value.
                    if (t.isSuccess && t.model != null) {
                        val resultList = ArrayList<GktyCtDCommonBean>()
                        //回复
                        val replyList = t.model?.data
                        // Unlike getCtDetail, an empty page adds no CTD16 placeholder row.
                        if (replyList != null && replyList.size > 0) {
                            resultBean.currPageSize = replyList.size
                            replyList.forEachIndexed { _, replyApiBean ->
                                handleCTD15(
                                    resultBean.creatorUid == replyApiBean.creatorUid,
                                    replyApiBean,
                                    resultList
                                )
                            }
                        }
                        // On success with no replies, content is an empty list and currPageSize is
                        // left unset.
                        resultBean.content = resultList
                    }

                    return resultBean
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        // Like the other read methods, this returns a cold observable. The request runs on io, and
        // results arrive on the main thread.
        return observable
    }


    /**
     * Sends the order's end action. Like the four methods below it, the body holds only orderUid
     * and the institution user name; each of the five calls a different GktyApi endpoint.
     */
    fun postCtPmcEnd(orderUid: String?, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postCtPmcEnd(Gson().getRequestBody(map))
        // The request is handed to toSubscribeWith together with the caller's observer. The
        // returned DisposableObserver is what the caller disposes to drop the result, and no
        // mapping step sits between the response and the observer.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Sends the user-cancel action for the order. It builds the same body and follows the same
     * subscribe path as postCtPmcEnd.
     */
    fun postCtUserCancel(orderUid: String?, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postCtUserCancel(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Sends the community-end action for the order. It builds the same body and follows the same
     * subscribe path as postCtPmcEnd.
     */
    fun postCtCommunityEnd(orderUid: String?, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postCtCommunityEnd(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Sends the community-cancel action for the order. It builds the same body and follows the
     * same subscribe path as postCtPmcEnd.
     */
    fun postCtCommunityCancel(orderUid: String?, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postCtCommunityCancel(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Sends the delete action for the order. The timeline's bDelete flag comes from canDelete in
     * getCtNodeList.
     */
    fun postCtDelete(orderUid: String?, observer: OnSuccessAndFaultObserver<Any>): DisposableObserver<*> {
        val map = HashMap<String, Any>()
        map["orderUid"] = orderUid ?: ""
        map["targetUsername"] = GkLoginUtils.getInstitutionUName() ?: ""
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postCtDelete(Gson().getRequestBody(map))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }



}

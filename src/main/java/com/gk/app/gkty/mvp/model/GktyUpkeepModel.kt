/*
 * Turns maintenance-order responses into flat lists of display rows and sends three order actions.
 * getUkList fetches an order's node list and, for each node, appends a header, either a
 * waiting-status row or rows built from its rich content, a function row, its comment rows and a
 * footer through the handleUK helpers. getUkDetail requests one node's detail and the first reply
 * page together and builds detail rows through the handleUKD helpers; getUkDetailReply fetches
 * later reply pages and builds only reply rows. The class has no fields: each call builds a new
 * request map that carries the institution user name from GkLoginUtils, and each query starts on
 * the io scheduler and delivers its result on the main thread.
 */
package com.gk.app.gkty.mvp.model

import android.text.TextUtils
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import com.gk.app.gkty.bean.GktyUkDApiBean
import com.gk.app.gkty.bean.GktyUkRepyApiAllBean
import com.gk.app.gkty.bean.GktyUpkeepDALLBean
import com.gk.app.gkty.bean.GktyUpkeepDCommonBean
import com.gk.app.gkty.bean.GktyUpkeepLALLBean
import com.gk.app.gkty.bean.GktyUpkeepLApiBean
import com.gk.app.gkty.bean.GktyUpkeepLCommonBean
import com.gk.app.gkty.bean.RichDetailBeanComparator
import com.gk.app.gkty.mvp.api.GktyApi
import com.gk.app.gkty.ui.utils.handleUK10
import com.gk.app.gkty.ui.utils.handleUK11
import com.gk.app.gkty.ui.utils.handleUK12
import com.gk.app.gkty.ui.utils.handleUK13
import com.gk.app.gkty.ui.utils.handleUK14
import com.gk.app.gkty.ui.utils.handleUK15
import com.gk.app.gkty.ui.utils.handleUK16
import com.gk.app.gkty.ui.utils.handleUKD10
import com.gk.app.gkty.ui.utils.handleUKD11
import com.gk.app.gkty.ui.utils.handleUKD14
import com.gk.app.gkty.ui.utils.handleUKD15
import com.gk.app.gkty.ui.utils.handleUKD16
import com.gk.app.gkty.ui.utils.handleUKDRich
import com.gk.app.gkty.ui.utils.handleUKDRichMedia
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
import kotlin.math.min

/**
 * Stateless, so one instance can serve any number of calls; each method creates its own GktyApi
 * service through RetrofitServiceManager.
 */
class GktyUpkeepModel {

    /**
     * 维保记录
     */
    fun getUkList(orderUid: String?): Observable<GktyUpkeepLALLBean> {
        // A null orderUid or user name is sent as an empty string, so the map never holds null
        // values even though its type allows them.
        val hashMap = HashMap<String?, Any?>().apply {
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        // This request sends the map as a JSON body built by getRequestBody, while the detail and
        // reply queries below pass the map itself to the API.
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getUkNodeList(Gson().getRequestBody(hashMap))
            .map(object : Function<BaseRceResponse<GktyUpkeepLApiBean>, GktyUpkeepLALLBean> {
                // Always returns a bean with the server code and message copied in, so callers
                // must check code; the node fields and content are filled only when code equals
                // 10000 and a model is present.
                override fun apply(t: BaseRceResponse<GktyUpkeepLApiBean>): GktyUpkeepLALLBean {
                    val response = GktyUpkeepLALLBean().apply {
                        code = t.code
                        msg = t.message
                        if (t.code == 10000 && t.model != null) {
                            val model = t.model
                            // The server sends these permissions as integers, and only the value 1
                            // counts as granted; 0 or any other value becomes false.
                            this.bAppeal = model.canAppeal == 1
                            this.bDelete = model.canDelete == 1
                            this.channelAuths = model.channelAuths
                            val attList = model.nodeList
                            val content: ArrayList<GktyUpkeepLCommonBean> = ArrayList()
                            if (attList != null) {
                                val size = attList.size
                                // nodeSize and content are set only for a non-empty node list, so
                                // an empty or null list leaves both at whatever GktyUpkeepLALLBean
                                // starts with.
                                if (size > 0) {
                                    this.nodeSize = size
                                    var bWait = false//待处理(等待)
                                    var statusMsg: String
                                    for ((index, bean) in attList.withIndex()) {
                                        // Despite its name, lastItem is true for every node except
                                        // the final one: with three nodes, indexes 0 and 1 give
                                        // true and index 2 gives false. Every row helper receives
                                        // it.
                                        val lastItem = index < size - 1//不是最后一条
                                        statusMsg = ""
                                        // Both flags are reset per node so a waiting state from
                                        // one node never carries into the next.
                                        bWait = false
                                        // 节点头部
                                        handleUK10(lastItem, bean, content)

                                        // Picks the waiting path for state 1 with type 2, 3, 5 or
                                        // 6, and for state 2 with type 6. Any other pair, such as
                                        // state 1 with type 4 or state 2 with type 3, falls
                                        // through with bWait false and the node's content is shown
                                        // instead.
                                        when {
                                            bean.state == 1 -> {
                                                when (bean.type) {
                                                    2, 5 -> {
                                                        statusMsg = "等待响应..."
                                                        bWait = true
                                                    }
                                                    3 -> {
                                                        statusMsg = "等待维修..."
                                                        bWait = true
                                                    }
                                                    6 -> {
                                                        statusMsg = "维修结果待确认。"
                                                        bWait = true
                                                    }
                                                }
                                            }
                                            bean.state == 2 && bean.type == 6 -> {
                                                statusMsg = "维修结果已确认！"
                                                bWait = true
                                            }
                                        }

                                        // A waiting node shows only its status text, and its
                                        // function row gets empty strings for logo, image, video,
                                        // cover and text, so none of its rich content is
                                        // summarised.
                                        if (bWait) {
                                            // 待处理 状态行
                                            handleUK11(lastItem, statusMsg, bean, content)
                                            // 功能项
                                            handleUK14(
                                                lastItem,
                                                orderUid,
                                                model.projectUid,
                                                model.projectName,
                                                "",
                                                "",
                                                "",
                                                "",
                                                "",
                                                bean,
                                                content
                                            )
                                        } else {
                                            // Images and videos share this list so they are sorted
                                            // and rendered together as one media card; audio items
                                            // are kept apart for their own cards.
                                            val filterImgs: ArrayList<RichDetailBean> =
                                                ArrayList()
                                            val filterAudios: MutableList<RichDetailBean> =
                                                ArrayList()

                                            // These start as empty strings and are filled only by
                                            // the first matching item of each kind, so later items
                                            // of the same kind never replace them.
                                            var logoUrl: String? = ""
                                            var firstImageUrl: String? = ""
                                            var videoUrl: String? = ""
                                            var videoFrontCover: String? = ""
                                            var firstText: String? = ""
                                            // Holds the label of the first image, audio or video
                                            // item in content order; text items never set it. For
                                            // content [media, img] it becomes the audio label, not
                                            // the image label.
                                            var richSimpleName = ""

                                            // A null or empty contentList skips the scan, leaving
                                            // every summary field empty, which later yields only
                                            // the placeholder text.
                                            bean.contentList?.run {
                                                if (isNotEmpty()) {
                                                    for (richBean in this) {
                                                        when (richBean.type) {
                                                            "text" -> {
                                                                if (TextUtils.isEmpty(firstText)) {
                                                                    firstText =
                                                                        richBean.content
                                                                }
                                                            }
                                                            "img" -> {
                                                                if (TextUtils.isEmpty(
                                                                        firstImageUrl
                                                                    )
                                                                ) {
                                                                    firstImageUrl =
                                                                        richBean.content
                                                                }
                                                                if (TextUtils.isEmpty(richSimpleName)) {
                                                                    richSimpleName = "[图片]"
                                                                }
                                                                filterImgs.add(richBean)
                                                            }
                                                            "media" -> {
                                                                if (TextUtils.isEmpty(richSimpleName)) {
                                                                    richSimpleName = "[语音]"
                                                                }
                                                                filterAudios.add(richBean)
                                                            }
                                                            "video" -> {
                                                                if (TextUtils.isEmpty(videoUrl)) {
                                                                    videoUrl = richBean.content
                                                                    // The cover is taken from the same first video as
                                                                    // the URL, so the URL and cover always describe one
                                                                    // item.
                                                                    videoFrontCover = richBean.coverUrl
                                                                }
                                                                if (TextUtils.isEmpty(richSimpleName)) {
                                                                    richSimpleName = "[视频]"
                                                                }
                                                                filterImgs.add(richBean)
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            // Sorting uses RichDetailBeanComparator and reorders
                                            // images and videos together, so their display order
                                            // can differ from their order in contentList.
                                            if (filterImgs.size > 0) {
                                                Collections.sort(
                                                    filterImgs,
                                                    RichDetailBeanComparator()
                                                )
                                            }

                                            // 解析的文本
                                            if (!TextUtils.isEmpty(firstText)) {
                                                // 文本
                                                handleUK11(
                                                    lastItem,
                                                    firstText,
                                                    bean,
                                                    content
                                                )
                                            }

                                            // handleUK13 receives the whole sorted list at once,
                                            // producing one card per node rather than one per
                                            // item.
                                            if (filterImgs.size > 0) {
                                                // 图片或视频卡片
                                                handleUK13(
                                                    lastItem,
                                                    filterImgs,
                                                    bean,
                                                    content
                                                )
                                            }

                                            // When the node has text, only the first audio is
                                            // shown; without text up to three are shown. With five
                                            // audios, min(2, 4) gives the range 0..2, three cards;
                                            // with one audio, min(2, 0) gives 0..0, one card.
                                            if (filterAudios.size > 0) {
                                                if (!TextUtils.isEmpty(firstText)) {
                                                    // 音频卡片
                                                    handleUK12(
                                                        lastItem,
                                                        filterAudios[0],
                                                        bean,
                                                        content
                                                    )
                                                } else {
                                                    // 最多显示3个音频
                                                    for (i in 0..min(2, filterAudios.size - 1)) {
                                                        // 音频卡片
                                                        handleUK12(
                                                            lastItem,
                                                            filterAudios[i],
                                                            bean,
                                                            content
                                                        )
                                                    }
                                                }
                                            }

                                            when {
                                                // An image outranks a video for the logo: if any
                                                // image exists, the logo is the first image and the
                                                // video URL and cover are cleared, so the function
                                                // row never gets a video. Only a node with videos
                                                // but no images uses the first video's cover as
                                                // logo.
                                                !TextUtils.isEmpty(firstImageUrl) -> {
                                                    logoUrl = firstImageUrl
                                                    videoUrl = ""
                                                    videoFrontCover = ""
                                                }
                                                !TextUtils.isEmpty(videoFrontCover) -> {
                                                    logoUrl = videoFrontCover
                                                }
                                            }

                                            // The summary text is the first text item, else the
                                            // label of the first media item, else a generic
                                            // placeholder. For content [video, text] it is the
                                            // text; for [video, img] it is the video label.
                                            var textContent: String? =
                                                if (TextUtils.isEmpty(firstText)) {
                                                    if (TextUtils.isEmpty(
                                                            richSimpleName
                                                        )
                                                    ) {
                                                        "[内容]"
                                                    } else {
                                                        richSimpleName
                                                    }
                                                } else {
                                                    firstText
                                                }

                                            // 功能项
                                            handleUK14(
                                                lastItem,
                                                orderUid,
                                                model.projectUid,
                                                model.projectName,
                                                logoUrl,
                                                firstImageUrl,
                                                videoUrl,
                                                videoFrontCover,
                                                textContent,
                                                bean,
                                                content
                                            )
                                        }

                                        // 评论
                                        bean.comments?.run {
                                            // Comments run only when the data list is non-empty;
                                            // count from the server is read separately from the
                                            // list size.
                                            if (data != null && data!!.size > 0) {
                                                bean.comments?.run {
                                                    val eSize = data!!.size
                                                    val eCount = count
                                                    for ((eIndex, eBean) in data!!.withIndex()) {
                                                        // isLastChild marks the final comment in the
                                                        // returned list. The fifth flag is true only on that
                                                        // comment and only when count exceeds 6; for example
                                                        // count 9 with three returned comments sets it on
                                                        // the third comment alone.
                                                        val isLastChild = eIndex == eSize - 1
                                                        // The second argument is true when the comment's
                                                        // creator matches the model's creatorUid, and the
                                                        // third marks the first comment of the node.
                                                        handleUK15(
                                                            lastItem,
                                                            model.creatorUid == eBean.creatorUid,
                                                            eIndex == 0,
                                                            isLastChild,
                                                            isLastChild && eCount > 6,
                                                            bean,
                                                            eBean,
                                                            content
                                                        )
                                                    }
                                                }
                                            }
                                        }

                                        // 节点底部
                                        handleUK16(lastItem, bean, content)
                                    }
                                    // content is the one list every helper appended to, in node
                                    // order, so its rows must be built in exactly the order the
                                    // loop calls the helpers.
                                    this.content = content
                                }
                            }
                        }
                    }

                    // Returned from map, so an exception thrown in the helpers reaches the
                    // subscriber as an error instead of a result.
                    return response
                }

            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 节点详情
     */
    private fun getUkNodeDetail(progressUid: String?): Observable<BaseRceResponse<GktyUkDApiBean>> {
        // Sends the map directly to the API rather than as a JSON body; the null fallbacks match
        // the other requests.
        val hashMap = HashMap<String, Any>().apply {
            put("progressUid", progressUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getUkNodeDetail(hashMap)
    }

    /**
     * 节点回复(第一页)
     */
    private fun getUkNodeReply(
        orderUid: String?,
        progressUid: String?,
        pageSize: Int
    ): Observable<BaseRceResponse<GktyUkRepyApiAllBean>> {
        // from is fixed at 1, so this always asks for the first reply page; getUkDetailReply sends
        // a caller-chosen from for later pages.
        val hashMap = HashMap<String, Any>().apply {
            put("from", 1)
            put("size", pageSize)
            put("progressUid", progressUid ?: "")
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getUkNodeReply(hashMap)
    }

    /**
     * 维保详情(含第一页回复)
     */
    fun getUkDetail(
        orderUid: String?,
        progressUid: String?,
        pageSize: Int
    ): Observable<GktyUpkeepDALLBean> {
        // zip subscribes to both requests and calls apply once, when each has emitted one
        // response; if either request fails, the zipped Observable fails and apply never runs.
        return Observable.zip(
            getUkNodeDetail(progressUid),
            getUkNodeReply(orderUid, progressUid, pageSize),
            object : BiFunction<BaseRceResponse<GktyUkDApiBean>, BaseRceResponse<GktyUkRepyApiAllBean>, GktyUpkeepDALLBean> {
                override fun apply(
                    baseDetailEntity: BaseRceResponse<GktyUkDApiBean>,
                    baseDetailReplyEntity: BaseRceResponse<GktyUkRepyApiAllBean>
                ): GktyUpkeepDALLBean {
                    val allLBean = GktyUpkeepDALLBean()
                    // Rows are built only when both responses report success; otherwise the code
                    // is -1 and neither message nor content is copied, so one failed request
                    // discards the other's data.
                    if (baseDetailEntity.isSuccess && baseDetailReplyEntity.isSuccess) {
                        allLBean.code = 10000

                        val commonLBeanList = ArrayList<GktyUpkeepDCommonBean>()

                        // Set before the detail rows are built because both handleUKD14 calls read
                        // allLBean.total; a missing reply model gives 0.
                        allLBean.total = baseDetailReplyEntity.model?.count ?: 0

                        baseDetailEntity.model?.run {
                            // Saved on the bean so the reply loop below can mark replies by the
                            // node creator; a null id becomes a fixed non-empty literal.
                            allLBean.creatorUid = creatorUid ?: "aa"
                            allLBean.channelAuths = channelAuths

                            // 头部
                            handleUKD10(this, commonLBeanList)

                            var bWait = false//待处理(等待)
                            var statusMsg: String

                            statusMsg = ""
                            // Uses the same state and type rules as the list, so a node shows the
                            // same waiting text on both screens.
                            when {
                                state == 1 -> {
                                    when (type) {
                                        2, 5 -> {
                                            statusMsg = "等待响应..."
                                            bWait = true
                                        }
                                        3 -> {
                                            statusMsg = "等待维修..."
                                            bWait = true
                                        }
                                        6 -> {
                                            statusMsg = "维修结果待确认。"
                                            bWait = true
                                        }
                                    }
                                }
                                state == 2 && type == 6 -> {
                                    statusMsg = "维修结果已确认！"
                                    bWait = true
                                }
                            }

                            // As in the list, a waiting node's detail shows its status row and a
                            // function row with empty media fields and no content rows.
                            if (bWait) {
                                // 待处理 状态行
                                handleUKD11(
                                    statusMsg,
                                    commonLBeanList
                                )
                                // 功能项
                                handleUKD14(
                                    orderUid,
                                    projectUid,
                                    projectName,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    allLBean.total,
                                    this,
                                    commonLBeanList
                                )
                            } else {
                                var logoUrl: String? = ""
                                var firstImageUrl: String? = ""
                                var videoUrl: String? = ""
                                var videoFrontCover: String? = ""
                                var firstText: String? = ""
                                var richSimpleName = ""

                                contentList?.run {
                                    if (isNotEmpty()) {
                                        // 图片与视频合并为预览列表
                                        val mediaList = ArrayList<PreviewBean>()
                                        for (mediaBean in this) {
                                            when (mediaBean.type) {
                                                "img" -> mediaList.add(
                                                    PreviewBean(
                                                        mediaBean.content ?: "",
                                                        0,//类型,1=视频
                                                    )
                                                )
                                                "video" -> mediaList.add(
                                                    PreviewBean(
                                                        mediaBean.content ?: "",
                                                        1,//类型,1=视频
                                                    )
                                                )
                                            }
                                        }

                                        // Unlike the list, the detail renders every content item
                                        // in its original order: each text, audio, image and video
                                        // gets its own row, and only the summary fields keep the
                                        // first-item rule.
                                        for (richBean in this) {
                                            when (richBean.type) {
                                                "text" -> {
                                                    if (TextUtils.isEmpty(firstText)) {
                                                        firstText = richBean.content
                                                    }

                                                    // 正文文字
                                                    handleUKDRich(
                                                        11,
                                                        richBean,
                                                        commonLBeanList
                                                    )
                                                }
                                                "img" -> {
                                                    if (TextUtils.isEmpty(
                                                            firstImageUrl
                                                        )
                                                    ) {
                                                        firstImageUrl =
                                                            richBean.content
                                                    }
                                                    if (TextUtils.isEmpty(richSimpleName)) {
                                                        richSimpleName = "[图片]"
                                                    }

                                                    // 卡片--图片或视频封面
                                                    handleUKDRichMedia(
                                                        13,
                                                        richBean,
                                                        mediaList,
                                                        commonLBeanList
                                                    )
                                                }
                                                "media" -> {
                                                    if (TextUtils.isEmpty(
                                                            richSimpleName
                                                        )
                                                    ) {
                                                        richSimpleName = "[语音]"
                                                    }

                                                    // 语音
                                                    handleUKDRich(
                                                        12,
                                                        richBean,
                                                        commonLBeanList
                                                    )
                                                }
                                                "video" -> {
                                                    if (TextUtils.isEmpty(videoUrl)) {
                                                        videoUrl =
                                                            richBean.content
                                                        videoFrontCover =
                                                            richBean.coverUrl
                                                    }
                                                    if (TextUtils.isEmpty(richSimpleName)) {
                                                        richSimpleName = "[视频]"
                                                    }

                                                    // 卡片--图片或视频封面
                                                    handleUKDRichMedia(
                                                        13,
                                                        richBean,
                                                        mediaList,
                                                        commonLBeanList
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }

                                when {
                                    !TextUtils.isEmpty(firstImageUrl) -> {
                                        logoUrl = firstImageUrl
                                        videoUrl = ""
                                        videoFrontCover = ""
                                    }
                                    // With no image, the first video's cover becomes the logo; the
                                    // cover field is then reassigned the same value, so it stays
                                    // unchanged.
                                    !TextUtils.isEmpty(videoFrontCover) -> {
                                        logoUrl = videoFrontCover
                                        videoFrontCover = logoUrl
                                    }
                                }
                                // Computed with the same fallback order as the list: first text,
                                // else first media label, else the placeholder.
                                val textContent: String? =
                                    if (TextUtils.isEmpty(
                                            firstText
                                        )
                                    ) {
                                        if (TextUtils.isEmpty(
                                                richSimpleName
                                            )
                                        ) {
                                            "[内容]"
                                        } else {
                                            richSimpleName
                                        }
                                    } else {
                                        firstText
                                    }

                                // 功能项
                                handleUKD14(
                                    orderUid,
                                    projectUid,
                                    projectName,
                                    logoUrl,
                                    firstImageUrl,
                                    videoUrl,
                                    videoFrontCover,
                                    textContent,
                                    allLBean.total,
                                    this,
                                    commonLBeanList
                                )
                            }
                        }

                        // A missing reply model and an empty reply list both end in handleUKD16,
                        // so the detail always ends with either reply rows or a single no-reply
                        // row.
                        if (baseDetailReplyEntity.model != null) {
                            if (baseDetailReplyEntity.model.data != null && baseDetailReplyEntity.model.data!!.size > 0) {
                                // currPageSize is the count of replies in this page, which can be
                                // smaller than the requested pageSize on the last page; it is left
                                // unset when there are no replies.
                                allLBean.currPageSize =
                                    baseDetailReplyEntity.model.data!!.size

                                val data = baseDetailReplyEntity.model.data!!
                                for (replyBean in data) {
                                    // The first argument is true when the reply's creator equals
                                    // the creator id saved from the node detail.
                                    handleUKD15(
                                        allLBean.creatorUid == replyBean.creatorUid,
                                        replyBean,
                                        commonLBeanList
                                    )
                                }
                            } else {
                                // 无回复
                                handleUKD16(commonLBeanList)
                            }
                        } else {
                            // 无回复
                            handleUKD16(commonLBeanList)
                        }

                        // The row list is assigned only on the success path, so a failed pair
                        // leaves content as the bean's initial value.
                        allLBean.content = commonLBeanList
                    } else {
                        allLBean.code = -1
                    }
                    return allLBean
                }

            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 维保详情评论(分页)
     */
    fun getUkDetailReply(orderUid: String?, progressUid: String?, page: Int, pageSize: Int, creatorUid: String): Observable<GktyUpkeepDALLBean> {
        // from carries the caller's page value as sent, with no conversion, and uses the same
        // reply API as the first page.
        val hashMap = HashMap<String, Any>().apply {
            put("from", page)
            put("size", pageSize)
            put("progressUid", progressUid ?: "")
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        return RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .getUkNodeReply(hashMap)
            .map { t: BaseRceResponse<GktyUkRepyApiAllBean> ->
                val response = GktyUpkeepDALLBean().apply {
                    // Code and message are always copied from the reply response, even on failure,
                    // so callers can show the server message.
                    code = t.code
                    msg = t.message
                    // Success is judged by isSuccess here, not by comparing the code with 10000 as
                    // getUkList does.
                    if (t.isSuccess) {
                        if (t.model != null) {
                            // When the model exists the content is always set, to an empty list if
                            // data is null or empty; unlike getUkDetail, no no-reply row is added.
                            val commonLBeanList: ArrayList<GktyUpkeepDCommonBean> = ArrayList()
                            // 回复列表
                            if (t.model.data != null) {
                                if (t.model.data!!.size > 0) {
                                    // Only a non-empty page sets currPageSize and creatorUid, so
                                    // an empty page leaves both at the bean's initial values.
                                    this.currPageSize = t.model.data!!.size

                                    val data = t.model.data!!
                                    this.creatorUid = creatorUid
                                    for (replyBean in data) {
                                        // Each reply is compared with the node creator that
                                        // getUkDetail read for the first page.
                                        handleUKD15(
                                            this.creatorUid == replyBean.creatorUid,
                                            replyBean,
                                            commonLBeanList
                                        )
                                    }
                                }
                            }

                            // The reply rows are assigned as a whole after the loop, so content
                            // never holds a partly built list.
                            this.content = commonLBeanList
                        }
                    }
                }

                return@map response
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 取消维修
     */
    fun postUkCancel(
        orderUid: String?,
        observer: OnSuccessAndFaultObserver<Any>
    ): DisposableObserver<*> {
        // Sends the order uid and user name as a JSON body; the result is delivered only through
        // the caller's observer.
        val hashMap = HashMap<String, Any>().apply {
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postUkCancel(Gson().getRequestBody(hashMap))
        // Returns the DisposableObserver from toSubscribeWith so the caller can dispose it to stop
        // receiving the result.
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * Same request shape and result handling as postUkCancel, but sent to the postUkPmcEnd
     * endpoint.
     */
    fun postUkPmcEnd(
        orderUid: String?,
        observer: OnSuccessAndFaultObserver<Any>
    ): DisposableObserver<*> {
        val hashMap = HashMap<String, Any>().apply {
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postUkPmcEnd(Gson().getRequestBody(hashMap))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }

    /**
     * 删除维护记录
     */
    fun postUkDelete(
        orderUid: String?,
        observer: OnSuccessAndFaultObserver<Any>
    ): DisposableObserver<*> {
        // Same body as the other actions; any refresh of the node list afterwards is left to the
        // caller.
        val hashMap = HashMap<String, Any>().apply {
            put("orderUid", orderUid ?: "")
            put("targetUsername", GkLoginUtils.getInstitutionUName() ?: "")
        }
        val observable = RetrofitServiceManager.getInstance().creat(GktyApi::class.java)
            .postUkDelete(Gson().getRequestBody(hashMap))
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer)
    }
}

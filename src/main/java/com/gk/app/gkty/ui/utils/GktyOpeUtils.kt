/*
 * Converts the rich-content lists on repair, complaint and generic operation item beans into the
 * fields their list rows read. It also holds small helpers for ratings, user tags, audio durations
 * and extension routing. The repair and complaint handlers run the same steps. One pass over
 * contentList collects the first text, the first image or video, and the voice entries. Then a
 * block list, a cover URL and a summary text are written back onto the bean. handleRichListBean
 * builds a short ordered preview list and then flags its entries against the current IM user,
 * while handleContentListBean fills a single ContentShowBean.
 */
package com.gk.app.gkty.ui.utils

import android.text.TextUtils

import cn.rongcloud.rce.lib.IMTask

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.AppletRecordListBean
import com.gk.app.gkty.bean.ContentShowBean
import com.gk.app.gkty.bean.GktyOpeHandleComplainItemBean
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.bean.GktyOpeRepairItemBean
import com.gk.app.gkty.bean.GktyRepairItemCommonBean
import com.gk.app.gkty.bean.RichDetailBeanComparator
import com.dorvarex.lib.config.gkfwtc.utils.ExtensionRouteUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean

import java.text.DecimalFormat
import java.util.Collections

/**
 * Holds no fields, so each result depends only on the arguments, the beans passed in and, for the
 * user checks, the current IM user ID read at call time.
 */
object GktyOpeUtils {

    /**
     * Clamps a score into the range 0 to 5 for a rating display. Null, zero, negatives and NaN
     * (which fails the > 0 test) give 0f, and values above 5 are capped, so 7.2 gives 5f while 3.5
     * stays 3.5f.
     */
    fun getOpeRate(score: Double?): Float {
        if (score == null) {
            return 0f
        }
        try {
            if (score > 0) {
                val rate = score.toFloat()
                if (rate > 5) {
                    return 5f
                }
                return rate
            } else {
                return 0f
            }
        } catch (e: Exception) {
        }
        return 0f
    }

    /**
     * Positive scores print via Float.toString, so 4.5f gives "4.5" and 4f gives "4.0". Zero,
     * negatives and NaN all print as "0", with no decimal part.
     */
    fun getOpeRateString(score: Float): String {
        if (score > 0) {
            return score.toString()
        } else {
            return "0"
        }
    }

    /**
     * Maps user types 1, 2 and 3 to tag drawables. Any other type yields 0, which Android never
     * assigns as a resource ID, so callers can treat it as no tag; getUserBManager accepts exactly
     * these three values.
     */
    fun getUserTagByType(type: Int): Int {
        return when (type) {
            1 -> {
                R.drawable.gkty_common_tag_g
            }
            2 -> {
                R.drawable.gkty_common_tag_s
            }
            3 -> {
                R.drawable.gkty_common_tag_f
            }
            else -> {
                0
            }
        }
    }

    /**
     * 处理维修信息富文本
     */
    fun handleRepairRichListBean(mAdapterItem: GktyOpeRepairItemBean) {
        // Picks the first text, the first image, the first video with its cover, and every voice
        // entry in one pass over contentList. It then stores up to three rows in contentRichList:
        // a text row, an image-and-video row and a voice row. The cover and summary text are
        // derived from what the pass found and are written to the bean together at the end.
        var mFirstText: String? = ""
        var mFirstImageUrl: String? = ""
        var mVideoUrl: String? = ""
        var mVideoFrontCover: String? = ""
        var mLogoUrl: String? = ""
        // Set only once, by whichever img, video or media entry comes first in contentList order.
        // So for [video, img] the video label is kept, even though the image later becomes the
        // cover.
        var mShowMediaType = ""
        //用于处理tempContentRichList
        var mImageRichList: ArrayList<RichDetailBean> = arrayListOf()
        var mMediaRichList: ArrayList<RichDetailBean> = arrayListOf()

        //分两步。第一步，用于分别获取封面信息
        //第一优先级，图片，第二优先级，视频，第三优先级，语音
        if (mAdapterItem.contentList != null && mAdapterItem.contentList!!.isNotEmpty()) {
            mAdapterItem.contentList!!.forEach { itemrichDetailBean ->
                if (itemrichDetailBean.type != null) {
                    // Entries whose type is null or none of these four strings are skipped and
                    // appear in no row.
                    when (itemrichDetailBean.type) {
                        "text" -> {
                            // TextUtils.isEmpty treats null as empty too, so a text entry with
                            // null or empty content lets a later text entry take its place.
                            if (TextUtils.isEmpty(mFirstText)) {
                                mFirstText = itemrichDetailBean.content
                            }
                        }
                        "img" -> {
                            if (TextUtils.isEmpty(mFirstImageUrl)) {
                                mFirstImageUrl = itemrichDetailBean.content
                            }
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[图片]"
                            }
                            mImageRichList.add(itemrichDetailBean)
                        }
                        "video" -> {
                            // URL and cover are taken as a pair from the first video with
                            // non-empty content, so a later video's cover is ignored even if this
                            // one's coverUrl is null.
                            if (TextUtils.isEmpty(mVideoUrl)) {
                                mVideoUrl = itemrichDetailBean.content
                                mVideoFrontCover = itemrichDetailBean.coverUrl
                            }
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[视频]"
                            }
                            mImageRichList.add(itemrichDetailBean)
                        }
                        "media" -> {
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[语音]"
                            }
                            mMediaRichList.add(itemrichDetailBean)
                        }
                    }
                }

            }
        }



        val tempContentRichList: ArrayList<GktyRepairItemCommonBean> = arrayListOf()

        /**
         * 处理文本表情
         */
        if (!TextUtils.isEmpty(mFirstText)) {
            // The text row gets a new RichDetailBean holding only the chosen text and type, so no
            // other field of the source entry reaches the row.
            val mRichTextItemBean = GktyRepairItemCommonBean()
            mRichTextItemBean.type = 1
            val richDetailBean = RichDetailBean()
            richDetailBean.content = mFirstText
            richDetailBean.type = "text"
            mRichTextItemBean.richBean = richDetailBean
            tempContentRichList.add(mRichTextItemBean)
        }



        /**
         * 处理图片和视频
         */
        if (mImageRichList.size > 0) {
            // The row order is whatever RichDetailBeanComparator defines, not necessarily the
            // order in contentList.
            Collections.sort(mImageRichList, RichDetailBeanComparator())
            val mImageVideoRichItemBean = GktyRepairItemCommonBean()
            mImageVideoRichItemBean.type = 2
            mImageVideoRichItemBean.medias = mImageRichList
            tempContentRichList.add(mImageVideoRichItemBean)
        }

        //处理语音
        if (mMediaRichList.size > 0) {
            val mMediaCache: ArrayList<RichDetailBean> = arrayListOf()
            if (TextUtils.isEmpty(mFirstText)) {
                // Without text, up to the first three voice entries are shown. With 5 entries
                // maxLimit is min(2, 4) = 2, giving indices 0..2; with 1 entry it is min(2, 0) =
                // 0, giving only index 0. size is at least 1 here, so the range is never empty.
                val maxLimit = Math.min(2, mMediaRichList.size - 1)
                for (index in 0..maxLimit) {
                    mMediaCache.add(mMediaRichList[index])
                }
            } else {
                mMediaCache.add(mMediaRichList[0])
            }

            val mMediaRichItemBean = GktyRepairItemCommonBean()
            mMediaRichItemBean.type = 3
            mMediaRichItemBean.medias = mMediaCache
            tempContentRichList.add(mMediaRichItemBean)
        }

        //开始赋值
        if (!TextUtils.isEmpty(mFirstImageUrl)) {
            mLogoUrl = mFirstImageUrl
            mVideoFrontCover = ""
            mVideoUrl = ""
        } else if (!TextUtils.isEmpty(mVideoFrontCover)) {
            mLogoUrl = mVideoFrontCover
        }
        // With no usable text, the summary falls back to the first media label, or to a generic
        // placeholder when there was no media at all, so firstText is never empty after this step.
        if (TextUtils.isEmpty(mFirstText)) {
            if (TextUtils.isEmpty(mShowMediaType)) {
                mFirstText = "[内容]"
            } else {
                mFirstText = mShowMediaType
            }

        }

        // All five fields are overwritten on every call, so values left from an earlier run on the
        // same bean are replaced, with empty strings where nothing was found.
        mAdapterItem.logoUrl = mLogoUrl
        mAdapterItem.firstImageUrl = mFirstImageUrl
        mAdapterItem.videoUrl = mVideoUrl
        mAdapterItem.videoFrontCover = mVideoFrontCover
        mAdapterItem.firstText = mFirstText
        if (TextUtils.isEmpty(mFirstImageUrl) && !TextUtils.isEmpty(mVideoFrontCover)) {
        }

        if (TextUtils.isEmpty(mFirstText) && !TextUtils.isEmpty(mShowMediaType)) {

        }

        // The row list is replaced, not appended to, and contentList itself is left unchanged
        // (only the local image list is sorted), so calling this twice on one bean gives the same
        // rows.
        mAdapterItem.contentRichList = tempContentRichList
    }

    /**
     * 处理投诉信息信息富文本
     */
    fun handleComplainListBean(mAdapterItem: GktyOpeHandleComplainItemBean) {
        // Runs exactly the steps of handleRepairRichListBean on a complaint bean, with the same
        // text, cover and summary rules and the same rows. Keeping the two in step means editing
        // both.
        var mFirstText: String? = ""
        var mFirstImageUrl: String? = ""
        var mVideoUrl: String? = ""
        var mVideoFrontCover: String? = ""
        var mLogoUrl: String? = ""
        var mShowMediaType = ""
        //用于处理tempContentRichList
        var mImageRichList: ArrayList<RichDetailBean> = arrayListOf()
        var mMediaRichList: ArrayList<RichDetailBean> = arrayListOf()

        //分两步。第一步，用于分别获取封面信息
        //第一优先级，图片，第二优先级，视频，第三优先级，语音
        if (mAdapterItem.contentList != null && mAdapterItem.contentList!!.isNotEmpty()) {
            mAdapterItem.contentList!!.forEach { itemrichDetailBean ->
                if (itemrichDetailBean.type != null) {
                    when (itemrichDetailBean.type) {
                        "text" -> {
                            if (TextUtils.isEmpty(mFirstText)) {
                                mFirstText = itemrichDetailBean.content
                            }
                        }
                        "img" -> {
                            if (TextUtils.isEmpty(mFirstImageUrl)) {
                                mFirstImageUrl = itemrichDetailBean.content
                            }
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[图片]"
                            }
                            mImageRichList.add(itemrichDetailBean)
                        }
                        "video" -> {
                            if (TextUtils.isEmpty(mVideoUrl)) {
                                mVideoUrl = itemrichDetailBean.content
                                mVideoFrontCover = itemrichDetailBean.coverUrl
                            }
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[视频]"
                            }
                            mImageRichList.add(itemrichDetailBean)
                        }
                        "media" -> {
                            if (TextUtils.isEmpty(mShowMediaType)) {
                                mShowMediaType = "[语音]"
                            }
                            mMediaRichList.add(itemrichDetailBean)
                        }
                    }
                }

            }
        }



        val tempContentRichList: ArrayList<GktyRepairItemCommonBean> = arrayListOf()

        /**
         * 处理文本表情
         */
        if (!TextUtils.isEmpty(mFirstText)) {
            val mRichTextItemBean = GktyRepairItemCommonBean()
            mRichTextItemBean.type = 1
            val richDetailBean = RichDetailBean()
            richDetailBean.content = mFirstText
            richDetailBean.type = "text"
            mRichTextItemBean.richBean = richDetailBean
            tempContentRichList.add(mRichTextItemBean)
        }



        /**
         * 处理图片和视频
         */
        if (mImageRichList.size > 0) {
            Collections.sort(mImageRichList, RichDetailBeanComparator())
            val mImageVideoRichItemBean = GktyRepairItemCommonBean()
            mImageVideoRichItemBean.type = 2
            mImageVideoRichItemBean.medias = mImageRichList
            tempContentRichList.add(mImageVideoRichItemBean)
        }

        //处理语音
        if (mMediaRichList.size > 0) {
            val mMediaCache: ArrayList<RichDetailBean> = arrayListOf()
            if (TextUtils.isEmpty(mFirstText)) {
                // Same cap as for repair items: up to three voice entries when there is no text,
                // otherwise only the first.
                val maxLimit = Math.min(2, mMediaRichList.size - 1)
                for (index in 0..maxLimit) {
                    mMediaCache.add(mMediaRichList[index])
                }
            } else {
                mMediaCache.add(mMediaRichList[0])
            }

            val mMediaRichItemBean = GktyRepairItemCommonBean()
            mMediaRichItemBean.type = 3
            mMediaRichItemBean.medias = mMediaCache
            tempContentRichList.add(mMediaRichItemBean)
        }

        //开始赋值
        if (!TextUtils.isEmpty(mFirstImageUrl)) {
            mLogoUrl = mFirstImageUrl
            mVideoFrontCover = ""
            mVideoUrl = ""
        } else if (!TextUtils.isEmpty(mVideoFrontCover)) {
            mLogoUrl = mVideoFrontCover
        }
        if (TextUtils.isEmpty(mFirstText)) {
            if (TextUtils.isEmpty(mShowMediaType)) {
                mFirstText = "[内容]"
            } else {
                mFirstText = mShowMediaType
            }

        }

        mAdapterItem.logoUrl = mLogoUrl
        mAdapterItem.firstImageUrl = mFirstImageUrl
        mAdapterItem.videoUrl = mVideoUrl
        mAdapterItem.videoFrontCover = mVideoFrontCover
        mAdapterItem.firstText = mFirstText
        if (TextUtils.isEmpty(mFirstImageUrl) && !TextUtils.isEmpty(mVideoFrontCover)) {
        }

        if (TextUtils.isEmpty(mFirstText) && !TextUtils.isEmpty(mShowMediaType)) {

        }

        mAdapterItem.contentRichList = tempContentRichList
    }

    /**
     * Builds a short preview list for a generic item. It holds at most one text, one image or
     * video and one voice entry, plus every more entry except groupBuy, each wrapped with the
     * item's textUid, uid and creator. Text is taken only for untitled items, and image, video and
     * voice only when bussType differs from projectType.
     */
    fun handleRichListBean(mAdapterItem: GktyOpeItemBean, projectType: Int) {
        val tempContentRichList: ArrayList<GktyOpeItemRichBean> = arrayListOf()
        var mImageRichBean: GktyOpeItemRichBean? = null
        var mVideoRichBean: GktyOpeItemRichBean? = null
        var mTextRichBean: GktyOpeItemRichBean? = null
        var mMediaRichBean: GktyOpeItemRichBean? = null
        val mMoreRichList: ArrayList<GktyOpeItemRichBean> = arrayListOf()
        if (mAdapterItem.contentList != null) {
            mAdapterItem.contentList?.forEach { richDetailBean ->

                if (richDetailBean.type != null) {
                    when (richDetailBean.type) {
                        "text" -> {
                            // Only the first text entry counts, and only when there is no title,
                            // since a title takes the text slot.
                            if (mAdapterItem.title.isNullOrEmpty() && mTextRichBean == null) {
                                mTextRichBean = GktyOpeItemRichBean()
                                mTextRichBean!!.textUid = mAdapterItem.textUid
                                // If uid or creatorUid is null, toString yields the string "null"
                                // rather than a null field.
                                mTextRichBean!!.uid = mAdapterItem.uid.toString()
                                mTextRichBean!!.username = mAdapterItem.creatorUid.toString()
                                mTextRichBean!!.richDetailBean = richDetailBean
                            }
                        }
                        "img" -> {
                            if (mAdapterItem.bussType != projectType) {
                                if (mImageRichBean == null) {
                                    mImageRichBean = GktyOpeItemRichBean()
                                    mImageRichBean!!.textUid = mAdapterItem.textUid
                                    mImageRichBean!!.uid = mAdapterItem.uid.toString()
                                    mImageRichBean!!.username = mAdapterItem.creatorUid.toString()
                                    mImageRichBean!!.richDetailBean = richDetailBean
                                }
                            }
                        }
                        "video" -> {
                            if (mAdapterItem.bussType != projectType && mVideoRichBean == null) {
                                mVideoRichBean = GktyOpeItemRichBean()
                                mVideoRichBean!!.textUid = mAdapterItem.textUid
                                mVideoRichBean!!.uid = mAdapterItem.uid.toString()
                                mVideoRichBean!!.username = mAdapterItem.creatorUid.toString()
                                mVideoRichBean!!.richDetailBean = richDetailBean
                            }
                        }
                        "media" -> {
                            if (mAdapterItem.bussType != projectType && mMediaRichBean == null) {
                                mMediaRichBean = GktyOpeItemRichBean()
                                mMediaRichBean!!.textUid = mAdapterItem.textUid
                                mMediaRichBean!!.uid = mAdapterItem.uid.toString()
                                mMediaRichBean!!.username = mAdapterItem.creatorUid.toString()
                                mMediaRichBean!!.richDetailBean = richDetailBean
                            }
                        }
                        "more" -> {
                            // Every more entry except groupBuy is kept, in contentList order and
                            // with no limit on how many.
                            if (richDetailBean.moreType != "groupBuy") {
                                val mMoreRichBean = GktyOpeItemRichBean()
                                mMoreRichBean.textUid = mAdapterItem.textUid
                                mMoreRichBean.uid = mAdapterItem.uid.toString()
                                mMoreRichBean.username = mAdapterItem.creatorUid.toString()
                                mMoreRichBean.richDetailBean = richDetailBean
                                mMoreRichList.add(mMoreRichBean)
                            }
                        }
                    }
                }
            }
        }

        // Slots are filled by index: text at 0, then image or video at 1 after text, or at 0
        // without it. For an untitled non-project item, [img, text, video] yields [text, img], and
        // the video is dropped because an image exists.
        if (mTextRichBean != null) {
            tempContentRichList.add(0, mTextRichBean!!)
        }

        //图片和视频，谁优先级高
        if (mImageRichBean == null) {
            if (mVideoRichBean != null) {
                if (mTextRichBean == null) {
                    tempContentRichList.add(0, mVideoRichBean!!)
                } else {
                    tempContentRichList.add(1, mVideoRichBean!!)
                }

            }
        } else {
            if (mTextRichBean != null) {
                tempContentRichList.add(1, mImageRichBean!!)
            } else {
                tempContentRichList.add(0, mImageRichBean!!)
            }
        }
        //没有文字、图片和视频时，显示语音
        if (TextUtils.isEmpty(mAdapterItem.title) && mMediaRichBean != null && mTextRichBean == null
            && mImageRichBean == null
            && mVideoRichBean == null
        ) {

            tempContentRichList.add(0, mMediaRichBean!!)
        }

        //小程序，放到最后
        if (mMoreRichList.isNotEmpty()) {
            tempContentRichList.addAll(mMoreRichList)
        }

        // Assigned before the flag passes below, because they read the list back from the bean.
        mAdapterItem.contentRichList = tempContentRichList

        //处理小程序记录是否入驻，和创建者身份处理
        if (!mAdapterItem.contentRichList.isNullOrEmpty() && !mAdapterItem.appletRecordList.isNullOrEmpty()) {
            isAppleEnter(mAdapterItem.contentRichList!!, mAdapterItem.appletRecordList!!)
        }
        if (!mAdapterItem.contentRichList.isNullOrEmpty()) {
            isCreator(mAdapterItem.contentRichList!!, mAdapterItem.creatorUid.toString())
        }
    }

    /**
     * Fills one ContentShowBean with a summary string and a thumbnail URL. The pass keeps the
     * first text, image, video and voice entries under the same title and bussType rules as
     * handleRichListBean. It also sorts more entries into file, scoring, goods (moreType
     * groupBuy1) and other lists.
     */
    fun handleContentListBean(mAdapterItem: GktyOpeItemBean, projectType: Int) {
        var mImageRichBean: RichDetailBean? = null
        var mVideoRichBean: RichDetailBean? = null
        var mTextRichBean: RichDetailBean? = null
        var mMediaRichBean: RichDetailBean? = null
        val mMoreRichBean: ArrayList<RichDetailBean> = arrayListOf()
        val mAppleRichBean: ArrayList<RichDetailBean> = arrayListOf()
        val mFileRichBeanList: ArrayList<RichDetailBean> = arrayListOf()
        val mScoringRichBeanList: ArrayList<RichDetailBean> = arrayListOf()
        // A null contentList skips the pass and leaves every slot empty, so an untitled item then
        // gets the final fallback label.
        mAdapterItem.contentList?.forEach { mRichDetailBean ->
            when (mRichDetailBean.type) {
                "text" -> {
                    if (mAdapterItem.title.isNullOrEmpty() && mTextRichBean == null) {
                        mTextRichBean = mRichDetailBean
                    }
                }
                "img" -> {
                    if (mAdapterItem.bussType != projectType && mImageRichBean == null) {
                        mImageRichBean = mRichDetailBean
                    }
                }
                "video" -> {
                    if (mAdapterItem.bussType != projectType && mVideoRichBean == null) {
                        mVideoRichBean = mRichDetailBean
                    }
                }
                "media" -> {
                    if (mAdapterItem.bussType != projectType && mMediaRichBean == null) {
                        mMediaRichBean = mRichDetailBean
                    }
                }
                "more" -> {
                    // A more entry whose moreType is null matches none of groupBuy1, file or
                    // scoring, so it lands in mMoreRichBean and is treated like any other more
                    // entry for the summary.
                    if (mRichDetailBean.moreType != "groupBuy1") {
                        if (mRichDetailBean.moreType == "file") {
                            mFileRichBeanList.add(mRichDetailBean)
                        } else if (mRichDetailBean.moreType == "scoring") {
                            mScoringRichBeanList.add(mRichDetailBean)
                        }else {
                            mMoreRichBean.add(mRichDetailBean)
                        }
                    } else {
                        mAppleRichBean.add(mRichDetailBean)
                    }
                }
            }
        }

        var mOpeShowBean = ContentShowBean()

        // Summary priority is the title, then the first text, then a type label in the order
        // voice, video, file, other more, scoring, and finally a generic label. So [video, media]
        // gets the voice label. Images have no label here, so an untitled item with only an image
        // gets the final label and shows the image through imgUrlString instead.
        if (!mAdapterItem.title.isNullOrEmpty()) {
            mOpeShowBean.contentString = mAdapterItem.title ?: ""
        } else {
            if (mTextRichBean != null) {
                mOpeShowBean.contentString = mTextRichBean!!.content ?: ""
            } else if (mMediaRichBean != null) {
                mOpeShowBean.contentString = "[语音]"
            } else if (mVideoRichBean != null) {
                mOpeShowBean.contentString = "[视频]"
            } else if (mFileRichBeanList.isNotEmpty()) {
                mOpeShowBean.contentString = "[文件]"
            } else if (mMoreRichBean.size > 0) {
                mOpeShowBean.contentString = "[小程序]"
            } else if(mScoringRichBeanList.isNotEmpty()){
                mOpeShowBean.contentString = "[计分]"
            }else {
                mOpeShowBean.contentString = "[文本]"
            }
        }
        // The thumbnail is the first image's content, or, with no image, the first goods image of
        // the first goods entry. With neither images nor goods entries, imgUrlString is not set
        // here and keeps ContentShowBean's own value.
        if (mImageRichBean != null) {
            mOpeShowBean.imgUrlString = mImageRichBean!!.content ?: ""
        } else {
            if (mAppleRichBean.size > 0) {
                // A first goods entry with no goodsBean or goodsList counts as an empty goods list.
                if ((mAppleRichBean[0].goodsBean?.goodsList?.size ?: 0) > 0) {
                    mOpeShowBean.imgUrlString = mAppleRichBean[0].goodsBean?.goodsList?.get(0)?.image ?: ""
                } else {
                    mOpeShowBean.imgUrlString = ""
                }
            }
        }

        mAdapterItem.contentShowBean = mOpeShowBean
    }


    /**
     * 已入驻的，需要打上已申请
     */
    private fun isAppleEnter(mListTemp: ArrayList<GktyOpeItemRichBean>, mAppleRecord: ArrayList<AppletRecordListBean>):ArrayList<GktyOpeItemRichBean> {
        // Sets isAppletOk on each entry that matches some record by moreType equal to appletType
        // and content equal to appletId, but only when the current user created that record. Each
        // entry is compared with every record. Entries that match nothing keep whatever value they
        // already had.
        val mCureentUid = IMTask.IMKitApi.getCurrentUserId()
        mListTemp.forEach { bean ->

            mAppleRecord.forEach { appleRecord ->
                if (bean.richDetailBean?.moreType == appleRecord.appletType && mCureentUid == appleRecord.creatorUid && bean.richDetailBean?.content == appleRecord.appletId) {
                    bean.richDetailBean?.apply {
                        isAppletOk = true
                    }
                }
            }
        }

        return  mListTemp
    }

    private fun isCreator(mListTemp: ArrayList<GktyOpeItemRichBean>, mCreatorUid: String):ArrayList<GktyOpeItemRichBean> {
        // Marks every entry as created when the item's creator ID equals the current IM user ID.
        // When they differ nothing is reset, so a true value set earlier stays.
        val mCureentUid = IMTask.IMKitApi.getCurrentUserId()
        mListTemp.forEach { bean ->
            if (mCreatorUid == mCureentUid) {
                bean.richDetailBean?.apply {
                    isCreate = true
                }
            }
        }
        return  mListTemp
    }
    /**
     * True when creatorUid equals the current IM user ID. Because Kotlin == handles nulls, a null
     * creatorUid matches only a null current ID.
     */
    fun getIsSelf(creatorUid:String?): Boolean {
        val mCureentUid = IMTask.IMKitApi.getCurrentUserId()
        return mCureentUid == creatorUid
    }

    /**
     * Opens one of three extension screens: the initiator view for the user's own item, the
     * participant look view once the applet is marked ok, and the participant entry screen
     * otherwise. textUid is forced non-null in the first two branches, so it must be set whenever
     * isSelf or isAppletOk is true. The initiator call takes textUid before requestUid, while the
     * look call takes them the other way round.
     */
    fun goExtension(type: Int, url: String, isAppletOk: Boolean, isSelf: Boolean, requestUid: String, textUid: String?, mProjectId: String) {
        if (isSelf) {
            ExtensionRouteUtils.goExtensionLookInitiate(type, mProjectId, url, textUid!!, requestUid)
        } else {
            if (isAppletOk) {
                ExtensionRouteUtils.goExtensionLookParticipant(type, mProjectId, url, requestUid, textUid!!)
            } else {
                ExtensionRouteUtils.goExtensionParticipant(type, mProjectId, url, requestUid)
            }
        }
    }

    /**
     * Formats seconds as minutes:seconds, with each part padded to two digits. For example 125
     * gives "02:05", 59 gives "00:59" and null gives "00:00". Minutes are not capped, so 6000
     * seconds give "100:00".
     */
    fun getAudioDuringStr(during: Int?): String {
        if (during == null) {
            return "00:00"
        }
        val mInstance = DecimalFormat("00")
        return "${mInstance.format((during / 60).toLong())}:${mInstance.format((during % 60).toLong())}"

    }

    /**
     * 获取用户身份
     */
    fun getUserBManager(mUserType:Int):Boolean{
        // True exactly for types 1 to 3, the same values for which getUserTagByType returns a tag
        // drawable.
        if (mUserType in 1..3) {
            return true
        }
        return false
    }

}

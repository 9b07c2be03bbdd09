/*
 * Builds the pieces of a rich-content editor: factory functions inflate each block view, and bean
 * builders wrap block data as RichDetailBean records keyed by a type string ("text", "img",
 * "media", "video" or "more") plus a moreType for "more" blocks. The ByData variants and
 * handleDataByViewBean rebuild a fresh bean from an existing one, copying only the fields that
 * block kind uses, and handleData* calls append one bean per block to a caller-owned list in call
 * order. The check* predicates classify beans by those same strings, so they must stay in step
 * with the builders. The remaining helpers format an audio duration, toggle the soft keyboard and
 * load rounded images.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichCardListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqRichMallView
import com.dorvarex.lib.config.gkfwtc.widget.rich.gksq.GksqRichMoreView
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.MineCardRichMoreView
import com.dorvarex.lib.config.gkfwtc.widget.rich.mine.RichCardView
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichAudioView
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichImgView
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Inflated with a null parent, so the layout root's XML layout params are not applied and the
 * caller must attach params such as getRichCommonViewLP. Left and right padding share lrPadding,
 * the bottom is zero, and the dp values are converted to pixels.
 */
fun getRichEditView(context: Context, lrPadding: Float, topPadding: Float): EditText {
    return (LayoutInflater.from(context).inflate(
        R.layout.gkfwtc_rich_edittext, null
    ) as EditText).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        // The tag holds the creation time in milliseconds as a Long.
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern as getRichEditView; the cast throws ClassCastException if the layout's root view is
 * not a RichImgView.
 */
fun getRichImgView(context: Context, lrPadding: Float, topPadding: Float): RichImgView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_img, null) as RichImgView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern, with the audio block layout cast to RichAudioView.
 */
fun getRichAudioView(context: Context, lrPadding: Float, topPadding: Float): RichAudioView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_audio, null) as RichAudioView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern, with the layout cast to MineCardRichMoreView.
 */
fun getRichMoreView(context: Context, lrPadding: Float, topPadding: Float): MineCardRichMoreView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_gkyw_more, null) as MineCardRichMoreView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern, with the layout cast to GksqRichMoreView.
 */
fun getGksqRichMoreView(context: Context, lrPadding: Float, topPadding: Float): GksqRichMoreView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_gksq_more, null) as GksqRichMoreView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern, with the layout cast to GksqRichMallView.
 */
fun getGksqRichMallView(context: Context, lrPadding: Float, topPadding: Float): GksqRichMallView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_gksq_mall, null) as GksqRichMallView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * Same pattern, with the card layout cast to RichCardView.
 */
fun getRichCardView(context: Context, lrPadding: Float, topPadding: Float): RichCardView {
    return (LayoutInflater.from(context)
        .inflate(R.layout.gkfwtc_rich_card, null) as RichCardView).apply {
        val lr = SizeUtils.dp2px(lrPadding)
        setPadding(lr, SizeUtils.dp2px(topPadding), lr, 0)
        tag = System.currentTimeMillis()
    }
}

/**
 * The literal is on the left, so a null type yields false instead of throwing.
 */
fun checkRichText(bean: RichDetailBean): Boolean {
    return "text" == bean.type
}

/**
 * Accepts every "more" bean except moreType "newCard", which getRichCardBeanBy produces; a null
 * moreType still counts as a match.
 */
fun checkRichMore(bean: RichDetailBean): Boolean {
    return "more" == bean.type && bean.moreType != "newCard"
}

/**
 * Looks only at moreType and ignores type; exactly five values match, and null matches none.
 */
fun checkSomeRichMore(bean: RichDetailBean): Boolean {
    return bean.moreType == "remind" || bean.moreType == "chains" || bean.moreType == "vote" || bean.moreType == "table" || bean.moreType == "scoring"
}

/**
 * Full width and content height, for the block views inflated without a parent.
 */
fun getRichCommonViewLP(): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT,
    )
}

/**
 * Fixed pixel height taken from dp, so the same heightDp gives a larger pixel value on denser
 * screens.
 */
fun getRichImgViewLP(heightDp: Float): LinearLayout.LayoutParams {
    return LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(heightDp)
    )
}

/**
 * The local path goes to localUrl and the remote address to content; during is stored unchanged,
 * and getAudioDuringStr reads it as seconds.
 */
fun getRichAudioBean(localUrl: String?, remoteUrl: String?, during: Int): RichDetailBean {
    return RichDetailBean().apply {
        type = "media"
        this.localUrl = localUrl
        this.content = remoteUrl
        this.during = during
    }
}

/**
 * Keeps only content and during, so the localUrl of the source bean is dropped.
 */
fun getRichAudioBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "media"
        content = bean.content
        during = bean.during
    }
}

fun getRichImgBean(localUrl: String?, remoteUrl: String?): RichDetailBean {
    return RichDetailBean().apply {
        type = "img"
        this.localUrl = localUrl
        this.content = remoteUrl
    }
}

fun getRichImgBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "img"
        content = bean.content
    }
}

/**
 * Local video path in localUrl, remote video in content, and the remote cover in coverUrl.
 */
fun getRichVideoBean(
    localVideoUrl: String?, remoteVideoUrl: String?, remoteCoverUrl: String?, during: Int
): RichDetailBean {
    return RichDetailBean().apply {
        type = "video"
        this.localUrl = localVideoUrl
        this.content = remoteVideoUrl
        this.coverUrl = remoteCoverUrl
        this.during = during
    }
}

/**
 * The id is stored in content and logoUrl in localUrl; omitted optional fields default to an empty
 * string, not null.
 */
fun getRichMoreBeanBy(
    moreType: String,
    desc: String? = "",
    id: String,
    title: String?,
    meetingTime: String? = "",
    meetingIntroduction: String? = "",
    logoUrl: String? = "",
): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = moreType
        this.title = title
        this.content = id
        this.desc = desc
        this.localUrl = logoUrl
        this.meetingTime = meetingTime
        this.meetingIntroduction = meetingIntroduction
    }
}

/**
 * jobName is stored in desc; no logo, time or introduction is set.
 */
fun getRichMoreJobBeanBy(
    moreType: String,
    id: String,
    title: String,
    jobName: String,
): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = moreType
        this.title = title
        this.content = id
        this.desc = jobName
    }
}

/**
 * moreType is fixed to "live" with a fixed title, and the id goes in content.
 */
fun getRichLiveBeanBy(
    desc: String?,
    id: String,
    state: String?,
    coverUrl: String? = ""
): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "live"
        this.title = "直播"
        this.content = id
        this.desc = desc
        this.coverUrl = coverUrl
        this.state = state
    }
}

/**
 * content repeats the moreType string, and the list, even when null, is wrapped in a new
 * RichGoodBean.
 */
fun getGksqRichGoodListBeanBy(list: ArrayList<RichGoodListBean>?): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "groupBuy1"
        this.content = "groupBuy1"
        this.goodsBean = RichGoodBean().apply {
            goodsList = list
        }
    }
}

/**
 * content takes the card id, so it is null when bean is null.
 */
fun getRichCardBeanBy(bean: RichCardListBean?): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "newCard"
        this.content = bean?.cardId
        this.cardBean = bean
    }
}

/**
 * Fixed moreType "conference" and title; the meeting fields default to empty strings.
 */
fun getRichConferenceBeanBy(
    desc: String?,
    id: String,
    state: String?,
    meetingTime: String? = "",
    signAddress: String? = "",
    meetingIntroduction: String? = ""
): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "conference"
        this.title = "会务"
        this.content = id
        this.desc = desc
        this.state = state
        this.meetingTime = meetingTime
        this.signAddress = signAddress
        this.meetingIntroduction = meetingIntroduction
    }
}

/**
 * A null or empty id is replaced by the current millisecond timestamp as text, while a passed-in
 * id is kept.
 */
fun getRichRemindTimeBeanBy(time: String, id: String?): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "remind"
        this.title = "提醒"
        this.meetingTime = time
        if (id.isNullOrEmpty()) {
            this.content = System.currentTimeMillis().toString()
        } else this.content = id
    }
}

/**
 * The url goes in content and desc in title; a size of 2048L is stored as "2048", and null or
 * empty optional values leave those fields at the bean's defaults.
 */
fun getRichFileBeanBy(
    desc: String?,
    url: String,
    fileSize: Long? = null,
    fileType: String = "",
    fileSubType: String = ""
): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "file"
        this.content = url
        title = desc
        if (fileSize != null) this.fileSize = fileSize.toString()
        if (fileType.isNotEmpty()) this.fileType = fileType
        if (fileSubType.isNotEmpty()) this.fileSubType = fileSubType
    }
}

/**
 * Copies the text, file, state and meeting fields plus isCreate and isAppletOk, but not goodsBean,
 * cardBean or goodsList, which the mall and card variants handle.
 */
fun getRichMoreBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        moreType = bean.moreType
        this.content = bean.content
        this.title = bean.title
        this.desc = bean.desc
        this.localUrl = bean.localUrl
        this.fileSize = bean.fileSize
        this.fileType = bean.fileType
        this.fileSubType = bean.fileSubType
        this.isCreate = bean.isCreate
        this.isAppletOk = bean.isAppletOk
        this.state = bean.state
        this.meetingIntroduction = bean.meetingIntroduction
        this.signAddress = bean.signAddress
        this.meetingTime = bean.meetingTime
        this.coverUrl = bean.coverUrl
    }
}

/**
 * Keeps the remote video, cover and duration, and drops localUrl.
 */
fun getRichVideoBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "video"
        this.content = bean.content
        this.coverUrl = bean.coverUrl
        this.during = bean.during
    }
}

/**
 * goodsBean is shared by reference, not copied, and content is reset to the moreType string.
 */
fun getGksqRichMallBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "groupBuy1"
        this.content = "groupBuy1"
        this.goodsBean = bean.goodsBean
    }
}

/**
 * content is derived again from the card's id, so it stays in step with cardBean.
 */
fun getRichCardBeanByData(bean: RichDetailBean): RichDetailBean {
    return RichDetailBean().apply {
        type = "more"
        this.moreType = "newCard"
        this.content = bean.cardBean?.cardId
        this.cardBean = bean.cardBean
    }
}

/**
 * TextUtils.isEmpty only checks length, so text made only of whitespace is still added; each call
 * appends at most one bean.
 */
fun handleDataByEditText(editText: EditText, list: ArrayList<RichDetailBean>) {
    editText.text.toString().let { s ->
        if (!TextUtils.isEmpty(s)) {
            RichDetailBean().apply {
                this.type = "text"
                this.content = s
                list.add(this)
            }
        }
    }
}

/**
 * A null bean adds nothing; otherwise one new bean is appended, and the media, img and video
 * branches drop localUrl.
 */
fun handleDataByViewBean(bean: RichDetailBean?, list: ArrayList<RichDetailBean>) {
    if (bean != null) {
        if ("media" == bean.type) {
            RichDetailBean().apply {
                this.type = "media"
                this.content = bean.content
                this.during = bean.during
                list.add(this)
            }
        } else if ("img" == bean.type) {
            RichDetailBean().apply {
                this.type = "img"
                this.content = bean.content
                list.add(this)
            }
        } else if ("video" == bean.type) {
            RichDetailBean().apply {
                this.type = "video"
                this.content = bean.content
                this.coverUrl = bean.coverUrl
                this.during = bean.during
                list.add(this)
            }
        } else if ("more" == bean.type) {
            RichDetailBean().apply {
                this.type = "more"
                this.moreType = bean.moreType
                this.content = bean.content
                this.title = bean.title
                this.localUrl = bean.localUrl
                this.desc = bean.desc
                this.fileType = bean.fileType
                this.fileSize = bean.fileSize
                this.fileSubType = bean.fileSubType
                this.coverUrl = bean.coverUrl
                this.goodsList = bean.goodsList

                this.meetingTime = bean.meetingTime
                this.signAddress = bean.signAddress
                this.meetingIntroduction = bean.meetingIntroduction

                this.state = bean.state
                this.goodsBean = bean.goodsBean
                this.cardBean = bean.cardBean
                list.add(this)
            }
        } else {
            // An unrecognised type is only logged and adds nothing to the list.
            LogUtils.e("dev", "未知类型")
        }
    }
}

/**
 * Null becomes "00:00"; 125 gives "02" and "05", so "02:05", and minutes are not capped, so 3661
 * gives "61:01".
 */
fun getAudioDuringStr(during: Int?): String {
    return if (during == null) {
        "00:00"
    } else {
        val format = DecimalFormat("00")
        val min = format.format((during / 60).toLong()) // 分
        val second = format.format((during % 60).toLong()) // 秒
        "$min:$second"
    }
}

/**
 * The as? cast turns a missing manager into a no-op, and any exception from the call is swallowed.
 */
fun View.hideSoftInputFromWindow() {
    try {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            this.windowToken, 0
        )
    } catch (e: java.lang.Exception) {
    }
}

/**
 * Focus is requested before showSoftInput because the input method only attaches to the focused
 * view; the hard cast here throws if the service is not an InputMethodManager.
 */
fun View.showSoftInputFromWindow() {
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this, 0
    )
}

/**
 * dRes serves as both placeholder and error drawable, so a null or failing url still shows it; the
 * image is center-cropped before its corners are rounded, and corner is a pixel radius.
 */
fun ImageView.loadRichWithCorner(url: String?, dRes: Int, corner: Int) {
    Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .placeholder(dRes).apply(
            RequestOptions().transforms(
                CenterCrop(),
                RoundedCorners(corner)
            ).error(dRes)
        ).into(this)
}

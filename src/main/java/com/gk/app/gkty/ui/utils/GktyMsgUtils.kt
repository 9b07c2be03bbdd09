/*
 * Turns message items into short preview text and share data. showLimitTxt trims a string to a
 * length, and getStreetCardKey reduces a comma-separated street value to a key. shareMsg walks an
 * item's content list to choose a title, an image, a video with its cover and a bracketed type
 * label. It then reconciles image against video, fills a ShareBean and hands it to
 * BaseShareManager, which opens the share dialog. The title passes through
 * GktyQuesRichUtil.getSplitString, so it is cut to 20 characters there and not here.
 */
package com.gk.app.gkty.ui.utils

import android.app.Activity
import android.text.TextUtils
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.dorvarex.lib.config.gkfwtc.utils.share.BaseShareManager
import com.dorvarex.lib.config.gkfwtc.utils.share.ShareBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

//多类型消息中字数限制展示
fun showLimitTxt(txt: String?, limit: Int): String {
    // Null and empty both return "", which also makes the `!!` below non-throwing.
    if (TextUtils.isEmpty(txt)) {
        return ""
    }

    if (txt!!.length <= limit) {
        return txt
    }

    // Example: "abcdef" with limit 3 gives "abc...", so a cut result is limit plus three
    // characters long.
    return txt.substring(0, limit) + "..."
}

/**
 * The input comes back unchanged unless it splits into exactly four comma-separated parts. Then
 * the third and fourth parts are joined with no separator: "a,b,c,d" gives "cd", while "a,b,c"
 * stays "a,b,c". Null or empty input gives "" rather than null.
 */
fun getStreetCardKey(street: String?): String? {
    if (!TextUtils.isEmpty(street)) {
        try {
            var key: String? = street
            var strings = street!!.split(",")
            val sb = StringBuilder("")
            if (strings.size == 4) {
                key = sb.append(strings[2]).append(strings[3]).toString()
            }
            return key
        } catch (e: Exception) {
        }
    }
    return ""
}


//分享消息块
fun shareMsg(context: Activity, mLoading: IMvpView, bean: GktyOpeItemBean, projectType: Int) {
    // bean.title is the preferred title; only when it is empty does the first "text" item, or
    // later a type label, take its place.
    var shareTitle = bean.title ?: ""
    var shareImage = ""
    var shareVideo = ""
    var shareVideoZm = ""
    var shareContent: String? = null
    var isGroupBuy = false

    //团购判断
    if (projectType == bean.bussType) {
        // For a group-buy item the first product image is set before the loop, and the "img"
        // branch only fills an empty shareImage, so this image wins over every content image.
        if (bean.overviewGroupBuy != null && bean.overviewGroupBuy!!.productImg != null && bean.overviewGroupBuy!!.productImg!!.isNotEmpty()) {
            shareImage = bean.overviewGroupBuy!!.productImg!![0]
        }
        isGroupBuy = true
    }

    // Each slot is filled by the first matching item only. shareContent takes the label of the
    // first item that has one, and "text" items never set it. For example, [text, video, img]
    // gives the label "[视频]", the video, and the image from the img item.
    if (bean.contentList != null && bean.contentList!!.size > 0) {
        for (content in bean.contentList!!) {
            when (content.type) {
                "img" -> {
                    // A group-buy product image, if already set, stops this from overriding it.
                    if (TextUtils.isEmpty(shareImage)) {
                        shareImage = content.content ?: ""
                    }
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[图片]"
                    }
                }

                "text" -> {
                    if (TextUtils.isEmpty(shareTitle)) {
                        shareTitle = content.content ?: ""
                    }
                }

                "media" -> if (TextUtils.isEmpty(shareContent)) {
                    shareContent = "[语音]"
                }

                "video" -> {
                    // URL and cover always come from the same video item, because both are set
                    // only while shareVideo is still empty.
                    if (TextUtils.isEmpty(shareVideo)) {
                        shareVideo = content.content ?: ""
                        shareVideoZm = content.coverUrl ?: ""
                    }
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[视频]"
                    }
                }

                "more" -> when (content.moreType) {
                    "table" -> if (TextUtils.isEmpty(shareContent)) {
                        // A moreType outside these cases leaves shareContent untouched, so a later
                        // item can still supply the label.
                        shareContent = "[收集表]"
                    }

                    "vote" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[投票]"
                    }

                    "sign_in" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[签到]"
                    }

                    "remind" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[提醒]"
                    }

                    "file" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[文件]"
                    }

                    "live" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[直播]"
                    }

                    "scoring" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[计分]"
                    }

                    "flowPath" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[流程]"
                    }

                    "conference" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[会务]"
                    }

                    "chains" -> if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "[接龙]"
                    }
                }
            }
        }
    }

    //首图地址只取原图，不使用视频封面
    val firstImage = shareImage

    //有图的时候，不展示视频封面
    if (!TextUtils.isEmpty(shareImage)) {
        // With an image present, the cover is cleared first and that empty value is then copied
        // into shareVideo, so the share carries no video at all.
        shareVideoZm = ""
        shareVideo = shareVideoZm
    } else {
        //没图的时候，视频封面作为图片1展示
        if (!TextUtils.isEmpty(shareVideoZm)) {
            // Without an image, the video cover becomes the logo, but firstImage was captured
            // above and stays empty.
            shareImage = shareVideoZm
        }
    }

    //文字展示内容
    if (TextUtils.isEmpty(shareTitle)) {
        // An empty title falls back to the type label, or to "[内容]" when no item produced one, so
        // the `!!` below cannot see null.
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = "[内容]"
        }
        shareTitle = shareContent!!
    }

    val shareInfo = ShareBean()
    shareInfo.problemId = bean.uid.toString()
    shareInfo.type = 8
    shareInfo.projectType = projectType
    shareInfo.projectUid = bean.projectUid.toString()
    shareInfo.logoUrl = shareImage ?: ""
    shareInfo.firstImageUrl = firstImage ?: ""
    shareInfo.videoUrl = shareVideo ?: ""
    shareInfo.videoFrontCover = shareVideoZm ?: ""
    // Any title longer than 20 characters is cut to 20 plus "...".
    shareInfo.firstText =
        GktyQuesRichUtil.getSplitString(shareTitle, "[内容]")
    shareInfo.isGroupBuyingShare = isGroupBuy

    //分享弹出框
    BaseShareManager.instance.showShareDialog(context, mLoading, shareInfo, null)
}

/*
 * Builds and shows the bottom-sheet share menus for project, problem and works content, for
 * contact cards and for agent QR codes, and sends share-count and works-upload requests. Each show
 * method inflates a layout, attaches a click handler to each option and only then creates the
 * dialog, so handlers reach the dialog through a captured local that is still null while they are
 * being set up. The type field of ShareBean chooses both the link that is built and the message or
 * WeChat payload that is sent. Image-backed WeChat shares load the image through Glide first and
 * share from the callback. Network calls go through RetrofitServiceManager with GkfwtcApi, and
 * their results come back through OnLoadDataListener callbacks.
 */
package com.dorvarex.lib.config.gkfwtc.utils.share

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.common.agk.GkTyUitls
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils
import cn.rongcloud.rce.kit.agk.util.generateQRCodeImage
import cn.rongcloud.rce.kit.agk.util.obtainGkTyOpeMessage
import cn.rongcloud.rce.kit.agk.util.obtainGkTyOpeMessageProject
import cn.rongcloud.rce.kit.agk.util.obtainGkWorksDataInfoMessage
import cn.rongcloud.rce.kit.agk.util.obtainGkYFCardChatMessage
import cn.rongcloud.rce.kit.agk.util.shareMessageToRce
import cn.rongcloud.rce.kit.agk.util.shareOpeMessageEnable
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.gson.Gson
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.extension.getRequestBody
import com.dorvarex.lib.config.gkfwtc.utils.shareHtmlToWeChat
import com.dorvarex.lib.config.gkfwtc.utils.shareImageToGkChatSession
import com.dorvarex.lib.config.gkfwtc.utils.shareImageToWeChatSession
import com.dorvarex.lib.config.gkfwtc.utils.srlsShareHtmlToWeChat
import com.dorvarex.lib.config.gkfwtc.utils.UrlUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.api.GkfwtcApi
import com.dorvarex.lib.config.platform.extension.compressImage
import com.dorvarex.lib.config.platform.mvp.IMvpView
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.showBottomDialog
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.RoundImageView
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.net.utils.RetrofitServiceManager
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils

import java.lang.ref.WeakReference

import com.dorvarex.lib.sdk.base.app.BaseApplication
import com.dorvarex.lib.sdk.bus.RxBus
import com.dorvarex.lib.sdk.bus.RxEventEntity

class BaseShareManager {

    companion object {
        /**
         * Lazily created singleton, built at most once even under concurrent access. The class
         * holds no per-share state, so one instance serves every caller.
         */
        // Callers read it both as instance and as getInstance().
        @JvmStatic
        fun getInstance(): BaseShareManager = instance

        @get:JvmName("instanceValue")
        val instance: BaseShareManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            BaseShareManager()
        }
    }

    /**
     * Shows the general share sheet: WeChat friend, WeChat moments, in-app chat, poster and
     * cancel. Only types 7, 8 and 9 produce a share, and any other type makes each share option a
     * no-op that just closes the dialog. mLoading is accepted but not read here. For type 7,
     * imgLogo must hold a BitmapDrawable, because its pixels are reused as the WeChat thumbnail.
     */
    fun showShareDialog(
        mContext: Activity,
        mLoading: IMvpView?,
        bean: ShareBean,
        imgLogo: ImageView?,
    ) {
        // Types 7 and 8 both need a projectUid. Without one, a toast is shown and no dialog opens,
        // so nothing below runs with an empty id.
        if (bean.type == 7 || bean.type == 8) {
            if (bean.projectUid.isNullOrEmpty()) {
                MyToastUtil.show("数据异常")
                return
            }
        }
        // Overwrites bean.url for types 7 and 8 by appending an id to a configured prefix. Type 7
        // appends projectUid and type 8 appends problemId. Every other type keeps the url it
        // arrived with, and the handlers and the poster page below use this value.
        when (bean.type) {
            7 -> {
                bean.url = GkfwtcCommonConfig.PROJECT_SHARE + bean.projectUid
            }
            8 -> {
                bean.url = GkfwtcCommonConfig.PROBLEM_SHARE + bean.problemId
            }

        }
        // Stays null until the last line of this method. The click lambdas capture this variable
        // rather than its current value, so their dismiss calls see the dialog once it has been
        // assigned.
        var bottomDialog: Dialog? = null
        val shareView =
            LayoutInflater.from(mContext).inflate(R.layout.gkfwtc_bottom_base_share, null)
        //微信好友
        val tvShareWx = shareView.findViewById<View>(R.id.layout_share_wx)
        // Handles the WeChat friend option, which passes 0 as the second argument to the share
        // helper where the moments handler passes 1. The whole branch sits inside a try, and the
        // dialog is dismissed afterwards in every case.
        tvShareWx.setOnClickListener {
            try {
                // Stays null unless type 7 fills it, so types 8 and 9 share without a thumbnail
                // when they have no image URL.
                var imgPath: Bitmap? = null
                var name = "示例平台"
                when (bean.type) {
                    7 -> {//项目分享
                        name = bean.projectName.toString()
                        // If imgLogo is null or its drawable is not a BitmapDrawable, this cast
                        // throws. The catch below then swallows the exception, and the dialog
                        // closes without sharing.
                        var bitmapDrawable = imgLogo?.drawable as BitmapDrawable
                        var mBitmap = bitmapDrawable.bitmap
                        // Flattens the logo onto white before compressing it, so transparent areas
                        // do not reach the thumbnail as transparency.
                        var newBitmap = transformViewBitmapForWhite(mBitmap)
                        imgPath = newBitmap?.compressImage(20)
                        srlsShareHtmlToWeChat(
                            mContext,
                            0,
                            bean.url ?: "",
                            bean.firstText,
                            name,
                            imgPath
                        )
                    }
                    // For type 8 the title is the project name when one is present and otherwise
                    // stays the default name. The thumbnail comes from logoUrl when that URL is
                    // set.
                    8 -> {
                        if (!bean.projectName.isNullOrEmpty()) {
                            name = bean.projectName.toString()
                        }
                        if (bean.logoUrl.isNullOrEmpty()) {
                            srlsShareHtmlToWeChat(
                                mContext,
                                0,
                                bean.url ?: "",
                                bean.firstText,
                                name,
                                imgPath
                            )
                        } else {
                            // The Glide load is asynchronous. The share runs later, in
                            // onResourceReady, while the code after this block, including the
                            // statistics call and the dismiss, runs straight away.
                            Glide.with(mContext).asBitmap().load(bean.logoUrl)
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?,
                                    ) {
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            0,
                                            bean.url ?: "",
                                            bean.firstText,
                                            name,
                                            resource
                                        )
                                    }
                                })
                        }
                        // Counts the share as soon as it is started, without waiting for the image
                        // load or for WeChat to respond.
                        shareStatistics(bean)
                    }
                    // Type 9 shares the article content as the description. With an image it sends
                    // an empty title. If the image fails to load, or there is no image URL, it
                    // falls back to name or to no bitmap.
                    9 -> {//项目作品
                        if (bean.articleImgUrl.isNullOrEmpty()) {
                            srlsShareHtmlToWeChat(
                                mContext,
                                0,
                                bean.url ?: "",
                                bean.articleContent ?: "",
                                "",
                                imgPath
                            )
                        } else {
                            Glide.with(mContext).asBitmap().load(bean.articleImgUrl ?: "")
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?,
                                    ) {
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            0,
                                            bean.url ?: "",
                                            bean.articleContent ?: "",
                                            "",
                                            resource
                                        )
                                    }

                                    // Failure path for the article image. It still shares, passing
                                    // name, which type 9 never changes in this handler so it is
                                    // the default name, together with the still-null imgPath.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            0,
                                            bean.url ?: "",
                                            bean.articleContent ?: "",
                                            name,
                                            imgPath
                                        )
                                    }
                                })
                        }
                    }
                    else -> {
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
            bottomDialog?.dismiss()
        }
        //朋友圈
        shareView.findViewById<View>(R.id.layout_share_moments).click {
            // Handles the WeChat moments option. It mirrors the friend handler but passes 1 as the
            // second argument. Here type 9 also takes the project name as its title when the
            // article has no image or the image fails to load.
            var name = "示例平台"
            try {
                when (bean.type) {
                    7 -> {//项目分享
                        name = bean.projectName.toString()
                        var bitmapDrawable = imgLogo?.drawable as BitmapDrawable
                        var mBitmap = bitmapDrawable.bitmap
                        var newBitmap = transformViewBitmapForWhite(mBitmap)
                        // Scoped to this branch, unlike the friend handler. Types 8 and 9 below
                        // pass null directly where no thumbnail is available.
                        var imgPath = newBitmap?.compressImage(20)
                        srlsShareHtmlToWeChat(
                            mContext,
                            1,
                            bean.url ?: "",
                            bean.firstText,
                            name,
                            imgPath
                        )
                    }
                    8 -> {
                        if (!bean.projectName.isNullOrEmpty()) {
                            name = bean.projectName.toString()
                        }
                        if (bean.logoUrl.isNullOrEmpty()) {
                            srlsShareHtmlToWeChat(
                                mContext,
                                1,
                                bean.url ?: "",
                                bean.firstText,
                                name,
                                null
                            )
                        } else {
                            Glide.with(mContext).asBitmap().load(bean.logoUrl)
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?,
                                    ) {
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            1,
                                            bean.url ?: "",
                                            bean.firstText,
                                            name,
                                            resource
                                        )
                                    }
                                })

                        }
                        shareStatistics(bean)
                    }
                    9 -> {//项目作品
                        if (!bean.projectName.isNullOrEmpty()) {
                            name = bean.projectName.toString()
                        }
                        if (bean.articleImgUrl.isNullOrEmpty()) {
                            srlsShareHtmlToWeChat(
                                mContext,
                                1,
                                bean.url ?: "",
                                bean.articleContent ?: "",
                                name,
                                null
                            )
                        } else {
                            Glide.with(mContext).asBitmap().load(bean.articleImgUrl ?: "")
                                .into(object : SimpleTarget<Bitmap>() {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        transition: Transition<in Bitmap>?,
                                    ) {
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            1,
                                            bean.url ?: "",
                                            bean.articleContent ?: "",
                                            "",
                                            resource
                                        )
                                    }
                                    // Calls the base implementation first and then shares the text
                                    // and link with an empty title and no thumbnail, so a broken
                                    // image URL still produces a share.
                                    override fun onLoadFailed(errorDrawable: Drawable?) {
                                        super.onLoadFailed(errorDrawable)
                                        srlsShareHtmlToWeChat(
                                            mContext,
                                            1,
                                            bean.url ?: "",
                                            bean.articleContent ?: "",
                                            "",
                                            null
                                        )
                                    }
                                })

                        }
                    }
                    else -> {

                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bottomDialog?.dismiss()
        }
        //分享至站内聊天
        val tvShareGk = shareView.findViewById<View>(R.id.layout_share_gk)
        // Handles in-app chat sharing. It builds a chat message from the bean and hands it to
        // shareMessageToRce. This handler has no try block, so an exception here is not caught at
        // this level.
        tvShareGk.click {
            when (bean.type) {
                7 -> {//项目分享
                    // Caps the title at 20 characters and adds "..." when the name is longer, so a
                    // 25-character name becomes 23 characters. An empty name is replaced by the
                    // project-type label from GkTyUitls followed by a fixed suffix.
                    var projectTitle =
                        if (!bean.projectName.isNullOrEmpty() && bean.projectName!!.length > 20)
                            bean.projectName!!.substring(0, 20) + "..."
                        else (if (bean.projectName.isNullOrEmpty())
                            GkTyUitls.getNameByPType(bean.projectType) + "名称"
                        else bean.projectName!!)
                    shareMessageToRce(
                        mContext, obtainGkTyOpeMessageProject(
                            projectTitle,
                            bean.projectLogo.orEmpty(),
                            bean.projectUid,
                            bean.projectType
                        )
                    )
                }
                8 -> {
                    // The message is sent only when shareOpeMessageEnable accepts the project and
                    // problem ids. The statistics call below runs either way.
                    if (shareOpeMessageEnable(bean.projectUid, bean.problemId)) {
                        shareMessageToRce(
                            mContext,
                            obtainGkTyOpeMessage(
                                bean.firstText,
                                bean.firstImageUrl,
                                bean.videoUrl,
                                bean.videoFrontCover,
                                bean.projectUid,
                                bean.projectName,
                                bean.problemId,
                                bean.projectType,
                                "1"
                            )
                        )
                    }
                    shareStatistics(bean)
                }
                // Builds a works message from the article fields, using orEmpty() so that no null
                // reaches the builder.
                9 -> {//项目作品
                    shareMessageToRce(
                        mContext, obtainGkWorksDataInfoMessage(
                            bean.articleId.orEmpty(),
                            bean.articleContent.orEmpty(),
                            "0",
                            "",
                            bean.articleImgUrl.orEmpty(),
                            "1"
                        )
                    )
                }
                else -> {

                }
            }
            bottomDialog?.dismiss()
        }
        //创建海报
        val tvShareCreatePoster = shareView.findViewById<View>(R.id.layout_share_create_poster)
        // Hides the poster option for group-buying shares. Its click handler is still attached,
        // but a GONE view cannot be clicked.
        if (bean.isGroupBuyingShare) {
            tvShareCreatePoster.visibility = View.GONE//拼团活动分享不显示
        }
        // Opens the poster web page. Only type 8 counts this as a share.
        tvShareCreatePoster.click {
            skipGkywProjectDetailsPosterPage(bean)
            if (bean.type == 8) {
                shareStatistics(bean)
            }
            bottomDialog?.dismiss()
        }
        //取消
        val tvShareCancel = shareView.findViewById<View>(R.id.tv_share_cancel)
        tvShareCancel.click {
            bottomDialog?.dismiss()
        }
        // Shows the sheet and stores the dialog, which makes every dismiss call above effective
        // from this point on.
        bottomDialog = showBottomDialog(shareView, mContext)
    }

    /**
     * Shares straight into in-app chat without showing a sheet. Only types 10 and 11 send
     * anything, and only when shareOpeMessageEnable allows it. The two types differ only in the
     * last argument, "3" or "4", given to obtainGkTyOpeMessage.
     */
    fun showShareGk(mContext: Activity, bean: ShareBean) {
        if (shareOpeMessageEnable(bean.projectUid, bean.problemId)) {
            when (bean.type) {
                10 -> {
                    shareMessageToRce(
                        mContext, obtainGkTyOpeMessage(
                            bean.firstText,
                            bean.firstImageUrl,
                            bean.videoUrl,
                            bean.videoFrontCover,
                            bean.projectUid,
                            bean.projectName,
                            bean.problemId,
                            bean.projectType,
                            "3"
                        )
                    )
                }
                11 -> {
                    shareMessageToRce(
                        mContext, obtainGkTyOpeMessage(
                            bean.firstText,
                            bean.firstImageUrl,
                            bean.videoUrl,
                            bean.videoFrontCover,
                            bean.projectUid,
                            bean.projectName,
                            bean.problemId,
                            bean.projectType,
                            "4"
                        )
                    )
                }

            }
        }
    }

    //分享次数统计
    fun shareStatistics(bean: ShareBean) {
        val obs = RetrofitServiceManager.getInstance()
            .creat(GkfwtcApi::class.java)
            .shareNum(bean.projectUid, bean.problemId, "1")
        RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                obs,
                OnGkfwtcWithRawResponseObserver<BaseRceResponse<Any>>(object :
                    OnLoadDataListener<BaseRceResponse<Any>> {
                    override fun onSuccess(data: BaseRceResponse<Any>?) {
                    }

                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                    }
                }))
    }


    /**
     * Uploads the bean as a works post. Text from briefContent becomes the body, and at most one
     * image or video becomes the attached file. A loading indicator is shown through weakLoading
     * and is closed in both callbacks. A successful upload posts an RxBus event and shows a toast.
     */
    private fun saveWorks(
        activity: Activity, weakLoading: WeakReference<IMvpView>,
        bean: ShareBean,
    ) {
        // Because every media branch requires the list to be empty, only the first image or video
        // in briefContent is attached, so fileSortIndex only ever hands out 1.
        val mineFilesBeans = mutableListOf<MineFilesBean>()
        var fileSortIndex = 1
        var duration: Int? = null
        var isVoice: Int? = null
        var urlPathBuilder = StringBuilder()
        // Text and "more" segments are joined in order with no separator. For example, text "a"
        // followed by more "b" gives the content "ab".
        bean.briefContent?.run {
            forEach {
                when (it.type) {
                    "text" -> {//文字
                        urlPathBuilder.append(it.content)
                    }
                    "img" -> {//图片
                        if (mineFilesBeans.size == 0 && it.content != null) {
                            val mineFilesBean =
                                MineFilesBean(1, fileSortIndex++, "", it.content ?: "", "", "")
                            mineFilesBeans.add(mineFilesBean)
                        }
                    }
                    "video" -> {//视频
                        // Takes the duration from the first attached video only. A later video is
                        // skipped along with its duration.
                        if (mineFilesBeans.size == 0 && it.content != null) {
                            duration = it.during
                            
                            val mineFilesBean =
                                MineFilesBean(
                                    2,
                                    fileSortIndex++,
                                    it.coverUrl ?: "",
                                    it.content ?: "",
                                    "",
                                    ""
                                )
                            mineFilesBeans.add(mineFilesBean)
                        }
                    }
                    "media" -> {//语音
                        // The voice flag is set only if a voice segment comes before any file. For
                        // example, media then img gives isVoice = 1, while img then media leaves
                        // it null.
                        if (mineFilesBeans.size == 0) {
                            isVoice = 1
                        }
                    }
                    "more" -> {
                        urlPathBuilder.append(it.content)
                    }
                    else -> {
                    }
                }
            }
        }

        // For type 1 the body built from briefContent is discarded and replaced with
        // problemContent, or with an empty string when that is null. The files and flags collected
        // above are still sent.
        if (bean.type == 1) {
            urlPathBuilder = StringBuilder().append(bean.problemContent ?: "")
        }
        // Reads through the weak reference at each use, so a view that has been released is
        // skipped instead of kept alive by this request.
        val mLoadingView = weakLoading.get()
        mLoadingView?.showLoading()
        val map = ArrayMap<String, Any?>()
        // The duration key is added only when a video set it. Otherwise the key is left out of the
        // request rather than sent as null.
        duration?.run {
            map["duration"] = this
        }
        map["content"] = urlPathBuilder.toString()
        map["files"] = mineFilesBeans
        map["type"] = 1
        map["viewRange"] = 3
        map["auditStatus"] = 1
        map["shareUrl"] = bean.url
        // isVoice is sent only when a file was attached as well. A post made of voice only
        // therefore carries no isVoice key.
        if (mineFilesBeans.size != 0) {
            isVoice?.run {
                map["isVoice"] = this
            }
        }
        map["targetUsername"] = GkLoginUtils.getInstitutionUName()
        // Serializes the map with Gson into the request body. The files list becomes an array of
        // MineFilesBean objects.
        val obs = RetrofitServiceManager.getInstance()
            .creat(GkfwtcApi::class.java)
            .upload(Gson().getRequestBody(map))
        RetrofitServiceManager.getInstance()
            .toSubscribeWith(
                obs,
                OnGkfwtcWithRawResponseObserver<BaseGkfwtcResponse<Any>?>(object :
                    OnLoadDataListener<BaseGkfwtcResponse<Any>?> {
                    override fun onSuccess(data: BaseGkfwtcResponse<Any>?) {
                        val mLoadingView = weakLoading.get()
                        mLoadingView?.cancelLoadDialog()
                        var resultMsg = data?.message
                        // A response counts as success only when isSuccess is true. A null
                        // response or a false flag shows the server message, or a default network
                        // string from resources when there is no message.
                        if (data?.isSuccess == true) {
                            RxBus.getDefault()?.post(RxEventEntity(20))
                            MyToastUtil.show("分享成功")
                        } else {
                            if (resultMsg == null) {
                                resultMsg =
                                    BaseApplication.getContext()
                                        .getString(R.string.net_server_broken)
                            }
                            MyToastUtil.show(resultMsg)
                        }
                    }

                    // Network or transport failure. It closes the loading indicator and lets
                    // MyToastUtil choose the text from msg and isNetWorkError.
                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        val mLoadingView = weakLoading.get()
                        mLoadingView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                    }
                }))
    }

    /**
     * One attached file in the upload payload. saveWorks fills fileName and fileSize with empty
     * strings, and firstUrl holds the cover URL only for videos.
     */
    data class MineFilesBean(
        var fileType: Int,//文件type 1图片，2=视频
        var fileSort: Int,//文件序号
        var firstUrl: String,//首图url
        var urlPath: String,//文件url
        var fileName: String,//文件名称
        var fileSize: String,//文件大小
    )

    /**
     * Returns a copy of the bitmap drawn over a white background, or null when the input is null.
     * RGB_565 has no alpha channel, so the result is fully opaque and keeps the source width and
     * height.
     */
    fun transformViewBitmapForWhite(bitmap: Bitmap?): Bitmap? {
        bitmap ?: return null
        val targetBitmap =
            Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.RGB_565)
        targetBitmap.eraseColor(
            Color.WHITE
        ) //bitmap 默认透明背景, 填充为白色background
        val canvas = Canvas(targetBitmap)
        /**
         * Draws the source at the origin. Transparent source pixels leave the white fill showing
         * through.
         */
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        canvas.save()
        canvas.restore()
        return targetBitmap
    }

    //跳转自己的海报页
    private fun skipGkywProjectDetailsPosterPage(bean: ShareBean) {
        // Builds the poster URL by appending a mode parameter to the share link, which already
        // contains a query string. Type 9 uses articlePosterUrl instead, or an empty string when
        // that is null.
        var shareUrl = bean.url + "&mode=1"
        if (bean.type == 9) {
            shareUrl = bean.articlePosterUrl ?: ""
        }
        val bundle = Bundle()
        bundle.putString("web_url", shareUrl)
        // Passes the URL under the web_url key to the routed page.
        SkipRouterUtil.skipGreen(
            "/mine/web/extension_share",
            bundle
        )
    }

    /**
     * 展示名片分享框
     * @param mContext Activity
     */
    fun showShareCard(mContext: Activity, bean: ShareBean) {
        var bottomDialog: Dialog? = null
        val shareView =
            LayoutInflater.from(mContext).inflate(R.layout.gkfwtc_bottom_card_share, null)
        //分享至站内聊天
        val tvShareGk = shareView.findViewById<View>(R.id.layout_share_gk)
        tvShareGk.click {

            // Sends every card field from the bean as given, with no null or empty checks at this
            // level.
            shareMessageToRce(
                mContext, obtainGkYFCardChatMessage(
                    bean.rceId,
                    bean.electronicId,
                    bean.cardType,
                    bean.avater,
                    bean.realName,
                    bean.jobName,
                    bean.gkId,
                    bean.phoneNumber,
                    bean.email,
                    bean.companyAddress,
                    bean.companyName
                )
            )

            bottomDialog?.dismiss()
        }
        //微信好友
        val tvShareWx = shareView.findViewById<View>(R.id.layout_share_wx)
        // Shares the card link built from electronicId as a WeChat web page. For cardType 2 the
        // description is the company name, and for any other type it is
        // GkUtils.getContentOfCardShare applied to the person's fields.
        tvShareWx.setOnClickListener {
            try {
                // With no avatar it calls shareHtmlToWeChat with an empty last argument, while the
                // avatar path uses srlsShareHtmlToWeChat with the loaded bitmap.
                if (bean.avater.isNullOrBlank()) {
                    shareHtmlToWeChat(
                        mContext,
                        0,
                        UrlUtils.instance.getShareUrl(bean.electronicId, 0, 0),
                        "云服名片",
                        if (bean.cardType == 2) bean.companyName else GkUtils.getContentOfCardShare(
                            bean.realName,
                            bean.companyName,
                            bean.jobName,
                            bean.signature
                        ),
                        ""
                    )
                } else {

                    // The avatar loads asynchronously, so the dialog is dismissed before the share
                    // fires from onResourceReady.
                    Glide.with(mContext).asBitmap().load(bean.avater)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?,
                            ) {
                                srlsShareHtmlToWeChat(
                                    mContext,
                                    0,
                                    UrlUtils.instance.getShareUrl(bean.electronicId, 0, 0),
                                    "云服名片",
                                    if (bean.cardType == 2) bean.companyName else GkUtils.getContentOfCardShare(
                                        bean.realName,
                                        bean.companyName,
                                        bean.jobName,
                                        bean.signature
                                    ),
                                    resource
                                )
                            }
                        })

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            bottomDialog?.dismiss()
        }
        //取消
        val tvShareCancel = shareView.findViewById<View>(R.id.tv_share_cancel)
        tvShareCancel.click {
            bottomDialog?.dismiss()
        }
        bottomDialog = showBottomDialog(shareView, mContext)
    }

    /**
     * Shows the agent share sheet. It displays the avatar and a QR code built from targetId inside
     * the inQr layout, and shares that layout as an image to in-app chat or to WeChat.
     */
    fun showShareAgent(mContext: Activity, bean: ShareBean) {
        var bottomDialog: Dialog? = null
        val shareView =
            LayoutInflater.from(mContext).inflate(R.layout.gkfwtc_bottom_agent_share, null)
        //头像和二维码

        val ciHead: CircleImageView? =
            shareView.findViewById(R.id.includeImgHead)
        val ivQrcode: RoundImageView? =
            shareView.findViewById(R.id.includeImgQr)
        val inQR = shareView.findViewById<ConstraintLayout>(R.id.inQr)
        // ciHead is force-unwrapped, so the layout must contain includeImgHead or this call throws
        // before the dialog is shown.
        GlideUtils.instance.picShow(mContext,GkUtils.getAvater(bean.avater), R.drawable.live_head_default,
            R.drawable.live_head_default, ciHead!!)
        ivQrcode?.let {
            // Runs after layout so that the view has a measured size for the QR bitmap. targetId
            // is force-unwrapped inside this deferred block, so a null id throws when the block
            // runs, not while the sheet is being built.
            it.post {
                it.setImageBitmap(
                    generateQRCodeImage(
                        QRCodeManager.QRCodeType.MODULE_GKSQ_AGENT,
                        bean.targetId!!,
                        false,
                        it.measuredWidth,
                        it.height,
                        null
                    )
                )
            }
        }
        val tvShareGk = shareView.findViewById<View>(R.id.layout_share_gk)
        // Shares the inQr layout as an image, so the avatar and QR must be on screen when this is
        // tapped. The QR appears only after the posted block above has run.
        tvShareGk.click {
            shareImageToGkChatSession(mContext,inQR)
            bottomDialog?.dismiss()
        }
        //微信好友
        val tvShareWx = shareView.findViewById<View>(R.id.layout_share_wx)
        // Sends the same inQr layout to a WeChat session, then closes the sheet.
        tvShareWx.setOnClickListener {

            shareImageToWeChatSession(mContext,inQR)
            bottomDialog?.dismiss()
        }
        //取消
        val tvShareCancel = shareView.findViewById<View>(R.id.tv_share_cancel)
        tvShareCancel.click {
            bottomDialog?.dismiss()
        }
        // Shows the sheet and stores the dialog so that the share and cancel handlers can dismiss
        // it.
        bottomDialog = showBottomDialog(shareView, mContext)
    }

}

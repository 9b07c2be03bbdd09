/*
 * Plays one video from a URL in a GSY player and, when asked, lets the user save that video to
 * local storage. navigator passes the URL and a show-download flag as extras, and getBundleExtras
 * reads them. initView sets up the player and the save button, then initData starts playback or
 * closes the screen when there is no URL. Saving pauses playback, requests storage permissions,
 * then downloads through GkFileUtils while a lazily created progress dialog shows the percentage.
 * The global player and cache settings made in initView are reset in onDestroy.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.GkFileUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.platform.base.BaseActivity
import com.dorvarex.lib.config.platform.utils.GkProgressLoading
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager

class BaseVideoPlayerActivity : BaseActivity() {

    /**
     * Stays empty when no URL was passed, which makes initData finish the activity.
     */
    private var url = ""

    /**
     * Whether the save button is shown. It is false unless the caller asks for it.
     */
    private var showBtn = false

    companion object {
        fun navigator(activity: Activity, url: String?, showBtn: Boolean) {
            activity.startActivity(Intent(activity, BaseVideoPlayerActivity::class.java).apply {
                putExtra("onlineUrl", url)
                putExtra("showDownBtn", showBtn)
            })
        }
    }

    /**
     * 文件下载 的加载
     */
    protected var progressLoading: GkProgressLoading? = null


    override fun getContentLayoutId(): Int {
        return R.layout.base_activity_video_player
    }

    override fun getBundleExtras(extras: Bundle) {
        // getString with a default also returns "" when the extra was stored as null, so a null
        // url from navigator ends up empty.
        url = extras.getString("onlineUrl", "")
        showBtn = extras.getBoolean("showDownBtn", false)
    }

    override fun initBeforeAddContent(): Boolean {
        //设置当前Activity是否进入和保持屏幕常亮的状态
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return super.initBeforeAddContent()
    }

    override fun initView() {
        PlayerFactory.setPlayManager(Exo2PlayerManager::class.java) //gsy 设置播放内核
        CacheFactory.setCacheManager(ExoPlayerCacheManager::class.java) //缓存内核
        val option: VideoOptionModel = VideoOptionModel(4,
            "enable-accurate-seek", 1)
        // Replaces GSYVideoManager's option list with a list holding just this one entry.
        val options: MutableList<VideoOptionModel> = ArrayList()
        options.add(option)
        GSYVideoManager.instance().optionModelList = options//设置精度
        // Binds the URL here. Playback itself starts only in initData, after the empty-URL check.
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).setUp(url, true, "")
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).setIsTouchWiget(true)
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).backButton.visibility = View.GONE//隐藏返回按钮
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).fullscreenButton.visibility = View.GONE//隐藏全屏按钮
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).backButton.setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.back_img).setOnClickListener {
            onBackPressed()
        }
        if (showBtn) {
            findViewById<TextView>(R.id.save_btn).visibility = View.VISIBLE
            findViewById<TextView>(R.id.save_btn).click {
                // Pauses first so the video does not keep running behind the permission prompt and
                // the download dialog.
                findViewById<StandardGSYVideoPlayer>(R.id.video_player).onVideoPause()
                // Passes downLoadFile as the action tied to the two storage permissions.
                checkAndRequestPermission(this@BaseVideoPlayerActivity,
                    {
                        downLoadFile()
                    },
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE")
            }
        }
    }

    override fun initData() {
        // An empty URL cannot be played, so this shows a message and finishes. The return keeps
        // startPlayLogic from being called.
        if (TextUtils.isEmpty(url)) {
            MyToastUtil.show("无法播放视频")
            finish()
            return
        }
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).startPlayLogic()
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback once the screen is no longer visible.
        findViewById<StandardGSYVideoPlayer>(R.id.video_player)?.onVideoPause()
    }

    override fun onDestroy() {
        PlayerFactory.setPlayManager(null)
        CacheFactory.setCacheManager(null)
        GSYVideoManager.releaseAllVideos()
        // Dismisses a download dialog that may still be showing, since hideProgressLoading skips
        // the dismiss once the activity is finishing.
        progressLoading?.dismiss()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Detaches the player's callbacks before the back press closes the screen.
        findViewById<StandardGSYVideoPlayer>(R.id.video_player).setVideoAllCallBack(null)
        super.onBackPressed()
    }

    /**
     * 下载本地
     */
    fun downLoadFile() {
        // Names the file after the current time in milliseconds with an .mp4 suffix, so repeated
        // saves get distinct names.
        val fileName = "${System.currentTimeMillis()}.mp4"
        showProgressLoading()
        // Progress and the result arrive through the callback below, which drives the dialog
        // opened just before.
        GkFileUtils.downFileWithProgress(applicationContext,
            url,
            "video",
            fileName,
            GkFileUtils.getPathByType(this, 2),
            object : IRongCallback.IDownloadMediaFileCallback {
                override fun onSuccess() {
                    hideProgressLoading()
                    MyToastUtil.show("保存成功")
                }

                override fun onProgress(downloadInfo: Int) {
                    // Shows the value as a percentage: 42 becomes "请稍候...42%".
                    updateProgress(downloadInfo)
                }

                override fun onError(e: RongIMClient.ErrorCode?) {
                    hideProgressLoading()
                    MyToastUtil.show("保存失败")
                }

                override fun onCanceled() {
                    hideProgressLoading()
                }

                override fun onFileNameChanged(fileName: String?) {

                }
            })
    }

    private fun showProgressLoading() {
        // Creates the dialog once and reuses it for later downloads.
        if (progressLoading == null) {
            progressLoading = GkProgressLoading(
                this,
                com.dorvarex.lib.config.platform.R.style.common_loading_dialog_style
            )
        }
        // Shows the dialog only while the activity is alive and only if it is not already visible,
        // so a second save does not stack dialogs.
        if (!isFinishing) {
            if (!progressLoading!!.isShowing) {
                progressLoading?.show()
                progressLoading?.upDataProgress("请稍候...")
            }
        }
    }

    private fun hideProgressLoading() {
        // Skipped once the activity is finishing, and onDestroy dismisses the dialog then.
        if (!isFinishing) {
            progressLoading?.dismiss()
        }
    }

    private fun updateProgress(progress: Int) {
        progressLoading?.upDataProgress("请稍候..." + progress + "%")
    }

}

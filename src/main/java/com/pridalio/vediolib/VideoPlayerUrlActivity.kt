/*
 * Plays a video from a URL passed in the launch extras and keeps the screen on while this activity
 * is shown. initView expects getBundleExtras to have filled url and duration already. It sets up
 * the player, attaches a controller that is given the length, and starts playback. Playback pauses
 * in onStop, the shared player manager releases the player in onDestroy, and back presses go to
 * that manager first.
 */
package com.pridalio.vediolib

import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView

import com.dorvarex.lib.config.platform.base.BaseActivity

import kotlinx.android.synthetic.main.activity_video_player_url.*

class VideoPlayerUrlActivity : BaseActivity() {

    private var url: String = ""
    private var duration = 10

    override fun getContentLayoutId(): Int {
        return R.layout.activity_video_player_url
    }

    override fun initBeforeAddContent(): Boolean {
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping during playback, and only for this
        // window.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return super.initBeforeAddContent()
    }

    override fun getBundleExtras(extras: Bundle) {
        url = extras.getString(Contans.videoUrl, "")
        // A missing duration extra becomes 0, not the initializer's 10, so the controller is then
        // given a length of 0.
        duration = extras.getInt(Contans.durationT, 0)
    }

    override fun showCommonTitleLayout(): Boolean {
        return false
    }

    override fun getTitleId(): Int {
        return 0
    }

    override fun initData() {
    }

    override fun initView() {
        nice_video_player.setPlayerType(111)
        nice_video_player.setUp(url, null)
        val controller: TxVideoPlayerController = TxVideoPlayerController(this)
        controller.setTitle("")
        // Duration is multiplied by 1000, so a duration of 15 reaches setLenght as 15000.
        controller.setLenght(duration * 1000)
        nice_video_player.setController(controller)
        back_img.setOnClickListener { onBackPressed() }
        nice_video_player.start()
    }


    override fun onStop() {
        super.onStop()
        nice_video_player.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer()
    }

    override fun onBackPressed() {
        // If the manager reports that it handled the press, the activity stays open; otherwise the
        // press falls through to the superclass.
        if (NiceVideoPlayerManager.instance().onBackPressed()) return
        super.onBackPressed()

    }
}

/*
 * Fills a preview page with either a picture or a looping video, chosen by PreviewBean.type. Type
 * 0 shows the url in a PhotoView, fitted to the centre, with a background drawable as placeholder
 * and error image. Any other type hides the picture and sets up the video player with its back,
 * fullscreen and start buttons hidden and touch turned off. Both views' visibility is set on every
 * bind, so a recycled holder always shows only the view for its item.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import io.rong.imkit.picture.photoview.PhotoView

class BasePreviewAdapter : BaseQuickAdapter<PreviewBean, BaseViewHolder>(R.layout.gkfwtc_item_base_preview) {
    override fun convert(holder: BaseViewHolder, item: PreviewBean) {
        val photoView = holder.getView<PhotoView>(R.id.photoView)
        val videoPlayer = holder.getView<StandardGSYVideoPlayer>(R.id.video_player)
        if (item.type == 0){ //图片
            photoView.visibility = View.VISIBLE
            videoPlayer.visibility = View.GONE
            GlideUtils.getInstance().picShowFitCenter(context, item.url,
                R.drawable.gkfwtc_img_change_bg,
                R.drawable.gkfwtc_img_change_bg, photoView
            )
        }else{//视频
            photoView.visibility = View.GONE
            videoPlayer.visibility = View.VISIBLE
            videoPlayer.backButton.visibility = View.GONE
            videoPlayer.fullscreenButton.visibility = View.GONE
            videoPlayer.startButton.visibility = View.GONE
            // Together with the hidden buttons and isClickable, this leaves the player as a plain
            // display that the user cannot control.
            videoPlayer.setIsTouchWiget(false)
            videoPlayer.setLooping(true)
            videoPlayer.setDismissControlTime(1000)
            videoPlayer.isClickable = false
            //设置播放url
            videoPlayer.setUp(item.url, true, "");
        }
    }
}

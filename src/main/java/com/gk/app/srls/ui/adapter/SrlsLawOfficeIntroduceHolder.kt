/*
 * Groups the four view holders used by SrlsLawOfficeIntroduceAdapter. Each one inflates its layout
 * through BaseHolder and caches the child views that the adapter binds. Fields are looked up once
 * at construction with getView, so each layout must contain the ids its holder asks for.
 */
package com.gk.app.srls.ui.adapter

import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.gk.app.srls.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

import android.view.View

class SrlsLawOfficeIntroduceHolder {
    class IntroduceTextHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(parent,layoutId) {
        var parentView: View = getView(R.id.introduce_layout)
        var  introduceTv: TextView = getView(R.id.tv_introduce_text) as TextView

    }
    class IntroduceImageHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(parent,layoutId) {
        var image: AppCompatImageView
        var imagePlay: AppCompatImageView

        init {
            image=getView(R.id.rich_media_img) as AppCompatImageView
            imagePlay=getView(R.id.rich_media_play) as AppCompatImageView
        }
    }
    /**
     * Uses the same ids as IntroduceImageHolder, so the adapter inflates it from the image layout;
     * only the play icon's visibility differs.
     */
    class IntroduceVideoHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(parent,layoutId) {
        var image: AppCompatImageView
        var imagePlay: AppCompatImageView

        init {
            image=getView(R.id.rich_media_img) as AppCompatImageView
            imagePlay=getView(R.id.rich_media_play) as AppCompatImageView
        }
    }
    /**
     * parentView is the tap target for playback, audioAnimImg hosts the playing animation, and
     * audioStateImg is marked selected while the item plays.
     */
    class IntroduceAudioHolder(parent: ViewGroup, layoutId: Int) : BaseHolder(parent,layoutId) {
        var parentView: View
        var audioDuringTv: TextView
        var audioAnimImg: AppCompatImageView
        var audioStateImg: AppCompatImageView

        init {
            parentView=getView(R.id.rich_audio_layout)
            audioDuringTv=getView(R.id.rich_audio_during) as TextView
            audioAnimImg=getView(R.id.rich_audio_anim) as AppCompatImageView
            audioStateImg=getView(R.id.rich_audio_state) as AppCompatImageView
        }
    }

}

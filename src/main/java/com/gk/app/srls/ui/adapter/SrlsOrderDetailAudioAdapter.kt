/*
 * Lists audio clips, each with a duration label and a playback animation, and plays a clip when
 * its row is tapped, but only after the storage permissions are granted. Playback state lives in
 * each bean's isPlay flag. The player callbacks call handleAudioState, which sets or clears isPlay
 * for the beans whose url matches and then refreshes the whole list, and convert starts or stops
 * the animation based on that flag. When a row leaves the window, its animation is stopped.
 */
package com.gk.app.srls.ui.adapter

import android.Manifest
import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.lib.utils.DateUtils
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsAudioBean
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class SrlsOrderDetailAudioAdapter : BaseQuickAdapter<SrlsAudioBean, BaseViewHolder>(R.layout.srls_item_order_detail_audio) {

    override fun convert(holder: BaseViewHolder, item: SrlsAudioBean) {

        val llVoice = holder.getView<LinearLayout>(R.id.lltVoice)
        val imgAnim = holder.getView<ImageView>(R.id.imgAnim)
        val imgStart = holder.getView<ImageView>(R.id.imgStart)
        val tvDuration = holder.getView<TextView>(R.id.tvDuration)

        item.time?.let {
            // The time is turned into an Int count of seconds, parsed with the pattern "ss" into
            // milliseconds, and then shown as mm:ss through DateUtils.
            val mill = DateUtils.formatTimeStringToMillis(it.toInt().toString(), "ss")
            val minutes = DateUtils.formatTimeSimple(mill, "mm:ss")
            tvDuration.text = minutes
        }

        // The animation list is assigned as the background on every bind and then read back as an
        // AnimationDrawable, and the player listener below captures this instance.
        imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val animDrawable = imgAnim.background as AnimationDrawable

        // isPlay is changed only through handleAudioState, and it decides whether the animation
        // runs after a rebind.
        if (item.isPlay) {
            imgStart.isSelected = true
            animDrawable.start()
        } else {
            animDrawable.stop()
            imgStart.isSelected = false
        }

        llVoice.setOnClickListener {
            println("fffffffaaaaaaaaaaa>")
            // Playback starts only inside the permission callback. onStart, onStop and onComplete
            // each drive the captured animation directly and also update isPlay, so the state
            // survives later rebinds.
            checkAndRequestPermission(context, {
                GkAudioPlayManager.getInstance().startPlay(
                    context,
                    item.url,
                    object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun onStart(voicePath: String?) {
                            animDrawable.start()
                            handleAudioState(voicePath, 1)
                        }

                        override fun onStop(voicePath: String?) {
                            animDrawable.stop()
                            handleAudioState(voicePath, 2)
                        }

                        override fun onComplete(voicePath: String?) {
                            animDrawable.stop()
                            handleAudioState(voicePath, 2)
                        }

                        override fun downLoading(voicePath: String?) {

                        }
                    })

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)


        }
    }


    /**
     * A type of 1 marks the matching beans as playing and a type of 2 marks them as stopped, while
     * a null path or any other type changes nothing. Beans are matched by url equality, so beans
     * with duplicate urls all change together, and notifyDataSetChanged rebinds every row.
     */
    fun handleAudioState(path: String?, type: Int) {
        if (path == null) {
            return
        }
        /**
         * 播放开始
         */
        if (1 == type) {
            data.forEachIndexed { index, bean ->
                if (path == bean.url) {
                    data[index].isPlay = true
                }
            }
            notifyDataSetChanged()
        }

        /**
         * 播放结束
         */
        else if (2 == type) {
            data.forEachIndexed { index, bean ->
                if (path == bean.url) {
                    data[index].isPlay = false
                }
            }
            notifyDataSetChanged()
        }

    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val pos = holder.adapterPosition
        // A holder that has already been removed reports a negative adapterPosition, and the range
        // check skips such holders.
        if (pos >= 0 && pos < data.size) {
            val imgAnim = holder.getView<ImageView>(R.id.imgAnim)
            // The background is set again and read back so that the drawable being stopped is the
            // row's animation.
            imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val animIn = imgAnim.background as AnimationDrawable
            animIn.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }
}

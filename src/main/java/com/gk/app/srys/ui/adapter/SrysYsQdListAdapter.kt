/*
 * Binds each SrysYsQdListData item to a row showing the avatar, name, place, elapsed time, a
 * collapsible text and an optional voice clip. Tapping the voice area checks the storage
 * permissions and then starts playback through GkAudioPlayManager. Its start, stop and complete
 * callbacks go to handleAudioState, which sets isVoicePlay on every item with the same media_url
 * and then rebinds the whole list. convert and onViewAttachedToWindow read isVoicePlay to restart
 * the wave animation, and onViewDetachedFromWindow stops it. The text expand state lives in each
 * item's isOpen flag, and taps on ljqd_tv go to the listener given through setmListener.
 */
package com.gk.app.srys.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.rce.lib.utils.DateUtils

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysYsQdListData
import com.gk.app.srys.utils.DateUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.MyMoreText

import io.rong.imkit.widget.AsyncImageView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager

/**
 * mContext is used only for the permission check, while image loading and the text helper use the
 * adapter's own context.
 */
class SrysYsQdListAdapter(val mContext: Context) : BaseQuickAdapter<SrysYsQdListData, BaseViewHolder>(R.layout.srys_item_ys) {

    /**
     * Receives the tapped ljqd_tv view and the bean bound to that row at the time of the tap.
     */
    interface OnItemClickListener {
        fun onClickListener(
                convertView: View,
                bean: SrysYsQdListData
        )
    }

    /**** 点击播放  */
    interface OnItemClickListener1 {
        fun onClickListener(
                convertView: View,
                bean: String, isOpen: Boolean, animationDrawable: AnimationDrawable, position: Int
        )
    }

    /**
     * Stays null until setmListener is called, so taps on ljqd_tv do nothing before then.
     */
    private var mListener: OnItemClickListener? = null


    override fun convert(holder: BaseViewHolder, item: SrysYsQdListData) {
        with(holder) {
            // A null or blank portrait_url falls back to the default avatar, loaded with a circle
            // crop.
            if (!item.portrait_url.isNullOrBlank()) {
                getView<AsyncImageView>(R.id.upload_photo).setAvatar(Uri.parse(item.portrait_url))
            } else {
                Glide.with(this@SrysYsQdListAdapter.context)
                        .load(R.mipmap.icon_avatar_default)
                        .circleCrop()
                        .into(getView<ImageView>(R.id.upload_photo))
            }
            setText(R.id.username_tv, item.customer_name)
            // pcname is shown when present, and city_name is shown only when pcname is null or
            // blank.
            if (item.pcname.isNullOrBlank()) setText(R.id.location_tv, item.city_name) else setText(R.id.location_tv, item.pcname)
            //设置时长
            val sequence = item.media_time.toString()
            val sT = if (sequence.isNotBlank()) DateUtils.secondToMinutes(item.media_time) else ""
            setText(R.id.iv_voice_duration_qd, sT)


            var jzqd = getView<TextView>(R.id.ljqd_tv)
            // The age of the post is curr_time minus update_dt. For example, 1000 − 400 = 600 is
            // passed to DateUtil.secondToTime.
            val timeT = item.curr_time - item.update_dt
            val updateTime = DateUtil.secondToTime(timeT)
            setText(R.id.issuing_time, updateTime)

            val tvTextMessage = getView<TextView>(R.id.content_tv)
            val conVoice = getView<ConstraintLayout>(R.id.con_voice)


            if (!item.describe_message.isNullOrBlank()) {
                tvTextMessage.visibility = View.VISIBLE

                // Passes a limit of 3 and the item's isOpen flag. The expand state is therefore
                // kept on the data item and comes back correctly when a recycled row is rebound.
                MyMoreText().getLastIndexForLimit(
                        "#ff666666",
                        "",
                        this@SrysYsQdListAdapter.context,
                        tvTextMessage,
                        3,
                        item.describe_message,
                        "#ff0675ff",
                        "#ff0675ff",
                        item.isOpen)

                tvTextMessage.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Reads the position at click time, not bind time, so the toggle hits the
                        // right row after inserts or removals. A holder that is being removed can
                        // report -1, so such a click is ignored.
                        val position = holder.position
                        if (position < 0 || position >= data.size) return
                        // The flag is flipped on the data item rather than the view.
                        // notifyItemChanged then reruns convert, which hands the new isOpen to
                        // MyMoreText.
                        data[position].isOpen = !data[position].isOpen
                        this@SrysYsQdListAdapter.notifyItemChanged(position)
                    }
                })
            } else {
                tvTextMessage.visibility = View.GONE
            }


            if (!item.media_url.isNullOrBlank()) {
                conVoice.visibility = View.VISIBLE
                val ivVoiceAnim = getView<ImageView>(R.id.iv_voice_anim_qd)
                // The background is set again on every bind, so the cast on the next line needs
                // srys_anim_list to be an animation-list drawable.
                ivVoiceAnim.setBackgroundResource(R.drawable.srys_anim_list)
                val animationDrawable = ivVoiceAnim.background as AnimationDrawable
                val ivVoiceStart = getView<ImageView>(R.id.iv_voice_start_qd)
                val llVoice = getView<LinearLayout>(R.id.ll_voice_qd)

                val voicePath = item.media_url
                //设置播放动画
                if (item.isVoicePlay) {
                    ivVoiceStart.isSelected = true
                    //保持播放动画不变
                    animationDrawable.start()
                } else {
                    ivVoiceStart.isSelected = false
                }
                llVoice?.setOnClickListener {
                    //校验权限
                    mContext.checkAndRequestPermission({
                        GkAudioPlayManager.getInstance().apply {
                            // 添加播放监听器, 并开启播放
                            this.startPlay(llVoice.context, voicePath, object : GkAudioPlayManager.IGkAudioPlayListener {
                                override fun onStart(url: String?) {
                                    handleAudioState(url, 1)
                                }

                                override fun onStop(url: String?) {
                                    handleAudioState(url, 2)
                                }

                                override fun onComplete(url: String?) {
                                    handleAudioState(url, 2)
                                }

                                override fun downLoading(url: String?) {
                                }

                            })
                        }

                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

                }

            } else {
                conVoice.visibility = View.GONE
            }

            // The listener is attached again on each bind, so the lambda always captures the item
            // currently bound to this holder.
            jzqd.setOnClickListener {
                mListener?.onClickListener(it, item)
            }

        }


    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (data != null) {
            // The adapter position can be -1 or out of range while items change, so such holders
            // are skipped.
            val position = holder.adapterPosition
            // 检查是否在合法范围内
            if (position < 0 || position >= data.size) return
            val item: SrysYsQdListData = data[position]
            // Restarts the animation when a playing row scrolls back into view, because detaching
            // stopped it.
            if (item.isVoicePlay) {
                val ivVoiceAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
                ivVoiceAnim.setBackgroundResource(R.drawable.srys_anim_list)
                val animationDrawable = ivVoiceAnim.background as AnimationDrawable
                val voiceIcon = holder.getView<ImageView>(R.id.iv_voice_start_qd)
                voiceIcon?.isSelected = true
                animationDrawable?.start()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        // Gets the drawable from the same resource as convert does, and stops it so the animation
        // of an off-screen row does not keep running.
        val ivVoiceAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
        ivVoiceAnim.setBackgroundResource(R.drawable.srys_anim_list)
        val animationDrawable = ivVoiceAnim.background as AnimationDrawable
        animationDrawable?.stop()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A null path or any type other than 1 or 2 leaves the list unchanged. Type 1 marks items as
     * playing and type 2 marks them as stopped.
     */
    fun handleAudioState(path: String?, type: Int) {
        if (null == path) return
        if (1 == type) {
            data.forEachIndexed { index, SrysYsQdListData ->
                if (!data[index].media_url.isNullOrBlank() && path == data[index].media_url) {
                    data[index].isVoicePlay = true
                }
            }
            // Refreshes the full list because several rows may have changed and their positions
            // are not collected.
            this.notifyDataSetChanged()
        } else if (2 == type) {
            data.forEachIndexed { index, SrysYsQdListData ->
                if (!data[index].media_url.isNullOrBlank() && path == data[index].media_url) {
                    data[index].isVoicePlay = false
                }
            }
            this.notifyDataSetChanged()
        }
    }


    /**
     * Replaces any listener set earlier.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}

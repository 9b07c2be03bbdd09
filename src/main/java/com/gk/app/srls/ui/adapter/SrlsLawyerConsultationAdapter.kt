/*
 * Binds each consultation record to a list row. The numeric state picks the status label, its
 * colour, and whether the fee or the connect button shows. Duration, time, fee, avatar and either
 * a text or a voice description fill the rest. Tapping a voice block asks for storage permission
 * and starts playback. The player's callbacks reach handleAudioState, which sets isVoicePlay on
 * every item with that URL and rebinds all rows. convert and the attach and detach hooks then turn
 * that flag into the play animation.
 */
package com.gk.app.srls.ui.adapter

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.lib.utils.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.dorvarex.lib.sdk.widgets.MyMoreText

import io.rong.imkit.widget.AsyncImageView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

class SrlsLawyerConsultationAdapter(val cont: Context) :
    BaseQuickAdapter<SrlsLawyerConsultationData, BaseViewHolder>(
        R.layout.srls_item_lawyer_consultation
    ) {

    //点击事件回调
    private var mListener: OnItemClickListener? = null

    override fun convert(helper: BaseViewHolder, item: SrlsLawyerConsultationData) {

        val tvWorkStatus = helper.getView<TextView>(R.id.tv_lawyer_work_status)
        val tvLawyerMoneyStatusTitle =
            helper.getView<Button>(R.id.btn_connect)
        // Starts as true, so a state not listed below also hides the fee and shows the connect
        // button.
        var goneFlgStatus = true
        when (item.state) {
            //已取消
            3 -> {
                goneFlgStatus = false
                tvWorkStatus.text = "已取消"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_color_FF666666))

            }
            //已接单
            4 -> {
                goneFlgStatus = true
                tvWorkStatus.text = "已接单"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))

            }
            //视频中
            6 -> {
                goneFlgStatus = false
                tvWorkStatus.text = "视频中"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))

            }
            //视频中断
            7 -> {
                goneFlgStatus = true
                tvWorkStatus.text = "视频中断"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_red_gkfwtc_EF4D4D))

            }
            //已完成
            8 -> {
                goneFlgStatus = false
                tvWorkStatus.text = "已完成"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_color_FF666666))

            }
            //超时未支付
            9 -> {
                goneFlgStatus = false
                tvWorkStatus.text = "超时未支付"
                tvWorkStatus.setTextColor(context.resources.getColor(R.color.common_red_gkfwtc_EF4D4D))

            }

        }
        // True hides the fee title and amount and shows btn_connect, and false does the reverse,
        // so of the listed states only 4 and 7 offer the connect button.
        helper.setGone(R.id.tv_lawyer_money_status_title, goneFlgStatus)
            .setGone(R.id.tv_lawyer_money, goneFlgStatus)
            .setGone(R.id.btn_connect, !goneFlgStatus)

        //格式化创建时间
        val startTime = DateUtils.formatTimeSimple(item.create_dt, "yyyy-MM-dd HH:mm")

        //语音时长
        val mediaUrl: String = if (!item.media_time.isNullOrBlank()) {
            //语音还要特殊处理
            val lengthTime = DateUtils.formatTimeStringToMillis(item.media_time, "ss")
            // media_time is read with the pattern "ss" and written back as "mm:ss" for
            // iv_voice_duration_lawyer; a blank media_time leaves that label empty.
            DateUtils.formatTimeSimple(lengthTime, "mm:ss")
        } else {
            ""
        }
        // From 60 upward the label shows duration / 60 + 1 with 分钟, so with whole-number division
        // 150 gives 2 + 1 = 3分钟; below 60 it shows the raw value with 秒, e.g. 45 gives "45秒".
        if (item.duration >= 60) {
            item.duration
            helper.setText(
                R.id.tv_lawyer_consultation,
                ((item.duration / 60 + 1).toString() + "分钟")
            )
        } else {
            helper.setText(
                R.id.tv_lawyer_consultation,
                (item.duration.toString() + "秒")
            )

        }
        // The voice block and the description start hidden on every bind, and the blocks below
        // re-show them only when the item has something to show, so a recycled row never keeps the
        // previous item's content.
        helper.setText(R.id.tv_name, item.customer_name)?.setText(R.id.tv_lawyer_start_time, startTime)
            ?.setText(R.id.tv_lawyer_money, item.cost)
            ?.setText(R.id.iv_voice_duration_lawyer, mediaUrl)
            ?.setGone(R.id.ll_voice_lawyer, true)
            ?.setGone(R.id.tv_lawyer_description, true)

        if (!item.customer_portrait_url.isNullOrBlank()) {

            // The avatar is set when a URL is present and cleared otherwise.
            helper.getView<AsyncImageView>(R.id.iv_photo).setAvatar(Uri.parse(item.customer_portrait_url))

        } else {
            // Clearing the image keeps a recycled row from showing the previous customer's avatar.
            helper.getView<AsyncImageView>(R.id.iv_photo).setImageDrawable(null)
        }

        //文字的查看更多 点击事件
        helper.getView<TextView>(R.id.tv_lawyer_description).setOnClickListener { view ->

            val position: Int = helper.getPosition()
            // Flips isOpen on this row's item and rebinds only that row; convert passes isOpen to
            // getLastIndexForLimit, so the next bind renders the text with the new flag.
            data[position].isOpen = !data[position].isOpen
            notifyItemChanged(position)
        }


        //文字描述 不是空 是文字描述
        if (!item.describe_message.isNullOrBlank()) {
            //文字描述
            helper.setGone(R.id.tv_lawyer_description, false)

            //问题描述内容
            val lawyer_describe = item.describe_message.toString()
            MyMoreText().getLastIndexForLimit(
                "#ff666666", "问题描述：", context,
                helper.getView<TextView>(R.id.tv_lawyer_description),
                3,
                lawyer_describe,
                "#ff0675ff",
                "#ff0675ff",
                item.isOpen
            )


        }
        //语音不为空 是语音描述
        if (!item.media_url.isNullOrBlank()) {
            //音频
            helper.setGone(R.id.ll_voice_lawyer, false)
            //播放音频
            val ivVoiceType = helper.getView<ImageView>(R.id.iv_voice_anim_lawyer)
            // The background is reset on each bind and cast to AnimationDrawable, so
            // srls_anim_list must be an animation list; the player callbacks below keep a
            // reference to this same drawable.
            ivVoiceType.setBackgroundResource(R.drawable.srls_anim_list)
            val animationDrawable = ivVoiceType.background as AnimationDrawable

            val llVoice = helper.getView<LinearLayout>(R.id.ll_voice_lawyer)
            val ivVoice = helper.getView<ImageView>(R.id.iv_voice_start_lawyer)
            //语音文件
            val path = item.media_url.toString()
            //如果是播放中
            if (item.isVoicePlay) {
                // isVoicePlay, set by handleAudioState, decides the play icon's selected state and
                // whether the animation runs, so each rebind after a playback event shows the
                // current state.
                ivVoice.setSelected(true)
                animationDrawable.start()
            } else {
                animationDrawable.stop()
                ivVoice.setSelected(false)
            }
            // Each tap plays this item's media_url only after checkAndRequestPermission succeeds
            // for both storage permissions. onStart marks matching items as playing (type 1),
            // while onStop and onComplete stop this row's animation at once and clear the flag
            // (type 2).
            llVoice?.setOnClickListener {
                checkAndRequestPermission(
                    cont,
                    {
                        //语音文件有数据 去播放
                        GkAudioPlayManager.getInstance()
                            .startPlay(llVoice.context, path, object : GkAudioPlayManager.IGkAudioPlayListener {
                                override fun onStart(url: String?) {
                                    handleAudioState(url, 1)
                                }

                                override fun onStop(url: String?) {
                                    animationDrawable.stop()
                                    handleAudioState(url, 2)
                                }

                                override fun onComplete(url: String?) {
                                    animationDrawable.stop()
                                    handleAudioState(url, 2)
                                }

                                // Download progress is ignored; the row changes only on start,
                                // stop and completion.
                                override fun downLoading(url: String?) {}
                            })
                    },
                    WRITE_EXTERNAL_STORAGE,
                    READ_EXTERNAL_STORAGE
                )


            }

        }


        //音频文件和文字描述都是空
        if (item.describe_message.isNullOrBlank() && item.media_url.isNullOrBlank()) {
            // With neither text nor voice, the description view is still shown and filled with
            // "无".
            helper.setGone(R.id.tv_lawyer_description, false)

            MyMoreText().getLastIndexForLimit(
                "#ff666666", "问题描述：", context,
                helper.getView<TextView>(R.id.tv_lawyer_description),
                3,
                "无",
                "#ff0675ff",
                "#ff0675ff",
                item.isOpen
            )
        }

    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder);
        //处理正在播放语音中显示语音条播放动画，开始播放；
        if (data!=null){
            // adapterPosition is -1 when the holder has no position, hence the lower bound; the
            // upper bound guards against a list that has shrunk.
            val currentPosition: Int = holder.adapterPosition
            if (currentPosition >-1 && currentPosition < data.size) {
                // Restarts the animation for a row that is still playing, because
                // onViewDetachedFromWindow stopped it when the row left the window.
                if (data[currentPosition].isVoicePlay) {
                    val ivVoiceType = holder.getView<ImageView>(R.id.iv_voice_anim_lawyer)
                    ivVoiceType.setBackgroundResource(R.drawable.srls_anim_list)
                    val animationDrawable =
                        ivVoiceType.background as AnimationDrawable
                    holder.getView<ImageView>(R.id.iv_voice_start_lawyer)?.setSelected(true);
                    animationDrawable.start();
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val ivVoiceType = holder.getView<ImageView>(R.id.iv_voice_anim_lawyer)
        // Setting the background before the cast yields an AnimationDrawable even on rows that
        // never bound a voice item, so every detach can stop it.
        ivVoiceType.setBackgroundResource(R.drawable.srls_anim_list)
        val animationDrawable =
            ivVoiceType.background as AnimationDrawable
        animationDrawable.stop()

        super.onViewDetachedFromWindow(holder);
    }


    /**
     * 处理语音播放状态
     *
     * @param path 语音地址
     * @param type 1 开始播放，2 停止播放
     */
    fun handleAudioState(path: String?, type: Int) {
        // A null URL from the player matches no item and is ignored.
        if (path == null) {
            return
        }
        // Type 1 marks every item whose media_url equals path as playing, including duplicates,
        // and leaves other items unchanged. Type 2 clears the flag on the same matches, and any
        // other type changes nothing. Both branches rebind all rows so convert redraws the icons
        // and animations.
        if (1 == type) {
            //语音开始
            data.forEachIndexed { index, srlsLawyerConsultationResultData ->
                if (path == srlsLawyerConsultationResultData.media_url) {
                    data[index].isVoicePlay = true
                }
            }
            notifyDataSetChanged()

        } else if (2 == type) {
            //播放停止
            data.forEachIndexed { index, srlsLawyerConsultationResultData ->
                if (path == srlsLawyerConsultationResultData.media_url) {
                    data[index].isVoicePlay = false

                }

            }
            notifyDataSetChanged()
        }


    }

    /**
     * 自定义监听接口
     */
    interface OnItemClickListener {
        fun onClickListener(voicePath: String)
    }

    /**
     * Returns the listener stored by setmListener, or null if it has not been called.
     */
    fun getmListener(param: OnItemClickListener): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }


}

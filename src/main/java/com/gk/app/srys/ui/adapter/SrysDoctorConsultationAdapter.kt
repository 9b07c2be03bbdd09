/*
 * Binds consultation records to list rows: the numeric state picks a status label and colour and
 * decides whether the fee fields or the connect button show, and each row then shows either a
 * collapsible description or, when there is none, a voice clip row. Row flags isOPen and
 * isVoicePlay live on the data items, so click handlers and playback callbacks change them and
 * then ask for a rebind, and convert redraws from them. Playback goes through GkAudioPlayManager,
 * whose callbacks call handleAudioState, and the attach and detach hooks restart or stop the clip
 * animation as rows scroll in and out.
 */
package com.gk.app.srys.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.utils.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srys.R
import com.gk.app.srys.bean.SrysDoctorConsultationResultData
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.MyMoreText

import io.rong.imkit.widget.AsyncImageView

class SrysDoctorConsultationAdapter (
    val cont: Context
) :
    BaseQuickAdapter<SrysDoctorConsultationResultData, BaseViewHolder>(R.layout.srys_item_doctor_consultation) {

    override fun convert(holder: BaseViewHolder, item: SrysDoctorConsultationResultData) {
        val text_staus = holder.getView<TextView>(R.id.tv_doctor_work_status)
        val tv_connect = holder.getView<Button>(R.id.btn_connect)
        // z is true for states 4, 6, 7 and unknown codes and false for 3 and 8; with
        // BaseViewHolder.setGone, true hides the fee title and fee and shows the connect button,
        // so state 8, for example, shows the fee and hides the button.
        val z = when (item.state) {
            3 -> {
                text_staus.text = "已取消"
                text_staus.setTextColor(context.resources.getColor(R.color.common_color_FF666666))
               false
            }
            4 -> {
                text_staus.text = "已接单"
                text_staus.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))
               true
            }
            6 -> {
                text_staus.text = "视频中"
                text_staus.setTextColor(context.resources.getColor(R.color.common_color_FF22AC3A))
               true
            }
            7 -> {
                text_staus.text = "视频中断"
                text_staus.setTextColor(context.resources.getColor(R.color.common_red_gkfwtc_EF4D4D))
               true
            }
            8 -> {
                text_staus.text = "已完成"
                text_staus.setTextColor(context.resources.getColor(R.color.common_color_FF666666))
               false
            }
            else -> {
                text_staus.text = "状态不对"
               true
            }
        }
        holder.setGone(R.id.tv_doctor_money_status_title, z).setGone(R.id.tv_doctor_money, z)
            .setGone(R.id.btn_connect, !z)
        val createDt = DateUtils.formatTimeSimple(item.create_dt, "yyyy-MM-dd HH:mm")
        val mediaTime:String
        // A blank media_time gives an empty label; otherwise it is parsed as whole seconds, and a
        // non-numeric value makes toInt throw.
        mediaTime = if (item.media_time.isNullOrBlank()){
             ""
        }else{
            DateUtils.secondToMinutes(item.media_time.toInt())
        }
       // A duration of a minute or more shows whole minutes with the remainder dropped, so 125
       // gives 2 minutes, while 45 shows as 45 seconds.
       if (item.duration>=60){
           holder.setText(R.id.tv_doctor_consultation, "${item.duration / 60}分钟")
       }else{
           holder.setText(R.id.tv_doctor_consultation, "${item.duration}秒")
       }
       holder.setText(R.id.tv_name, item.customer_name)
            ?.setText(R.id.tv_doctor_start_time, createDt)
            ?.setText(R.id.tv_doctor_money, item.cost)
            ?.setText(R.id.iv_voice_duration_doctor, mediaTime)
           ?.setGone(R.id.ll_voice_doctor, true)
           ?.setGone(R.id.tv_doctor_description, true)
        if (!item.customer_portrait_url.isNullOrBlank()) {
            val view = holder.getView<AsyncImageView>(R.id.iv_photo)
            view.setAvatar(Uri.parse(item.customer_portrait_url))
        }
        // Tapping the description flips isOPen on the item at the holder's current position and
        // rebinds only that row, so the text is redrawn expanded or collapsed.
        holder.getView<TextView>(R.id.tv_doctor_description).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                var adapterPosition = holder.position
               data[adapterPosition].isOPen=!data[adapterPosition].isOPen
                notifyItemChanged(adapterPosition)
            }
        })
        if (!item.describe_message.isNullOrBlank()) {
            holder.setGone(R.id.tv_doctor_description, false)
            val toString = item.describe_message.toString()
            var myMoreText = MyMoreText()
            // Hands MyMoreText a grey label prefix, a limit of 3, the text, two blue colours and
            // isOPen to render the description.
            myMoreText.getLastIndexForLimit(
                "#ff666666", "问题描述：", context,
                holder.getView(R.id.tv_doctor_description), 3, toString, "#ff0675ff", "#ff0675ff",
                item.isOPen
            )
        }else{
            // The voice row is used only when there is no description and a media URL is present.
            if (!item.media_url.isNullOrBlank()) {
                holder.setGone(R.id.ll_voice_doctor, false)
                val iv_doctor=holder.getView<ImageView>(R.id.iv_voice_anim_doctor)
                // The animation list is set as the background on every bind, so frame is the
                // drawable now on this row.
                iv_doctor.setBackgroundResource(R.drawable.srys_anim_list)
                val frame = iv_doctor
                    .background as AnimationDrawable
                val ll_voice = holder.getView<LinearLayout>(R.id.ll_voice_doctor)
                val iv_voice_start = holder.getView<ImageView>(R.id.iv_voice_start_doctor)
                val voicePath = item.media_url.toString()
                // isVoicePlay, set by handleAudioState, decides whether this row appears as
                // playing after a rebind.
                if (item.isVoicePlay) {
                    iv_voice_start.setSelected(true);
                    frame.start();
                } else {
                    frame.stop();
                    iv_voice_start.setSelected(false);
                }
                ll_voice?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Playback starts only through checkAndRequestPermission with both storage
                        // permissions; the callbacks capture this row's frame and report the clip
                        // path to handleAudioState.
                        checkAndRequestPermission(cont,  function = {
                            GkAudioPlayManager.getInstance()
                                .startPlay(
                                    ll_voice.getContext(),
                                    voicePath,
                                    object : GkAudioPlayManager.IGkAudioPlayListener {
                                        // Stop and completion both halt the animation and mark the
                                        // path as not playing, while onStart marks it as playing.
                                        override fun onStop(path: String) {
                                            frame.stop()
                                            handleAudioState(path, 2)
                                        }

                                        override fun downLoading(path: String?) {
                                        }

                                        override fun onStart(path: String) {
                                            handleAudioState(path, 1)
                                        }

                                        override fun onComplete (path: String) {
                                            frame.stop();
                                            handleAudioState(path, 2);
                                        }


                                    })
                        },Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)


                    }

                })
            }else{
                // Reached only when both the description and the media URL are blank, so the
                // description slot shows a fixed placeholder through the same MyMoreText call.
                if (item.describe_message.isNullOrBlank()&&item.media_url.isNullOrBlank()){
                    holder.setGone(R.id.tv_doctor_description, false)
                    var myMoreText = MyMoreText()
                    myMoreText.getLastIndexForLimit(
                        "#ff666666", "问题描述：", context,
                        holder.getView(R.id.tv_doctor_description), 3, "无", "#ff0675ff", "#ff0675ff",
                        item.isOPen
                    )
                }

            }
        }
    }

        /**
         * When a row comes back into view and its item is still playing, its animation is rebuilt
         * and started and the play icon selected; the bounds check skips holders without a valid
         * position, such as -1.
         */
        override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        data?.let {
            var position = holder.adapterPosition
            if (position >= 0 && position < it.size) {
                var sRYSRenewalRegistrationBean = it[position]
                if (sRYSRenewalRegistrationBean.isVoicePlay) {
                    val iv_doctor=holder.getView<ImageView>(R.id.iv_voice_anim_doctor)
                    iv_doctor.setBackgroundResource(R.drawable.srys_anim_list)
                    val frame = iv_doctor
                        .background as AnimationDrawable
                    val iv_voice_start = holder?.getView<ImageView>(R.id.iv_voice_start_doctor)
                    if (iv_voice_start != null) {
                        iv_voice_start?.setSelected(true);
                    }
                    if (frame != null) {
                        frame.start();
                    }
                }
            }
        }
    }

    /**
     * Swaps in a fresh animation background and stops it before the view leaves the window, so the
     * detached row carries no running frame animation.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val iv_doctor=holder.getView<ImageView>(R.id.iv_voice_anim_doctor)
        iv_doctor.setBackgroundResource(R.drawable.srys_anim_list)
        val frame = iv_doctor
            .background as AnimationDrawable
        if (frame != null) {
            frame?.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }



    interface OnItemClickListener {
        fun onClickListener(voicePath: String)
    }

     /**
      * Sets isVoicePlay on every item whose media_url equals path for type 1 and clears it for
      * type 2, so two rows sharing one URL both flip; a null path or any other type changes
      * nothing. notifyDataSetChanged then rebinds all rows so convert updates their icons and
      * animations.
      */
     fun handleAudioState(path: String?, type: Int) {
        if (path == null) {
            return
        }

        if (1 == type) {
            data.forEachIndexed { index, sRYSRenewalRegistrationBean ->
                if (path == sRYSRenewalRegistrationBean.media_url) {
                    data[index].isVoicePlay=true
                }

            }
            notifyDataSetChanged()
        } else if (2 == type) {
            data.forEachIndexed { index, sRYSRenewalRegistrationBean ->
                if (path == sRYSRenewalRegistrationBean.media_url) {
                    data[index].isVoicePlay=false
                }
            }
            notifyDataSetChanged()
        }
    }

    private var mListener: OnItemClickListener? = null

    /**
     * Returns the listener last stored by setmListener, or null if none was stored.
     */
    fun getmListener(param: OnItemClickListener): OnItemClickListener? {
        return this.mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}

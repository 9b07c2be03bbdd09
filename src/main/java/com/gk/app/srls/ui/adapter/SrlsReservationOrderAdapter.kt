/*
 * Renders lawyer consultation orders as list rows with cost, duration, attached images, order
 * time, a collapsible description and an optional voice clip. convert fills each row and keeps the
 * per-item flags isOpen and isVoicePlay in the data list, so toggles survive view recycling.
 * Playback runs through GkAudioPlayManager, whose callbacks feed handleAudioState, which updates
 * isVoicePlay and rebinds the whole list. The attach and detach hooks restart or stop the
 * animation, and taps go to the listener set with setmListener.
 */
package com.gk.app.srls.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import cn.rongcloud.rce.lib.utils.DateUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsLawyerConsultationData
import com.gk.app.srls.utils.DateUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.MyMoreText

/**
 * mContext drives the nested image list's layout manager and adapter, the photo preview and the
 * permission check.
 */
class SrlsReservationOrderAdapter(val mContext: Context) : BaseQuickAdapter<SrlsLawyerConsultationData, BaseViewHolder>(R.layout.srls_item_ls1){

    /**
     * Stays null until setmListener is called; until then row and button taps do nothing.
     */
    private var mListener: OnItemClickListener? = null
    override fun convert(holder: BaseViewHolder, item: SrlsLawyerConsultationData) {

        holder.getView<TextView>(R.id.typeName_tv).text = item.case_name
        holder.setText(R.id.money_tv,item.cost)
        // consultBussType 1 shows the video row with booking_time in minutes; every other value
        // falls to the image-text branch with chat_booking_time in days.
        if (item.consultBussType==1){
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.GONE
            holder.setText(R.id.srls_video_time_tv,"时长:${item.booking_time}分钟" )
            holder.getView<TextView>(R.id.ljqd_tv).text = "视频"
        }else{
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.GONE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.VISIBLE
            holder.setText(R.id.srls_image_time_tv,"时长:${item.chat_booking_time}天" )
            holder.getView<TextView>(R.id.ljqd_tv).text = "图文"
        }
        // A fresh horizontal adapter is built on each bind over only the non-null file URLs, so a
        // file with a null url is left out of both the preview and the positions.
        val rvImage = holder.getView<RecyclerView>(R.id.recyclerView)
        val imageList: ArrayList<String> = ArrayList()
        imageList.clear()
        for (fileBean in item.files){
            fileBean.url?.let {
                imageList.add(it)
            }
        }
        rvImage.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false)
        val imgAdapter = SrlsMaterialAdapter(mContext, true)
        // Deleting removes the entry from this bind's local list only; item.files is not changed,
        // so the next rebind of the row shows the image again.
        imgAdapter.setClickListener { v, position, bean ->
            when(v){
                R.id.iv_delete->{
                    imageList.removeAt(position)
                    imgAdapter.notifyDataSetChanged()
                }
                R.id.iv_image->
                    photoDialog(mContext, 0, imageList, 0)
            }
        }
        rvImage.adapter = imgAdapter
        imgAdapter.setData(imageList)
        holder.setText(R.id.issuing_time, "下单时间：${
            DateUtil.longToString(item.create_dt, "yyyy/MM/dd HH:mm")
        }")

        val contentTv = holder.getView<TextView>(R.id.content_tv)
        val conVoice = holder.getView<ConstraintLayout>(R.id.con_voice)
        val mMediaUrl = item.media_url
        val describe = item.describe_message
        // With neither a voice URL nor a description, the placeholder text is shown and the voice
        // block hidden; otherwise each part is shown or hidden on its own.
        if (mMediaUrl.isNullOrBlank() && describe.isNullOrBlank()){
            contentTv.visibility = View.VISIBLE
            contentTv.text = "用户未做相关描述..."
            conVoice.visibility = View.GONE
        }else{

            if (!describe.isNullOrBlank()){
                contentTv.visibility = View.VISIBLE
                // Tapping flips isOpen on the row's current item and rebinds the whole list, so
                // the next convert passes the new isOpen to MyMoreText, which renders the expanded
                // or collapsed text.
                contentTv.setOnClickListener {
                    data[holder.position].run {
                        isOpen = !isOpen
                        notifyDataSetChanged()
                    }
                }
                MyMoreText().getLastIndexForLimit2(
                    context,
                    contentTv,
                    3,
                    60,
                    "",
                    "#ff666666",
                    item.describe_message,
                    "#ff0675ff",
                    "#ff0675ff",
                    item.isOpen
                )
            }else{
                contentTv.visibility = View.GONE
            }
            if (!mMediaUrl.isNullOrBlank()){
                conVoice.visibility = View.VISIBLE
                // 播放语音
                val mIvQDVoiceAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
                mIvQDVoiceAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                val mQDVoiceAnim = mIvQDVoiceAnim.background as AnimationDrawable
                val mQDVoiceIcon = holder.getView<ImageView>(R.id.iv_voice_start_qd)
                val mLlQDVoice = holder.getView<LinearLayout>(R.id.ll_voice_qd)
                // Rows are recycled, so the icon and animation are reset from isVoicePlay on every
                // bind rather than kept from the view's previous item.
                if(item.isVoicePlay){ // 恢复状态
                    mQDVoiceIcon.isSelected=true
                    mQDVoiceAnim.start()
                }else{
                    mQDVoiceAnim.stop()
                    mQDVoiceIcon.isSelected = false
                }
                // The duration label stays empty when media_time is null or blank; otherwise it is
                // parsed with the seconds pattern and shown as minutes:seconds.
                var mQDTimeStr = ""
                if (!item.media_time.isNullOrBlank()) {
                    val time =
                        DateUtils.formatTimeStringToMillis(item.media_time, "ss")
                    mQDTimeStr = DateUtils.formatTimeSimple(time, "mm:ss")
                }
                holder.setText(R.id.iv_voice_duration_qd, mQDTimeStr)
                mLlQDVoice.setOnClickListener {
                    // Playback of the URL is started from the callback handed to
                    // checkAndRequestPermission along with the two storage permissions.
                    checkAndRequestPermission(
                        mContext,
                        {
                            GkAudioPlayManager.getInstance().startPlay(mLlQDVoice.context,
                                mMediaUrl,
                                object : GkAudioPlayManager.IGkAudioPlayListener{
                                    // Start maps to type 1, and stop or completion to type 2,
                                    // which sets isVoicePlay on matching items and rebinds so
                                    // every row redraws its state.
                                    override fun onStart(url: String?) {
                                        handleAudioState(url,1)
                                    }

                                    override fun onStop(url: String?) {
                                        mQDVoiceAnim.stop()
                                        handleAudioState(url,2)
                                    }

                                    override fun onComplete(url: String?) {
                                        mQDVoiceAnim.stop()
                                        handleAudioState(url,2)
                                    }

                                    override fun downLoading(url: String?) {
                                    }

                                })
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            }else{
                conVoice.visibility = View.GONE
            }
        }

        val ljqdTv = holder.getView<TextView>(R.id.ljqd_tv)
        val ll_layout = holder.getView<LinearLayout>(R.id.ll_layout)

        ljqdTv.text = "接单"
        // Both the button and the row layout report the tapped view, letting the listener tell
        // them apart by id; holder.position is read at tap time, not at bind time.
        ljqdTv.setOnClickListener {view->
            mListener?.onClickListener(view,item,holder.position)

        }
        ll_layout.setOnClickListener { view->
            mListener?.onClickListener(view,item,holder.position)
        }
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }


    /**
     * adapterPosition can be negative or out of range while items change, so the guard skips the
     * lookup then; only rows whose item has isVoicePlay get the icon selected and the animation
     * started.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (data != null) {
            val layoutPosition = holder.adapterPosition
            if (layoutPosition >= 0 && layoutPosition < data.size) {
                val bean = data[layoutPosition]
                if (bean.isVoicePlay) {
                    val mIvQDVoiceAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
                    mIvQDVoiceAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val mQDVoiceAnim = mIvQDVoiceAnim.background as AnimationDrawable
                    val mQDVoiceIcon = holder.getView<ImageView>(R.id.iv_voice_start_qd)
                    mQDVoiceIcon?.isSelected = true
                    mQDVoiceAnim.start()
                }
            }
        }
    }


    /**
     * The background is reset to the animation list and that drawable stopped before the default
     * detach handling.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val mIvQDVoiceAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
        mIvQDVoiceAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val mQDVoiceAnim = mIvQDVoiceAnim.background as AnimationDrawable
        mQDVoiceAnim.stop()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Every item whose non-blank media_url equals path is updated, so duplicates change together;
     * a null path, or a type other than 1 or 2, changes nothing and skips the rebind.
     */
    fun handleAudioState(path: String?,type: Int) {
        if (path == null)return
        if(1 == type){
            for (bean in data) {
                if(!bean.media_url.isNullOrBlank() && path == bean.media_url){
                    bean.isVoicePlay = true
                }
            }
            notifyDataSetChanged()
        }else if(2 == type){
            for (bean in data) {
                if(!bean.media_url.isNullOrBlank() && path == bean.media_url){
                    bean.isVoicePlay = false
                }
            }
            notifyDataSetChanged()
        }
    }


    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsLawyerConsultationData, position: Int)
    }

    interface OnItemClickListener1{
        fun onClickListener(convertView: View, bean: String,isPlay: Boolean,animationDrawable: AnimationDrawable,position: Int)
    }
}

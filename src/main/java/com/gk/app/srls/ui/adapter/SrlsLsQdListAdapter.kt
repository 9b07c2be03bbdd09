/*
 * Binds order records into list rows, each showing case name, cost, a consult-type label with its
 * duration, file thumbnails in a nested horizontal list, order time, an expandable description and
 * an optional voice clip. Playback state lives on the items. The player's start, stop and complete
 * callbacks call handleAudioState, which sets isVoicePlay on matching items and refreshes the
 * whole list. convert and onViewAttachedToWindow then redraw the play icon and animation from
 * those flags. The isOpen flag works the same way: tapping the description flips it, and the
 * expanded or collapsed form is redrawn on rebind.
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
import com.gk.app.srls.bean.SrlsLsQdListXxData
import com.gk.app.srls.utils.DateUtil
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.utils.photoDialog
import com.dorvarex.lib.sdk.widgets.MyMoreText

class SrlsLsQdListAdapter(val mContext: Context) : BaseQuickAdapter<SrlsLsQdListXxData, BaseViewHolder>(R.layout.srls_item_ls1, null) {
    /**
     * Holds a single listener, so a later setmListener call replaces the earlier one; while it is
     * null, taps on the row and on the label do nothing.
     */
    private var mListener: OnItemClickListener? = null


    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: SrlsLsQdListXxData) {

        holder.setText(R.id.typeName_tv, item.case_name)
        holder.setText(R.id.money_tv, item.cost)
        // Only types 1 and 2 set the time views and the label text; any other value leaves them as
        // a recycled row last showed them.
        if (item.consultBussType == 1) {
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.GONE
            holder.getView<TextView>(R.id.srls_video_time_tv).text = "视频:${item.booking_time}分钟"
            holder.getView<TextView>(R.id.ljqd_tv).text = "视频"
        } else if (item.consultBussType == 2) {
            holder.getView<TextView>(R.id.srls_video_time_tv).visibility = View.GONE
            holder.getView<TextView>(R.id.srls_image_time_tv).visibility = View.VISIBLE
            holder.getView<TextView>(R.id.srls_image_time_tv).text = "图文:${item.chat_booking_time}天"
            holder.getView<TextView>(R.id.ljqd_tv).text = "图文"
        }
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        val list = ArrayList<String>()
        list.clear()
        for (item in item.files) {
            // Files with a null url are skipped, so thumbnail positions index this list rather
            // than item.files.
            val url = item.url ?: continue
            list.add(url)
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // A fresh nested adapter is built on every bind, and its callback shares the local list: a
        // delete removes the URL from that list only, item.files is untouched, and the next bind
        // rebuilds the full set.
        val adapter = SrlsMaterialAdapter(mContext, true)
        adapter.setClickListener { action, position, item ->
            when (action) {
                R.id.iv_delete -> {
                    list.removeAt(position)
                    adapter.notifyDataSetChanged()
                }
                R.id.iv_image -> {
                    // Opens the preview at the tapped index over all collected URLs.
                    photoDialog(mContext, position, list, 0)
                }
            }
        }
        recyclerView.adapter = adapter
        adapter.setData(list)
        holder.setText(R.id.issuing_time, "下单时间：" + DateUtil.longToString(item.create_dt, "yyyy/MM/dd HH:mm"))

        val content_tv = holder.getView<TextView>(R.id.content_tv)
        val con_voice = holder.getView<ConstraintLayout>(R.id.con_voice)
        // With neither voice nor text, a placeholder text is shown and the voice block is hidden.
        if (item.media_url.isNullOrBlank() && item.describe_message.isNullOrBlank()) {
            content_tv.visibility = View.VISIBLE
            content_tv.text = "用户未做相关描述..."
            con_voice.visibility = View.GONE
        } else {
            if (!item.describe_message.isNullOrBlank()) {
                content_tv.visibility = View.VISIBLE
                content_tv.setOnClickListener {
                    // The position is read when the tap happens, not at bind time, so the toggle
                    // hits the item the row shows at that moment.
                    val position: Int = holder.position
                    data[position].isOpen = !data[position].isOpen
                    notifyDataSetChanged()
                }
                // item.isOpen picks the expanded or collapsed rendering; the click handler above
                // flips it and the full refresh rebinds this row.
                MyMoreText().getLastIndexForLimit2(context, content_tv, 3, 60, "", "#ff666666", item.describe_message, "#ff0675ff", "#ff0675ff", item.isOpen)
            } else {
                content_tv.visibility = View.GONE
            }
            if (!item.media_url.isNullOrBlank()) {
                con_voice.visibility = View.VISIBLE
                val imgAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
                // The background is reset on every bind so the cast below gets this row's
                // animation drawable.
                imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                val animationDrawable: AnimationDrawable = imgAnim.background as AnimationDrawable
                val imgPlay = holder.getView<ImageView>(R.id.iv_voice_start_qd)
                val layoutVoice = holder.getView<LinearLayout>(R.id.ll_voice_qd)
                val playUrl = item.media_url
                // Recycled rows must reflect their own item, so both branches set the icon state
                // and the animation.
                if (item.isVoicePlay) {
                    imgPlay.isSelected = true
                    animationDrawable.start()
                } else {
                    animationDrawable.stop()
                    imgPlay.isSelected = false
                }
                // A zero media_time shows no duration; any other value is parsed with the seconds
                // pattern and shown as minutes and seconds.
                val duration =
                        if (item.media_time != 0) DateUtils.formatTimeSimple(DateUtils.formatTimeStringToMillis(item.media_time.toString(), "ss"), "mm:ss") else ""
                holder.setText(R.id.iv_voice_duration_qd, duration)
                layoutVoice?.setOnClickListener {
                    // The play request is handed to checkAndRequestPermission together with the
                    // storage read and write permissions.
                    checkAndRequestPermission(mContext, {
                                GkAudioPlayManager.getInstance().startPlay(
                                        layoutVoice.context,
                                        playUrl,
                                        object : GkAudioPlayManager.IGkAudioPlayListener {
                                            // Each callback reports a path; handleAudioState
                                            // compares it with media_url to flag the matching
                                            // rows.
                                            override fun onStart(s: String?) {
                                                handleAudioState(s, 1)
                                            }

                                            override fun onStop(s: String?) {
                                                // Stops this row's animation at once, in addition to
                                                // clearing the flag through the refresh.
                                                animationDrawable.stop()
                                                handleAudioState(s, 2)
                                            }

                                            override fun onComplete(s: String?) {
                                                animationDrawable.stop()
                                                handleAudioState(s, 2)
                                            }

                                            override fun downLoading(s: String?) {}
                                        }
                                )
                            },
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                }
            } else {
                con_voice.visibility = View.GONE
            }
        }
        val ljqd_tv = holder.getView<TextView>(R.id.ljqd_tv)
        val ll_layout = holder.getView<LinearLayout>(R.id.ll_layout)
        // The label and the whole row both report the same item; the listener tells them apart by
        // the view it receives.
        ljqd_tv.setOnClickListener {
            mListener?.onClickListener(it, item)
        }
        ll_layout.setOnClickListener {
            mListener?.onClickListener(it, item)
        }
    }


    /**
     * Restarts the playing look when a row whose item is flagged comes back on screen. Positions
     * outside data are skipped, such as -1 for a row with no current binding.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        if(data != null) {
            val index = holder.adapterPosition
            if (index >= 0 && index < data.size) {
                if(data[index].isVoicePlay){
                    val imgAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
                    imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val animationDrawable: AnimationDrawable = imgAnim.background as AnimationDrawable
                    val imgPlay = holder.getView<ImageView>(R.id.iv_voice_start_qd)
                    imgPlay?.isSelected = true
                    animationDrawable.start()
                }
            }
        }

    }
    /**
     * Stops the animation as the row leaves the screen, but leaves isVoicePlay as it is, so the
     * attach hook can restart it.
     */
    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        val imgAnim = holder.getView<ImageView>(R.id.iv_voice_anim_qd)
        imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val animationDrawable: AnimationDrawable = imgAnim.background as AnimationDrawable
        animationDrawable?.stop()
        super.onViewDetachedFromWindow(holder)

    }

    /**
     * Type 1 marks playing and type 2 marks stopped. Every item whose media_url equals path is
     * updated, so rows sharing a URL change together. A null path or any other type changes
     * nothing and skips the refresh.
     */
    fun handleAudioState(path: String?, type: Int) {
        if (path == null) return

        if (1 == type) {
            data.forEachIndexed { k, v ->
                if (!v.media_url.isNullOrBlank()) {
                    if (path == v.media_url) {
                        data[k].isVoicePlay = true
                    }
                }
            }
            this.notifyDataSetChanged()

        } else if (2 == type) {

            data.forEachIndexed { k, v ->
                if (!v.media_url.isNullOrBlank()) {
                    if (path == v.media_url) {
                        data[k].isVoicePlay = false
                    }
                }
            }
            this.notifyDataSetChanged()
        }
    }


    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsLsQdListXxData)
    }

    interface OnItemClickListener1 {
        fun onClickListener(convertView: View, bean: String, open: Boolean, imgAnim: AnimationDrawable, position: Int)
    }
}

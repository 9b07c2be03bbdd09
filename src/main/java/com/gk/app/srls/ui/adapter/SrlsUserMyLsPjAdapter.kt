/*
 * Builds the rows of a review list: reviewer avatar, name, case field, star rating, date, a
 * description that can be expanded, a grid of tags and an optional voice clip. The per-row state
 * (isOpen and voicePlayState) is kept on the data items, not on the holders. Click and playback
 * listeners change these flags and call notifyDataSetChanged, so bindCustomViewHolder rebuilds
 * each row from its item. The attach and detach callbacks start or stop the voice animation as
 * rows scroll. setOnItemClickListener must be called before a row is clicked, because onItemClick
 * is lateinit.
 */
package com.gk.app.srls.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsUserMyLsPjData
import com.gk.app.srls.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.sdk.widgets.MyMoreText
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

//我的律师-评价列表
class SrlsUserMyLsPjAdapter(context: Context) :
        BaseAdapter<SrlsUserMyLsPjData, SrlsUserMyLsPjHolder>(context) {
    /**
     * Every row uses the same view type, so any recycled holder can show any item.
     */
    override fun getCustomViewType(position: Int) = 0
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SrlsUserMyLsPjHolder {
        return SrlsUserMyLsPjHolder(parent!!, R.layout.srls_item_user_pj_lb)
    }

    override fun bindCustomViewHolder(holder: SrlsUserMyLsPjHolder, position: Int) {
        val dataItem = getItem(position)
        //本条可以有两种状态
        loadCircleImg(holder.ivHead, dataItem.portrait_url, R.mipmap.srls_icon_evaluate)
        holder.tvName.text = dataItem.customer_name
        holder.tvCase.text = "案件领域："+dataItem.case_name
        // getRate turns the score string into stars, so "4.5" gives 4.5 while null, "" or "abc"
        // give 0.
        holder.rbRate.rating = getRate(dataItem.score)
        holder.tvTime.text = getTime(dataItem.create_dt)
        holder.tvDes.setOnClickListener {
            // The toggle is stored on the backing item, so the expanded state survives recycling.
            // The full refresh then rebinds the text with the new state.
            dataList[position].isOpen = !dataList[position].isOpen
            notifyDataSetChanged()
        }
        // dataItem.isOpen decides whether the description is shown expanded or collapsed.
        MyMoreText().getLastIndexForLimit2(context, holder.tvDes, 3, 82, "", "#ff666666", dataItem.describe_message, "#ff0675ff", "#ff0675ff", dataItem.isOpen)
        holder.rvLayout.setOnClickListener {
            onItemClick(it, dataItem)
        }
        //以下为标签数据
        val rvManager = GridLayoutManager(context, 4)
        val rvAdapter = SrlsEvaluateCaseAdapter(context)
        holder.rvCase.layoutManager = rvManager
        holder.rvCase.adapter = rvAdapter
        // A label of "a,b,c" gives three tags, while a null or empty label clears the grid.
        if(TextUtils.isEmpty(dataItem.label)){
            rvAdapter.reSetList(null)
        }else{
            rvAdapter.reSetList(dataItem.label!!.split(","))
        }

        if (dataItem.voice_url.isNullOrEmpty()) {
            holder.lltVoice.visibility = View.GONE
        } else {
            holder.lltVoice.visibility = View.VISIBLE
        }
        holder.tvDuration.text = getAudioDuringStr(dataItem.voice_time)
        // The background is reset to the animation list on each bind, so the cast to
        // AnimationDrawable below has a drawable of the right type.
        holder.imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val animationDrawable = holder.imgAnim.background as AnimationDrawable
        // The item's play flag sets both the play icon's selected state and the animation, so a
        // recycled holder matches the item it now shows.
        if (dataItem.voicePlayState) {
            holder.imgStart.isSelected = true
            animationDrawable.start()
        } else {
            holder.imgStart.isSelected = false
            animationDrawable.stop()
        }
        if (!TextUtils.isEmpty(dataItem.voice_url)) {
            holder.lltVoice.setOnClickListener {
                // Playback starts only after both storage permissions have been granted.
                checkAndRequestPermission(context, {
                    GkAudioPlayManager.getInstance().startPlay(context, dataItem.voice_url, object : GkAudioPlayManager.IGkAudioPlayListener {
                        override fun onStart(url: String?) {
                            // Setting the flag and refreshing makes the bind path start the
                            // animation for this item.
                            dataItem.voicePlayState = true
                            notifyDataSetChanged()
                        }

                        override fun onStop(url: String?) {
                            // The stop and complete callbacks both stop the drawable captured at
                            // bind time, clear the flag and refresh the list.
                            animationDrawable.stop()
                            dataItem.voicePlayState = false
                            notifyDataSetChanged()
                        }

                        override fun onComplete(url: String?) {
                            animationDrawable.stop()
                            dataItem.voicePlayState = false
                            notifyDataSetChanged()
                        }

                        override fun downLoading(url: String?) {

                        }
                    })
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Reading this before setOnItemClickListener has been called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (View, SrlsUserMyLsPjData) -> Unit

    fun setOnItemClickListener(onItemClick: (View, SrlsUserMyLsPjData) -> Unit) {
        this.onItemClick = onItemClick
    }

    private fun getRate(score: String?): Float {
        if (TextUtils.isEmpty(score)) {
            return 0f
        }
        var rate = 0f
        try {
            rate = score!!.toFloat()
        } catch (e: Exception) {
            // an unparseable score counts as 0
        }
        return rate
    }
    /**
     * Formats epoch milliseconds as a year-month-day string with Chinese unit characters. A null
     * time gives an empty string.
     */
    private fun getTime(time: Long?): String {
        if (time == null) {
            return ""
        }
        var temp = ""
        try {
            val date = Date(time)
            val format = SimpleDateFormat("yyyy年MM月dd日")
            temp = format.format(date)
        } catch (e: Exception) {
            // an unformattable time is shown as empty
        }
        return temp
    }
    override fun onViewAttachedToWindow(holder: SrlsUserMyLsPjHolder) {
        // Bind may not run again when a row re-enters the window, so the animation is restarted
        // here for a playing item. The range check skips holders whose adapterPosition is -1 or
        // outside the list.
        if (dataList != null && holder is SrlsUserMyLsPjHolder) {
            val adapterPosition = holder.adapterPosition
            if (adapterPosition >= 0 && adapterPosition < dataList.size) {
                val itemBean = dataList[adapterPosition]
                if (itemBean.voicePlayState) {
                    holder.imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val animationDrawable = holder.imgAnim.background as AnimationDrawable
                    animationDrawable.start()
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * The animation is always stopped when a row leaves the window. It restarts on attach or bind
     * only if the item is still playing.
     */
    override fun onViewDetachedFromWindow(holder: SrlsUserMyLsPjHolder) {
        if (holder is SrlsUserMyLsPjHolder) {
            holder.imgAnim.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val animationDrawable = holder.imgAnim.background as AnimationDrawable
            animationDrawable.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Turns seconds into mm:ss, so 125 gives "02:05" and null gives "00:00". The "00" pattern only
     * sets a minimum width, so 6000 gives "100:00".
     */
    fun getAudioDuringStr(during: Int?): String {
        if (during == null) {
            return "00:00"
        }
        val format = DecimalFormat("00")
        val minute = format.format((during / 60).toLong())
        val second = format.format((during % 60).toLong())
        return minute + ":" + second
    }
}

package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.graphics.drawable.AnimationDrawable
import android.widget.ImageView
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils

//我发布的视频
class PersonalWorksDetailAdapter1: BaseAdapter<PersonalFxDataRecord,BaseHolder>() {
    var mItemClickListener: PersonalDetailOnItemClickListener? = null

    /**
     * Each bind method loads the avatar into holder.async, which is cast to ImageView, so every
     * one of these holders must supply an ImageView there.
     */
    private fun bindLIVENoticeView(holder: MineOpeNoticeHolder, position: Int) {
        val item=getItem(position)
        GlideUtils.getInstance().picShow(context, item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView);
        holder.tvAttention.click{mItemClickListener?.goGz(item!!,position)};
        holder.tvName.text=item.userNickname
        holder.tvLiveName.text=item.title
        holder.tvTime.text=item.trailerTime
    }

    private fun bindLIVEENDView(holder: MineLIVEENDHolder, position: Int) {
        val item=getItem(position)
        GlideUtils.getInstance().picShow(context, item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView);
        holder.gz.click{mItemClickListener?.goGz(item!!,position)};
        holder.user_name.text=item.userNickname
        holder.live_statue.text=  "直播结束"
        holder.live_time.text= "直播时长："+item.liveLength
        // The button text follows isGzStatus on every bind, so a recycled row never keeps the
        // previous item's follow label.
        if (item.isGzStatus) {
            holder.gz.text="已关注"
        }else{
            holder.gz.text="关注"
        }
    }

    /**
     * Two images are loaded here: the large portrait into async and the small one into async1.
     */
    private fun bindINTERRUPTIONView(holder: MineINTERRUPTIONHolder, position: Int) {
        val item=getItem(position)
        GlideUtils.getInstance().picShow(context, item.portraitBigUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView);
        GlideUtils.getInstance().picShow(context, item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async1 as ImageView);
        holder.gz.click{mItemClickListener?.goGz(item!!,position)};
        holder.live_statue.text="直播中断"
        holder.live_time.text=  "直播时长："+item.liveLength
        holder.zp_usernameTv.text=item.userNickname
        holder.zb_status.text="直播中"
        if (item.isGzStatus) {
            holder.gz.text="已关注"
        }else{
            holder.gz.text="关注"
        }
    }

    /**
     * Runs each time a row comes back on screen, so only rows of custom view type 3 get their URL
     * bound and the indicator animation restarted; other types are left untouched here.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        // Without a list there is nothing to look up, so the step is skipped.
        if (dataList != null) {
            // The adapter position is read at attach time and used to index dataList, so it must
            // match the row's current slot in that list.
            val position = holder.adapterPosition
            // The cast to MineOpeLIVEHolderA on the next line only holds if type 3 rows are always
            // built with that holder.
            if (getCustomViewType(position) == 3) {
                (holder as MineOpeLIVEHolderA).bindUrl(dataList[position].urlPath,dataList[position].contentId)
                val image: ImageView = holder.itemView.findViewById(R.id.live_zbz)

                // The background is set again before it is read, so the cast on the next line
                // depends on this resource being an animation list.
                image.setBackgroundResource(R.drawable.gkfwtc_live_square_tit)
                val animationDrawable: AnimationDrawable = image.getBackground() as AnimationDrawable
                animationDrawable.start()
            }
        }
    }
}

package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class PersonalWorksDetailAdapter1(
    val pool: AliPlayerPool,
    context: Context
) :
    BaseAdapter<PersonalFxDataRecord, BaseHolder>(context) {

    var index: Int = 0

    val TAG = "PersonalWorksDetailAdapter"

    var mOnPlayerListener: PlayerListener? = null

    var workType: Int = 0

    var mItemClickListener: PersonalDetailOnItemClickListener? = null

    fun setOnItemClickListener(listener: PersonalDetailOnItemClickListener) {
        mItemClickListener = listener
    }

    companion object {

        /**
         * 图文作品
         */
        const val TYPE_TEXT = 0

        /**
         * 图文作品
         */
        const val TYPE_IMG = 1

        /**
         * 视频作品
         */
        const val TYPE_VIDEO = 2

        /**
         * 视频直播
         */
        const val TYPE_LIVE = 3

        /**
         * 直播结束
         */
        const val TYPE_LIVE_END = 4

        /**
         * 直播中断
         */
        const val TYPE_INTERRUPTION = 5

        /**
         * 预告
         */
        const val TYPE_NOTICE_LIVE = 6

        /**
         * 广告
         */
        const val TYPE_ADVERTISEMENT = 7
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    fun setWorkType1( workType:Int){
        this.workType = workType
    }

    /**
     * Maps a record to a view type, checking type "1" first, then "3", then "2". Type "1" uses
     * fileType 0/1/2; a null or any other fileType falls back to TYPE_TEXT. Type "3" becomes
     * TYPE_ADVERTISEMENT only when fileType is 5; any other "3" record, a null type, or an unknown
     * type drops through to TYPE_TEXT.
     */
    override fun getCustomViewType(position: Int): Int {
        if (dataList[position].getType() != null &&
            dataList[position].getType() == "1"
        ) {
            val fileType: Int? = dataList[position].getFileType()
            return if (fileType != null) {
                if (fileType == 0) {
                    TYPE_TEXT
                } else if (fileType == 1) {
                    TYPE_IMG
                } else if (fileType == 2) {
                    TYPE_VIDEO
                } else TYPE_TEXT
            } else TYPE_TEXT
        } else if (dataList[position].getType() != null &&
            dataList[position].getType() == "3"
        ) {
            // A type "3" record whose fileType is not 5 does not return here; it reaches the type
            // "2" check, fails it, and is shown with the plain text layout.
            val fileType: Int? = dataList[position].getFileType()
            if (fileType != null){
                if (fileType == 5) {
                    return TYPE_ADVERTISEMENT
                }
            }
        }


        return if (dataList[position].getType() != null &&
            dataList[position].getType() == "2"
        ) {
            // For live records a null or unrecognised liveStatus shows as TYPE_LIVE, so only "2",
            // "3" and "4" pick the interrupted, notice or ended layouts.
            val liveStatus: String? = dataList[position].getLiveStatus()
            if (liveStatus != null) {
                when (liveStatus) {
                    "1" -> {
                        TYPE_LIVE
                    }
                    "2" -> {
                        TYPE_INTERRUPTION
                    }
                    "3" -> {
                        TYPE_NOTICE_LIVE
                    }
                    "4" -> {
                        TYPE_LIVE_END
                    }
                    else -> TYPE_LIVE
                }
            } else TYPE_LIVE
        } else TYPE_TEXT
    }

    /**
     * Returns null for any view type not listed, and also when parent is null; every value
     * getCustomViewType can return has a branch here.
     */
    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): BaseHolder? {
        return when (viewType) {
            TYPE_TEXT -> parent?.let {
                MineOpeTextHolder(
                    it,
                    R.layout.gkfwtc_item_pure_text
                )
            }
            TYPE_IMG -> parent?.let {
                MineOpeIMGHolder(
                    it,
                    R.layout.gkfwtc_item_image_change
                )
            }
            TYPE_VIDEO -> parent?.let {
                MineOpeVIDEOHolderA(
                    it,
                    R.layout.gkfwtc_item_video_player_a
                )
            }
            TYPE_LIVE -> parent?.let {
                MineOpeLIVEHolderA(
                    it,
                    R.layout.gkfwtc_item_live_preview_a
                )
            }
            TYPE_ADVERTISEMENT -> parent?.let {
                MineOpeAdvertisementHolder(
                    it,
                    R.layout.gkfwtc_item_advertisement
                )
            }
            TYPE_LIVE_END -> parent?.let {
                MineLIVEENDHolder(
                    it,
                    R.layout.gkfwtc_item_live_end
                )
            }
            TYPE_INTERRUPTION -> parent?.let {
                MineINTERRUPTIONHolder(
                    it,
                    R.layout.gkfwtc_item_live_interruption
                )
            }
            TYPE_NOTICE_LIVE -> parent?.let {
                MineOpeNoticeHolder(
                    it,
                    R.layout.gkfwtc_item_notice_view
                )
            }
            else -> null
        }
    }

    /**
     * 局部刷新，notifyItemChanged(position,  Object obj)调用
     */
    override fun onBindViewHolder(
        holder: BaseHolder,
        position: Int,
        payloads: List<Any>
    ) {
        Log.e("addWorksViewHolder","onBindViewHolder")
        // With no payload the full bind runs through the base class, which ends up in
        // bindCustomViewHolder.
        if (payloads.isEmpty()) { //如果没有局部刷新参数
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only payloads[0] is read, and it is cast to Int, so a payload of another type throws
            // ClassCastException and any later payloads are ignored. Codes used: 3001 collect,
            // 3002 follow, 3003 like, 3004 share count, 3005 comment count.
            val record: PersonalFxDataRecord = dataList[position]
            // The view type is computed again from the current record, so the holder cast below
            // only matches if the record's type, fileType and liveStatus have not changed since
            // the holder was bound.
            when (this.getCustomViewType(position)) {
                TYPE_IMG -> when (payloads[0] as Int) {
                    3001 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.collection_tv.text = record.getCollectNum().toString()
                        // Only "0" shows the not-collected icon; null or any other value shows the
                        // collected one.
                        if (record.isCollect() == "0") {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                        } else {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                        }
                    }
                    3003 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.like_tv.text = record.getLikeNum().toString()
                        // Only "0" shows the not-liked icon; null or any other value shows the
                        // liked one.
                        if (record.isLike() == "0") {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                        } else {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                        }
                    }
                    3004 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.forward_tv.text = record.getShareNum().toString()
                    }
                    3005 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.evaluate_tv.text = record.getCommentNum().toString()
                    }
                    3002 ->  {
                        val viewHolder = holder as MineOpeIMGHolder
                        // Only "1" counts as followed here, unlike the collect and like checks,
                        // where any value other than "0" counts as set.
                        if (record.isFollow()=="1"){
                            //已关注
                            viewHolder.gz_tv.setBackgroundResource(
                                R.drawable.gkfwtc_bg_2corner_393939)
                            viewHolder.gz_tv.text = "已关注"
                            viewHolder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
                        }else{
                            //未关注
                            viewHolder.gz_tv.setBackgroundResource(
                                R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                            viewHolder.gz_tv.text = "+ 关注"
                            viewHolder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                        }
                    }
                }
                TYPE_TEXT -> when (payloads[0] as Int) {
                    3001 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.collection_tv.text = record.getCollectNum().toString()
                        if (record.isCollect() == "0") {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                        } else {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                        }
                    }
                    3003 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.like_tv.text = record.getLikeNum().toString()
                        if (record.isLike() == "0") {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                        } else {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                        }
                    }
                    3004 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.forward_tv.text = record.getShareNum().toString()
                    }
                    3005 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.evaluate_tv.text = record.getCommentNum().toString()
                    }
                    3002 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        if (record.isFollow()=="1"){
                            //已关注
                            viewHolder.gz_tv.setBackgroundResource(
                                R.drawable.gkfwtc_bg_2corner_393939)
                            viewHolder.gz_tv.text = "已关注"
                            viewHolder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
                        }else{
                            //未关注
                            viewHolder.gz_tv.setBackgroundResource(
                                R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                            viewHolder.gz_tv.text = "+ 关注"
                            viewHolder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                        }
                    }
                }
                TYPE_VIDEO ->
                    when (payloads[0] as Int) {
                        3001 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.collection_tv.text = record.getCollectNum().toString()
                            if (record.isCollect() == "0") {
                                viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                            } else {
                                viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                            }
                        }
                        3003 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.like_tv.text = record.getLikeNum().toString()
                            if (record.isLike() == "0") {
                                viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                            } else {
                                viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                            }
                        }
                        3004 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.forward_tv.text = record.getShareNum().toString()
                        }
                        3005 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.evaluate_tv.text = record.getCommentNum().toString()
                        }
                        3002 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            if (record.isFollow()=="1"){
                                //已关注
                                viewHolder.gz_tv.setBackgroundResource(
                                    R.drawable.gkfwtc_bg_2corner_393939)
                                viewHolder.gz_tv.text = "已关注"
                                viewHolder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
                            }else{
                                //未关注
                                viewHolder.gz_tv.setBackgroundResource(
                                    R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                                viewHolder.gz_tv.text = "+ 关注"
                                viewHolder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
                            }
                        }
                    }
                // The live-style items read follow state from isGzStatus() rather than isFollow(),
                // and change only the label text, leaving the background and colour alone.
                TYPE_LIVE_END -> when (payloads[0] as Int) {
                    3002 -> { //关注
                        val viewHolder = holder as MineLIVEENDHolder
                        if (record.isGzStatus()) {
                            viewHolder.gz.text = "已关注"
                        } else {
                            viewHolder.gz.text = "关注"
                        }
                    }
                }
                TYPE_INTERRUPTION -> when (payloads[0] as Int) {
                    3002 -> { //关注
                        val viewHolder = holder as MineINTERRUPTIONHolder
                        if (record.isGzStatus()) {
                            viewHolder.gz.text = "已关注"
                        } else {
                            viewHolder.gz.text = "关注"
                        }
                    }
                }
                TYPE_NOTICE_LIVE ->
                    when (payloads[0] as Int) {
                        3002 -> {
                            //关注
                            val viewHolder = holder as MineOpeNoticeHolder
                            if (record.isGzStatus()) {
                                viewHolder.tvAttention.text = "已关注"
                            } else {
                                viewHolder.tvAttention.text = "关注"
                            }
                        }
                    }
                else -> {

                }
            }
        }
    }

    override fun bindCustomViewHolder(
        holder: BaseHolder?, position: Int
    ) {
        // The holder cast for each type must match the class built in createCustomViewHolder;
        // changing one without the other throws ClassCastException.
        when (getCustomViewType(position)) {
            TYPE_IMG -> bindIMGView(holder as MineOpeIMGHolder, position)
            TYPE_TEXT -> bindTextView(holder as MineOpeTextHolder, position)
            TYPE_VIDEO ->
                bindVIDEOView(holder as MineOpeVIDEOHolderA, position)
            TYPE_LIVE ->
                bindLIVEView(holder as MineOpeLIVEHolderA, position)
            TYPE_LIVE_END -> bindLIVEENDView(holder as MineLIVEENDHolder, position)
            TYPE_INTERRUPTION -> bindINTERRUPTIONView(holder as MineINTERRUPTIONHolder, position)
            TYPE_NOTICE_LIVE -> bindLIVENoticeView(holder as MineOpeNoticeHolder, position)
            TYPE_ADVERTISEMENT -> bindAdvertisementView(holder as MineOpeAdvertisementHolder, position)
        }
    }

    /**
     * Puts the record's express ad view into the container, or a background colour when the view
     * cannot be placed.
     */
    private fun bindAdvertisementView(holder: MineOpeAdvertisementHolder, position: Int){
        // A new empty View is the fallback when there is no record or the record has no ad. It
        // never has a parent, so that case always takes the background-colour branch.
        var view = View(context)
        val item: PersonalFxDataRecord? = getItem(position)
        if (item != null) {
            if (item.ad != null) {
                // If ad is set but expressAdView is null, the !! throws NullPointerException.
                view = item.ad!!.expressAdView!!
            }
        }
        // Clears the container first so a recycled holder does not keep the previous item's ad
        // view.
        holder.advertiser_fl!!.removeAllViews()
        // A view can have only one parent, so the ad view is detached from its old container
        // before it is added here. If the ad view has no parent yet it is not added at all; only
        // the background colour is set.
        if(view.parent!=null) {
            (view.parent as ViewGroup).removeView(view)
            holder.advertiser_fl!!.addView(view)
        }else{
            holder.advertiser_fl!!.setBackgroundColor(
                ContextCompat.getColor(holder.advertiser_fl!!.context, R.color.common_color_FF212226))
        }
        // The listener is read when the click happens, not when the item is bound, so one set
        // later still receives clicks. The position and item are the ones captured at bind time,
        // and item may be null.
        holder.close_adv.click {
            if (mItemClickListener != null) {
                mItemClickListener!!.closeAdv(item, position)
            }
        }


    }
}

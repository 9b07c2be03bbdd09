/*
 * Drives a RecyclerView list of a user's posted works: text posts, image carousels, videos, live
 * rooms in several states, and express ads. getCustomViewType maps each PersonalFxDataRecord to
 * one of the TYPE_ constants, and createCustomViewHolder inflates the matching holder.
 * bindCustomViewHolder then sends the row to a bind method that fills its views and wires taps to
 * the PersonalDetailOnItemClickListener. onBindViewHolder with an Int payload refreshes only
 * counters or follow state. Video and live holders take their players from the shared
 * AliPlayerPool, and most taps are forwarded to the listener with the record and its bind-time
 * position rather than handled here.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.player.AliPlayer
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.ui.activity.CreatMaterialActivity
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.ui.helper.BaseClickListener
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.gkfwtc.utils.player.AliPlayerPool
import com.dorvarex.lib.config.gkfwtc.utils.player.AliyunRenderView
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcLoadingLine
import com.dorvarex.lib.config.gkfwtc.widget.MineVIPTextView
import com.dorvarex.lib.config.gkfwtc.widget.MoreBlackTextView
import com.dorvarex.lib.config.gkfwtc.widget.VIPNameCircleView
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.CircleImageView as CircleShapeImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.sdk.widgets.MyMoreText
import com.gk.lib.face.utils.click
import com.norrinix.loader.listener.DrawFeedExpressAdCallBack
import com.youth.banner.Banner
import com.youth.banner.config.IndicatorConfig
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.indicator.RectangleIndicator
import com.youth.banner.listener.OnPageChangeListener
import com.youth.banner.transformer.DepthPageTransformer
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Every video and live holder takes its player from this one pool, so those holders share playback
 * state through it. context goes to BaseAdapter and is the context used here for image loading, dp
 * conversion and starting the editor activity.
 */
class PersonalWorksDetailAdapter(
    val pool: AliPlayerPool,
    context: Context
) :
    BaseAdapter<PersonalFxDataRecord, BaseHolder>(context) {

    var index: Int = 0

    val TAG = "PersonalWorksDetailAdapter"

    var mOnPlayerListener: PlayerListener? = null

    /**
     * Set through setWorkType1 and shared by every row. A value of 5 stops addPoints from being
     * reported, both when a text row is bound and when a video's progress reaches 100.
     */
    var workType: Int = 0

    /**
     * Read at the moment of each tap rather than at bind time, so a listener set or cleared later
     * affects rows already on screen. setOnItemClickListener and
     * setPersonalDetailOnItemClickListener both write it; only the latter accepts null.
     */
    var mItemClickListener: PersonalDetailOnItemClickListener? = null

    fun setOnItemClickListener(listener: PersonalDetailOnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * These values are also the RecyclerView view types, so each must stay distinct and keep
     * matching createCustomViewHolder and bindCustomViewHolder. onViewAttachedToWindow compares
     * against the literal 3, which is TYPE_LIVE, so renumbering that constant would stop live rows
     * from starting their attach step.
     */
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
        // Counts dataList directly, so any removal from dataList, such as the image row's cancel
        // button, changes the count at once. Every position handed to the bind methods must stay
        // below this size.
        return dataList.size
    }

    fun setWorkType1( workType:Int){
        // Changing the value does not rebind anything. Text rows already bound keep the addPoints
        // behaviour of their last bind, while the video progress listener reads the field each
        // time it fires.
        this.workType = workType
    }

    /**
     * Maps a record to a view type, checking type "1" first, then "3", then "2". Type "1" uses
     * fileType 0/1/2; a null or any other fileType falls back to TYPE_TEXT. Type "3" becomes
     * TYPE_ADVERTISEMENT only when fileType is 5; any other "3" record, a null type, or an unknown
     * type drops through to TYPE_TEXT.
     */
    override fun getCustomViewType(position: Int): Int {
        // Worked cases: type "1" with fileType 2 gives TYPE_VIDEO, and type "2" with liveStatus
        // "4" gives TYPE_LIVE_END. Type "2" with liveStatus "7" gives TYPE_LIVE. Type "3" with
        // fileType 1 and an unknown type "9" both give TYPE_TEXT.
        if (dataList[position].type != null &&
            dataList[position].type == "1"
        ) {
            val fileType: Int? = dataList[position].fileType
            return if (fileType != null) {
                // fileType 0 maps to TYPE_TEXT, the same result as the fallback, so only 1 and 2
                // change the layout for type "1" records.
                if (fileType == 0) {
                    TYPE_TEXT
                } else if (fileType == 1) {
                    TYPE_IMG
                } else if (fileType == 2) {
                    TYPE_VIDEO
                } else TYPE_TEXT
            } else TYPE_TEXT
        } else if (dataList[position].type != null &&
            dataList[position].type == "3"
        ) {
            // A type "3" record whose fileType is not 5 does not return here; it reaches the type
            // "2" check, fails it, and is shown with the plain text layout.
            val fileType: Int? = dataList[position].fileType
            if (fileType != null){
                if (fileType == 5) {
                    // Ad rows are recognised only by type "3" together with fileType 5; the
                    // record's ad field is not checked here. bindAdvertisementView copes with a
                    // null ad by showing an empty placeholder.
                    return TYPE_ADVERTISEMENT
                }
            }
        }

        return if (dataList[position].type != null &&
            dataList[position].type == "2"
        ) {
            // For live records a null or unrecognised liveStatus shows as TYPE_LIVE, so only "2",
            // "3" and "4" pick the interrupted, notice or ended layouts.
            val liveStatus: String? = dataList[position].liveStatus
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
                // Each holder is built from its own layout, and the holder classes look up their
                // ids while being constructed. The layout passed here must therefore contain every
                // id its holder reads, or creation fails before any bind.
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
                // MineOpeVIDEOHolderA and MineOpeLIVEHolderA are inner classes, so they are
                // created through this adapter instance. That is how they reach its pool and
                // listener.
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
        // Logs at error level on every call, whether or not it carries a payload, so this line
        // shows up for both full and partial binds.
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
                // The inner when lists only the codes each type handles. Any other Int, such as
                // 3001 on a TYPE_LIVE_END row, matches no branch and leaves the row unchanged.
                TYPE_IMG -> when (payloads[0] as Int) {
                    3001 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        // Partial refresh writes the count unabbreviated, so 12345 shows as
                        // "12345" here while a full bind shows "1.23w". The same holds for the
                        // like, share and comment counts below, until the next full bind reformats
                        // them.
                        viewHolder.collection_tv.text = record.collectNum.toString()
                        // Only "0" shows the not-collected icon; null or any other value shows the
                        // collected one.
                        if (record.isCollect == "0") {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                        } else {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                        }
                    }
                    3003 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.like_tv.text = record.likeNum.toString()
                        // Only "0" shows the not-liked icon; null or any other value shows the
                        // liked one.
                        if (record.isLike == "0") {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                        } else {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                        }
                    }
                    3004 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.forward_tv.text = record.shareNum.toString()
                    }
                    3005 -> {
                        val viewHolder = holder as MineOpeIMGHolder
                        viewHolder.evaluate_tv.text = record.commentNum.toString()
                    }
                    3002 ->  {
                        val viewHolder = holder as MineOpeIMGHolder
                        // Only "1" counts as followed here, unlike the collect and like checks,
                        // where any value other than "0" counts as set.
                        if (record.isFollow=="1"){
                            //已关注
                            viewHolder.gz_tv.setBackgroundResource(
                                R.drawable.gkfwtc_bg_2corner_393939)
                            // The followed state uses the dark background and grey text. The else
                            // branch restores the gradient background, plus sign and white text,
                            // so either state fully overwrites the other on a recycled view.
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
                // Same codes and updates as the image branch, cast to MineOpeTextHolder instead.
                // That holder's gz_tv is looked up from R.id.gz_tvvv rather than R.id.gz_tv.
                TYPE_TEXT -> when (payloads[0] as Int) {
                    3001 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.collection_tv.text = record.collectNum.toString()
                        if (record.isCollect == "0") {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                        } else {
                            viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                        }
                    }
                    3003 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.like_tv.text = record.likeNum.toString()
                        if (record.isLike == "0") {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                        } else {
                            viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                        }
                    }
                    3004 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.forward_tv.text = record.shareNum.toString()
                    }
                    3005 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        viewHolder.evaluate_tv.text = record.commentNum.toString()
                    }
                    3002 -> {
                        val viewHolder = holder as MineOpeTextHolder
                        if (record.isFollow=="1"){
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
                // Same codes again for video rows. MineOpeVIDEOHolderA declares collection_img and
                // like_img as Button, so setBackgroundResource replaces each button's background
                // drawable.
                TYPE_VIDEO ->
                    when (payloads[0] as Int) {
                        3001 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.collection_tv.text = record.collectNum.toString()
                            if (record.isCollect == "0") {
                                viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
                            } else {
                                viewHolder.collection_img.setBackgroundResource(R.drawable.mine_collect)
                            }
                        }
                        3003 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.like_tv.text = record.likeNum.toString()
                            if (record.isLike == "0") {
                                viewHolder.like_img.setBackgroundResource(R.drawable.mine_like_no)
                            } else {
                                viewHolder.like_img.setBackgroundResource(R.drawable.mine_like)
                            }
                        }
                        3004 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.forward_tv.text = record.shareNum.toString()
                        }
                        3005 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            viewHolder.evaluate_tv.text = record.commentNum.toString()
                        }
                        3002 -> {
                            val viewHolder = holder as MineOpeVIDEOHolderA
                            if (record.isFollow=="1"){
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
                        if (record.isGzStatus) {
                            viewHolder.gz.text = "已关注"
                        } else {
                            viewHolder.gz.text = "关注"
                        }
                    }
                }
                TYPE_INTERRUPTION -> when (payloads[0] as Int) {
                    3002 -> { //关注
                        val viewHolder = holder as MineINTERRUPTIONHolder
                        if (record.isGzStatus) {
                            viewHolder.gz.text = "已关注"
                        } else {
                            viewHolder.gz.text = "关注"
                        }
                    }
                }
                // Notice rows react to 3002 only. TYPE_LIVE and TYPE_ADVERTISEMENT rows fall to
                // the empty else branch, so every payload leaves them untouched.
                TYPE_NOTICE_LIVE ->
                    when (payloads[0] as Int) {
                        3002 -> {
                            //关注
                            val viewHolder = holder as MineOpeNoticeHolder
                            if (record.isGzStatus) {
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
            // getCustomViewType returns only the eight constants handled here, so every row
            // reaches one bind method. A null holder makes the cast on its branch throw.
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
        // getItem is treated as nullable here. A null item leaves view as the empty placeholder
        // created above, which then takes the background-colour branch.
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
        // before it is added here. An ad view with no parent yet is added directly; only the
        // empty fallback gets the background colour.
        if(view.parent!=null) {
            (view.parent as ViewGroup).removeView(view)
            holder.advertiser_fl!!.addView(view)
        }else if (item?.ad != null) {
            holder.advertiser_fl!!.addView(view)
        }else{
            // No branch clears this fill, so a recycled holder that once showed no ad keeps the
            // colour behind any ad added to it later.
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

    /**
     * Each bind method loads the avatar into holder.async, which is cast to ImageView, so every
     * one of these holders must supply an ImageView there.
     */
    private fun bindLIVENoticeView(holder: MineOpeNoticeHolder, position: Int) {
        // The portrait goes into async, which this holder looks up from R.id.imgHead rather than
        // R.id.async.
        val item=getItem(position)
        GlideUtils.getInstance().picShow(context, item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView);
        // The tap only forwards the record. The label changes later through a 3002 payload
        // refresh, which reads isGzStatus, or through a full rebind.
        holder.tvAttention.click{mItemClickListener?.goGz(item!!,position)};
        holder.tvName.text=item.userNickname
        holder.tvLiveName.text=item.title
        // trailerTime is shown exactly as stored, with no date formatting.
        holder.tvTime.text=item.trailerTime
    }

    private fun bindLIVEENDView(holder: MineLIVEENDHolder, position: Int) {
        val item=getItem(position)
        GlideUtils.getInstance().picShow(context, item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView);
        holder.gz.click{mItemClickListener?.goGz(item!!,position)};
        holder.user_name.text=item.userNickname
        holder.live_statue.text=  "直播结束"
        // liveLength is appended as is, so a null length would read "直播时长：null".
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
        // live_statue gets the interrupted label while zb_status gets the live badge. Both texts
        // are fixed strings set on every bind and do not depend on liveStatus.
        holder.live_statue.text="直播中断"
        holder.live_time.text=  "直播时长："+item.liveLength
        holder.zp_usernameTv.text=item.userNickname
        holder.zb_status.text="直播中"
        // As in the ended row, the follow label is set from isGzStatus on each bind and again by a
        // 3002 payload.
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
                (holder as MineOpeLIVEHolderA).bindUrl(dataList[position].urlPath ?: "",dataList[position].contentId ?: "")
                val image: ImageView = holder.itemView.findViewById(R.id.live_zbz)

                // The background is set again before it is read, so the cast on the next line
                // depends on this resource being an animation list.
                image.setBackgroundResource(R.drawable.gkfwtc_live_square_tit)
                val animationDrawable: AnimationDrawable = image.getBackground() as AnimationDrawable
                animationDrawable.start()
            }
        }
    }

    // Binds one personal work item to its row: the text, location, counters, action buttons,
    // follow state and shop area.
    private fun bindTextView(holder: MineOpeTextHolder, position: Int) {
        // dataBean and position are captured by every click lambda below, so later taps report the
        // record and position from this bind.
        val dataBean = getItem(position)
        // This runs on every bind, so scrolling back to a row reports addPoints again for the same
        // contentId. Rows are skipped only when workType is 5.
        if (mItemClickListener != null && workType != 5) {
            mItemClickListener?.addPoints(dataBean.contentId, position)
        }
        if (!TextUtils.isEmpty(dataBean.address)) {
            // The address label is shown only for a non-empty address, and its text is replaced
            // only in that case. A hidden label may still hold an earlier row's text.
            holder.location_atv.visibility = View.VISIBLE
            holder.location_atv.text = dataBean.address
        } else {
            holder.location_atv.visibility = View.GONE
        }
        // The full content is set first, and MyMoreText then works on the same TextView.
        holder.textView.text = dataBean.content
        // Text rows pass 35 where the image and video rows pass 2 for the same argument. The
        // remaining arguments, including all three colours, are the same in all three binds.
        MyMoreText().getLastIndexForLimit2(
            this.context,
            holder.textView,
            35,
            60,
            "",
            "#ff666666",
            dataBean.content,
            "#ff0675ff",
            "#ff0675ff",
            false
        )
        // Single taps on the text run the empty handler, so only a double tap does anything here.
        holder.textView.setOnClickListener(object : BaseClickListener() {

            override fun onSingleClick(v: View) {
            }

            override fun onDoubleClick(v: View) {
                // A double tap only likes and never unlikes. It fires only while isLike is "0",
                // whereas like_img forwards goLike whatever the current state is.
                if (mItemClickListener != null && dataBean.isLike == "0") {
                    mItemClickListener?.goLike(dataBean, position)
                }
            }

        })
        // Hides the close button and colse_textView together. No code in this adapter shows them
        // again, so a recycled holder keeps them hidden for later rows.
        holder.colseOk.setOnClickListener {
            holder.colse_textView.visibility = View.GONE
            holder.colseOk.visibility = View.GONE
        }
        GlideUtils.getInstance().picShow(
            context,
            dataBean.avatar,
            R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default,
            holder.async
        )
        // The avatar tap forwards this row's record and position to goDeatil. The explicit null
        // check and the safe call each skip the call when no listener is set.
        holder.async.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(dataBean,position)
            }
        }
        //浏览量判定
        if (dataBean.browseNum != null) {
            if (dataBean.browseNum!! > 0) {
                holder.lll_tv.visibility = View.VISIBLE
                holder.lll_tv.text = "累计浏览量 ${dataBean.browseNum}"
            } else {
                holder.lll_tv.visibility = View.GONE
            }
        } else {
            holder.lll_tv.visibility = View.GONE
        }
        if (!dataBean.createdTime.isNullOrBlank()) {
            // A null or blank time leaves whatever text the recycled holder already showed.
            holder.time_tv.text = dataBean.createdTime
        }

        if (!dataBean.nickname.isNullOrBlank()) {
            // The nickname is non-blank here, so the length check is safe. Names longer than 4
            // characters show mb_view.
            if (dataBean.nickname?.length!! > 4) {
                holder.mb_view.visibility = View.VISIBLE
            } else {
                holder.mb_view.visibility = View.GONE
            }
            // A null or blank nickname skips this whole block, so both the name and mb_view keep
            // the state of the previous bind.
            holder.zp_username.text = dataBean.nickname
        }
        holder.location_tv.text = "IP属地：${dataBean.ip}"
        if (dataBean.collectNum != null) {
            // Counts of 10000 or more are shown in units of ten thousand with two decimals, e.g.
            // 12345 becomes "1.23w" and 10000 becomes "1.00w". The format uses the default locale.
            // A null count leaves the text from the row's previous bind.
            if (dataBean.collectNum!! >= 10000) {
                holder.collection_tv.text =
                    String.format("%.2f", dataBean.collectNum!! / 10000.toDouble()).toString()+"w"
            } else {
                // Counts below 10000 are shown in full, so 9999 stays "9999" while 10000 switches
                // to the abbreviated form.
                holder.collection_tv.text = dataBean.collectNum.toString()
            }
        }
        if (dataBean.shareNum != null) {
            // Share, like and comment counts use the same 10000 cutoff and two-decimal "w" format
            // as the collect count above.
            if (dataBean.shareNum!! >= 10000) {
                holder.forward_tv.text =
                    String.format("%.2f", dataBean.shareNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.forward_tv.text = dataBean.shareNum.toString()
            }
        }
        if (dataBean.likeNum != null) {
            if (dataBean.likeNum!! >= 10000) {
                holder.like_tv.text =
                    String.format("%.2f", dataBean.likeNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.like_tv.text = dataBean.likeNum.toString()
            }
        }
        if (dataBean.commentNum != null) {
            if (dataBean.commentNum!! >= 10000) {
                holder.evaluate_tv.text =
                    String.format("%.2f", dataBean.commentNum!! / 10000.toDouble()).toString()+"w"
            } else {
                holder.evaluate_tv.text = dataBean.commentNum.toString()
            }
        }

        holder.textView.visibility = View.VISIBLE
        holder.bottom_rl.visibility = View.VISIBLE
        holder.botton_view_ll.visibility = View.VISIBLE
        holder.no_data_rl_view.visibility = View.GONE
        // A delFlag of "1" or "3" means the work was taken down. For any other flag, only state 2
        // (rejected) changes the layout here.
        if (dataBean.delFlag != "1" && dataBean.delFlag != "3") {
            if ((dataBean?.state) == 2) {
                //拒绝
                if (MmkvUtil.getString(
                        "gkfwtc",
                        "user_user_name",
                        ""
                    ) == dataBean.username
                ) {
                    // These branches only make views visible or hidden for the special cases.
                    // Normal rows get textView, bottom_rl and botton_view_ll made visible before
                    // this block.
                    holder.warnTv.visibility = View.VISIBLE
                    // A null remark would be printed as the text "null" inside this failure
                    // message.
                    holder.warnTv.text =
                        "由于${dataList[position].remark},作品发布失败"
                    holder.no_data_rl_view.visibility = View.GONE
                } else {
                    holder.no_data_rl_view.visibility = View.VISIBLE
                    holder.warnTv.visibility = View.GONE
                    holder.textView.visibility = View.GONE
                    holder.bottom_rl.visibility = View.GONE
                    holder.botton_view_ll.visibility = View.GONE
                }
            }
        } else {
            if (MmkvUtil.getString(
                    "gkfwtc",
                    "user_user_name",
                    ""
                ) == dataBean.username
            ) {
                holder.warnTv.visibility = View.VISIBLE
                // Flag "1" is a plain takedown. Flag "3" gets the message about takedown after
                // multiple reports.
                if (dataList[position].delFlag == "1") {
                    holder.warnTv.text = "您发布的内容已被下架处理"
                } else {
                    holder.warnTv.text = "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                }
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.textView.visibility = View.GONE
                holder.bottom_rl.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        }
        // The four action taps only forward the record. Icons and counts change when the caller
        // sends payload 3001, 3003, 3004 or 3005, or rebinds the row.
        holder.collection_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goCollection(dataBean,position)
            }
        }
        holder.like_img.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goLike(dataBean,position)
            }
        }
        holder.forward_img.click {
            if (mItemClickListener != null) {
                // Text rows pass null as the third argument, where image rows pass the banner page
                // shown at tap time.
                mItemClickListener?.goForward(dataBean,position, null)
            }
        }
        holder.evaluate_img.click {
            if (mItemClickListener != null) {
                // false is the same flag image rows send for comment-icon taps. Text rows never
                // pass true, because a text tap only handles double-tap likes.
                mItemClickListener?.goPj(dataBean,position, false)
            }
        }
        if (dataBean.isLike == "0") {
            holder.like_img.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img.setBackgroundResource(R.drawable.mine_like)
        }
        if (dataBean.isCollect == "0") {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect)
        }
        //关注
        val unitid = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        // The follow button is hidden on the user's own works. For other users it is styled by
        // whether isFollow is "1".
        if (dataBean.username == unitid) {
            holder.gz_tv.visibility = View.GONE
        } else {
            holder.gz_tv.visibility = View.VISIBLE
            if (dataBean.isFollow == "1") {
                //已关注
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv.text = "已关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv.text = "+ 关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }
        holder.gz_tv.click {
            if (mItemClickListener != null && dataBean.isFollow != null) {
                // isFollow is passed on as an Int, so it must hold a numeric string. A null value
                // makes the tap do nothing.
                mItemClickListener?.goTvGz(dataBean, position, dataBean.isFollow!!.toInt())
            }
        }
        // The read button and its click handler are set only when readFiles has entries.
        if (dataBean!=null&&!dataBean.readFiles.isNullOrEmpty()){
            holder.go_read_img.visibility = View.VISIBLE
            // The click handler is attached only when the button is visible. A hidden go_read_img
            // keeps an earlier bind's handler, but a GONE view receives no taps.
            holder.go_read_img.click {
                if (mItemClickListener != null) {
                    mItemClickListener?.goRead(dataBean,position)
                }
            }
        }else{
            holder.go_read_img.visibility = View.GONE
        }
        //审核中
        if (dataBean.state==0){
            // For example, state 1 with goodsId set but goodsName empty hides the goods card and
            // the auditing label alike.
            holder.tvAuditing.visibility = View.VISIBLE
            holder.shop_rl.visibility = View.GONE
        }else if (dataBean.state==2){
            holder.tvAuditing.visibility = View.GONE
            holder.shop_rl.visibility = View.GONE
        }else{
            if (TextUtils.isEmpty(dataBean.goodsId) || TextUtils.isEmpty(dataBean.goodsName)) {
                holder.shop_rl.visibility = View.GONE
            } else {
                holder.shop_rl.visibility = View.VISIBLE
            }
            holder.tvAuditing.visibility = View.GONE
        }
        // Shop fields are filled even when shop_rl is hidden. Null fields keep the values left by
        // an earlier bind of this reused holder.
        if (dataBean.goodsImg != null) {
            Glide.with(context).load(dataBean.goodsImg).into(holder.shop_img)
        }
        if (dataBean.goodsName != null) {
            holder.shop_title_tv.text = dataBean.goodsName
        }
        if (dataBean.price != null) {
            // price is shown as stored, with no number or currency formatting.
            holder.money_num_tv.text = dataBean.price
        }
        // The coupon list is hidden on every bind.
        holder.couponRecyclerView.visibility = View.GONE
        holder.shop_rl.click {
            // goShop receives this row's record, even when the card still shows goods text left
            // from an earlier bind because this record's fields are null.
            mItemClickListener?.goShop(dataBean,position)
        }
        // Text rows hand editing to the listener, whereas image rows start the editor activity
        // themselves.
        holder.tvEdit.setOnClickListener {
            mItemClickListener?.goEdit(dataBean,position)
        }
        holder.tvCancel.setOnClickListener {
            // delete receives only the record, with no position. Unlike the image row's cancel,
            // this adapter does not remove anything from dataList here.
            mItemClickListener?.delete(dataBean)
        }
    }

    // Click handlers attached to the views of a text item in bindTextView
    private fun hideShopLayout(holder: MineOpeTextHolder, view: View?) {
        // GONE also frees the layout space, unlike INVISIBLE.
        holder.shop_rl.setVisibility(View.GONE)
    }

    /**
     * Forwards the tapped record and its position to the listener; nothing happens when no
     * listener is set, since the safe call skips it.
     */
    private fun onGoEditClick(adapter: PersonalWorksDetailAdapter, record: PersonalFxDataRecord?, i: Int, view: View?) {
        adapter.mItemClickListener?.goEdit(
            record,
            i
        )
    }

    private fun onFinishCloseClick(adapter: PersonalWorksDetailAdapter, view: View?) {
        // Does nothing when the adapter has no listener. The view argument is not read.
        adapter.mItemClickListener?.finishClose()
    }

    fun setPersonalDetailOnItemClickListener(itemClickListener: PersonalDetailOnItemClickListener?) {
        // Passing null clears the listener, after which every forwarded tap in every row does
        // nothing.
        mItemClickListener = itemClickListener
    }

    /**
     * 绑定图片视图
     *
     * @param holder
     * @param position
     */
    private fun bindIMGView(holder: MineOpeIMGHolder, position: Int) {
        // Binds every view on each call, because recycled holders keep the state of the last row.
        val item=getItem(position)

        // 地址
        if (!item.address.isNullOrEmpty()){
            holder.location_atv.visibility=View.VISIBLE
            holder.location_atv.text=item.address
        }else{
            holder.location_atv.visibility=View.GONE
        }
        //新的图片轮播图
        if (!item.files.isNullOrEmpty()) {
            // Reached only when files has entries. With none, the banner keeps the visibility and
            // images that a recycled holder last had.
            val banner = holder.image_bannar
            banner.visibility = View.VISIBLE
            val bannersImage: MutableList<String> = ArrayList()
            if (bannersImage.size > 0) {
                bannersImage.clear()
            }
            item.files?.let {
                for (i in it.indices) {
                    // Files with a null urlPath are skipped, so the banner may hold fewer images
                    // than files has entries.
                    it[i].urlPath?.let { it1 -> bannersImage.add(it1) }
                }
            }
            // bannersImage is typed MutableList, not ArrayList, so this call resolves to the
            // public setBannar taking a List, not the private ArrayList overload further down.
            setBannar(bannersImage, banner,holder.view_ll,item,position)
        }

        // Zero or negative view counts hide the label, the same as null.
        if (item.browseNum != null && item.browseNum!! > 0) {
            holder.lll_tv.visibility = View.VISIBLE
            // For example, a browse count of 58 shows "累计浏览量 58".
            holder.lll_tv.text = "累计浏览量 " + item.browseNum
        } else {
            holder.lll_tv.visibility = View.GONE
        }
        if (!item.createdTime.isNullOrBlank()){
            holder.time_tv.text=item.createdTime
        }

        // bg_ll and botton_view_ll are shown first so a holder recycled from a hidden row starts
        // visible. The takedown and failure branches below hide them again for viewers who are not
        // the author.
        holder.bg_ll.visibility = View.VISIBLE
        holder.botton_view_ll.visibility = View.VISIBLE
        holder.no_data_rl_view.visibility = View.GONE
        // delFlag "1" and "3" both mean taken down, with different notices. Only the author,
        // matched by the stored user name, sees the reason. Everyone else gets the empty-state
        // view, and the content and bottom bars are hidden.
        if (item.delFlag == "1" || item.delFlag == "3") {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") == item.username) {
                holder.warnTv.visibility = View.VISIBLE
                // dataList[position] is the same record as item, so this picks the notice from the
                // flag already tested.
                holder.warnTv.text= if(dataList[position].delFlag=="1") "您发布的内容已被下架处理" else "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.bg_ll.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        } else if(item.state==2){
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") == item.username) {
                holder.warnTv.visibility = View.VISIBLE
                holder.warnTv.text= "由于${dataList[position].remark },作品发布失败"
                holder.no_data_rl_view.visibility = View.GONE
            } else {
                holder.no_data_rl_view.visibility = View.VISIBLE
                holder.warnTv.visibility = View.GONE
                holder.bg_ll.visibility = View.GONE
                holder.botton_view_ll.visibility = View.GONE
            }
        }

        GlideUtils.getInstance().picShow(
            context,
            item.avatar,
            R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default,
            holder.async
        )
        // Unlike the text row, this tap has no explicit null check; the safe call alone makes it a
        // no-op without a listener.
        holder.async.click{
            mItemClickListener?.goDeatil(item,position)

        }
        if (!item.nickname.isNullOrBlank()){
            // Names longer than 4 characters show mb_view. isNullOrBlank above makes the !! safe.
            if (item.nickname?.length!! > 4) {
                holder.mb_view.visibility = View.VISIBLE
            } else {
                holder.mb_view.visibility = View.GONE
            }
            holder.zp_username.text = item.nickname
        }
        // A null ip is shown as the text "null".
        holder.location_tv.text="IP属地："+item.ip
        if (item.collectNum != null) {
            if (item.collectNum!! >= 10000) {
                // Counts of 10000 or more are shown in units of ten thousand with two decimals.
                // For example, 12345 becomes "1.23w". String.format uses the default locale, so
                // the decimal mark can vary.
                holder.collection_tv.text = String.format("%.2f", item.collectNum!! / 10000.0) + "w"
            } else {
                holder.collection_tv.text = item.collectNum.toString()
            }
        }
        if (item.shareNum != null) {
            if (item.shareNum!! >= 10000) {
                holder.forward_tv.text = String.format("%.2f", item.shareNum!! / 10000.0) + "w"
            } else {
                holder.forward_tv.text = item.shareNum.toString()
            }
        }
        if (item.likeNum != null) {
            if (item.likeNum!! >= 10000) {
                holder.like_tv.text = String.format("%.2f", item.likeNum!! / 10000.0) + "w"
            } else {
                holder.like_tv.text = item.likeNum.toString()
            }
        }

        if (item.commentNum != null) {
            if (item.commentNum!! >= 10000) {
                holder.evaluate_tv.text = String.format("%.2f", item.commentNum!! / 10000.0) + "w"
            } else {
                holder.evaluate_tv.text = item.commentNum.toString()
            }
        }

        // This listener is replaced further down, because a view keeps only the last
        // setOnClickListener. Tapping close_ok ends up hiding shop_rl, not open_ll.
        holder.close_ok.setOnClickListener{
            holder.open_ll.visibility=View.GONE
        }

        // Collect and like taps only forward. The icons set below change when the caller refreshes
        // the row with payload 3001 or 3003.
        holder.collection_img.click{
            mItemClickListener?.goCollection(item, position)
        }

        holder.like_img.click{
            mItemClickListener?.goLike(item, position)
        }
        holder.forward_img.click{
            // The third argument is the banner page showing at tap time, so the listener knows
            // which image to share.
            mItemClickListener?.goForward(item, position,holder.image_bannar.currentItem)
        }

        holder.evaluate_img.click{
            if (mItemClickListener != null) {
                // isOpen is set on the shared record before the callback. false means the tap came
                // from the comment icon; content taps set true.
                item.isOpen=false
                mItemClickListener?.goPj(item,position, false)
            }
        }

        if (item.isLike == "0") {
            holder.like_img.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img.setBackgroundResource(R.drawable.mine_like)
        }

        if (item.isCollect == "0") {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img.setBackgroundResource(R.drawable.mine_collect)
        }

        //关注
        val self =
            MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (item.username == self) {
            holder.gz_tv.visibility = View.GONE
        } else {
            holder.gz_tv.visibility = View.VISIBLE
            if (item.isFollow == "1") {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv.text = "已关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv.text = "+ 关注"
                holder.gz_tv.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }
        holder.gz_tv.click{
            if (item.isFollow != null) {
                // isFollow is parsed as an int. A non-numeric value throws NumberFormatException,
                // and a null one skips the callback.
                mItemClickListener?.goTvGz(item, position, Integer.parseInt(item.isFollow!!))
            }
        }

        //进入阅读界面
        if (item!=null&&item.readFiles!=null&&item.readFiles?.isNotEmpty()==true){
            holder.go_read_img.visibility=View.VISIBLE
            holder.go_read_img.click {
                mItemClickListener?.goRead(item,position)

            }
        }else{
            holder.go_read_img.visibility=View.GONE

        }

        // Image rows pass 2 where text rows pass 35, and the content goes into contentV instead of
        // textView.
        MyMoreText().getLastIndexForLimit2(
            context,
            holder.contentV, 2, 60, "", "#ff666666",
            item.content, "#ff0675ff", "#ff0675ff", false
        )

        holder.contentV.click{
            if (mItemClickListener != null) {
                item.isOpen=true

                mItemClickListener?.goPj(item,position, true)

            }

        }

        //审核中
        if (getItem(position).state==0){
            holder.tvAuditing.visibility=View.VISIBLE
            holder.shop_rl.visibility=View.GONE
        }else if(getItem(position).state==2){ //失败

            holder.tvAuditing.visibility=View.GONE
            holder.shop_rl.visibility=View.GONE
        }else{
            //商品审核通过，并且 有数据
            if (!TextUtils.isEmpty(getItem(position).goodsId)&&!TextUtils.isEmpty(getItem(position).goodsName)){
                holder.shop_rl.visibility=View.VISIBLE
            }else {
                holder.shop_rl.visibility=View.GONE
            }
            holder.tvAuditing.visibility=View.GONE
        }

        // Opens the editor with the record, an edit flag and its position. The context must be an
        // AppCompatActivity or the cast throws. The result comes back to that activity under
        // Constant.ISEDIT_CODE.
        holder.tvEdit.setOnClickListener{
            val intent = Intent(context, CreatMaterialActivity::class.java)
            intent.putExtra(Constant.FX_MATE_BEAN, item)
            intent.putExtra(Constant.ISEDIT,true)
            intent.putExtra(Constant.ISEDIT_POS,position)
            (context as AppCompatActivity).startActivityForResult(intent,
                Constant.ISEDIT_CODE
            )
        }

        holder.tvCancel.setOnClickListener{
           // position is the one captured at bind time. notifyDataSetChanged rebinds every row, so
           // each row's captured position is refreshed after the removal.
           dataList.removeAt(position)
            // notifyDataSetChanged rebinds every row rather than signalling one removal, so no
            // removal animation runs.
            notifyDataSetChanged()

        }

        // Null goods fields leave the previous row's image and text in place on recycled holders.
        if (getItem(position).goodsImg != null) {
            Glide.with(context).load(getItem(position).goodsImg).into(holder.shop_img)
        }
        if (getItem(position).goodsName != null) {
            holder.shop_title_tv.text=getItem(position).goodsName
        }

        if (getItem(position).price != null) {
            holder.money_num_tv.text =(getItem(position).price)
        }

        // This replaces the earlier close_ok listener, so the tap hides the goods card.
        holder.close_ok.setOnClickListener{
            holder.shop_rl.visibility=View.GONE
        }
        // The coupon list is always hidden in these rows.
        holder.couponRecyclerView.visibility=View.GONE

        holder.shop_rl.click{
            mItemClickListener?.goShop(item,position)
        }

    }

    /**
     * Sets up the banner's images, page dots and styling. Nothing is done for an empty image list.
     */
    open  fun setBannar(
        bannersImage: List<String>,
        banner: Banner<String, TableBannerPhotoAdapter<String>>,
        viewLl: LinearLayout,
        item: PersonalFxDataRecord,
        position: Int
    ) {
        if (bannersImage.isNotEmpty()) {
            // ArrayList(bannersImage) gives the photo adapter its own copy, so later changes to
            // the caller's list do not reach the banner. The photo adapter also receives this
            // adapter, the record and the row position.
            banner.setAdapter(BannarPhotoAdapter(ArrayList(bannersImage), this, item, position), false)
            // The dot row is only shown for two or more images; a single image hides it.
            if (bannersImage.size > 1) {
                viewLl.visibility = View.VISIBLE
                // setBannarData adds one dot per call. After any page change, which clears the row
                // first, the row therefore holds exactly one dot whatever the image count.
                setBannarData(banner,position, viewLl,bannersImage.size)
                banner.addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {

                    }

                    // On each page change the dot row is cleared and rebuilt.
                    override fun onPageSelected(position: Int) {
                        viewLl.removeAllViews()
                        viewLl.visibility = View.VISIBLE
                        setBannarData(banner,position, viewLl,bannersImage.size)
                    }

                    override fun onPageScrollStateChanged(state: Int) {

                    }

                })
            } else {
                viewLl.visibility = View.GONE
            }
            //矩形指示器
            banner.setIndicator(RectangleIndicator(context)).setIndicatorGravity(IndicatorConfig.Direction.CENTER)
            // Rounds the banner corners by 5 dp converted to pixels.
            banner.setBannerRound(dip2px(context, 5f).toFloat())
            
            banner.setIndicatorSelectedColor(Color.WHITE)
            banner.setIndicatorNormalColor(Color.parseColor("#00000000"))
        }
    }

    /**
     * Adds one dot view to viewLl. position and count are passed in but the body does not read
     * them.
     */
    private fun setBannarData(
        banner: Banner<String, TableBannerPhotoAdapter<String>>,
        position: Int,
        viewLl: LinearLayout,
        count:Int
    ) {
            val d = context.getResources().getDrawable(R.drawable.sphere_drawable)
            // Each dot is a new View, and the sphere drawable is fetched from resources again on
            // each call.
            val view = View(context)
            // 12 × 12 is in raw pixels, not dp, so the dot size varies with screen density.
            view.layoutParams = LinearLayout.LayoutParams(12, 12)
            view.background=d
            // The dot is appended to the end of viewLl. Nothing here removes earlier dots, which
            // is why onPageSelected clears the row before calling this.
            viewLl.addView(view)

    }

    /**
     * get图片列表
     *
     * @param ia_temp
     * @return
     */
    private fun getBannersImage(ia_temp: IntArray): MutableList<Int> {
        // Copies the ints into a new list in array order; an empty array gives an empty list.
        val ia: MutableList<Int> = ArrayList()
        for (`val` in ia_temp) {
            ia.add(`val`)
        }
        return ia
    }

    /**
     * Looks up every child view once when the holder is created. Each ID must exist in
     * gkfwtc_open_list_item_v with a matching type, or the cast or the non-null property fails at
     * creation.
     */
    class MineOpeIMGHolder(itemView: View?) : BaseHolder(itemView) {

        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself; parent
         * supplies only the context and layout params.
         */
        constructor(parent: ViewGroup, resId: Int) :
            this(LayoutInflater.from(parent.context).inflate(resId, parent, false))

        var open_ll: LinearLayout
        var open_simply_iv: ImageView? = null
        var location_atv: TextView
        var image_ll: LinearLayout
        var image_bannar: Banner<String, TableBannerPhotoAdapter<String>>
        private var type_iv: ImageView? = null
        var name_iv: VIPNameCircleView
        var vip_iv: MineVIPTextView? = null
        var mb_view: MoreBlackTextView
        var location_tv: MoreBlackTextView
        var showScoreTv: TextView? = null
        var activityTv: TextView
        var time_tv: TextView
        private var signature_tv: TextView? = null
        var love_tv: MoreBlackTextView
        private var money_iv: ImageView? = null
        var share_tv: MoreBlackTextView
        var message_tv: MoreBlackTextView
        var gz_tv: TextView
        var made_ll: View
        var lll_tv: TextView
        var warnTv: TextView

        var view_ll:LinearLayout

        var close_ok: TextView
        var zp_username: TextView
        var async: CircleShapeImageView
        var contentV:TextView
        var no_data_rl_view: RelativeLayout
        var shop_rl:RelativeLayout
        var tvEdit:TextView
        var tvCancel:TextView
        var shop_img:ImageView
        var shop_title_tv:TextView
        var money_num_tv:TextView
        var collection_img:ImageView
        var collection_tv:TextView
        var like_img:ImageView
        var like_tv:TextView
        var forward_img:ImageView

        var forward_tv:TextView
        var go_read_img:ImageView
        var evaluate_img:ImageView
        var evaluate_tv:TextView
        var op_img:ImageView
        var bg_ll:LinearLayout
        var botton_view_ll:LinearLayout
        var tvAuditing:TextView
        var couponRecyclerView:RecyclerView

        init {
            // A null itemView throws here.
            close_ok = (itemView!!.findViewById<View>(R.id.close_ok) as TextView)
            zp_username = (itemView.findViewById<View>(R.id.zp_username) as TextView)
            async=(itemView.findViewById<View>(R.id.async) as CircleShapeImageView)
            contentV=(itemView.findViewById<View>(R.id.contentV) as TextView)
            no_data_rl_view=(itemView.findViewById<View>(R.id.no_data_rl_view) as RelativeLayout)
            warnTv= (itemView.findViewById<View>(R.id.warnTv) as TextView)
            // From here the type argument is inferred from each property, so a widget of another
            // class fails with ClassCastException while the holder is built.
            shop_rl=(itemView.findViewById(R.id.shop_rl))
            tvEdit=(itemView.findViewById(R.id.tvEdit))
            tvCancel=(itemView.findViewById(R.id.tvCancel))
            shop_img=(itemView.findViewById(R.id.shop_img))
            shop_title_tv=(itemView.findViewById(R.id.shop_title_tv))
            money_num_tv=(itemView.findViewById(R.id.money_num_tv))
            collection_img=(itemView.findViewById(R.id.collection_img))
            collection_tv=(itemView.findViewById(R.id.collection_tv))
            like_img=(itemView.findViewById(R.id.like_img))
            like_tv=(itemView.findViewById(R.id.like_tv))
            forward_img=(itemView.findViewById(R.id.forward_img))
            forward_tv=(itemView.findViewById(R.id.forward_tv))
            go_read_img=(itemView.findViewById(R.id.go_read_img))
            evaluate_img=(itemView.findViewById(R.id.evaluate_img))
            evaluate_tv=(itemView.findViewById(R.id.evaluate_tv))
            op_img=(itemView.findViewById(R.id.op_img))
            bg_ll=(itemView.findViewById(R.id.bg_ll))
            botton_view_ll=(itemView.findViewById(R.id.botton_view_ll))
            tvAuditing= (itemView.findViewById(R.id.tv_auditing) as TextView)
            couponRecyclerView= (itemView.findViewById(R.id.couponRecyclerView) as RecyclerView)
            view_ll=(itemView.findViewById<View>(R.id.view_ll) as LinearLayout)



            this.open_simply_iv = itemView.findViewById(R.id.open_simply_iv)
            this.open_ll = itemView.findViewById(R.id.open_ll)
            this.location_atv = itemView.findViewById(R.id.location_atv)
            this.image_ll = itemView.findViewById(R.id.image_ll)
            this.image_bannar = itemView.findViewById(R.id.image_bannar)
            this.type_iv = itemView.findViewById(R.id.type_iv)
            this.name_iv = itemView.findViewById(R.id.name_iv)
            this.vip_iv = itemView.findViewById(R.id.vip_iv)
            this.mb_view = itemView.findViewById(R.id.mb_view)
            this.location_tv = itemView.findViewById(R.id.location_tv)
            this.time_tv = itemView.findViewById(R.id.time_tv)
            this.activityTv = itemView.findViewById(R.id.activityTv)
            this.signature_tv = itemView.findViewById(R.id.signature_tv)
            this.love_tv = itemView.findViewById(R.id.love_tv)
            this.money_iv = itemView.findViewById(R.id.money_iv)
            this.share_tv = itemView.findViewById(R.id.share_tv)
            this.message_tv = itemView.findViewById(R.id.message_tv)
            this.gz_tv = itemView.findViewById(R.id.gz_tv)
            this.made_ll = itemView.findViewById(R.id.made_ll)
            this.lll_tv = itemView.findViewById(R.id.lll_tv)

        }

        /**
         * These are declared after the init block, so their lookups run after it and go through
         * BaseHolder's getView instead of findViewById.
         */
        var tvSeen: AppCompatTextView = getView(R.id.tvSeen)
        var cltAuditFail: ConstraintLayout = getView(R.id.cltAuditFail)
        var tvAuditContent: AppCompatTextView = getView(R.id.tvAuditContent)
        var go_shop_tv: AppCompatTextView=getView(R.id.go_shop_tv)
    }

    /**
     * Same as onFinishCloseClick, but through this adapter's own listener; it does nothing when
     * none is set.
     */
    private fun finishCloseClick(view: View?) {
        mItemClickListener?.finishClose()
    }

    private fun hideShopRlClick(holder: MineOpeIMGHolder, view: View?) {
        // Hides the goods card on an image row. It stays hidden until a later bind decides its
        // visibility again from state and the goods fields.
        holder.shop_rl.visibility = View.GONE
    }

    private fun goEditClick(item: PersonalFxDataRecord, type: Int, view: View?) {
        // Forwards to goEdit with type as the second argument, and does nothing without a
        // listener.
        mItemClickListener?.goEdit(item, type)
    }

    /**
     * Indicator dots are 6dp wide and high, offset 20dp from the top and 110dp from the bottom,
     * centred.
     */
    private fun setBannar(
        imamges: ArrayList<String>,
        bannar_shop: Banner<String, TableBannerPhotoAdapter<String>>?,
        main_llshop: LinearLayout,
        personal: PersonalFxDataRecord,
        position: Int) {
        // Pages animate with a depth transition as they are swiped.
        bannar_shop?.addPageTransformer(DepthPageTransformer())
        // The second argument false to setAdapter passes the adapter without the banner's
        // infinite-loop wrapping; auto-loop is still enabled by isAutoLoop(true), turning pages
        // every 5000 ms. Every call is null-safe, so a null banner skips the whole setup.
        bannar_shop?.setAdapter(BannarPhotoAdapter(imamges,this,personal,position),false)?.setIndicator(
            CircleIndicator(context),true)?.setIndicatorNormalColor(Color.parseColor("#ffcccccc"))?.setIndicatorSelectedColor(
            Color.parseColor("#ffef4d4d"))?.setIndicatorMargins(IndicatorConfig.Margins(0, dip2px(context, 20F),0, dip2px(context, 110F)))?.setIndicatorGravity(IndicatorConfig.Direction.CENTER)?.setIndicatorHeight(
            dip2px(context, 6F))?.setIndicatorWidth(dip2px(context, 6F), dip2px(context, 6F))?.setIntercept(false)?.isAutoLoop(true)?.setLoopTime(5000L)
    }

    //处理手机屏幕适配问题
    fun dip2px(context: Context, dpValue: Float): Int {
        val scale =  context.getResources().getDisplayMetrics().density
        // Adding 0.5 before toInt rounds to the nearest pixel instead of truncating; at density
        // 2.75, 6dp gives 16.5 + 0.5 = 17 px rather than 16.
        return (dpValue * scale + 0.5f).toInt()
    }

    fun px2dip(context: Context, pxValue: Float): Int {
        val scale = context.getResources().getDisplayMetrics().density
        // Same half-up rounding in reverse: 17 px at density 2.75 is 6.18 dp, which rounds to 6.
        return (pxValue / scale + 0.5f).toInt()
    }

    private fun bindVIDEOView(holder: MineOpeVIDEOHolderA, position: Int) {
        val item = getItem(position)
        //位置
        if (item.address.isNullOrEmpty()) {
            holder.location_atv?.visibility = GONE
        } else {
            holder.location_atv?.visibility = VISIBLE
            holder.location_atv?.text = item.address
        }

        // These are shown first so a holder recycled from a hidden row starts visible. The
        // branches below hide them again for viewers who are not the author.
        holder.mFrameLayout?.visibility = VISIBLE
        holder.content_ll?.visibility = VISIBLE
        holder.botton_view_ll?.visibility = VISIBLE
        holder.no_data_rl_view?.visibility = GONE
        // delFlag "1" or "3" marks taken-down content. Only the author, matched by the stored user
        // name, sees the reason; other viewers get the empty placeholder with the content views
        // hidden.
        if (item.delFlag == "1" || item.delFlag == "3") {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") ==
                item.username
            ) {
                holder.warnTv?.visibility = VISIBLE
                // delFlag "1" and "3" pick different warnings; "3" is the reported-by-many case.
                holder.warnTv?.text = if (dataList[position].delFlag == "1") {
                    "您发布的内容已被下架处理"
                } else "您发布的内容被多人举报，涉嫌违规，已被下架处理"
                holder.no_data_rl_view?.visibility = GONE
            } else {
                // Besides the content views, the play icon and the progress bar are hidden too, so
                // nothing of the video shows around the placeholder.
                holder.no_data_rl_view?.visibility = VISIBLE
                holder.warnTv?.visibility = GONE
                holder.mFrameLayout?.visibility = GONE
                holder.mIconImageView?.visibility = GONE
                holder.progress_rl?.visibility = GONE
                holder.content_ll?.visibility = GONE
                holder.botton_view_ll?.visibility = GONE
            }
        } else if (item.state == 2) {
            if (MmkvUtil.getString("gkfwtc", "user_user_name", "") ==
                item.username
            ) {
                holder.warnTv?.visibility = VISIBLE
                holder.warnTv?.text = "由于" + dataList[position].remark + ",作品发布失败"
                holder.no_data_rl_view?.visibility = GONE
            } else {
                holder.no_data_rl_view?.visibility = VISIBLE
                holder.warnTv?.visibility = GONE
                holder.mFrameLayout?.visibility = GONE
                holder.mIconImageView?.visibility = GONE
                holder.progress_rl?.visibility = GONE
                holder.content_ll?.visibility = GONE
                holder.botton_view_ll?.visibility = GONE
            }
        }

        //封面
        var imgUrl: String = ""
        // The cover is the first URL of the last file whose fileType is 2; with no such file an
        // empty URL is passed to load with the change-background placeholder.
        if (item.files != null && (item.files?.isNotEmpty() == true)) {
            item.files?.forEach lit@{
                if (it.fileType == 2) {
                    // For example, files with fileType 2, 1 and 2, in that order, take the cover
                    // from the third file. A null firstUrl on that file gives an empty URL.
                    imgUrl = it.firstUrl ?: ""
                }
            }
            // load runs only when files has entries; otherwise frameImg keeps the cover from the
            // previous bind.
            load(holder.frameImg, context, imgUrl, R.drawable.gkfwtc_img_change_bg)
        }

        // Undoes the hiding done for takedown or failure so the cover can be seen again.
        holder.closeTv?.setOnClickListener { _ ->
            holder.warnTv?.visibility = GONE
            holder.no_data_rl_view?.visibility = GONE
            holder.mFrameLayout?.visibility = VISIBLE
            holder.mIconImageView?.visibility = VISIBLE
        }

        //布局的点击
        holder.parentView?.setOnClickListener {
            // parentView is looked up from the same framelayout id as mFrameLayout, so a tap on
            // the video area forwards to goDeatil.
            mItemClickListener?.goDeatil(item, position)
        }

        // A null or non-positive browse count hides the view-count line.
        item.browseNum?.let {
            if (it > 0) {
                holder.lll_tv?.visibility = VISIBLE
                holder.lll_tv?.text = "累计浏览量 " + item.browseNum
            } else {
                holder.lll_tv?.visibility = GONE
            }
        } ?: run {
            holder.lll_tv?.visibility = GONE
        }

        // A null or blank creation time leaves whatever text the view already held.
        item.createdTime?.let {
            if (it.isNotBlank()) {
                holder.time_tv?.text = item.createdTime
            }
        }

        //图像头像
        GlideUtils.getInstance().picShow(
            context, item.avatar, R.mipmap.icon_avatar_default,
            R.mipmap.icon_avatar_default, holder.async
        )

        // The avatar forwards to goDeatil as well, the same target as a tap on the video area.
        holder.async?.click {
            mItemClickListener?.goDeatil(item, position)
        }

        // A null or blank nickname leaves the name and mb_view as the previous bind set them.
        item.nickname?.let {
            if (it.isNotBlank()) {
                // Names longer than four characters also show mb_view.
                if (it.length > 4) {
                    holder.mb_view?.visibility = VISIBLE
                } else {
                    holder.mb_view?.visibility = GONE
                }
                holder.zp_username?.text = item.nickname
            }
        }

        holder.location_tv?.text = "IP属地：" + item.ip

        item.collectNum?.let {
            if (it >= 10000) {
                // Counts of 10000 or more are shown in units of ten thousand with two decimals,
                // e.g. 12345 becomes "1.23w"; String.format uses the default locale, so the
                // separator may be a comma.
                holder.collection_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.collection_tv?.text = it.toString()
            }
        }

        item.shareNum?.let {
            if (it >= 10000) {
                holder.forward_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.forward_tv?.text = it.toString()
            }
        }

        item.likeNum?.let {
            if (it >= 10000) {
                holder.like_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.like_tv?.text = it.toString()
            }
        }

        item.commentNum?.let {
            if (it >= 10000) {
                holder.evaluate_tv?.text = String.format("%.2f", it / 10000.0) + "w"
            } else {
                holder.evaluate_tv?.text = it.toString()
            }
        }

        // These taps only forward. The icons and counts change when the caller sends payload 3001,
        // 3003, 3004 or 3005, or rebinds the row.
        holder.collection_img?.click { mItemClickListener?.goCollection(item, position) }
        holder.like_img?.click {
            mItemClickListener?.goLike(item, position)
        }
        // Video rows pass null as the banner page, unlike image rows.
        holder.forward_img?.click { mItemClickListener?.goForward(item, position, null) }
        // false is the comment-icon flag; the content tap below passes true.
        holder.evaluate_img?.click { mItemClickListener?.goPj(item, position, false) }

        if (item.isLike == "0") {
            holder.like_img?.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img?.setBackgroundResource(R.drawable.mine_like)
        }

        if (item.isCollect == "0") {
            holder.collection_img?.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img?.setBackgroundResource(R.drawable.mine_collect)
        }

        // The stored user name defaults to empty, and the item is treated as the user's own only
        // when it matches exactly.
        val username =
            MmkvUtil.getString(
                "gkfwtc",
                "user_user_name",
                ""
            )
        if (item.username == username) {
            //自己不显示关注
            holder.gz_tv?.visibility = GONE
        } else {
            holder.gz_tv?.visibility = VISIBLE
            if (item.isFollow == "1") {
                holder.gz_tv?.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_393939)
                holder.gz_tv?.text = "已关注"
                holder.gz_tv?.setTextColor(Color.parseColor("#FF999999"))
            } else {
                holder.gz_tv?.setBackgroundResource(R.drawable.gkfwtc_bg_2corner_0eadff_0675ff)
                holder.gz_tv?.text = "+ 关注"
                holder.gz_tv?.setTextColor(Color.parseColor("#FFFFFFFF"))
            }
        }

        holder.gz_tv?.click {
            val isFollow = item.isFollow
            if (mItemClickListener != null && isFollow != null) {
                // The flag string goes through toInt(), so a non-numeric isFollow throws
                // NumberFormatException; a null isFollow skips the callback entirely.
                mItemClickListener?.goTvGz(item, position, isFollow.toInt())
            }
        }

        // The read entry and its click handler exist only when readFiles has entries.
        if (item.readFiles?.isNotEmpty() == true) {
            holder.go_read_img?.visibility = VISIBLE
            holder.go_read_img?.click {
                mItemClickListener?.goRead(item, position)
            }
        } else {
            holder.go_read_img?.visibility = GONE
        }

        // Content is limited to two lines and 60 characters, with the expand text in the accent
        // colour.
        MyMoreText().getLastIndexForLimit2(
            context, holder.contentV, 2, 60, "", "#ff666666",
            item.content, "#ff0675ff", "#ff0675ff", false
        )

        holder.contentV?.click {
            if (mItemClickListener != null) {
                // isOpen is set on the item itself before the comment callback, so it persists for
                // later binds of this record.
                item.isOpen = true
                mItemClickListener?.goPj(item, position, true)
            }
        }

        // State 0 shows the auditing tag and no goods; state 2 hides both; any other state shows
        // goods only when goodsId and goodsName are both non-empty.
        item.state.let {
            if (it == 0) {
                holder.tvAuditing?.visibility = VISIBLE
                holder.shop_rl?.visibility = GONE

            } else if (it == 2) {
                holder.tvAuditing?.visibility = GONE
                holder.shop_rl?.visibility = GONE
            } else {
                if (!TextUtils.isEmpty(item.goodsId) && !TextUtils.isEmpty(item.goodsName)) {
                    holder.shop_rl?.visibility = VISIBLE
                } else {
                    holder.shop_rl?.visibility = GONE
                }
                holder.tvAuditing?.visibility = GONE
            }
        }

        // Whatever `click` attaches here is set before the setOnClickListener call further down,
        // which wins for plain click dispatch on the same view.
        holder.closeTv?.click {
            holder.shop_rl?.visibility = GONE
        }

        if (item.goodsImg != null) {
            // shop_img is force-unwrapped, so a layout without it throws when goodsImg is set.
            Glide.with(context).load(item.goodsImg).into(holder.shop_img!!)
        }

        if (item.goodsName != null) {
            holder.shop_title_tv?.text = item.goodsName
        }

        if (item.price != null) {
            holder.money_num_tv?.text = item.price
        }

        // The coupon list is always hidden in this layout.
        holder.couponRecyclerView?.visibility = GONE

        //商品的点击
        holder.shop_rl?.click {
            mItemClickListener?.goShop(item, position)
        }

        // This replaces the listener set on closeTv earlier in this method, so a tap only hides
        // shop_rl and no longer restores the hidden cover and icon views.
        holder.closeTv?.setOnClickListener { holder.shop_rl?.visibility = GONE }
        // Editing is forwarded to the listener here, while image rows start the editor activity
        // themselves.
        holder.tvEdit?.setOnClickListener { mItemClickListener?.goEdit(item, position) }
        // Cancel only redraws every row from current data.
        holder.tvCancel?.setOnClickListener { notifyDataSetChanged() }
    }

    /**
     * 绑定视频条目
     * @param view 相关视图
     */
    private fun bindVIDEOView(holder: MineOpeVIDEOHolderA, view: View, item: PersonalFxDataRecord, position: Int){
        //屏蔽
        holder.shop_rl.setOnClickListener {
            // Both the shield area and the close button only hide the shop panel. Nothing here
            // shows it again, so it stays hidden until something else sets its visibility.
            holder.shop_rl.visibility = View.GONE
        }
        //关闭按钮
        holder.closeTv.setOnClickListener {
            holder.shop_rl.visibility = View.GONE
        }
        //编辑
        holder.frameImg.setOnClickListener {
            // In this overload, a tap on the cover image goes to goEdit, not to goDeatil as in the
            // single-position video bind.
            mItemClickListener?.goEdit(item, position)
        }
        //点赞
        holder.like_img.click(0L) {
            mItemClickListener?.let {
                // The let only guards against a null listener. The call goes through the property
                // again rather than the let argument, so it depends on the listener not being
                // cleared between the check and the call.
                mItemClickListener!!.goLike(item, position)
            }
        }
        //收藏
        holder.collection_img.click(0L) {
            mItemClickListener?.let {
                mItemClickListener!!.goCollection(item, position)
            }
        }
        //分享
        holder.forward_img.click(0L) {
            mItemClickListener?.let {
                mItemClickListener!!.goForward(item, position, null)
            }
        }
        //直播点击
        holder.async.click(0L) {
            // The avatar tap forwards the item passed in, not one looked up from dataList.
            mItemClickListener?.let {
                mItemClickListener!!.goDeatil(item, position)
            }
        }
        //取消
        holder.tvCancel.setOnClickListener {
            // Cancel here asks the listener to finish, where the single-position video bind only
            // redraws the list.
            mItemClickListener?.finishClose()
        }
    }

    /**
     * 直播
     */
    private fun bindLIVEView(holder: MineOpeLIVEHolderA, position: Int){
        // The item is read again here by position, and the click lambdas below capture both that
        // item and that position. Listeners bound to a recycled holder always report the item from
        // the last bind.
        val bean = getItem(position)
        when (bean.liveStatus) {
            "1" -> {
                //直播中
                holder.zb_status.text = "直播中"
                // Only status "1" keeps the player frame visible. The other listed statuses hide
                // it, and any status not listed leaves the visibility the recycled holder already
                // had.
                holder.mFrameLayout?.visibility = View.VISIBLE
            }

            "2" -> {
                //暂停
                holder.zb_status.text = "暂停"
                holder.mFrameLayout?.visibility = View.GONE
            }

            "3" -> {
                //直播预告
                holder.zb_status.text = "直播预告"
                holder.mFrameLayout?.visibility = View.GONE
            }

            "4" -> {
                // Statuses "4", "5" and "9" hide the frame but do not set zb_status, so the label
                // keeps its text from the previous bind.
                holder.mFrameLayout?.visibility = View.GONE
            }

            "5" -> {
                holder.mFrameLayout?.visibility = View.GONE
            }

            "9" -> {
                holder.mFrameLayout?.visibility = View.GONE
            }
        }

        //直播跳转
        holder.go_live_ll.click(0L) {
            // The explicit null check duplicates the safe call on the next line. Either one alone
            // skips the callback when no listener is set.
            if (mItemClickListener != null) {
                mItemClickListener?.goLiveWord(bean, position)
            }
        }

        holder.live_zbz

        // The default avatar resource is passed twice, once as the placeholder and once for the
        // error image, so an empty or failing portrait URL still shows the same default image.
        GlideUtils.getInstance().picShow(context, bean.portraitUrl, R.mipmap.icon_avatar_default, R.mipmap.icon_avatar_default, holder.async)
        // The avatar tap forwards the record and position captured by this bind to goDeatil.
        holder.async.click(0L) {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(bean, position)
            }
        }

        // Live rows read userNickname, where the work rows read nickname.
        holder.zp_usernameTv.text = bean.userNickname

    }

    /**
     * This only stores the player listener. Nothing in this adapter calls it.
     */
    fun setOnPlayerListener(listener: PlayerListener){
        mOnPlayerListener = listener
    }


    /**
     * Declared inner so that the player code can reach the adapter's pool, listener and workType.
     */
    inner class MineOpeVIDEOHolderA(parent: ViewGroup, resId: Int) :
        BaseHolder(
            parent, resId
        ) {
        /**
         * During playback it holds the render view at child index 0. startVideo clears it before
         * attaching a new one.
         */
        var mFrameLayout: FrameLayout
        val frameImg: ImageView
        lateinit var mIconImageView: ImageView
        lateinit var progress_rl: RelativeLayout
        lateinit var seekBar: SeekBar
        lateinit var start_time: TextView

        lateinit var botton_view_ll: LinearLayout

        //关注
        lateinit var gz_tv: TextView

        //浏览量
        lateinit var lll_tv: AppCompatTextView
        var end_time: TextView? = null
            set(value) {
                field = value
            }
        var loadingLine: GkfwtcLoadingLine? = null
            set(value) {
                field = value
            }
        lateinit var shop_img: AppCompatImageView

        lateinit var shop_title_tv: AppCompatTextView // 商品标题
        lateinit var couponRecyclerView: RecyclerView

        lateinit var money_num_tv: AppCompatTextView // 多少元
        lateinit var go_shop_tv: AppCompatTextView // 去购买
        lateinit var shop_rl: RelativeLayout
        lateinit var closeTv: AppCompatImageView

        lateinit var location_atv: AppCompatTextView //视频拍摄地点
        lateinit var content_ll: LinearLayout
        lateinit var go_read_img: ImageView
        lateinit var time_tv: AppCompatTextView
        lateinit var no_data_rl_view: RelativeLayout
        lateinit var mb_view: View
        lateinit var warnTv: AppCompatTextView

        /**
         * Null until startVideo takes the pool's player. bindUrl and getAliPlayer dereference it
         * with !!, so startVideo must run before either.
         */
        var mAliyunRenderView: AliyunRenderView? = null

        init {
            // Views are looked up once per holder. Properties declared below this init block, such
            // as parentView and the counter views, are initialised after it in declaration order.
            mFrameLayout = getView(R.id.framelayout)
            mIconImageView = getView(R.id.video_start)
            warnTv = getView(R.id.warnTv)
            loadingLine = getView(R.id.loadingLine)
            progress_rl = getView(R.id.progress_rl)
            lll_tv = getView(R.id.lll_tv)
            time_tv = getView(R.id.time_tv)
            frameImg = getView(R.id.frameImg)
            botton_view_ll = getView(R.id.botton_view_ll)
            gz_tv = getView(R.id.gz_tv)
            shop_img = getView(R.id.shop_img)
            shop_title_tv = getView(R.id.shop_title_tv)
            couponRecyclerView = getView(R.id.couponRecyclerView)
            money_num_tv = getView(R.id.money_num_tv)
            go_shop_tv = getView(R.id.go_shop_tv)
            bottom_view_ik = getView(R.id.bottom_view_ik)
            shop_rl = getView(R.id.shop_rl)
            closeTv = getView(R.id.closeTv)
            mb_view = getView(R.id.mb_view)
            content_ll = getView(R.id.content_ll)
            no_data_rl_view = getView(R.id.no_data_rl_view)
            go_read_img = getView(R.id.go_read_img)
            location_atv = getView(R.id.location_atv)

            // seekBar, start_time and end_time are the views that the info listener in bindUrl
            // updates on each position report.
            seekBar = getView(R.id.seek_bar)
            end_time = getView(R.id.end_time)
            start_time = getView(R.id.start_time)
            loadingLine = getView(R.id.loadingLine)
        }


        //开始播放视频
        @SuppressLint("SetTextI18n")
        fun startVideo(url: String, contentId: String) {
            LogUtils.e("zlb", "palyUrl ==== $url")
            // The loading line is shown at once and hidden again by the position listener in
            // bindUrl.
            loadingLine!!.visibility = View.VISIBLE
            loadingLine!!.startAnimation()
            //释放
            pool?.stop()
            //释放当前视图
            if (mFrameLayout.childCount != 0) {
                // Clears the render view an earlier bind left in this frame, so only one is
                // attached.
                mFrameLayout.removeAllViews()
            }
            // The holder takes the pool's current player, so two visible holders point at the same
            // player.
            mAliyunRenderView = pool?.player
            // Listeners and the URL are bound before the texture view is created and attached.
            bindUrl(url, contentId)
            val render: View? = mAliyunRenderView?.initTextureView()
            // Index 0 keeps the render view under the frame's other children.
            mFrameLayout.addView(render, 0)
            LogUtils.e("zlb", "mAliyunRenderView ==== ${mAliyunRenderView?.playing}")
            // A playing value of 5 marks the player as stopped, so it is prepared again before
            // start; otherwise start is called directly.
            if (mAliyunRenderView?.playing != null && mAliyunRenderView?.playing == 5) { //停止
                mAliyunRenderView?.aliPlayer?.prepare()
            }
            mAliyunRenderView?.aliPlayer?.start()
        }

        //初始化阿里播放
        fun bindUrl(url: String, contentId: String) {
            // The play icon and progress bar are hidden whenever a URL is bound, before playback
            // starts.
            mIconImageView.visibility = View.GONE
            progress_rl.visibility = View.GONE
            // Player events for this item go to a listener bound to this holder.
            mAliyunRenderView!!.setOnPlayerListener(MineOpeVIDEOHolderAPlayerListener(this@PersonalWorksDetailAdapter, this))
            // duration is a local captured by both the info listener and the seek listener. Each
            // bindUrl call starts a fresh value at 0, which only that pair of listeners shares.
            var duration = 0L
            // duration is refreshed on each position report, so the seek handler below sees 0
            // until the first report arrives.
            mAliyunRenderView!!.aliPlayer.setOnInfoListener { bean: InfoBean ->
                if (bean.code == InfoCode.CurrentPosition) {
                    duration = mAliyunRenderView!!.aliPlayer.duration
                    // extraValue is the current position. For example, duration 200000 with
                    // position 50000 sets the bar to 25. While duration is still 0, the float
                    // division gives infinity or NaN, which toInt turns into Int.MAX_VALUE or 0,
                    // and the bar clamps the value to its range.
                    val curentPosition = bean.extraValue
                    seekBar.let { se ->
                        se.progress = (100f * curentPosition / duration).toInt()
                        // Once the bar reaches 100, addPoints is reported for this item on every
                        // later position report at 100. Works of type 5 never report it.
                        if (seekBar.progress == 100) {
                            // workType is the value the adapter was created with, the same for all
                            // items.
                            if (mItemClickListener != null && workType != 5) {
                                mItemClickListener?.addPoints(contentId, position)
                            }
                        }
                    }
                    // The mm:ss pattern shows only minutes and seconds, so hours are not shown.
                    val formatter = SimpleDateFormat("mm:ss")
                    start_time.text = formatter.format(Date(curentPosition))
                    end_time!!.text = formatter.format(Date(duration))
                    if (loadingLine != null) {
                        // The loading line stays up until playback has actually moved past zero,
                        // which also covers the wait after a seek.
                        if (curentPosition > 0) { //进去刷新
                            loadingLine!!.visibility = View.GONE
                            loadingLine!!.stop()
                        }
                    }
                }
            }

            // Setting this listener replaces the one from any earlier bindUrl on this holder, so a
            // seek reads only the newest duration variable.
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    i: Int,
                    b: Boolean
                ) {
                }

                // Playback is paused while the thumb is dragged and resumed only after the seek in
                // onStopTrackingTouch.
                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    mAliyunRenderView!!.aliPlayer
                        .pause()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    if (loadingLine != null) {
                        loadingLine?.visibility = View.VISIBLE
                        loadingLine?.startAnimation()
                    }
                    val progress = seekBar.progress.toFloat()
                    // The bar percentage is turned back into a time, e.g. 40 with a duration of
                    // 200000 seeks to 80000.
                    val position = (duration * (progress / 100)).toLong()
                    mAliyunRenderView!!.aliPlayer.seekTo(position)
                    mAliyunRenderView!!.aliPlayer.start()
                }
            })
            // The URL is bound only after both listeners are in place.
            mAliyunRenderView!!.bindUrl(url)
            mAliyunRenderView!!.aliPlayer.setMaxAccurateSeekDelta(1000)
        }

        //获取阿里播放器
        fun getAliPlayer(): AliPlayer {
            // Throws if startVideo has not yet assigned a player to this holder.
            return mAliyunRenderView!!.aliPlayer
        }

        /**
         * This tag names a different holder class from the one it belongs to.
         */
        val TAG = "RecyclerItemNormalHolder"

        /**
         * embedded params
         */
        val parentView: View = getView(R.id.framelayout)

        /**
         * These casts are unchecked. If the inflated layout lacks one of these ids, or holds a
         * different view type, creating the holder fails.
         */
        val async = getView(R.id.async) as CircleImageView

        val zp_username = getView(R.id.zp_username) as TextView

        //地点
        val location_tv = getView(R.id.location_tv) as TextView

        //收藏数量
        val collection_tv = getView(R.id.collection_tv) as TextView

        //收藏
        val collection_img = getView(R.id.collection_img) as Button

        //分享ImageView
        val forward_img = getView(R.id.forward_img) as ImageView

        //分享数量
        val forward_tv = getView(R.id.forward_tv) as TextView

        //点赞
        val like_img = getView(R.id.like_img) as Button

        //点赞数量
        val like_tv = getView(R.id.like_tv) as TextView

        //评论
        val evaluate_img = getView(R.id.evaluate_img) as ImageView

        //评论
        val evaluate_tv = getView(R.id.evaluate_tv) as TextView

        //审核

        var tvSeen: AppCompatTextView = getView(R.id.tvSeen) as AppCompatTextView
        var contentV: AppCompatTextView = getView(R.id.contentV) as AppCompatTextView
        var tvAuditing: AppCompatTextView = getView(R.id.tvAuditing) as AppCompatTextView
        var tvEdit: AppCompatTextView = getView(R.id.tvEdit) as AppCompatTextView
        var tvCancel: AppCompatTextView = getView(R.id.tvCancel) as AppCompatTextView
        var cltAuditFail: ConstraintLayout =
            getView(R.id.cltAuditFail) as ConstraintLayout
        var tvAuditContent: AppCompatTextView =
            getView(R.id.tvAuditContent) as AppCompatTextView
    }

    /**
     * This field is set in each video holder's init, so it refers to the bottom view of the video
     * holder created last.
     */
    private lateinit var bottom_view_ik: RelativeLayout// 底部View

    class MineOpeNoticeHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        /**
         * async is looked up from R.id.imgHead, not R.id.async. bindLIVENoticeView loads the
         * portrait into it through a cast to ImageView.
         */
        lateinit var async: CircleImageView

        lateinit var tvAttention: TextView
        lateinit var tvName: TextView
        lateinit var tvLiveName: TextView
        lateinit var tvTime: TextView

        init {
            async = getView(R.id.imgHead)
            tvAttention = getView(R.id.tvAttention)
            tvName = getView(R.id.tvName)
            tvLiveName = getView(R.id.tvLiveName)
            tvTime = getView(R.id.tvTime)
        }
    }

    inner class MineOpeLIVEHolderA(parent: ViewGroup, resId: Int) :
        BaseHolder(
            parent, resId
        ) {
        /**
         * The field is nullable, but startVideo dereferences it with !!, so playback needs the
         * live layout to contain R.id.framelayout.
         */
        var mFrameLayout: FrameLayout? = getView(R.id.framelayout)
        /**
         * The player is taken from the pool when the holder is created and replaced only in the
         * matching-type branch.
         */
        var mAliyunRenderView: AliyunRenderView? = pool.player
        lateinit var live_zbz: ImageView

        lateinit var go_live_ll: LinearLayout
        lateinit var async: CircleImageView

        //用户名称
        lateinit var zp_usernameTv: TextView

        //直播标签
        lateinit var zp_img: ImageView

        //直播状态
        lateinit var zb_status: TextView

        init {
            // All lookups run once when the holder is created. bindLIVEView then fills zb_status,
            // async and zp_usernameTv, and onViewAttachedToWindow animates the live_zbz
            // background.
            live_zbz = getView(R.id.live_zbz)
            go_live_ll = getView(R.id.go_live_ll)
            async = getView(R.id.async)
            zp_usernameTv = getView(R.id.zp_usernameTv)
            zp_img = getView(R.id.zp_img)
            zb_status = getView(R.id.zb_status)
        }

        //获取阿里播放器
        fun getAliPlayer(): AliPlayer {
            // Throws if the pool gave no player when the holder was created.
            return mAliyunRenderView!!.aliPlayer
        }

        //开始播放视频
        @SuppressLint("SetTextI18n")
        fun startVideo(url: String, type: Int, contentId: String) {
            // When the requested type matches the pool's render type, the shared player is
            // stopped, rebound and restarted from scratch.
            if (type == pool.renderType) { //释放
                pool.stop()
                //释放当前视图
                if (mFrameLayout!!.childCount != 0) {
                    // Clears any render view left by an earlier start before the new one goes in
                    // at index 0.
                    mFrameLayout!!.removeAllViews()
                }
                mAliyunRenderView = pool.player
                bindUrl(url, contentId)
                // initTextureView supplies the view that is attached below the frame's other
                // children.
                val renderm: View = mAliyunRenderView!!.initTextureView()

                mFrameLayout!!.addView(renderm, 0)
                mAliyunRenderView!!.aliPlayer.start()
                // The pool remembers which type is now rendering, which the type check above reads
                // on the next call.
                pool.renderType = mAliyunRenderView!!.type1
            } else {
                // Otherwise the URL is bound only when the frame holds no render view yet, so an
                // attached player is reused.
                if (mFrameLayout!!.childCount == 0) {
                    bindUrl(url, contentId)
                }
                val render: View = mAliyunRenderView!!.initTextureView()
                mFrameLayout!!.addView(render, 0)
                // A playing value of 5 marks a stopped player that must be prepared before start.
                if (mAliyunRenderView!!.playing == 5) { //停止
                    mAliyunRenderView!!.aliPlayer.prepare()
                }
                mAliyunRenderView!!.aliPlayer.start()
                // The pool's render type is updated on this branch too.
                pool.renderType = mAliyunRenderView!!.type1
            }
            mAliyunRenderView?.aliPlayer?.start()
        }

        //初始化阿里播放
        fun bindUrl(url: String, contentId: String) {
            // Live items only set the listener and URL; they add no progress or seek handling.
            mAliyunRenderView!!.setOnPlayerListener(MineOpeLIVEHolderAPlayerListener(this@PersonalWorksDetailAdapter, this))
            mAliyunRenderView!!.bindUrl(url)
            mAliyunRenderView!!.aliPlayer.setMaxAccurateSeekDelta(1000)
        }

    }

    class MineINTERRUPTIONHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * Each getView result is cast without a check, so a layout missing one of these ids or
         * using another widget class fails when the holder is constructed, not when it is bound.
         */
        val async = getView(R.id.async) as CircleImageView
        /**
         * gz carries the follow label, which is rewritten on each bind and by payload 3002 from
         * isGzStatus.
         */
        val gz = getView(R.id.gz) as TextView
        val user_name = getView(R.id.user_name) as TextView
        val live_statue = getView(R.id.live_statue) as TextView
        val live_time = getView(R.id.live_time) as TextView
        val async1 = getView(R.id.async1) as CircleImageView
        val zp_usernameTv = getView(R.id.zp_usernameTv) as TextView
        val zb_status = getView(R.id.zb_status) as TextView

    }

    class MineLIVEENDHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * Unlike MineINTERRUPTIONHolder, this holder reads the avatar from R.id.async1 into the
         * field named async, so binding code sees the same name for a different view id.
         */
        val async =  getView(R.id.async1) as CircleImageView
        /**
         * Uses the same ids as the interrupted row for gz, user_name, live_statue and live_time,
         * so both bind methods address those views by the same names.
         */
        val gz =  getView(R.id.gz) as TextView
        val user_name = getView(R.id.user_name) as TextView
        val live_statue = getView(R.id.live_statue) as TextView
        val live_time = getView(R.id.live_time) as TextView

    }

    public class MineOpeTextHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * textView receives the full content in bindTextView, which then hands the same view to
         * MyMoreText.
         */
        val textView =  getView(R.id.textView) as TextView
        val async = getView(R.id.async) as CircleImageView
        val zp_username = getView(R.id.zp_username) as TextView
        val location_tv = getView(R.id.location_tv) as TextView

        val collection_tv =getView(R.id.collection_tv) as TextView
        /**
         * Collect and like are cast to Button while forward and comment are plain ImageView, so
         * the layout must declare them with those classes.
         */
        val collection_img =getView(R.id.collection_img) as Button

        //转发
        val forward_img =getView(R.id.forward_img) as ImageView
        val forward_tv =getView(R.id.forward_tv) as TextView

        val like_img =getView(R.id.like_img) as Button
        val like_tv =getView(R.id.like_tv) as TextView

        //评论
        val evaluate_img =getView(R.id.evaluate_img) as ImageView
        val evaluate_tv =getView(R.id.evaluate_tv) as TextView

        //状态
        var tvSeen = getView(R.id.tvSeen) as AppCompatTextView
        var tvAuditing = getView(R.id.tvAuditing) as AppCompatTextView
        var tvEdit = getView(R.id.tvEdit) as AppCompatTextView
        /**
         * tvEdit and tvCancel get fresh click handlers on every bind in bindTextView, so each tap
         * reports the row's latest record.
         */
        var tvCancel = getView(R.id.tvCancel) as AppCompatTextView
        var cltAuditFail = getView(R.id.cltAuditFail) as ConstraintLayout
        var tvAuditContent = getView(R.id.tvAuditContent) as AppCompatTextView

        //关注按钮
        var gz_tv = getView(R.id.gz_tvvv) as TextView

        //阅读数量的显示和隐藏
        var go_read_img = getView(R.id.go_read_img) as ImageView
        /**
         * mb_view is kept as a plain View; only its visibility changes, based on the nickname
         * length.
         */
        var mb_view: View = getView(R.id.mb_view)

        //文字显示数量
        var lll_tv = getView(R.id.lll_tv) as AppCompatTextView

        //时间
        var time_tv = getView(R.id.time_tv) as AppCompatTextView

        //文章描述
        var warnTv = getView(R.id.warnTv) as AppCompatTextView
        //暂无内容
        var no_data_rl_view = getView(R.id.no_data_rl_view) as RelativeLayout
        /**
         * bottom_rl and botton_view_ll are hidden together with textView when another user's work
         * is taken down or rejected.
         */
        var bottom_rl = getView(R.id.bottom_rl) as RelativeLayout
        var botton_view_ll = getView(R.id.botton_view_ll) as LinearLayout

        //优惠卡
        var shop_img = getView(R.id.shop_img) as AppCompatImageView
        var shop_title_tv = getView(R.id.shop_title_tv) as AppCompatTextView
        var couponRecyclerView = getView(R.id.couponRecyclerView) as RecyclerView
        var money_num_tv = getView(R.id.money_num_tv) as AppCompatTextView
        var go_shop_tv = getView(R.id.go_shop_tv) as AppCompatTextView
        var shop_rl = getView(R.id.shop_rl) as RelativeLayout
        /**
         * Named colseOk but bound to R.id.close_ok.
         */
        var colseOk = getView(R.id.close_ok) as AppCompatImageView
        /**
         * Hidden together with colseOk by that button's click handler in bindTextView.
         */
        var colse_textView = getView(R.id.colse_textView) as TextView

        //地址
        var location_atv = getView(R.id.location_atv) as AppCompatTextView
    }

    /**
     * 广告样式
     */
    class MineOpeAdvertisementHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        //头像
        val async: CircleImageView
        //用户名
        val zp_username: TextView
        //地址
        val location_tv: TextView
        //收藏
        val collection_tv: TextView
        //转发
        val forward_tv: TextView
        //点赞
        val like_tv: TextView
        //评论
        val evaluate_tv: TextView
        //关注
        var gz_tvvv: TextView
        //广告view框架
         var advertiser_fl: FrameLayout
        /**
         * A tap forwards closeAdv with the record and position captured in bindAdvertisementView.
         */
        var close_adv: AppCompatImageView

        /**
         * Views are looked up once per holder, not on every bind.
         */
        init {
            async = getView(R.id.async)
            zp_username = getView(R.id.zp_username)
            location_tv = getView(R.id.location_tv)
            collection_tv = getView(R.id.collection_tv)
            forward_tv = getView(R.id.forward_tv)
            like_tv = getView(R.id.like_tv)
            evaluate_tv = getView(R.id.evaluate_tv)
            gz_tvvv = getView(R.id.gz_tvvv)
            advertiser_fl = getView(R.id.advertiser_fl)
            close_adv = getView(R.id.close_adv)
        }

        /**
         * Shows the callback's express ad view in advertiser_fl, or clears the frame and fills it
         * with a colour when bean is null.
         */
        fun playView(bean: DrawFeedExpressAdCallBack?) {
            if (bean != null) {
                // expressAdView is used without a null check, so a non-null callback must supply a
                // view.
                val expressAdView = bean.expressAdView
                // Clears any ad left from an earlier bind of this recycled holder, so only one ad
                // view is shown.
                advertiser_fl.removeAllViews()
                // An Android view can have only one parent; addView throws if the ad view is still
                // attached elsewhere, e.g. to a holder that was recycled, so it is detached first.
                if (expressAdView.parent != null) {
                    (expressAdView.parent as ViewGroup).removeView(expressAdView)
                }
                advertiser_fl.addView(expressAdView)
            } else {
                //没有广告
                advertiser_fl.removeAllViews()
                // With no ad, the empty frame gets a solid fill instead of keeping the old
                // content; the colour is not reset when a later ad arrives.
                advertiser_fl.setBackgroundColor(itemView.context.getColor(R.color.common_color_FF212226))

            }

        }
    }
}

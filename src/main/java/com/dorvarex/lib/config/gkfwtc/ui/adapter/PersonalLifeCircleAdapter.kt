/*
 * Feeds a RecyclerView list of PersonalFxDataRecord items, choosing one of eight row layouts per
 * item and filling it from the record's fields. For each position, getCustomViewType maps the
 * record's type, fileType and liveStatus strings to one of the companion constants.
 * createCustomViewHolder builds the matching holder for that constant, and bindCustomViewHolder
 * dispatches to a per-layout bind method. An empty data list is shown as a single placeholder row.
 * Text, image and video rows forward taps to the listener registered through
 * setOnItemClickListener.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailFile
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.GlideUtils

class PersonalLifeCircleAdapter(context: Context) : BaseAdapter<PersonalFxDataRecord, BaseHolder>(context){

    val TAG = "PersonalLifeCircleAdapter"
    var index = 0
    var imageView: ImageView? = null
    /**
     * Stays null until setOnItemClickListener is called; every bind method that wires a tap checks
     * it first, so taps are ignored while it is null.
     */
    var mItemClickListener: PersonalHomeClickListener? = null

    fun setOnItemClickListener(listener: PersonalHomeClickListener) {
        this.mItemClickListener = listener
    }

    /**
     * Reports one row for an empty list, so the placeholder row from getCustomViewType can be
     * shown in place of a blank list.
     */
    override fun getItemCount(): Int {
        return if(!dataList.isEmpty()){
            dataList!!.size
        } else  1
    }

    /**
     * Starts from -1 as a "no match" marker and falls back to TYPE_NULLVIEW whenever no branch
     * assigns a type. For example, type "1" with fileType 1 gives TYPE_IMG, and type "1" with a
     * null fileType gives TYPE_TEXT. Type "2" with liveStatus "4" gives TYPE_LIVE_END, while
     * liveStatus "3" gives TYPE_LIVE. Type "3" with fileType 4 gives TYPE_NULLVIEW, as does any
     * type value other than "1", "2" or "3".
     */
    override fun getCustomViewType(position: Int): Int {
        var type = -1
        if (!dataList.isEmpty()) {
            // Type "1" rows carry user content; fileType selects text, image or video, and any
            // other fileType is drawn as text.
            if(dataList!![position].type!=null && dataList!![position].type=="1") { //动态
                if(dataList!![position].fileType!=null && dataList!![position].fileType==0){  //0文本，1图片，2视频
                    TYPE_TEXT?.also { type =it }
                }
                else if(dataList!![position].fileType!=null && dataList!![position].fileType==1){
                    TYPE_IMG?.also { type =it }
                }
                else if(dataList!![position].fileType!=null && dataList!![position].fileType==2){
                    TYPE_VIDEO?.also { type =it }
                } else  {
                    TYPE_TEXT?.also { type =it }
                }
            }else  if(dataList!![position].type!=null && dataList!![position].type=="3") { //广告
                 if(dataList!![position].fileType!=null && dataList!![position].fileType==5){
                     TYPE_ADVERTISEMENT?.also { type =it }
                 }
            }
            else  if(dataList!![position].type!=null && dataList!![position].type=="2") {//直播
              if (dataList!![position].liveStatus!=null){
                  val status= dataList!![position].liveStatus
                  when(status){
                     "1" -> { TYPE_LIVE?.also { type =it } }
                     "2" -> { TYPE_INTERRUPTION?.also { type =it } }
                     "4" -> { TYPE_LIVE_END?.also { type =it } }
                    else ->{ TYPE_LIVE?.also { type =it }  }
                  }
              }else  TYPE_LIVE?.also { type =it }

            }

            if(type==-1) {
                TYPE_NULLVIEW?.also { type =it }
            }
        } else {
            TYPE_NULLVIEW?.also { type =it }
        }
        return type
    }


    /**
     * Returns null when parent is null or when viewType matches none of the companion constants.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder? {

        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_TEXT -> {
                holder = parent?.let { MineOpeTextHolder2(it, R.layout.gkfwtc_item_pure_text) }
            }
            TYPE_IMG -> {
                holder = parent?.let { MineOpeIMGHolder2(it, R.layout.gkfwtc_item_image_change2) }
            }
            TYPE_VIDEO -> {
                holder = parent?.let { MineOpeVIDEOHolder2(it, R.layout.gkfwtc_item_video_player2) }
            }
            TYPE_LIVE -> {
                holder = parent?.let { MineOpeLIVEHolder2(it, R.layout.gkfwtc_item_live_preview2) }
            }
            TYPE_LIVE_END -> {
                holder = parent?.let { MineLIVEENDHolder2(it, R.layout.gkfwtc_item_live_end) }
            }
            TYPE_INTERRUPTION -> {
                holder = parent?.let { MineINTERRUPTIONHolder2(it, R.layout.gkfwtc_item_live_interruption) }
            }
            TYPE_ADVERTISEMENT -> {
                holder = parent?.let { MineOpeAdvertisementHolder(it, R.layout.gkfwtc_item_advertisement_circle) }
            }
            TYPE_NULLVIEW -> {
                holder = parent?.let { MineOpenNullHolder(it, R.layout.gkfwtc_item_null) }
            }

        }
        return holder
    }

    /**
     * Recomputes the view type from the current data rather than reading it from the holder. Each
     * cast below therefore relies on the record at this position still mapping to the type the
     * holder was created for. If the data changes without the adapter being notified, the cast can
     * throw ClassCastException.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_TEXT -> { bindTextView2(holder as MineOpeTextHolder2, position) }
            TYPE_IMG -> { bindIMGView2(holder as MineOpeIMGHolder2, position) }
            TYPE_VIDEO -> { bindVIDEOView2(holder as MineOpeVIDEOHolder2, position)}
            TYPE_LIVE -> { bindLIVEView2(holder as MineOpeLIVEHolder2, position) }
            TYPE_LIVE_END -> {
                bindLIVEENDView2(holder as MineLIVEENDHolder2, position)
            }
            TYPE_INTERRUPTION -> {
                bindINTERRUPTIONView2(holder as MineINTERRUPTIONHolder2, position)
            }
            TYPE_ADVERTISEMENT -> {
                bindAdvertisementView(holder as MineOpeAdvertisementHolder, position)
            }
            TYPE_NULLVIEW -> {
                bindNullView(holder as MineOpenNullHolder, position)
            }

        }
    }

    /**
     * Starts from an empty View, so the container is cleared and gets a blank child when the
     * record has no ad or the item is null.
     */
    private fun bindAdvertisementView(holder: MineOpeAdvertisementHolder, position: Int) {

        var bannerAdView: View = View(context)
        val itemB = getItem(position)
        val ad = itemB?.ad
        itemB?.let { ad?.let { bannerAdView = it.getExpressAdView() } }
        // Clears the container first, so a recycled holder never shows the previous row's ad next
        // to the new one.
        holder.advertiser_fl!!.removeAllViews()

        // An Android view can have only one parent, and addView throws if the view is still
        // attached elsewhere. A recycled ad view is therefore detached from its old container
        // before it is added here.
        if(bannerAdView.parent!=null) {
            val parent= bannerAdView.parent
            (parent as ViewGroup).removeView(bannerAdView)

        }
        holder.advertiser_fl!!.addView(bannerAdView)
    }

    private fun bindNullView(ho: MineOpenNullHolder, position: Int) {

            ho.parent_view!!.visibility = View.VISIBLE

        }

    /**
     * Fills the ended-stream row: avatar from portraitUrl, with the default avatar as both
     * placeholder and error image. The status label reads "live ended" and the duration label is
     * prefixed with "live duration:".
     */
    private fun bindLIVEENDView2(ho: MineLIVEENDHolder2, position: Int) {
        val item = getItem(position)
        GlideUtils.getInstance().picShow(context,item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,ho.async)

        ho.user_name.text = item.userNickname
        ho.live_statue!!.text= "直播结束"
        ho.live_time!!.text="直播时长："+item.liveLength

        // isGzStatus switches this label between "已关注" (followed) and "关注" (follow).
        if (item.isGzStatus){
            ho.gz!!.text= "已关注"
        } else {
            ho.gz!!.text= "关注"

        }
    }

    /**
     * portraitBigUrl and portraitUrl go into two separate image views of the interrupted row. The
     * status label reads "live interrupted", while zb_status still shows "直播中" (live).
     */
    private fun bindINTERRUPTIONView2(holder: MineINTERRUPTIONHolder2, position: Int) {
        val item = getItem(position)
        GlideUtils.getInstance().picShow(context,item.portraitBigUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async)
        GlideUtils.getInstance().picShow(context,item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async1 as ImageView)
        holder.user_name.text = item.userNickname
        holder.live_statue!!.text = "直播中断"
        holder.live_time!!.text="直播时长："+item.liveLength
        holder.zp_usernameTv!!.text = item.userNickname
        holder.zb_status!!.text = "直播中"
        if (item.isGzStatus){
            holder.gz!!.text= "已关注"
        } else {
            holder.gz!!.text= "关注"
        }
    }

    /**
     * Fills a text-only post: content, author avatar and name, ip, the four counters and the like
     * and collect icons. It then fills the friend-activity line and the audit state. bindIMGView2
     * and bindVIDEOView2 repeat the same steps for their layouts.
     */
    private fun bindTextView2(ho: MineOpeTextHolder2, position: Int) {
        val item = getItem(position)
        ho.parentView.text = item.content
        GlideUtils.getInstance().picShow(context,item.avatar,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,ho.async as ImageView)

        // The click lambda captures this item and position, so goDeatil receives the record as it
        // was when this row was bound.
        ho.parentView.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(item,position)
            }
        }

        ho.zp_username.text = item.nickname
        ho.location_tv!!.text = item.ip
        ho.collection_tv!!.text = item.collectNum.toString()
        ho.forward_tv!!.text = item.shareNum.toString()
        ho.like_tv!!.text = item.likeNum.toString()
        ho.evaluate_tv!!.text = item.commentNum.toString()

        // Only the exact string "0" shows the unliked icon; any other value, null included, shows
        // the liked icon. The collect icon below follows the same rule.
        if (item.isLike == "0"){
            ho.like_img!!.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            ho.like_img!!.setBackgroundResource(R.drawable.mine_like)
        }
        if (item.isCollect == "0"){
            ho.collection_img!!.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            ho.collection_img!!.setBackgroundResource(R.drawable.mine_collect)
        }


        // Friends' likes take precedence over the "friends viewed" text: when friendLikeNum is
        // above 0, the like strip is shown and the text is hidden.
        if (item.friendLikeNum!=null&&item.friendLikeNum!! > 0){
            ho.likeView.visibility = View.VISIBLE
            ho.tvSeen.visibility = View.GONE
            if (item.friendAvatars!=null&&item.friendNickname!=null&&item.friendUsernames!=null){
                // The three fields are comma-separated strings split into lists in the same order.
                // For example, "a.png,b.png" becomes ["a.png", "b.png"]. setData only runs when
                // all three fields are non-null.
                val pathList = item.friendAvatars?.split(",")?.toList()
                val nameList = item.friendUsernames?.split(",")?.toList()
                val nickNameList = item.friendNickname?.split(",")?.toList()
                if (pathList!=null&&nameList!=null&&nickNameList!=null){
                    ho.likeView.setData(pathList,nameList,nickNameList)
                }
            }
        } else {

            ho.likeView.visibility = View.GONE
            // When friendBrowseNum is null, tvSeen keeps whatever visibility the reused holder
            // last had. A non-zero value such as 3 shows "3个朋友看过" (3 friends viewed).
            if (item.friendBrowseNum!=null){
                if (item.friendBrowseNum!!.toInt()!=0 ){
                    ho.tvSeen.text = "${item.friendBrowseNum}个朋友看过"
                    ho.tvSeen.visibility = View.VISIBLE
                } else {
                    ho.tvSeen.visibility = View.GONE
                }
            }
        }

        // state 0 shows the under-review label. State 2 shows the rejection box with a fixed
        // message saying the post fails the platform's content rules. Any other state hides both.
        when(item.state){
            0-> {
                ho.tvAuditing.visibility = View.VISIBLE
                ho.cltAuditFail.visibility = View.GONE
            }
            2-> {
                ho.tvAuditing.visibility = View.GONE
                ho.cltAuditFail.visibility = View.VISIBLE
                ho.tvAuditContent.text = "经平台审核，不符合平台内容规范。"
            }
            else -> {
                ho.tvAuditing.visibility = View.GONE
                ho.cltAuditFail.visibility = View.GONE
            }
        }

    }

    /**
     * Shows only the first entry of files as the banner. When files is null or empty, nothing is
     * loaded into image_bannar.
     */
    private fun bindIMGView2(holder: MineOpeIMGHolder2, position: Int) {
        val item = getItem(position)
        val files: List<QueryWorksDetailFile>? = item.files
        if(files != null && files.isNotEmpty()) {

                GlideUtils.getInstance().picShow(context,files[0].urlPath, R.drawable.gkfwtc_img_change_bg,
                    R.drawable.gkfwtc_img_change_bg,holder.image_bannar)
        }


        GlideUtils.getInstance().picShow(context,item.avatar,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView)
        holder.parent_View.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(item,position)
            }
        }

        holder.zp_username.text = item.nickname
        holder.location_tv!!.text = item.ip
        holder.collection_tv!!.text = item.collectNum.toString()
        holder.forward_tv!!.text = item.shareNum.toString()
        holder.like_tv!!.text = item.likeNum.toString()
        holder.evaluate_tv!!.text = item.commentNum.toString()

        if (item.isLike == "0"){
            holder.like_img!!.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img!!.setBackgroundResource(R.drawable.mine_like)
        }
        if (item.isCollect == "0"){
            holder.collection_img!!.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img!!.setBackgroundResource(R.drawable.mine_collect)
        }


        if (item.friendLikeNum!=null&&item.friendLikeNum!! > 0){
            holder.likeView.visibility = View.VISIBLE
            holder.tvSeen.visibility = View.GONE
            if (item.friendAvatars!=null&&item.friendNickname!=null&&item.friendUsernames!=null){
                val pathList = item.friendAvatars?.split(",")?.toList()
                val nameList = item.friendUsernames?.split(",")?.toList()
                val nickNameList = item.friendNickname?.split(",")?.toList()
                if (pathList!=null&&nameList!=null&&nickNameList!=null){
                    holder.likeView.setData(pathList,nameList,nickNameList)
                }
            }
        } else {
            holder.likeView.visibility = View.GONE
            if (item.friendBrowseNum!=null){
                if (item.friendBrowseNum!!.toInt()!=0 ){
                    holder.tvSeen.text = "${item.friendBrowseNum}个朋友看过"
                    holder.tvSeen.visibility = View.VISIBLE
                } else {
                    holder.tvSeen.visibility = View.GONE
                }
            }
        }
        // Post text goes into contentV here, and after the friend-activity block in the video
        // binder as well. In the text binder it goes into parentView.
        holder.contentV.text = item.content
        when(item.state){
            0-> {
                holder.tvAuditing.visibility = View.VISIBLE
                holder.cltAuditFail.visibility = View.GONE
            }
            2-> {
                holder.tvAuditing.visibility = View.GONE
                holder.cltAuditFail.visibility = View.VISIBLE
                holder.tvAuditContent.text = "经平台审核，不符合平台内容规范。"
            }
            else -> {
                holder.tvAuditing.visibility = View.GONE
                holder.cltAuditFail.visibility = View.GONE
            }
        }
    }

    /**
     * The cover image comes from firstUrl and is loaded into videoPlayaer with 0 as the
     * placeholder and error resource ids. The rest of the row follows the text-row steps.
     */
    private fun bindVIDEOView2(holder: MineOpeVIDEOHolder2, position: Int) {
        val item = getItem(position)
        GlideUtils.getInstance().picShow(context,item.firstUrl,0,0,holder.videoPlayaer)

        GlideUtils.getInstance().picShow(context,item.avatar,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,holder.async as ImageView)
        holder.parentView.click {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(item,position)
            }
        }

        holder.zp_username.text = item.nickname
        holder.location_tv!!.text = item.ip
        holder.collection_tv!!.text = item.collectNum.toString()
        holder.forward_tv!!.text = item.shareNum.toString()
        holder.like_tv!!.text = item.likeNum.toString()
        holder.evaluate_tv!!.text = item.commentNum.toString()

        if (item.isLike == "0"){
            holder.like_img!!.setBackgroundResource(R.drawable.mine_like_no)
        } else {
            holder.like_img!!.setBackgroundResource(R.drawable.mine_like)
        }
        if (item.isCollect == "0"){
            holder.collection_img!!.setBackgroundResource(R.drawable.mine_collect_no)
        } else {
            holder.collection_img!!.setBackgroundResource(R.drawable.mine_collect)
        }


        if (item.friendLikeNum!=null&&item.friendLikeNum!! > 0){
            holder.likeView.visibility = View.VISIBLE
            holder.tvSeen.visibility = View.GONE
            if (item.friendAvatars!=null&&item.friendNickname!=null&&item.friendUsernames!=null){
                val pathList = item.friendAvatars?.split(",")?.toList()
                val nameList = item.friendUsernames?.split(",")?.toList()
                val nickNameList = item.friendNickname?.split(",")?.toList()
                if (pathList!=null&&nameList!=null&&nickNameList!=null){
                    holder.likeView.setData(pathList,nameList,nickNameList)
                }
            }
        } else {
            holder.likeView.visibility = View.GONE
            if (item.friendBrowseNum!=null){
                if (item.friendBrowseNum!!.toInt()!=0 ){
                    holder.tvSeen.text = "${item.friendBrowseNum}个朋友看过"
                    holder.tvSeen.visibility = View.VISIBLE
                } else {
                    holder.tvSeen.visibility = View.GONE
                }
            }
        }
        holder.contentV.text = item.content
        when(item.state){
            0-> {
                holder.tvAuditing.visibility = View.VISIBLE
                holder.cltAuditFail.visibility = View.GONE
            }
            2-> {
                holder.tvAuditing.visibility = View.GONE
                holder.cltAuditFail.visibility = View.VISIBLE
                holder.tvAuditContent.text = "经平台审核，不符合平台内容规范。"
            }
            else -> {
                holder.tvAuditing.visibility = View.GONE
                holder.cltAuditFail.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the live row: zb_status is set to "直播中" (live), then the host avatar and nickname from
     * portraitUrl and userNickname. The cover is loaded from liveCover into live_item_player. Taps
     * are not wired here.
     */
    private fun bindLIVEView2(ho: MineOpeLIVEHolder2, position: Int) {
        val item = getItem(position)
        val player = ho.live_item_player
        ho.zb_status!!.text = "直播中"
        val bg = ho.live_zbz

        GlideUtils.getInstance().picShow(context,item.portraitUrl,R.mipmap.icon_avatar_default,R.mipmap.icon_avatar_default,ho.async as ImageView)
        ho.zp_usernameTv!!.text = item.userNickname
        GlideUtils.getInstance().picShow(context,item.liveCover,0,0,player)

    }


    /**
     * View-type ids returned by getCustomViewType. createCustomViewHolder and bindCustomViewHolder
     * both dispatch on them, so each must stay distinct.
     */
    companion object {
        const val TYPE_TEXT: Int = 0
        const val TYPE_IMG: Int = 1
        const val TYPE_VIDEO: Int = 2
        const val TYPE_LIVE: Int = 3
        const val TYPE_LIVE_END: Int = 4
        const val TYPE_INTERRUPTION: Int = 5
        const val TYPE_ADVERTISEMENT: Int = 7
        const val TYPE_NULLVIEW: Int = 9
    }

}

/*
 * Feeds a RecyclerView with a work's detail header followed by its answers, nested comments and
 * load-more rows. It picks a row layout from each item's type field and binds it through the
 * matching nested holder class. The header bind stores the work author's username in workUsername.
 * Answer and comment binds compare against that value to show the author tag and to choose the
 * more-menu type, so those rows depend on the header having been bound first. Every user action
 * goes to the optional mItemClickListener, and reply, like and more actions are first checked
 * against workDetail.delFlag. A list holding only the header gets an extra empty-state row.
 */
package com.dorvarex.lib.config.gkfwtc.utils.comment

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.mvp.bean.ReadFiles
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.utils.GkUtils
import com.dorvarex.lib.sdk.widgets.CommonExpandTextView
import java.util.regex.Pattern

/**
 * workDetail is only read for delFlag inside workIsDelete at click time, so assigning a new record
 * here changes later click checks without any rebinding.
 */
class GkfwtcCommentAdapter(
    mContext: Context,
    var workDetail: PersonalFxDataRecord
)
    : BaseAdapter<GkfwtcDetailCommonBean,
        BaseHolder>(mContext) {


    /**
     * Null until set; every click path calls it with ?., so taps are silently ignored while no
     * listener is registered.
     */
    var mItemClickListener:GkfwtcCommentOnItemClickListener? = null

    fun setOnItemClickListener(listener: GkfwtcCommentOnItemClickListener) {
        this.mItemClickListener = listener
    }
    /**
     * Empty until bindHeadView runs, then it holds headBean.username.toString(); a null author
     * username becomes the text "null", which never equals a null bean username in the later
     * comparisons.
     */
    private var workUsername = ""
    /**
     * Size 1 means only the header is present, so one extra position is reported and
     * getCustomViewType turns it into the empty row: size 1 gives 2 rows (head, empty), size 0
     * gives 0 rows and size 5 gives 5 rows.
     */
    override fun getItemCount(): Int {
        //当评论为空时，显示空布局
        return if (dataList.size == 1) 2 else dataList.size
    }

    /**
     * parent is force-unwrapped, so a null parent throws; any unrecognised viewType falls back to
     * a load-more holder.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_HEAD->{
                GkfwtcHeadHolder(parent!!, R.layout.gkfwtc_popup_comments_head)
            }
            TYPE_ANSWER->{
                GkfwtcAnswerHolder(parent!!, R.layout.gkfwtc_item_zp_deatil_pj)
            }
            TYPE_COMMENT->{
                GkfwtcCommentHolder(parent!!, R.layout.gkfwtc_item_detail_comment)
            }
            TYPE_COMMENT_MORE->{
                GkfwtcCommentMoreMHolder(parent!!, R.layout.gkfwtc_item_detail_commentmore)
            }
            TYPE_ANSWER_EMPTY->{
                GkfwtcOtherHolder(parent!!, R.layout.gkfwtc_item_detail_other)
            }
            else->{
                GkfwtcCommentMoreMHolder(parent!!, R.layout.gkfwtc_item_detail_commentmore)
            }
        }
    }


    /**
     * Each cast must agree with the holder createCustomViewHolder built for the same type; a type
     * not listed here, such as the fallback case, leaves the holder unbound.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_HEAD -> {
                bindHeadView(holder as GkfwtcHeadHolder, position)
            }
            TYPE_ANSWER_EMPTY -> {
                bindOtherView(holder as GkfwtcOtherHolder)
            }
            TYPE_ANSWER -> {
                bindAnswerView(holder as GkfwtcAnswerHolder, position)
            }
            TYPE_COMMENT -> {
                bindCommentView(holder as GkfwtcCommentHolder, position)
            }
            TYPE_COMMENT_MORE -> {
                bindCommentMoreView(holder as GkfwtcCommentMoreMHolder, position)
            }
        }
    }

    /**
     * Under two entries the type comes from the position (0 head, anything else empty) rather than
     * from data, which keeps position 1 of a one-entry list from indexing past the end of
     * dataList; otherwise each entry's type field must be one of the TYPE_ constants.
     */
    override fun getCustomViewType(position: Int): Int {
        return if (dataList.size < 2) {
            if (position == 0) {
                TYPE_HEAD
            } else {
                TYPE_ANSWER_EMPTY
            }
        } else {
            dataList[position].type
        }
    }

    private fun bindHeadView(holder: GkfwtcHeadHolder, position: Int) {
        // An entry without headBean returns before any binding, leaving a recycled holder's old
        // content in place.
        var headBean = getItem(position).headBean ?: return
        GlideUtils.getInstance().picShow(context, GkUtils.getAvater(headBean.avatar),R.drawable.live_head_default,R.drawable.live_head_default,holder.imgHead)
        holder.tvName.text = headBean.nickname
        holder.tvTime.text = headBean.createdTime
        // The literal text "null" is treated the same as a missing IP and shows the unknown label.
        if (headBean.ip.isNullOrEmpty() || "null" == headBean.ip) {
            holder.tvLocation.text = "未知"
        } else {
            holder.tvLocation.text = headBean.ip
        }
        // Gives the expandable text view its width before layout: screen width minus 30dp, e.g. a
        // 1080px screen at density 3 gives 1080 - 90 = 990px.
        holder.tvContent.initWidth(
            ScreenUtils.getScreenWidth() - SizeUtils.dp2px(
                30.0f
            )
        )
        //设置展开文本
        holder.tvContent.setCloseSuffix("")
        // Whenever the view turns text into spans, each comma-separated name in topicName is
        // searched as the literal text "#name", and every occurrence is coloured blue.
        // Pattern.quote keeps regex characters in a name from being interpreted. For example,
        // topicName "cat,dog" colours both "#cat" and "#dog". Matching is by substring, so "#cat"
        // also colours the first four characters of "#cats". A null topicName leaves the text
        // plain.
        holder.tvContent.setCharSequenceToSpannableHandler(object :
            CommonExpandTextView.CharSequenceToSpannableHandler {
            override fun charSequenceToSpannable(charSequence: CharSequence?): SpannableStringBuilder {
                //设置话题
                // 1.通过正则取出所有话题
                val builder = SpannableStringBuilder(charSequence)
                headBean.topicName?.split(",")?.forEach {
                    val pattern1 = Pattern.compile(Pattern.quote("#${it}"))
                    val matcher1 = pattern1.matcher(builder)
                    while (matcher1.find()) {
                        builder.setSpan(
                            ForegroundColorSpan(Color.parseColor("#ff0675ff")),
                            matcher1.start(),
                            matcher1.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                return builder
            }
        })
        // Null or empty content hides the view entirely instead of showing an empty expandable
        // block.
        if (headBean.content.isNullOrEmpty()) {
            holder.tvContent.visibility = View.GONE
        } else {
            holder.tvContent.visibility = View.VISIBLE
            headBean.content?.let { holder.tvContent.originalText = it }
            // switchOpenClose toggles the state rather than setting it, and it is only called when
            // isShowContent is true on this bind.
            if (headBean.isShowContent) {
                holder.tvContent.switchOpenClose()
            }
        }
        workUsername = headBean.username.toString()
        //作者可见
        if (MmkvUtil.getString("gkfwtc", "user_user_name", "")  == workUsername) {
            holder.tvOnlySo.visibility = View.VISIBLE
            when (headBean.viewRange) {
                1 -> {
                    holder.tvOnlySo.text = "仅自己可见"
                }
                2 -> {
                    holder.tvOnlySo.text = "仅粉丝可见"
                }
                0, 3 -> {
                    holder.tvOnlySo.text = "所有人可见"
                }
            }
        } else {
            holder.tvOnlySo.visibility = View.GONE

        }

        // Registered whatever the visibility; while the label is GONE it cannot be tapped, so only
        // the author reaches setOnlySo.
        holder.tvOnlySo.setOnClickListener {
            mItemClickListener?.setOnlySo(headBean.contentId)
        }
        holder.imgHead.click {
            mItemClickListener?.goMine(headBean.username)
        }
    }


    private fun bindCommentMoreView(holder: GkfwtcCommentMoreMHolder, position: Int) {
        // Rows without moreBean get no click handler; the position captured at bind time is passed
        // along with the bean.
        var moreBean = getItem(position).moreBean ?: return
        holder.lltItem.setOnClickListener {
            mItemClickListener?.loadCommentMore(moreBean,position)
        }
    }


    private fun bindAnswerView(holder: GkfwtcAnswerHolder, position: Int) {
        // answerBean may be null; the fields then show null text, and the location reads
        // "IP属地：null" because of string concatenation.
        val bean = getItem(position).answerBean
        if (bean?.avatar != null) {
            GlideUtils.getInstance().picShow(context, GkUtils.getAvater(bean.avatar),R.drawable.live_head_default,R.drawable.live_head_default,holder.imgHead)
        }
        holder.tvName.text = bean?.nickname
        holder.tvContent.text = bean?.content
        holder.tvLocation.text = "IP属地：" + bean?.address
        holder.tvTime.text = bean?.createTime
        holder.tvLike.text = "${bean?.likeNum}"
        // let runs even when likeStatus is null, and any value other than 0, null included, shows
        // the selected icon; the text colour on the next line follows the same rule (0 grey,
        // otherwise red).
        bean?.likeStatus.let {
            if (it ==0){
                Glide.with(context).load(R.drawable.gkfwtc_comment_like_normal).into(holder.imgLike)
            }else{
                Glide.with(context).load(R.drawable.gkfwtc_comment_like_select).into(holder.imgLike)
            }
        }
        holder.tvLike.setTextColor(if (bean?.likeStatus == 0) Color.parseColor("#FFA3A9B3") else Color.parseColor("#FFEF4D4D"))
        // An answer passes its own id as both the replied-to id and the parent id.
        holder.tvReply.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            bean?.let { way ->
                mItemClickListener?.reply(way.id,way.username,way.id)
            }
        }
        holder.tvName.click {
            bean?:return@click
            mItemClickListener?.goMine(bean.username)
        }
        holder.imgHead.click {
            bean?:return@click
            mItemClickListener?.goMine(bean.username)
        }
        // Read once per bind; the more-menu handler below compares against this value.
        val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (workUsername == bean?.username) {
            holder.tvAuthor.visibility = View.VISIBLE
        } else {
            holder.tvAuthor.visibility = View.GONE
        }
        // Both like controls share one toggle: likeStatus 0 calls likeComment, and anything else
        // calls cancelLikeComment with the bound position. Nothing changes locally; the row shows
        // the new state only after the data is updated and the row is rebound.
        holder.tvLike.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            if (bean?.likeStatus==0){
                bean?.id?.let { way ->
                    mItemClickListener?.likeComment(way,position)
                }
            }else{
                bean?.id?.let { way ->
                    mItemClickListener?.cancelLikeComment(way,position)
                }
            }
        }
        holder.imgLike.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            if (bean?.likeStatus==0){
                bean?.id?.let { way ->
                    mItemClickListener?.likeComment(way,position)
                }
            }else{
                bean?.id?.let { way ->
                    mItemClickListener?.cancelLikeComment(way,position)
                }
            }
        }
        holder.imgMore.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            // The menu type is 3 when the current user wrote the work, otherwise 1 when they wrote
            // this answer, otherwise 2. For example, a work author opening someone else's answer
            // gets 3, and another viewer opening their own answer gets 1.
            val type=if (workUsername==username){
                3
            }else{
                if (username==bean?.username){
                    1
                }else{
                    2
                }
            }
            bean?.let { way ->
                mItemClickListener?.answerMore(type, way.id, way.username,way.id, holder.imgMore, position)
            }
        }
    }

    private fun bindCommentView(holder: GkfwtcCommentHolder, position: Int) {
        // Uses the same field logic as bindAnswerView, but the reply and more actions forward the
        // bean's parentId rather than its own id.
        val bean = getItem(position).commentBean

        if (bean?.avatar != null) {
            GlideUtils.getInstance().picShow(context, GkUtils.getAvater(bean?.avatar),R.drawable.live_head_default,R.drawable.live_head_default,holder.imgHead)
        }
        holder.tvName.text = bean?.nickname
        holder.tvLocation.text = "IP属地：" + bean?.address
        //如果被回复的用户名不为null，组装文字
        if (bean?.arguedNickname.isNullOrEmpty()) {
            holder.tvContent.text = bean?.content
        } else {
            // With arguedNickname "Tom" and content "hi", the text becomes "回复Tom:  hi", with two
            // spaces after the colon.
            holder.tvContent.text = "回复" + bean?.arguedNickname + ":  " + bean?.content
        }
        val username = MmkvUtil.getString("gkfwtc", "user_user_name", "")
        if (workUsername == bean?.username) {
            holder.tvAuthor.visibility = View.VISIBLE
        } else {
            holder.tvAuthor.visibility = View.GONE
        }
        holder.tvTime.text = bean?.createTime
        holder.tvLike.text = "${bean?.likeNum}"
        bean?.likeStatus.let {
            if (it ==0){
                Glide.with(context).load(R.drawable.gkfwtc_comment_like_normal).into(holder.imgLike)
            }else{
                Glide.with(context).load(R.drawable.gkfwtc_comment_like_select).into(holder.imgLike)
            }
        }
        holder.tvLike.setTextColor(if (bean?.likeStatus == 0) Color.parseColor("#FFA3A9B3") else Color.parseColor("#FFEF4D4D"))
        holder.imgMore.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            // Uses the same three-way menu type as answers: 3 for the work author, 1 for this
            // comment's own author, 2 otherwise.
            val type=if (workUsername==username){
                3
            }else{
                if (username==bean?.username){
                    1
                }else{
                    2
                }
            }
            bean?.let { way ->
                mItemClickListener?.answerMore(type, way.id, way.username,way.parentId, holder.imgMore, position)
            }
        }
        holder.tvName.click {//发表人跳转
            bean?:return@click
            mItemClickListener?.goMine(bean.username)
        }
        holder.imgHead.click {
            bean?:return@click
            mItemClickListener?.goMine(bean.username)
        }
        holder.tvReply.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            bean?.let { way ->
                mItemClickListener?.reply(way.id,way.username,way.parentId)
            }
        }
        // Mirrors the like toggle in bindAnswerView; a null likeStatus counts as liked and so
        // calls cancelLikeComment.
        holder.tvLike.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            if (bean?.likeStatus == 0) {
                bean?.id?.let { way ->
                    mItemClickListener?.likeComment(way,position)
                }
            } else {
                bean?.id?.let { way ->
                    mItemClickListener?.cancelLikeComment(way,position)
                }
            }
        }
        holder.imgLike.setOnClickListener {
            if (workIsDelete()) return@setOnClickListener
            if (bean?.likeStatus == 0) {
                bean?.id?.let { way ->
                    mItemClickListener?.likeComment(way,position)
                }
            } else {
                bean?.id?.let { way ->
                    mItemClickListener?.cancelLikeComment(way,position)
                }
            }
        }


    }

    /**
     * Checked when a tap happens, not at bind time, so a delFlag change applies to rows already on
     * screen. "1" and "3" each show their own toast and block the action; every other value, null
     * included, lets it proceed.
     */
    private fun workIsDelete():Boolean{
        if(workDetail.delFlag=="1"){
            MyToastUtil.show("作品已被删除")
            return true
        }
        if(workDetail.delFlag=="3"){
            MyToastUtil.show("作品已被举报下架")
            return true
        }
        return false
    }
    /**
     * The empty row is shown as inflated, with no data bound.
     */
    private fun bindOtherView(holder: GkfwtcOtherHolder) {
    }

    /**
     * Entries must carry exactly these numbers in their type field; any other number gets the
     * load-more fallback holder and no binding.
     */
    companion object{
        const val TYPE_HEAD = 10 //头部布局
        const val TYPE_ANSWER = 11 //回答
        const val TYPE_COMMENT = 12//评论子项
        const val TYPE_COMMENT_MORE = 13 //点击加载更多评论
        const val TYPE_ANSWER_EMPTY = 20 //空布局
    }

    /**
     * Each holder looks up and casts its views once, when it is constructed; the layout passed as
     * resId must contain every listed id with a compatible view class, or construction fails.
     */
    internal class GkfwtcCommentHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent,resId) {
        var cltItem: ConstraintLayout = getView(R.id.cltItem) as ConstraintLayout

        //头像
        var imgHead: CircleImageView = getView(R.id.imgHead) as CircleImageView

        //名字
        var tvName: AppCompatTextView = getView(R.id.tvName) as AppCompatTextView

        //内容
        var tvContent: AppCompatTextView = getView(R.id.tvContent) as AppCompatTextView

        //归属地
        var tvLocation: AppCompatTextView = getView(R.id.tvLocation) as AppCompatTextView

        //时间
        var tvTime: AppCompatTextView = getView(R.id.tvTime) as AppCompatTextView

        //更多操作
        var imgMore: AppCompatImageView = getView(R.id.imgMore) as AppCompatImageView

        //回复按钮
        var tvReply: AppCompatTextView = getView(R.id.tvReply) as AppCompatTextView

        //作者
        var tvAuthor: AppCompatTextView = getView(R.id.tvAuthor) as AppCompatTextView

        //喜欢按钮
        var tvLike: AppCompatTextView = getView(R.id.tvLike) as AppCompatTextView

        //喜欢按钮
        var imgLike: AppCompatImageView = getView(R.id.imgLike) as AppCompatImageView


    }
    /**
     * The whole row is the load-more tap target, so only its container is looked up.
     */
    internal class GkfwtcCommentMoreMHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent,resId) {
        var lltItem: View = getView(R.id.lltItem)
    }

    /**
     * Holds the same view set as GkfwtcCommentHolder and is filled the same way; the two differ
     * only in which ids their click paths forward.
     */
    internal class GkfwtcAnswerHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent,resId) {
        var cltItem: ConstraintLayout = getView(R.id.cltItem) as ConstraintLayout

        //头像
        var imgHead: CircleImageView = getView(R.id.imgHead) as CircleImageView

        //名字
        var tvName: AppCompatTextView = getView(R.id.tvName) as AppCompatTextView

        //内容
        var tvContent: AppCompatTextView = getView(R.id.tvContent) as AppCompatTextView

        //归属地
        var tvLocation: AppCompatTextView = getView(R.id.tvLocation) as AppCompatTextView

        //时间
        var tvTime: AppCompatTextView = getView(R.id.tvTime) as AppCompatTextView

        //更多操作
        var imgMore: AppCompatImageView = getView(R.id.imgMore) as AppCompatImageView

        //回复按钮
        var tvReply: AppCompatTextView = getView(R.id.tvReply) as AppCompatTextView

        //作者
        var tvAuthor: AppCompatTextView = getView(R.id.tvAuthor) as AppCompatTextView

        //喜欢按钮
        var tvLike: AppCompatTextView = getView(R.id.tvLike) as AppCompatTextView

        //喜欢按钮
        var imgLike: AppCompatImageView = getView(R.id.imgLike) as AppCompatImageView


    }
    internal class GkfwtcOtherHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent,resId) {
        var rltItem: RelativeLayout = getView(R.id.rltItem) as RelativeLayout

        var tvDes: TextView = getView(R.id.tvDes) as TextView
    }

    /**
     * tvContent must be a CommonExpandTextView because bindHeadView calls its width, suffix,
     * span-handler and open/close methods.
     */
    internal class GkfwtcHeadHolder(parent: ViewGroup, resId: Int) :
        BaseHolder(parent,resId) {
        //头像
        var imgHead: CircleImageView = getView(R.id.imgHead) as CircleImageView

        //名字
        var tvName: AppCompatTextView = getView(R.id.tvName) as AppCompatTextView

        //作者
        var tvAuthor: AppCompatTextView = getView(R.id.tvAuthor) as AppCompatTextView

        //时间
        var tvTime: AppCompatTextView = getView(R.id.tvTime) as AppCompatTextView

        //归属地
        var tvLocation: AppCompatTextView = getView(R.id.tvLocation) as AppCompatTextView

        //内容
        var tvContent: CommonExpandTextView = getView(R.id.tvContent) as CommonExpandTextView

        //仅自己可见
        var tvOnlySo: AppCompatTextView = getView(R.id.tvOnlySo) as AppCompatTextView
    }



    /**
     * Receives the row actions. Ids are passed through nullable, exactly as the beans hold them,
     * and position is the adapter position captured when the row was bound.
     */
    interface GkfwtcCommentOnItemClickListener {
        fun dismiss()
        fun reply(rguedId:String?,arguedUsername:String?,parentId:String?)
        fun goMine(userName:String?)
        fun answerMore(type:Int,rguedId:String?,arguedUsername:String?,parentId:String?,view: View,position: Int)
        fun likeComment(commentId:String?,position: Int)
        fun cancelLikeComment(commentId:String?,position: Int)
        fun loadCommentMore(bean:GkfwtcLoadMoreBean,position: Int)
        fun setOnlySo(wordId:String?)
        fun openFile(data:ReadFiles)
    }
}

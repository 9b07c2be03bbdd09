package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.gk.lib.face.utils.click
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.gkfwtc.utils.player.AliyunRenderView
import com.dorvarex.lib.config.gkfwtc.utils.player.PlayerListener
import com.dorvarex.lib.config.gkfwtc.widget.GkfwtcLoadingLine
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils

/**
 * 我的Adapter
 */
class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {
    companion object

    var mItemClickListener: PersonalDetailOnItemClickListener? = null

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
            mItemClickListener?.goEdit(item, position)
        }
        //点赞
        holder.like_img.click(0L) {
            mItemClickListener?.let {
                // The let only guards against a null listener. The call goes through the property
                // again rather than the let argument, so it depends on the listener not being
                // cleared between the check and the call.
                mItemClickListener!!.likeWord(item, position)
            }
        }
        //收藏
        holder.collection_img.click(0L) {
            mItemClickListener?.let {
                mItemClickListener!!.collectionWord(item, position)
            }
        }
        //分享
        holder.forward_img.click(0L) {
            mItemClickListener?.let {
                mItemClickListener!!.shareWord(item, position)
            }
        }
        //直播点击
        holder.async.click(0L) {
            mItemClickListener?.let {
                mItemClickListener!!.goDeatil(item, position)
            }
        }
        //取消
        holder.tvCancel.setOnClickListener {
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
                holder.mFrameLayout.visibility = View.VISIBLE
            }

            "2" -> {
                //暂停
                holder.zb_status.text = "暂停"
                holder.mFrameLayout.visibility = View.GONE
            }

            "3" -> {
                //直播预告
                holder.zb_status.text = "直播预告"
                holder.mFrameLayout.visibility = View.GONE
            }

            "4" -> {
                holder.mFrameLayout.visibility = View.GONE
            }

            "5" -> {
                holder.mFrameLayout.visibility = View.GONE
            }

            "9" -> {
                holder.mFrameLayout.visibility = View.GONE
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
        holder.async.click(0L) {
            if (mItemClickListener != null) {
                mItemClickListener?.goDeatil(bean, position)
            }
        }

        holder.zp_usernameTv.text = bean.userNickname


    }

    /**
     * This stores the listener used by every click handler bound above. Binds that run before it
     * is set produce handlers that do nothing when tapped.
     */
    override fun setOnItemClickListener(listener: PersonalDetailOnItemClickListener) {
        mItemClickListener = listener
    }

    private var mOnPlayerListener:PlayerListener?=null


    /**
     * This only stores the player listener. Nothing in this adapter calls it.
     */
    fun setOnPlayerListener(listener: PlayerListener){
        mOnPlayerListener = listener
    }

    /**
     * 视频
     */
    inner class MineOpeVIDEOHolderA(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId){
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



        /**
         * This reads the same framelayout id as parentView, so both fields refer to one view.
         * Unlike parentView it is declared nullable, and the safe cast lets a layout without that
         * id yield null instead of throwing.
         */
        var mFrameLayout: FrameLayout? =
            getView(R.id.framelayout) as FrameLayout?
        var mIconImageView: ImageView? =
            getView(R.id.iv_icon) as ImageView?

        //进度条
        var progress_rl: RelativeLayout? =
            getView(R.id.progress_rl) as RelativeLayout?
        var start_time: TextView? = getView(R.id.start_time) as TextView?
        var seekBar: SeekBar? = getView(R.id.seekBar) as SeekBar?
        var end_time: TextView? = getView(R.id.end_time) as TextView?
        var loadingLine: GkfwtcLoadingLine? =
            getView(R.id.loading_line) as GkfwtcLoadingLine?

        var gz_tv = getView(R.id.gz_tvvv) as TextView
        var go_read_img: ImageView = getView(R.id.go_read_img) as ImageView
        var mb_view: View =
            getView(R.id.mb_view)
        var lll_tv: AppCompatTextView =
            getView(R.id.lll_tv) as AppCompatTextView
        var time_tv: AppCompatTextView =
            getView(R.id.time_tv) as AppCompatTextView
        var warnTv: AppCompatTextView =
            getView(R.id.warnTv) as AppCompatTextView
        var shop_img: AppCompatImageView =
            getView(R.id.shop_img) as AppCompatImageView
        var shop_title_tv: AppCompatTextView =
            getView(R.id.shop_title_tv) as AppCompatTextView

        var couponRecyclerView: RecyclerView =
            getView(R.id.couponRecyclerView) as RecyclerView

        var money_num_tv: AppCompatTextView =
            getView(R.id.money_num_tv) as AppCompatTextView
        var go_shop_tv: AppCompatTextView =
            getView(R.id.go_shop_tv) as AppCompatTextView
        var shop_rl: RelativeLayout =
            getView(R.id.shop_rl) as RelativeLayout
        var closeTv: AppCompatImageView =
            getView(R.id.close_ok) as AppCompatImageView

        var no_data_rl_view: RelativeLayout =
            getView(R.id.no_data_rl_view) as RelativeLayout

        val frameImg: ImageView = getView(R.id.frameImg) as ImageView

        var content_ll: LinearLayout =
            getView(R.id.content_ll) as LinearLayout
        var botton_view_ll: LinearLayout =
            getView(R.id.botton_view_ll) as LinearLayout
        var location_atv: AppCompatTextView =
            getView(R.id.location_atv) as AppCompatTextView

        /**
         * Each holder takes a player from the pool as soon as it is constructed, so one player is
         * held for every holder created, not for every bound item.
         */
        var mAliyunRenderView:AliyunRenderView =pool.getPlayer()

    }



}

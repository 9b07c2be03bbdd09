package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.youth.banner.Banner

/**
 * Adapter for the personal works detail list; every position uses the same row layout, so there is
 * a single view type.
 */
class PersonalWorksDetailAdapter1() : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {

    /**
     * Returns the same layout regardless of position, so every row inflates
     * item_personal_works_detail.
     */
    override fun getItemViewId(position: Int): Int {
        return R.layout.item_personal_works_detail
    }

    // Looks up the item views by id and exposes them as properties
    class MineOpeIMGHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * All lookups run once when the holder is created; each id must exist in the inflated
         * layout or creation fails.
         */
        val view_ll: LinearLayout = getView(R.id.view_ll)
        //头像
        val async: CircleImageView = getView(R.id.async)
        //用户名
        val zp_username: TextView = getView(R.id.zp_username)
        //地址
        val location_tv: TextView = getView(R.id.location_tv)

        //收藏
        val collection_tv: TextView = getView(R.id.collection_tv)
        /**
         * Collection and like icons are Buttons, while forward and comment icons are ImageViews;
         * the layout must declare them with matching types or the cast fails.
         */
        val collection_img: Button = getView(R.id.collection_img)

        //转发
        val forward_img: ImageView = getView(R.id.forward_img)
        val forward_tv: TextView = getView(R.id.forward_tv)

        //点赞
        val like_img: Button = getView(R.id.like_img)
        val like_tv: TextView = getView(R.id.like_tv)

        //评论
        val evaluate_img: ImageView = getView(R.id.evaluate_img)
        val evaluate_tv: TextView = getView(R.id.evaluate_tv)
        var tvSeen: AppCompatTextView = getView(R.id.tvSeen)
        var contentV: AppCompatTextView = getView(R.id.contentV)
        /**
         * The banner's generic types must match the adapter later set on it; getView casts to this
         * type without checking it.
         */
        var image_bannar = getView<Banner<String, TableBannerPhotoAdapter<String>>>(R.id.image_bannar)
        var tvAuditing: AppCompatTextView = getView(R.id.tvAuditing)
        var tvEdit: AppCompatTextView = getView(R.id.tvEdit)
        var tvCancel: AppCompatTextView = getView(R.id.tvCancel)
        var cltAuditFail: ConstraintLayout = getView(R.id.cltAuditFail)
        var tvAuditContent: AppCompatTextView = getView(R.id.tvAuditContent)
        //关注用户
        var gz_tv: TextView = getView(R.id.gz_tvvv)
        /**
         * Bound to go_read_img1, so the property name and the layout id differ here.
         */
        var go_read_img: ImageView = getView(R.id.go_read_img1)
        var mb_view: View = getView(R.id.mb_view)
        var lll_tv: AppCompatTextView = getView(R.id.lll_tv)
        //时间
        var time_tv: AppCompatTextView = getView(R.id.time_tv)
        //举报
        var warnTv: AppCompatTextView = getView(R.id.warnTv)
        //暂无信息
        var no_data_rl_view: RelativeLayout = getView(R.id.no_data_rl_view)
        var bg_ll: LinearLayout = getView(R.id.bg_ll)
        var botton_view_ll: LinearLayout = getView(R.id.botton_view_ll)
        var shop_img: AppCompatImageView =getView(R.id.shop_img)
        var shop_title_tv: AppCompatTextView =getView(R.id.shop_title_tv)
        var couponRecyclerView: RecyclerView = getView(R.id.couponRecyclerView)
        var money_num_tv: AppCompatTextView =getView(R.id.money_num_tv)
        var go_shop_tv: AppCompatTextView=getView(R.id.go_shop_tv)
        var shop_rl: RelativeLayout = getView(R.id.shop_rl)
        var close_ok: AppCompatImageView =getView(R.id.close_ok)
        var location_atv: AppCompatTextView = getView(R.id.location_atv)
    }
}

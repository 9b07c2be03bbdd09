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

/**
 * Items are split into holder types by their contant_type field; each nested holder looks up its
 * views once when it is built.
 */
class PersonalWorksDetailAdapter1 : BaseAdapter<PersonalFxDataRecord, BaseHolder>() {
    override fun getItemType(position: Int): Int {
        // The record's contant_type is returned unchanged as the view type, so every value it can
        // hold must map to a holder in the adapter's creation logic; an out-of-range position
        // throws from dataList.
        return dataList[position].contant_type
    }


    class MineINTERRUPTIONHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * Each getView result is cast without a check, so a layout missing one of these ids or
         * using another widget class fails when the holder is constructed, not when it is bound.
         */
        val async = getView(R.id.async) as CircleImageView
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
        val gz =  getView(R.id.gz) as TextView
        val user_name = getView(R.id.user_name) as TextView
        val live_statue = getView(R.id.live_statue) as TextView
        val live_time = getView(R.id.live_time) as TextView

    }

    public class MineOpeTextHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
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
        var tvCancel = getView(R.id.tvCancel) as AppCompatTextView
        var cltAuditFail = getView(R.id.cltAuditFail) as ConstraintLayout
        var tvAuditContent = getView(R.id.tvAuditContent) as AppCompatTextView

        //关注按钮
        var gz_tv = getView(R.id.gz_tvvv) as TextView

        //阅读数量的显示和隐藏
        var go_read_img = getView(R.id.go_read_img) as ImageView
        var mb_view: View = getView(R.id.mb_view)

        //文字显示数量
        var lll_tv = getView(R.id.lll_tv) as AppCompatTextView

        //时间
        var time_tv = getView(R.id.time_tv) as AppCompatTextView

        //文章描述
        var warnTv = getView(R.id.warnTv) as AppCompatTextView
        //暂无内容
        var no_data_rl_view = getView(R.id.no_data_rl_view) as RelativeLayout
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

        //地址
        var location_atv = getView(R.id.location_atv) as AppCompatTextView
    }
}

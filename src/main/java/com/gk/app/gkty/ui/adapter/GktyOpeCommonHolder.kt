/*
 * Caches the views of one list item's layout as public properties, all found once while the holder
 * is constructed. Adapter code reads and fills these properties when binding, and nothing in this
 * class changes them afterwards.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.gk.app.gkty.R
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Holder for one list item: each property looks up its view once, when the holder is built, so
 * binding code reuses these references instead of searching the layout again. The layout passed as
 * resId must contain every id used here.
 */
class GktyOpeCommonHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent = parent, resId = resId) {

    /**
     * Properties initialise in declaration order during construction, after BaseHolder has set up
     * the item view that getView reads.
     */
    var parentView: View = getView(R.id.gkyw_ope_item_parent)
    /**
     * Each property is a var but starts with the view found at its id during construction. The
     * image views at the top of the item are plain ImageView, so any ImageView subclass in the
     * layout fits them.
     */
    var headIv: ImageView = getView(R.id.gkyw_ope_item_head_iv)
    var bestIv: ImageView = getView(R.id.gkyw_ope_item_best_iv)
    var topIv: ImageView = getView(R.id.gkyw_ope_item_top_iv)
    var nameTv: TextView = getView(R.id.gkyw_ope_item_name_tv)
    var timeTv: TextView = getView(R.id.gkyw_ope_item_time_tv)
    var roleTv: TextView = getView(R.id.tv_role)
    var addressTv: TextView = getView(R.id.gkyw_ope_item_address_tv)
    var dotIv: ImageView = getView(R.id.gkyw_ope_item_dot_iv)

    /**
     * Collect, like, reply and share each form a group: an icon, a text and the LinearLayout
     * around them. Their icons are declared as AppCompatImageView rather than ImageView, so the
     * view at each of those ids must be of that type.
     */
    var scImg: AppCompatImageView = getView(R.id.gkyw_ope_item_collect_iv)
    var scTv: TextView = getView(R.id.gkyw_ope_item_collect_tv)
    var scLl: LinearLayout = getView(R.id.gkyw_ope_collect_ll)

    var likeImg: AppCompatImageView = getView(R.id.gkyw_ope_item_like_iv)
    var likeTv: TextView = getView(R.id.gkyw_ope_item_like_tv)
    var likeLl: LinearLayout = getView(R.id.gkyw_ope_like_ll)

    var replyImg: AppCompatImageView = getView(R.id.gkyw_ope_item_reply_iv)
    var replyTv: TextView = getView(R.id.gkyw_ope_item_reply_tv)
    var replyLl: LinearLayout = getView(R.id.gkyw_ope_reply_ll)

    var shareImg: AppCompatImageView = getView(R.id.gkyw_ope_item_share_iv)
    var shareTv: TextView = getView(R.id.gkyw_ope_item_share_tv)
    var shareLl: LinearLayout = getView(R.id.gkyw_ope_share_ll)

    /**
     * A nested list inside the item; it needs its own adapter and layout manager before it shows
     * anything.
     */
    var rich_layout_item: RecyclerView = getView(R.id.rich_layout_item)
    /**
     * The group-buying block is a container plus a status text, a price text and the nested list
     * below. Binding code can show or hide the whole block through groupBuyingLl alone.
     */
    var groupBuyingLl: LinearLayout = getView(R.id.ll_group_buying)
    var groupStatusTv: TextView = getView(R.id.tv_group_buying_status)
    var groupPriceTv: TextView = getView(R.id.gkyw_ope_item_group_buying_tv)
    /**
     * A second nested list, for the group-buying entries shown inside groupBuyingLl.
     */
    var groupBuyRv: RecyclerView = getView(R.id.gkyw_ope_item_group_buying_rv)
    var imgGroupBuy: ImageView = getView(R.id.img_groupBuy)
    var imgQuickReply: ImageView = getView(R.id.gkyw_ope_quick_reply_iv)

    //  主题
    var ll_title: LinearLayout = getView(R.id.ll_title)
    var titleTv: TextView = getView(R.id.gkyw_ope_item_title_tv)

    /**
     * The audit state and its description are two separate TextViews, so binding code sets each
     * one's text and visibility on its own.
     */
    var tvLabel: TextView = getView(R.id.tv_label)
    var tvAuditState: TextView = getView(R.id.tv_ope_audit_state)
    var tvAuditDesc: TextView = getView(R.id.tv_audit_fail_reason)
    var assignPeopleTv: TextView = getView(R.id.gkyw_ope_item_assign_people_tv)
}

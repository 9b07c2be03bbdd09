/*
 * Builds the rows of a search result list. Each row gets a label made from the community name and
 * the nickname, an avatar that Glide crops to a circle, and a selection mark picked from the
 * item's isSelect flag. Row taps are handed to the listener set through setOnItemClickListener.
 * Nothing here changes isSelect, so the caller must update the item and refresh the list before
 * the mark changes.
 */
package com.gk.app.gkty.ui.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyInstitutionSearchData
import com.dorvarex.lib.config.platform.utils.CircleImageView

class GktyInstitutionSearchAdapter : BaseQuickAdapter<GktyInstitutionSearchData, BaseViewHolder>(R.layout.gkty_item_select_institution) {


    /**
     * When this is null, row taps are simply ignored.
     */
    var mItemClickListener: GktyInstitutionSearchClickListener? = null

    interface GktyInstitutionSearchClickListener {
        fun tabClick(bean:GktyInstitutionSearchData)
    }
    override fun convert(holder: BaseViewHolder, item: GktyInstitutionSearchData) {
        val select_check = holder.getView<AppCompatImageView>(R.id.select_check)
        val head_img = holder.getView<CircleImageView>(R.id.head_img)
        var tvInstitution = holder.getView<AppCompatTextView>(R.id.tvInstitution)
        var institution_rl = holder.getView<RelativeLayout>(R.id.institution_rl)

        // With a community name present the label reads "community-nickname", for example "A" and
        // "B" give "A-B". A null or empty community name shows the nickname alone.
        if(!item.communityName.isNullOrEmpty()){
            tvInstitution.text = item.communityName+"-"+item.nickname
        }else{
            tvInstitution.text = item.nickname
        }
        // Only a null avatar falls back to the bundled default head. An empty string is not null,
        // so it still goes to Glide.
        if (item.avatar != null) {
            Glide.with(context!!).load(item.avatar).circleCrop().into(head_img)
        } else {
            Glide.with(context!!).load(R.drawable.gkty_project_list_head_default).circleCrop().into(head_img)
        }

        // The mark is set as the background of select_check, not as its image source.
        holder.setBackgroundResource(R.id.select_check,
            if (item!!.isSelect)
                R.drawable.gkty_icon_card_select
            else
                R.drawable.gkty_icon_card_normal
        )

        // A new listener is installed on every bind, replacing the one left by the row's previous
        // item, so a recycled row reports the item it now shows.
        institution_rl.setOnClickListener {
            mItemClickListener?.tabClick(item!!)
        }

    }
    fun setOnItemClickListener(onItemClick: GktyInstitutionSearchClickListener) {
        mItemClickListener = onItemClick
    }


}

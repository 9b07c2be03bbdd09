/*
 * Fills one merchant card per GktySurroundData and forwards taps to a single
 * GktySurroundClickListener set through setOnItemClickListener. Optional fields are hidden when
 * null or empty, while the star rating falls back to zero. Tapping the card reports itemClick, and
 * tapping the marker icon reports idCardClick. With no listener set, both taps are ignored.
 */
package com.gk.app.gkty.ui.adapter

import android.view.View
import android.widget.RatingBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktySurroundData
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.config.platform.utils.RoundImageView

/*
 *周边商家右侧列表
 */
class GktySurroundAdapter :
    BaseQuickAdapter<GktySurroundData, BaseViewHolder>(R.layout.gkty_item_surrounding) {
    /**
     * Null until setOnItemClickListener is called. The click lambdas read it at tap time, so a
     * listener set after binding still receives taps.
     */
    var mItemClickListener: GktySurroundClickListener? = null

    override fun convert(holder: BaseViewHolder, item: GktySurroundData) {
        val coverIv = holder.getView<RoundImageView>(R.id.cover_iv)
        val title = holder.getView<AppCompatTextView>(R.id.title)
        val contactRatingbar = holder.getView<RatingBar>(R.id.contact_ratingbar)
        val locationTv = holder.getView<AppCompatTextView>(R.id.locationTv)
        val soldTv = holder.getView<AppCompatTextView>(R.id.soldTv)
        val perCapitaTv = holder.getView<AppCompatTextView>(R.id.perCapitaTv)
        val commentTv = holder.getView<AppCompatTextView>(R.id.comment_tv)
        val parentView = holder.getView<RelativeLayout>(R.id.parentView)
        val idCardImg = holder.getView<AppCompatImageView>(R.id.idCard_img)


        GlideUtils.getInstance().picShow(
            context,
            item.avatar,
            R.drawable.gkty_project_list_head_default,
            R.drawable.gkty_project_list_head_default,
            coverIv
        )
        title.text = item.name
        // starLevel must parse as a float; for example, "4.5" sets four and a half stars, while
        // null or empty resets the bar to zero.
        if (!item.starLevel.isNullOrEmpty()) {
            contactRatingbar.rating = item.starLevel!!.toFloat()
        } else {
            contactRatingbar.rating = 0f
        }

        //距离
        if (!item.distance.isNullOrEmpty()) {
            locationTv.visibility = View.VISIBLE
            // The distance is cut to a whole number before comparing. At 1000 or more it is shown
            // in whole kilometers by integer division, so "2500.7" becomes 2500 and then "2km",
            // while "850.3" becomes "850m".
            if (item.distance!!.toDouble().toInt() >= 1000) {
                locationTv.text = "${(item.distance!!.toDouble().toInt()) / 1000}km"
            } else {
                locationTv.text = "${item.distance!!.toDouble().toInt()}m"
            }
        } else {
            locationTv.visibility = View.GONE
        }
        soldTv.text = "已售 ${item.salesVolume}"

        //平均价格
        if (!item.avgPrice.isNullOrEmpty()) {
            perCapitaTv.visibility = View.VISIBLE
            perCapitaTv.text = "人均 ${item.avgPrice}"
        } else {
            perCapitaTv.visibility = View.GONE
        }
        commentTv.text = item.keywords

        //标记
        if (!item.dzmpId.isNullOrEmpty()) {
            idCardImg.visibility = View.VISIBLE
        } else {
            idCardImg.visibility = View.GONE
        }
        idCardImg.setOnClickListener {
            mItemClickListener?.idCardClick(item)
        }
        //点击商家
        parentView.setOnClickListener {
            mItemClickListener?.itemClick(item)
        }
    }

    fun setOnItemClickListener(onItemClick: GktySurroundClickListener) {
        mItemClickListener = onItemClick
    }

    interface GktySurroundClickListener {
        fun itemClick(bean: GktySurroundData)
        fun idCardClick(bean: GktySurroundData)
    }
}

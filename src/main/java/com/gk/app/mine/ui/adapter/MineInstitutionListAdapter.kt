/*
 * Binds MineInstitutionData to rows showing name, type, address and community name, plus an audit
 * badge. The badge is hidden first on each bind and then set from auditStatus. Taps on the row
 * container are sent to the listener set through setmListener, together with the item.
 */
package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineInstitutionData

class MineInstitutionListAdapter(context: Context) :
    BaseQuickAdapter<MineInstitutionData, BaseViewHolder>(R.layout.mine_item_institution) {
    private var mListener: OnItemClickListener? = null

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    override fun convert(holder: BaseViewHolder, item: MineInstitutionData) {
        val layout = holder.getView<ConstraintLayout>(R.id.itemView)
        val tvName = holder.getView<TextView>(R.id.tv_name)
        val tvState = holder.getView<TextView>(R.id.tv_state)
        val tvType = holder.getView<TextView>(R.id.tv_type)
        val tvAddress = holder.getView<TextView>(R.id.tv_address)
        val tvCommunity = holder.getView<TextView>(R.id.tv_community)

        tvName.text = item.name
        tvType.text = item.type
        tvAddress.text = item.address
        tvCommunity.text = item.communityName
        // Reset before the status check so a recycled holder never keeps the previous row's badge.
        tvState.visibility = View.GONE

        item.auditStatus.let {
            // Status "0" shows the orange 审核中, "2" shows the red 已拒绝, and "1" or any other value,
            // null included, keeps the badge hidden.
            when (it) {
                "0" -> {
                    tvState.visibility = View.VISIBLE
                    tvState.text = "审核中"
                    // The constructor parameter is not stored, so context here is the adapter's
                    // inherited context property.
                    tvState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFC9D20))
                }
                "1" -> {
                    tvState.visibility = View.GONE
                }
                "2" -> {
                    tvState.visibility = View.VISIBLE
                    tvState.text = "已拒绝"
                    tvState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                }
                else -> {
                    tvState.visibility = View.GONE
                }
            }
        }
        layout.setOnClickListener{
            // holder.position is read at tap time, so it follows the holder's current place rather
            // than the one it had at bind time.
            mListener?.onClickListener(holder.position, item)
        }
    }

    interface OnItemClickListener{
        fun onClickListener(position:Int, bean:MineInstitutionData)
    }
}

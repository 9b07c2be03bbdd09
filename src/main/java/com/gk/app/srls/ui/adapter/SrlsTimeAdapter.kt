/*
 * Shows SrlsTimeResult items as time cells and uses isClickable as the selected flag: true draws
 * the blue style with the check mark, false draws the grey style. Tapping an unselected cell sets
 * the flag and restyles it, then the listener gets every tap. The adapter never sets the flag back
 * to false.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsTimeResult
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsTimeAdapter(context: Context) : BaseAdapter<SrlsTimeResult, TimeLongAmHolder>(context) {
    private var mListener: OnItemClickListener? = null
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): TimeLongAmHolder {
        return TimeLongAmHolder(parent!!, R.layout.srls_item_tiem_long)
    }

    /**
     * The holder is nullable here, so the safe calls skip all binding for a null holder.
     */
    override fun bindCustomViewHolder(holder: TimeLongAmHolder?, position: Int) {
        var bean = getItem(position)
        holder?.timeTv?.text = bean?.time
        // Both branches restyle the text color, background and check, because holders are recycled
        // between rows.
        if (bean.isClickable) {
            setBlue(holder)
        } else {
            // 默认 隐藏打钩
            setH(holder)
        }
        holder?.timeTv?.setOnClickListener {
            // 通过标志位判断
            if (bean?.isClickable == false) {
                bean?.isClickable = true
                setBlue(holder)
            }
            // Called on every tap, whether or not the state changed, with the tapped TextView as
            // convertView.
            mListener?.onClickListener(it, bean, position)
        }
    }

    /**
     * Unselected style: dark text, grey rounded background, check mark gone.
     */
    private fun setH(holder: TimeLongAmHolder?) {
        holder?.timeTv?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF111C26))
        holder?.con_rl?.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.srls_bg_10corner_29a3a9b3
            )
        )
        holder?.srls_time_ok?.visibility = View.GONE
    }

    /**
     * Selected style: blue text, light blue rounded background, check mark shown.
     */
    private fun setBlue(holder: TimeLongAmHolder?) {
        holder?.timeTv?.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.common_color_FF0675FF
            )
        )
        holder?.con_rl?.setBackground(
            ContextCompat.getDrawable(
                context,
                R.drawable.srls_bg_10corner_e4efff
            )
        )
        holder?.srls_time_ok?.visibility = View.VISIBLE
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsTimeResult, position: Int)
    }

    /**
     * A single view type, so createCustomViewHolder ignores viewType.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}

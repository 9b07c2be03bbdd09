/*
 * Binds profile introduction rows, each with a title, text content and a closeNum counter. The
 * mode field switches the behaviour: in mode 0, taps open the detail or level callbacks; in any
 * other mode, taps toggle item.select. setMode does not refresh the list, so rows already bound
 * keep their old look until they are bound again.
 */
package com.gk.app.mine.adapter

import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.MineIntroListData
import com.dorvarex.lib.sdk.ktext.click

class MinePersonalInformationAdapter : BaseQuickAdapter<MineIntroListData, BaseViewHolder>(R.layout.mine_item_personal_introduction) {

    /**
     * Starts at 0, which is browse mode. A value of 1 also makes the select marker visible.
     */
    private var mode = 0

    fun setMode(m: Int) {
        mode = m
    }

    override fun convert(holder: BaseViewHolder, item: MineIntroListData) {
        val itemView: View = holder.getView(R.id.itemView)
        val cltLevel: View = holder.getView(R.id.cltLevel)
        val title: AppCompatTextView = holder.getView(R.id.title_tv)
        val title2: AppCompatTextView = holder.getView(R.id.title2_tv)
        val content: AppCompatTextView = holder.getView(R.id.content_tv)
        val tvSelect: AppCompatTextView = holder.getView(R.id.select_tv)
        val line: View = holder.getView(R.id.line_view)

        if (mode == 1) {
            tvSelect.visibility = View.VISIBLE
        } else {
            tvSelect.visibility = View.GONE
        }
        // The marker's selected state mirrors item.select, so toggling the flag and rebinding
        // redraws it.
        tvSelect.isSelected = item.select

        itemView.click {
            if (mode == 0) {
                mListener?.onDetail(item)
            } else {
            // The listener hears about a deselection before the flag flips, but selecting an item
            // raises no callback. notifyDataSetChanged then rebinds every row so the marker
            // updates.
            if (item.select) {
                mListener?.onItemUnSelect()
            }
                item.select = !item.select
                notifyDataSetChanged()
            }
        }
        cltLevel.click {
            if (mode == 0) {
                mListener?.onLevel(item)
            } else {
                // This repeats the row's toggle rule, so a tap on the level area selects the same
                // way when not in mode 0.
                if (item.select) {
                    mListener?.onItemUnSelect()
                }
                item.select = !item.select
                notifyDataSetChanged()
            }
        }

        // There are three layouts. With no title, title2 alone shows textContent. With a title and
        // empty content, only the title shows. With both, the title, content and divider line all
        // show.
        if (TextUtils.isEmpty(item.title)) {
            title.visibility = View.GONE
            content.visibility = View.GONE
            line.visibility = View.GONE
            title2.visibility = View.VISIBLE
            title2.text = item.textContent
        } else {
            title2.visibility = View.GONE
            title.visibility = View.VISIBLE
            title.text = item.title
            if (TextUtils.isEmpty(item.textContent)) {
                content.visibility = View.GONE
                line.visibility = View.GONE
            } else {
                content.visibility = View.VISIBLE
                line.visibility = View.VISIBLE
                content.text = item.textContent
            }
        }

        // closeNum is shown through toString, so a value of 0 displays as "0".
        holder.setText(R.id.tv_level,item.closeNum.toString())

    }

    private var mListener: OnItemClickListener1? = null

    interface OnItemClickListener1 {
        fun onItemUnSelect()
        fun onDetail(bean: MineIntroListData)
        fun onLevel(bean: MineIntroListData)
    }

    fun setmListener(mListener: OnItemClickListener1) {
        this.mListener = mListener
    }
}

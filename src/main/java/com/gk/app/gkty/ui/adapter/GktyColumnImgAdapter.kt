/*
 * Shows image URLs as rounded images with 12dp corners, using view type 0 for every row. Because
 * the row count equals the list size, an empty list shows nothing. A tap passes that row's URL to
 * the listener's imgDetail, and a null listener leaves taps without effect.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class GktyColumnImgAdapter (context: Context, val listener: GktyUserColumnAdapter.GktyUserColumnClickListener?): BaseAdapter<String, GktyColumnImgHolder>(context) {

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyColumnImgHolder {
        return GktyColumnImgHolder(parent, R.layout.gkty_item_column_img)
    }

    override fun bindCustomViewHolder(holder: GktyColumnImgHolder, position: Int) {
        holder.imgView.loadRichWithCorner(
            getItem(position),
            R.drawable.gkty_project_list_head_default,
            SizeUtils.dp2px(12f))
        // getItem runs at tap time with the position captured at bind time.
        holder.imgView.setOnClickListener {
            listener?.imgDetail(getItem(position))
        }
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}

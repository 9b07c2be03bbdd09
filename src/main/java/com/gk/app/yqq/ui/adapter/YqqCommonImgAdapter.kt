/*
 * Binds up to three image URLs as rounded thumbnails with a 10dp corner, using one view type and
 * YqqSmsHolder.CommonImgHolder. A tap on any thumbnail hands the whole URL list to the optional
 * listener.
 */
package com.gk.app.yqq.ui.adapter

import android.content.Context
import android.view.ViewGroup

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.yqq.R
import com.gk.app.yqq.ui.interback.SmsBaseOnItemClickListener
import com.gk.app.yqq.ui.util.loadYqqImgWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class YqqCommonImgAdapter(context: Context, val listener: SmsBaseOnItemClickListener?) :
    BaseAdapter<String, YqqSmsHolder.CommonImgHolder>(context) {
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(
        parent: ViewGroup?,
        viewType: Int
    ): YqqSmsHolder.CommonImgHolder {
        return YqqSmsHolder.CommonImgHolder(
            parent!!,
            R.layout.yqq_item_common_img
        )
    }

    /**
     * Caps the row count at three, so a list of five URLs shows only the first three; a null list
     * gives zero rows.
     */
    override fun getItemCount(): Int = if (dataList == null) 0
    else if (dataList.size < 3) dataList.size else 3

    override fun bindCustomViewHolder(holder: YqqSmsHolder.CommonImgHolder, position: Int) {
        val url = getItem(position)
        holder.imgView.loadYqqImgWithCorner(
            url,
            R.mipmap.yqq_icon_img_default,
            SizeUtils.dp2px(10f)
        )

        holder.imgView.setOnClickListener {
            // Passes the full list rather than the tapped URL, so the listener also receives URLs
            // beyond the three shown.
            listener?.imgDetail(dataList as ArrayList<String>)
        }

    }
}

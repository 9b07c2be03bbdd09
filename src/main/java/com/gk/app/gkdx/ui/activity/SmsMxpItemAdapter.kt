/*
 * Renders postcard templates as grid cells with an image, a title and an optional price. When
 * bLimit is set, getItemCount caps the drawn count at three while dataList keeps every template.
 * Taps on a cell's image go to click with the position and template, and SmsMxpAdapter uses that
 * to open the template page.
 */
package com.gk.app.gkdx.ui.activity

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.PostcardTemplate
import com.gk.app.gkdx.ui.utils.loadImgCenterCrop
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SmsMxpItemAdapter(context: Context, val bLimit: Boolean) :
    BaseAdapter<PostcardTemplate, SmsMxpItemHolder>(context) {
    interface ItemClickListener {
        fun onClick(position: Int, bean: PostcardTemplate)
    }

    var click: ItemClickListener? = null

    interface ItemClickListener1 {
        fun onClick(position: Int)
    }

    var click1: ItemClickListener1? = null
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsMxpItemHolder {
        return SmsMxpItemHolder(parent!!, R.layout.gkdx_item_mxp_yjs)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        this.click = itemClickListener
    }
    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1) {
        this.click1 = itemClickListener1
    }

    // a limited adapter shows at most three templates
    override fun getItemCount(): Int {
        // For example, 5 templates with bLimit report 3, 2 report 2, and without bLimit all 5 are
        // reported.
        return if (bLimit) {
            if (dataList.size <= 3) {
                dataList.size
            } else {
                3
            }
        } else {
            super.getItemCount()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindCustomViewHolder(holder: SmsMxpItemHolder, position: Int) {
        val bean = getItem(position)
        loadImgCenterCrop(holder.img,bean.content,R.mipmap.gkdx_img_default)
        holder.mc.text = bean.title
        // The price shows only when it is present and above zero, so a price of 2 reads "¥2元" and
        // a price of 0 or null hides the view.
        if (bean.price != null && bean.price!! > 0) {
            holder.price.visibility = View.VISIBLE
            holder.price.text = "¥" + bean.price + "元"
        } else {
            holder.price.visibility = View.GONE
        }
        // Only the image reacts to taps, and the position is the one at bind time.
        holder.img.setOnClickListener(View.OnClickListener {
            click?.onClick(position,bean)
        })
    }
    lateinit var onItemClick : ((PostcardTemplate) -> Unit)
    fun setOnItemClickListener(onItemClick : ((PostcardTemplate) -> Unit)){
        this.onItemClick = onItemClick
    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }
}

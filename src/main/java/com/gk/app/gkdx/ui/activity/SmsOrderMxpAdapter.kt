/*
 * Binds postcard templates into single-type grid cells made from gkdx_item_mxp_tjmxp, showing an
 * image, a title and an optional price. A tap on a cell passes its position and template to the
 * ItemClickListener set through setOnItemClickListener. The ItemClickListener1 setter and the
 * function-typed setter only store their callbacks in this class.
 */
package com.gk.app.gkdx.ui.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.PostcardTemplate
import com.gk.app.gkdx.ui.utils.loadImgCenterCrop
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

//明信片
class SmsOrderMxpAdapter(context: Context) : BaseAdapter<PostcardTemplate, SmsOrderMxpHolder>(context) {

    var click: ItemClickListener? = null
    override fun getCustomViewType(position: Int): Int { return 0 }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): SmsOrderMxpHolder {
        // The !! throws if the framework passes a null parent.
        return SmsOrderMxpHolder(parent!!, R.layout.gkdx_item_mxp_tjmxp)
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) { this.click = itemClickListener }

    override fun bindCustomViewHolder(holder: SmsOrderMxpHolder, position: Int) {
        val item = getItem(position)
        // The template's content field is used as the image source, with a default mipmap while it
        // loads.
        loadImgCenterCrop(holder.img, item.content, R.mipmap.gkdx_img_default)
        holder.mc.text = item.title

        // The price is shown only when it is non-null and above zero. A null or zero price hides
        // the label, and the space it used is removed.
        if (item.price != null && item.price!! > 0) {
            holder.price.visibility = View.VISIBLE
            holder.price.text = "¥" + item.price + "元"
        } else {
            holder.price.visibility = View.GONE
        }

        // The position is captured at bind time. With no listener set, the tap does nothing.
        holder.itemView.setOnClickListener { click?.onClick(position, item) }
    }

    interface ItemClickListener {
        fun onClick(position: Int, bean: PostcardTemplate)
    }

    var click1: ItemClickListener1? = null

    fun setOnItemClickListener1(itemClickListener1: ItemClickListener1) {
        this.click1 = itemClickListener1
    }

    interface ItemClickListener1 { fun onClick(position: Int) }

    /**
     * Reading this before the setter has run throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (PostcardTemplate) -> Unit
    fun setOnItemClickListener(onItemClick: (PostcardTemplate) -> Unit) {
        this.onItemClick = onItemClick
    }

}

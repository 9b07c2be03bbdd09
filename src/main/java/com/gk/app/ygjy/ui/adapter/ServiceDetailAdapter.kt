/*
 * Lists article entries, one headline-and-content row each, all from one layout since every
 * position reports view type 0. createCustomViewHolder needs a non-null parent, and a tap hands
 * the row's ArticleDetailInfo to the callback that setOnItemClickListener sets.
 */
package com.gk.app.ygjy.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.ygjy.R
import com.gk.app.ygjy.mvp.bean.ArticleInfo
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class ServiceDetailAdapter(context: Context): BaseAdapter<ArticleInfo.ArticleDetailInfo, ServiceDetailHolder>(context) {

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): ServiceDetailHolder {
        return ServiceDetailHolder(parent!!, R.layout.ygjy_item_service_detail)
    }

    override fun bindCustomViewHolder(holder: ServiceDetailHolder?, position: Int) {
        val item = getItem(position)
        holder?.articleTitle?.text = item?.headline
        holder?.articleContent?.text = item?.content
        holder?.articleLayout?.setOnClickListener {
            onItemClick?.invoke(item)
        }
    }

    /**
     * The click lambda reads this only when tapped, so it may be set after rows are bound but must
     * be set before any is clicked.
     */
    lateinit var onItemClick: (ArticleInfo.ArticleDetailInfo)->Unit
    fun setOnItemClickListener(onItemClick: (ArticleInfo.ArticleDetailInfo)->Unit){
        this.onItemClick = onItemClick
    }
}

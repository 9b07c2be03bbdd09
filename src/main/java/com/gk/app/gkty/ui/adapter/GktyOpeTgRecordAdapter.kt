/*
 * Binds record beans into rows of avatar, name, content and time, with one view type and one
 * holder class. The detail view caps only the row count, so there the bound positions never go
 * beyond DETAIL_MAX minus one.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyTgRecordBean
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * Rows of a post's records (who, what, when). Inside the post's detail ([inDetail] true) at most
 * [DETAIL_MAX] rows show; the full list has its own screen.
 */
class GktyOpeTgRecordAdapter(context: Context, private val inDetail: Boolean) :
    BaseAdapter<GktyTgRecordBean, BaseHolder>(context) {

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder? {
        return GktyOpeTgRecordHolder(parent!!, R.layout.gkty_item_ope_tg_record)
    }

    override fun getCustomViewType(position: Int): Int = 0

    override fun getItemCount(): Int {
        val size = dataList.size
        // With 10 records and inDetail true the count is 3, so only the first three beans are
        // bound. With inDetail false, or with only 2 records, the count is the list size.
        return if (inDetail && size > DETAIL_MAX) DETAIL_MAX else size
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val bean = getItem(position)
        val h = holder as GktyOpeTgRecordHolder
        // The default circle avatar resource goes to loadCircleImg together with the portrait
        // address. Null text fields become blank text rather than the word null.
        loadCircleImg(h.headIv, bean.portraitUrl, R.mipmap.icon_avatar_default_circle)
        h.nameTv.text = bean.userName ?: ""
        h.contentTv.text = bean.content ?: ""
        h.timeTv.text = bean.duration ?: ""
    }

    class GktyOpeTgRecordHolder(parent: ViewGroup, @LayoutRes resId: Int) : BaseHolder(parent, resId) {
        val headIv: ImageView = getView(R.id.tg_record_head_iv)
        val nameTv: TextView = getView(R.id.tg_record_name_tv)
        val contentTv: TextView = getView(R.id.tg_record_content_tv)
        val timeTv: TextView = getView(R.id.tg_record_time_tv)
    }

    companion object {
        const val DETAIL_MAX = 3
    }
}

/*
 * Each content block picks its row layout from its type. Type 1 inflates a text row; every other
 * type inflates a row holding a nested list. Bind then fills that list as a grid of three columns
 * for type 2, or as a vertical list otherwise. The same listener is handed down to the nested
 * image and voice adapters, so their events reach whoever built this adapter without passing
 * through it.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyRepairItemCommonBean
import com.gk.app.gkty.ui.interfaces.GktyRepairRichContentOnItemListener
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

/**
 * The content blocks of one repair/complaint row, in the order GktyOpeUtils builds them: type 1
 * text, type 2 the image/video tiles (GktyRepairImgAdapter), type 3 the voice bubbles
 * (GktyRepairVoiceAdapter). A tap on the text copies it through the listener.
 */
class GktyRepairRichAdapter(
    context: Context,
    private val mListener: GktyRepairRichContentOnItemListener
) : BaseAdapter<GktyRepairItemCommonBean, BaseHolder>(context) {

    /**
     * The bean's type is used as the view type, so a recycled holder is only reused for a block
     * with the same type. Types 2 and 3 share one layout but are still kept apart.
     */
    override fun getCustomViewType(position: Int): Int = getItem(position).type

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder =
        if (viewType == 1) BaseHolder(parent, R.layout.gkty_item_repair_rich_text)
        else BaseHolder(parent, R.layout.gkty_item_repair_rich_list)

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        val item = getItem(position)
        when (item.type) {
            1 -> {
                val tv = holder.getView<TextView>(R.id.tv_rich_text)
                tv.text = item.richBean?.content ?: ""
                // Copying is on long press. Returning true consumes the press, so no click follows
                // it.
                tv.setOnLongClickListener {
                    mListener.contentCopy(item.richBean?.content)
                    true
                }
            }
            2 -> {
                val rv = holder.getView<RecyclerView>(R.id.rv_rich_list)
                // Nested scrolling is off so the inner list moves with the outer order list
                // instead of scrolling by itself.
                rv.isNestedScrollingEnabled = false
                rv.layoutManager = GridLayoutManager(context, 3)
                // A new adapter and layout manager are set on every bind, so a recycled holder
                // never keeps the media of the block it showed before.
                val adapter = GktyRepairImgAdapter(context, mListener)
                rv.adapter = adapter
                adapter.reSetList(item.medias)
            }
            else -> {
                val rv = holder.getView<RecyclerView>(R.id.rv_rich_list)
                rv.isNestedScrollingEnabled = false
                rv.layoutManager = LinearLayoutManager(context)
                val adapter = GktyRepairVoiceAdapter(context, mListener)
                rv.adapter = adapter
                adapter.reSetList(item.medias)
            }
        }
    }
}

package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.gk.app.gkty.R
import com.gk.app.gkty.ui.interfaces.GktyRepairRichContentOnItemListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * Lists up to three voice clips from rich content. Each row shows the clip length as text from
 * GktyOpeUtils.getAudioDuringStr, and the voice area sends the item's type, content and position
 * to the listener. Unlike the thumbnail adapter, there is no badge for clips beyond the third.
 */
class GktyRepairVoiceAdapter (
    context: Context,
    val mItemClickListener: GktyRepairRichContentOnItemListener
) : BaseAdapter<RichDetailBean, GktyRepairVoiceHolder>(context) {


    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): GktyRepairVoiceHolder {

        return GktyRepairVoiceHolder(parent, R.layout.gkty_item_wybx_applet_voice)
    }

    override fun bindCustomViewHolder(holder: GktyRepairVoiceHolder, position: Int) {
        val data = getItem(position)
        // A recycled holder may have had its voice area hidden, so a present item makes it visible
        // again. A null item hides the area.
        data?.let {
            holder.img_voice.visibility = View.VISIBLE
            holder.img_voice.setOnClickListener{ _ ->
                mItemClickListener.detail(it.type ?: "", it.content ?: "", position)
            }
            holder.audioDuringTv.text = GktyOpeUtils.getAudioDuringStr(it.during)
        } ?: let {
            holder.img_voice.visibility = View.GONE
        }

    }

    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * A null list gives 0, and anything past the third clip is not shown.
     */
    override fun getItemCount(): Int {
       return if (getDataList() == null) {
            0
        } else if (dataList.size < 3) dataList.size
        else 3
    }
}

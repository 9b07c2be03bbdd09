/*
 * Shows a list of SrlsBwlListData items, picking one of four row layouts from each item's numeric
 * type code. getCustomViewType turns that code into a layout constant, createCustomViewHolder
 * builds the matching holder, and bindCustomViewHolder works out the same constant again from the
 * position so it can cast the holder and fill it. Every bind method sets the time, the reminder
 * bell and the case label, then adds text, image or audio-icon parts as the layout needs. Taps and
 * long presses on each row's container go to the optional OnItemClickListener, along with the item
 * and its position.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsBwlListData
import com.gk.app.srls.utils.deleteBr
import com.gk.app.srls.utils.loadImgWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsBwlListAdapter(context: Context) : BaseAdapter<SrlsBwlListData, BaseHolder>(context) {
    /**
     * The click lambdas read this field when the tap happens, not when the row is bound, so a
     * listener set after binding still receives events; while it is null, taps do nothing.
     */
    private var mListener: OnItemClickListener? = null

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    /**
     * The count is exactly the data list's size, with no extra header or footer rows, so every
     * position indexes dataList directly.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    // Maps the item's data type to one of the four view layouts
    override fun getCustomViewType(position: Int): Int {
        // Type codes and layout constants are separate number spaces: item type 2 gives TYPE_IMAGE
        // (1), not TYPE_AUDIO (2), and type 7 gives TYPE_TEXT_IMAGE (3). Codes 1, 5 and any
        // unknown code fall through to TYPE_TEXT.
        when (dataList[position].type) {
            0 -> return TYPE_TEXT
            2 -> return TYPE_IMAGE
            3 -> return TYPE_AUDIO
            4 -> return TYPE_TEXT_IMAGE
            6 -> return TYPE_IMAGE
            7 -> return TYPE_TEXT_IMAGE
            else -> return TYPE_TEXT
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        // The holder is only created when parent is non-null and viewType is one of the four
        // constants; otherwise it stays null and the !! below throws.
        when (viewType) {
            TYPE_TEXT -> if (parent != null) holder = SrlsTextHolder(parent, R.layout.srls_item_memorandum_text)
            TYPE_IMAGE -> if (parent != null) holder = SrlsImageHolder(parent, R.layout.srls_item_memorandum_image)
            TYPE_AUDIO -> if (parent != null) holder = SrlsAudioHolder(parent, R.layout.srls_item_memorandum_audio)
            TYPE_TEXT_IMAGE -> if (parent != null) holder = SrlsTextImageHolder(parent, R.layout.srls_item_memorandum_text_and_image)
        }
        return holder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The cast depends on this position yielding the same type the holder was created for; if
        // an item's type changes without the adapter being notified, the cast fails with
        // ClassCastException.
        when (getCustomViewType(position)) {
            TYPE_TEXT -> bindTextrView(holder as SrlsTextHolder, position)
            TYPE_IMAGE -> bindImageView(holder as SrlsImageHolder, position)
            TYPE_AUDIO -> bindAudioView(holder as SrlsAudioHolder, position)
            TYPE_TEXT_IMAGE -> bindTextImageView(holder as SrlsTextImageHolder, position)
        }
    }

    private fun bindTextrView(holder: SrlsTextHolder, position: Int) {
        val item = getItem(position)
        // A null or empty title clears the name view.
        holder.tvName.text = if (item.title.isNullOrEmpty().not()) deleteBr(item.title!!) else ""
        holder.tvTime.text = item.createDt
        // Type 5 reaches the text layout through the else branch of getCustomViewType, and it is
        // the only type that shows the audio icon here.
        if (item.type == 5) holder.iv_memorandum_audio_audio.visibility = View.VISIBLE else
            holder.iv_memorandum_audio_audio.visibility = View.GONE
        // The case label is shown for an item with a caseUid and hidden otherwise; the same holds
        // in the other bind methods.
        if (item.caseUid != null && item.caseUid.isNullOrBlank().not()) {
            holder.ajStatus.visibility = View.VISIBLE
            holder.ajStatus.text = item.caseName
        } else holder.ajStatus.visibility = View.GONE
        // The bell is shown whenever remindDt is non-empty; its value is not displayed.
        if (item.remindDt.isNullOrEmpty()) holder.ivBell.visibility = View.GONE else holder.ivBell.visibility = View.VISIBLE
        // The lambda captures item and position at bind time, so after inserts or removals without
        // a rebind it reports the old position.
        holder.conText.setOnClickListener { view ->
            mListener?.onClickListener(view, item, position)
        }
        holder.conText.setOnLongClickListener { view ->
            mListener?.onLongClickListener(view, item, position)
            // Returning false leaves the long press unconsumed, so Android may still deliver a
            // normal click when the finger lifts, and both listener callbacks can fire for one
            // gesture.
            false
        }
    }

    private fun bindImageView(holder: SrlsImageHolder, position: Int) {
        val item = getItem(position)
        // Of the codes mapped to this layout (2 and 6), only 6 shows the audio icon.
        if (item.type == 6 || item.type == 7) {
            holder.iv_memorandum_audio_audio.visibility = View.VISIBLE
        } else holder.iv_memorandum_audio_audio.visibility = View.GONE
        holder.tvTime.text = item.createDt
        if (item.remindDt.isNullOrEmpty()) holder.ivBell.visibility = View.GONE else holder.ivBell.visibility = View.VISIBLE
        if (item.caseUid != null && item.caseUid.isNullOrBlank().not()) {
            holder.ajStatus.visibility = View.VISIBLE
            holder.ajStatus.text = item.caseName
        } else holder.ajStatus.visibility = View.GONE
        // With an empty or null pictureUrl no load is started and the image view is left as it is.
        if (item.pictureUrl.isNullOrEmpty().not()) holder.ivImage.loadImgWithCorner(
                item.pictureUrl, R.mipmap.srls_zz_right, 10)
        holder.conText.setOnClickListener { view ->
            mListener?.onClickListener(view, item, position)
        }
        holder.conText.setOnLongClickListener { view ->
            mListener?.onLongClickListener(view, item, position)
            false
        }
    }

    private fun bindTextImageView(holder: SrlsTextImageHolder, position: Int) {
        val item = getItem(position)
        holder.tvTime.text = item.createDt
        // Unlike the text layout, the title is assigned raw, without deleteBr, and a null title is
        // passed straight to the TextView.
        holder.tvName.text = item.title
        // Codes 4 and 7 use this layout; only 7 shows the audio icon.
        if (item.type == 7) {
            holder.iv_memorandum_audio_audio.visibility = View.VISIBLE
        } else holder.iv_memorandum_audio_audio.visibility = View.GONE
        if (item.remindDt.isNullOrEmpty()) holder.ivBell.visibility = View.GONE else holder.ivBell.visibility = View.VISIBLE
        if (item.caseUid != null && item.caseUid.isNullOrBlank().not()) {
            holder.ajStatus.visibility = View.VISIBLE
            holder.ajStatus.text = item.caseName
        } else holder.ajStatus.visibility = View.GONE
        if (item.pictureUrl.isNullOrEmpty().not()) holder.ivImage.loadImgWithCorner(
                item.pictureUrl, R.mipmap.srls_zz_right, 10)
        holder.conText.setOnClickListener { view ->
            mListener?.onClickListener(view, item, position)
        }
        holder.conText.setOnLongClickListener { view ->
            mListener?.onLongClickListener(view, item, position)
            false
        }
    }

    /**
     * Type 3 rows carry no title or image; only the time, bell and case label are filled, and the
     * layout's own views give it its audio look.
     */
    private fun bindAudioView(holder: SrlsAudioHolder, position: Int) {
        val item = getItem(position)
        holder.tvTime.text = item.createDt
        if (item.remindDt.isNullOrEmpty()) holder.ivBell.visibility = View.GONE else holder.ivBell.visibility = View.VISIBLE
        if (item.caseUid != null && item.caseUid.isNullOrBlank().not()) {
            holder.ajStatus.visibility = View.VISIBLE
            holder.ajStatus.text = item.caseName
        } else holder.ajStatus.visibility = View.GONE
        holder.conText.setOnClickListener { view ->
            mListener?.onClickListener(view, item, position)
        }
        holder.conText.setOnLongClickListener { view ->
            mListener?.onLongClickListener(view, item, position)
            false
        }
    }

    /**
     * Each holder looks up its views once, when it is created, and bind methods reuse those
     * references on every recycle.
     */
    class SrlsTextHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var tvName: TextView = getView(R.id.tv_memorandum_text_name) as TextView
        var tvTime: TextView = getView(R.id.tv_memorandum_text_time) as TextView
        var ivBell: ImageView = getView(R.id.iv_memorandum_text_bell) as ImageView
        var conText: RelativeLayout = getView(R.id.con_memorandum_text) as RelativeLayout
        var ajStatus: TextView = getView(R.id.tv_aj_status) as TextView
        var iv_memorandum_audio_audio = getView(R.id.iv_memorandum_audio_audio) as ImageView
    }

    class SrlsImageHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var tvTime: TextView = getView(R.id.tv_memorandum_image_time) as TextView
        var ivBell: ImageView = getView(R.id.iv_memorandum_image_bell) as ImageView
        var ivImage: ImageView = getView(R.id.iv_memorandum_image_image) as ImageView
        var conText: RelativeLayout = getView(R.id.con_memorandum_image) as RelativeLayout
        var ajStatus: TextView = getView(R.id.tv_aj_status) as TextView
        var title = getView(R.id.tv_memorandum_image_name) as TextView
        var iv_memorandum_audio_audio = getView(R.id.iv_memorandum_audio_audio) as ImageView
    }

    /**
     * The field names follow the layout ids, which are spelled "adn"; they have to match the ids
     * in the layout exactly.
     */
    class SrlsTextImageHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var tvName = getView(R.id.tv_memorandum_text_adn_image_name) as TextView
        var tvTime = getView(R.id.tv_memorandum_text_adn_image_time) as TextView
        var ivBell = getView(R.id.iv_memorandum_text_adn_image_bell) as ImageView
        var ivImage = getView(R.id.iv_memorandum_text_adn_image_image) as ImageView
        var conText = getView(R.id.con_memorandum_text_adn_image) as RelativeLayout
        var ajStatus: TextView = getView(R.id.tv_aj_status) as TextView
        var iv_memorandum_audio_audio = getView(R.id.iv_memorandum_audio_audio) as ImageView
    }

    /**
     * This holder has no name, image or audio-icon fields, so bindAudioView cannot set them.
     */
    class SrlsAudioHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var tvTime: TextView = getView(R.id.tv_memorandum_audio_time) as TextView
        var ivBell: ImageView = getView(R.id.iv_memorandum_audio_bell) as ImageView
        var conText: RelativeLayout = getView(R.id.con_memorandum_audio) as RelativeLayout
        var ajStatus: TextView = getView(R.id.tv_aj_status) as TextView
    }

    /**
     * These are view-type ids passed between getCustomViewType, createCustomViewHolder and
     * bindCustomViewHolder; they must stay distinct, or two layouts would share holders and the
     * casts would fail.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_AUDIO = 2
        const val TYPE_TEXT_IMAGE = 3
    }

    /**
     * Both callbacks receive the row's container view, the bound item and the position captured at
     * bind time; the long-press callback's result is not used, because the adapter always returns
     * false.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsBwlListData, position: Int)
        fun onLongClickListener(convertView: View, bean: SrlsBwlListData, position: Int)
    }
}

/*
 * Shows a list of memo records, giving each row one of four layouts. getCustomViewType maps each
 * record's numeric type to a layout constant. createCustomViewHolder builds the matching holder,
 * and bindCustomViewHolder runs the same mapping again to cast the holder and pick a per-layout
 * bind method. Each bind method fills in the time and the bell icon, and where the layout has
 * them, the title or the first image. It then connects click and long-click on the row container
 * to the one listener stored in mListener, and with no listener set, taps do nothing.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsMemorandumListResult
import com.gk.app.srls.utils.deleteBr
import com.gk.app.srls.utils.loadImgWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class SrlsMemorandumListAdapter(context: Context) :
    BaseAdapter<SrlsMemorandumListResult, BaseHolder>(context) {
    /**
     * These are layout kinds, not record types: several record type numbers map onto the same
     * constant in getCustomViewType.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
        const val TYPE_AUDIO = 2
        const val TYPE_TEXT_IMAGE = 3
    }

    /**
     * The click lambdas read this field when the tap happens, not when the row is bound, so a
     * listener set after binding still receives events.
     */
    private var mListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return dataList.size
    }

    // Maps the memo type to one of the item layouts
    override fun getCustomViewType(position: Int): Int {
        // For example, types 2 and 6 both give TYPE_IMAGE and types 4 and 7 both give
        // TYPE_TEXT_IMAGE. Type 1, type 5 or any unlisted value falls through to TYPE_TEXT.
        return when (dataList[position].type) {
            2 -> TYPE_IMAGE
            3 -> TYPE_AUDIO
            4 -> TYPE_TEXT_IMAGE

            6 -> TYPE_IMAGE
            7 -> TYPE_TEXT_IMAGE
            else -> TYPE_TEXT
        }
    }

    /**
     * Returns a non-null holder through the final !!, so it throws NullPointerException when
     * parent is null or viewType is none of the four constants.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        var baseHolder: BaseHolder? = null
        when (viewType) {
            TYPE_TEXT -> {
                baseHolder = parent?.let { SrlsTextHolder(it, R.layout.srls_item_memorandum_text) }
            }
            TYPE_IMAGE -> {
                baseHolder = parent?.let { SrlsImageHolder(it, R.layout.srls_item_memorandum_image) }

            }
            TYPE_AUDIO -> {
                baseHolder = parent?.let { SrlsAudioHolder(it, R.layout.srls_item_memorandum_audio) }

            }
            TYPE_TEXT_IMAGE -> {
                baseHolder =
                    parent?.let { SrlsTextImageHolder(it, R.layout.srls_item_memorandum_text_and_image) }

            }
        }
        return baseHolder!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The casts below work because this mapping is the same one that chose the holder class in
        // createCustomViewHolder for this position's record type.
        when (getCustomViewType(position)) {
            TYPE_TEXT -> {
                bindTextrView(holder as SrlsTextHolder, position)
            }
            TYPE_IMAGE -> {
                bindImageView(holder as SrlsImageHolder, position)
            }
            TYPE_AUDIO -> {
                bindAudioView(holder as SrlsAudioHolder, position)
            }
            TYPE_TEXT_IMAGE -> {
                bindTextImageView(holder as SrlsTextImageHolder, position)
            }
        }

    }

    private fun bindTextrView(holder: SrlsTextHolder, position: Int) {
        val item = getItem(position)
        // A null title sets the text to null, which clears the view; only a non-null title goes
        // through deleteBr.
        holder.tvName.text = item.title?.let { deleteBr(it) }
        holder.tvTime.text = item.createDt
        // The bell shows only when tipTime is non-null and non-empty; the same rule repeats in
        // every bind method.
        if (item.tipTime.isNullOrEmpty()) {
            holder.ivBell.visibility = View.GONE
        } else {
            holder.ivBell.visibility = View.VISIBLE
        }

        // The listener gets the clicked view, the item and the position captured when the row was
        // bound.
        holder.conText.setOnClickListener {
            mListener?.onClickListener(it, item, position)
        }

        holder.conText.setOnLongClickListener {
            mListener?.onLongClickListener(it, item, position)
            // Returning false leaves the long press unconsumed, so under Android's View touch
            // handling the click listener also fires when the finger lifts.
            false
        }
    }

    private fun bindImageView(holder: SrlsImageHolder, position: Int) {
        val item = getItem(position)
        holder.tvTime.text = item.createDt
        when (item.type) {
            // Only type 6 shows the extra audio icon; every other type hides it.
            6 -> holder.iv_memorandum_audio_audio.visibility = View.VISIBLE
            else -> holder.iv_memorandum_audio_audio.visibility = View.GONE
        }
        if (item.tipTime.isNullOrEmpty()) {
            holder.ivBell.visibility = View.GONE
        } else {
            holder.ivBell.visibility = View.VISIBLE
        }
        // With a null or empty URL the image view is not touched, so it keeps whatever the reused
        // holder showed before.
        if (!item.firstImageUrl.isNullOrEmpty()) {
            holder.ivImage.loadImgWithCorner(
                item.firstImageUrl,
                R.mipmap.srls_zz_right,
                10
            )
        }

        holder.conText.setOnClickListener {
            mListener?.onClickListener(it, item, position)
        }

        holder.conText.setOnLongClickListener {
            mListener?.onLongClickListener(it, item, position)
            false
        }
    }

    private fun bindTextImageView(holder: SrlsTextImageHolder, position: Int) {
        val item = getItem(position)
        // Unlike the text layout, the title here is set as is, without going through deleteBr.
        holder.tvName.text = item.title
        holder.tvTime.text = item.createDt
        if (item.tipTime.isNullOrEmpty()) {
            holder.ivBell.visibility = View.GONE
        } else {
            holder.ivBell.visibility = View.VISIBLE
        }
        if (!item.firstImageUrl.isNullOrEmpty()) {
            holder.ivImage.loadImgWithCorner(
                item.firstImageUrl,
                R.mipmap.srls_zz_right,
                10
            )
        }

        holder.conText.setOnClickListener {
            mListener?.onClickListener(it, item, position)
        }

        holder.conText.setOnLongClickListener {
            mListener?.onLongClickListener(it, item, position)
            false
        }
    }

    /**
     * Audio rows bind only the time and the bell; they have no title or image view.
     */
    private fun bindAudioView(holder: SrlsAudioHolder, position: Int) {
        val item = getItem(position)
        holder.tvTime.text = item.createDt
        if (item.tipTime.isNullOrEmpty()) {
            holder.ivBell.visibility = View.GONE
        } else {
            holder.ivBell.visibility = View.VISIBLE
        }

        holder.conText.setOnClickListener {
            mListener?.onClickListener(it, item, position)
        }
        holder.conText.setOnLongClickListener {
            mListener?.onLongClickListener(it, item, position)
            false
        }
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    /**
     * Takes a non-null listener, so this setter cannot clear the listener once it is set.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    /**
     * Both callbacks run on the row container view, with the record and the position it was bound
     * at.
     */
    interface OnItemClickListener {
        fun onClickListener(convertView: View, bean: SrlsMemorandumListResult, position: Int)
        fun onLongClickListener(convertView: View, bean: SrlsMemorandumListResult, position: Int)
    }

    /**
     * Each holder finds its views once when it is built. A cast fails if the layout passed as
     * resId lacks one of these ids or uses a different view class for it.
     */
    class SrlsTextHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var tvName = getView(R.id.tv_memorandum_text_name) as TextView
        var tvTime = getView(R.id.tv_memorandum_text_time) as TextView
        var ivBell = getView(R.id.iv_memorandum_text_bell) as ImageView
        var conText = getView(R.id.con_memorandum_text) as RelativeLayout
    }

    class SrlsImageHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var tvTime = getView(R.id.tv_memorandum_image_time) as TextView
        var ivBell = getView(R.id.iv_memorandum_image_bell) as ImageView
        var ivImage = getView(R.id.iv_memorandum_image_image) as ImageView
        var conText = getView(R.id.con_memorandum_image) as RelativeLayout
        /**
         * The image layout must also contain this audio icon id, because bindImageView toggles it
         * for type 6 records.
         */
        var iv_memorandum_audio_audio = getView(R.id.iv_memorandum_audio_audio) as ImageView
    }

    class SrlsTextImageHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var tvName = getView(R.id.tv_memorandum_text_adn_image_name) as TextView
        var tvTime = getView(R.id.tv_memorandum_text_adn_image_time) as TextView
        var ivBell = getView(R.id.iv_memorandum_text_adn_image_bell) as ImageView
        var ivImage = getView(R.id.iv_memorandum_text_adn_image_image) as ImageView
        var conText = getView(R.id.con_memorandum_text_adn_image) as RelativeLayout
    }

    class SrlsAudioHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var tvTime = getView(R.id.tv_memorandum_audio_time) as TextView
        var ivBell = getView(R.id.iv_memorandum_audio_bell) as ImageView
        var conText = getView(R.id.con_memorandum_audio) as RelativeLayout
    }
}

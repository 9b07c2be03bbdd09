/*
 * Feeds a list of PersonalFxDataRecord items into a RecyclerView through the shared BaseAdapter.
 * Rows are text, image or read rows built on one layout, plus a placeholder row for everything
 * else. getCustomViewType reads the first attached file to pick the row type,
 * createCustomViewHolder inflates the matching holder, and bindCustomViewHolder works the type out
 * again and hands the row to one bind method. Each bind loads the cover and avatar, fills in the
 * text fields and like state, and wires the like control to mListener. A rebind with payload 3001
 * skips all of this and only redraws the like icon.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.CircleImageView
import com.dorvarex.lib.config.platform.utils.GlideUtils
import com.dorvarex.lib.sdk.ktext.click

class TablePersonalImageTextAdapter(context: Context) : BaseAdapter<PersonalFxDataRecord, BaseHolder>(context) {
    /**
     * This tag is not used for the bind log, which uses its own literal tag.
     */
    val TAG: String = "PersonalFxDataRecord"
    var index : Int = 0
    private var imageView: ImageView? = null
    /**
     * Receives the tapped row's record when a like control is clicked; while it is null, clicks do
     * nothing. It can be assigned directly or through setmListener.
     */
    var mListener: OnItemClickListener? = null

    /**
     * View type codes handed to the base adapter. TYPE_IMG and TYPE_READ match the fileType values
     * 1 and 2 that select them, while TYPE_TEXT and TYPE_NULLVIEW are not tied to any fileType.
     */
    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMG = 1
        const val TYPE_NULLVIEW = 9
        const val TYPE_READ = 2
    }

    /**
     * With no data one row is still reported, so the list never shows as blank. The base adapter
     * has to handle that row itself, because getCustomViewType would index an empty dataList.
     */
    override fun getItemCount(): Int {
        if (dataList.isNotEmpty()) {
            return dataList.size
        } else {
            return 1
        }
    }

    /**
     * The row type is chosen from the first file only: a null file list gives a text row, fileType
     * 1 an image row, fileType 2 a read row. An empty list or any other fileType falls through to
     * the null view.
     */
    override fun getCustomViewType(position: Int): Int {
        if (dataList[position].files == null) {
            return TYPE_TEXT
        }
        // The !! on size cannot throw here, because the null check above has already returned.
        if (dataList[position].files?.size!! > 0 && dataList[position].files?.get(0)?.fileType == 1) {
            return TYPE_IMG
        }
        if (dataList[position].files?.size!! > 0 && dataList[position].files?.get(0)?.fileType == 2) {
            return TYPE_READ
        }
        // Example: files = [] or a first file with fileType 3 both end here and give the null
        // view, even when later files in the list are images.
        return TYPE_NULLVIEW
    }

    /**
     * Text, image and read rows share one layout and differ only in how they are bound; the null
     * view uses its own layout. An unknown type or a null parent returns null.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder? {
        when (viewType) {
            TYPE_TEXT -> return parent?.let { MineTextHolder(it, R.layout.gkfwtc_fragment_image_text) }
            TYPE_IMG -> return parent?.let { MineIMGHolder(it, R.layout.gkfwtc_fragment_image_text) }
            TYPE_READ -> return parent?.let { MineREADHolder(it, R.layout.gkfwtc_fragment_image_text) }
            TYPE_NULLVIEW -> return parent?.let { MineOpenNullHolder(it, R.layout.gkfwtc_item_null) }
        }
        return null
    }

    /**
     * Only payload 3001 is handled, and only the like icon is refreshed, so text, images and the
     * like count keep their previous values. The like view is taken from the text, image or read
     * holder the row was created with; a null view row is left as it is.
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any>) {
        Log.e("addWorksViewHolder", "onBindViewHolder")
        // An empty payload list means a full rebind, so the base adapter runs
        // bindCustomViewHolder; a non-empty list means a partial update of the like state only.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val records = dataList[position]
            val tvLike = when (holder) {
                is MineTextHolder -> holder.tvLike
                is MineIMGHolder -> holder.tvLike
                is MineREADHolder -> holder.tvLike
                else -> return
            }
            // Only the first payload is read, and it must be an Int or the cast throws
            // ClassCastException. An Int other than 3001 leaves the row unchanged.
            when (payloads[0] as Int) {
                3001 -> {
                    // Only the unliked branch forces the control visible. The liked branch keeps
                    // the visibility from the last full bind, so a row hidden because of shareUrl
                    // stays hidden.
                    if (records.isLike == "0") {
                        tvLike.visibility = View.VISIBLE
                        //根据点赞状态设置对应的图标
                        val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_no)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                        tvLike.setCompoundDrawables(drawable, null, null, null)
                    } else {
                        val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_ok)
                        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                        tvLike.setCompoundDrawables(drawable, null, null, null)

                    }
                }
            }
        }
    }


    /**
     * The type is worked out again from the data instead of from the holder, so the cast only
     * holds if the data has not changed between creating and binding the holder.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_TEXT -> bindTextView(holder as MineTextHolder, position)
            TYPE_IMG -> bindIMGView(holder as MineIMGHolder, position)
            TYPE_READ -> bindREADView(holder as MineREADHolder, position)
            TYPE_NULLVIEW -> bindNullView(holder as MineOpenNullHolder, position)
        }
    }

    private fun bindTextView(holder: MineTextHolder, position: Int) {
        val mItem = getItem(position)

        // CenterCrop runs before RoundedCorners so the corners are cut from the cropped image. The
        // 14dp radius is converted to pixels for the current density.
        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
            .error(R.drawable.gkfwtc_bg_img_text)

        // Calling into on the same ImageView cancels any request still pending from the view's
        // earlier position, so a recycled row does not end up with another item's cover. AUTOMATIC
        // lets Glide choose what to keep on disk based on where the image came from.
        Glide.with(context)
            .load(mItem.urlPath)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.gkfwtc_bg_img_text)
            .apply(options).into(holder.img_iv)
        holder.title_tv.text = mItem.title
        // Only the first read record drives the label. With a process of 40 it shows "已阅读40%";
        // with no records the label is hidden.
        if (mItem.readFiles != null && mItem.readFiles!!.isNotEmpty()) {
            holder.tvReadProgress.visibility = View.VISIBLE
            holder.tvReadProgress.text = "已阅读" + mItem.readFiles!![0].process + "%"
        } else {
            holder.tvReadProgress.visibility = View.GONE
        }
        // The default head drawable is passed for both drawable arguments of picShow, so the
        // avatar uses the same image in either fallback case.
        GlideUtils.getInstance()
            .picShow(context, mItem.avatar, R.drawable.live_head_default, R.drawable.live_head_default, holder.imgHead)
        holder.tvName.text = mItem.nickname
        // When shareUrl is set, the like control is hidden. Its count and icon are left as they
        // were, so a recycled view may keep stale values until shareUrl is null again.
        if (mItem.shareUrl == null){
            holder.tvLike.text = mItem.likeNum.toString()
            holder.tvLike.visibility = View.VISIBLE
            // Any isLike value other than "0" is shown as liked. A null value also counts as
            // liked.
            if (mItem.isLike == "0") {
                holder.tvLike.visibility = View.VISIBLE
                //根据点赞状态设置对应的图标
                val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_no)
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's own minimum size first.
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                holder.tvLike.setCompoundDrawables(drawable, null, null, null)
            } else {
                val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_ok)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.tvLike.setCompoundDrawables(drawable, null, null, null)

            }
        }else{
            holder.tvLike.visibility = View.GONE
            // For voice items the cover is loaded a second time through GlideUtils into the same
            // view. That replaces the rounded request started above.
            if (mItem.isVoice == 1){
                GlideUtils.getInstance().picShow(
                    context, mItem.urlPath, R.drawable.gkfwtc_bg_img_text,
                    R.drawable.gkfwtc_bg_img_text, holder.img_iv
                )
            }
        }

        // The click handler is reattached on every bind so it always refers to the item at this
        // position. It still fires only while a listener is set.
        holder.tvLike.click {
            if (mListener != null) {
                mListener?.onClickListener(mItem)
            }
        }
    }

    /**
     * Image rows are bound exactly as text rows are and only the holder class differs, so keeping
     * the two row kinds alike means changing both methods together.
     */
    private fun bindIMGView(holder: MineIMGHolder, position: Int) {
        val mItem = getItem(position)

        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
            .error(R.drawable.gkfwtc_bg_img_text)

        Glide.with(context)
            .load(mItem.urlPath)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.gkfwtc_bg_img_text)
            .apply(options).into(holder.img_iv)
        holder.title_tv.text = mItem.title
        if (mItem.readFiles != null && mItem.readFiles!!.isNotEmpty()) {
            holder.tvReadProgress.visibility = View.VISIBLE
            holder.tvReadProgress.text = "已阅读" + mItem.readFiles!![0].process + "%"
        } else {
            holder.tvReadProgress.visibility = View.GONE
        }

        GlideUtils.getInstance()
            .picShow(context, mItem.avatar, R.drawable.live_head_default, R.drawable.live_head_default, holder.imgHead)
        holder.tvName.text = mItem.nickname
        // Same shareUrl rule as for text rows: a non-null shareUrl hides the like control and, for
        // voice items, reloads the cover through GlideUtils.
        if (mItem.shareUrl == null){
            holder.tvLike.text = mItem.likeNum.toString()
            holder.tvLike.visibility = View.VISIBLE
            if (mItem.isLike == "0") {
                holder.tvLike.visibility = View.VISIBLE
                //根据点赞状态设置对应的图标
                val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_no)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

                holder.tvLike.setCompoundDrawables(drawable, null, null, null)
            } else {
                val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_ok)
                drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                holder.tvLike.setCompoundDrawables(drawable, null, null, null)

            }
        }else{
            holder.tvLike.visibility = View.GONE
            if (mItem.isVoice == 1){
                GlideUtils.getInstance().picShow(
                    context, mItem.urlPath, R.drawable.gkfwtc_bg_img_text,
                    R.drawable.gkfwtc_bg_img_text, holder.img_iv
                )
            }
        }
        // Reattached on every bind, as in bindTextView, so the captured mItem is the record at
        // this position.
        holder.tvLike.click {
            if (mListener != null) {
                mListener?.onClickListener(mItem)
            }
        }
    }

    /**
     * Read rows always show the like control, whatever shareUrl holds, and never go down the voice
     * branch.
     */
    private fun bindREADView(holder: MineREADHolder, position: Int) {
        val mItem = getItem(position)

        val options = RequestOptions()
            .transform(CenterCrop(), RoundedCorners(SizeUtils.dp2px(14f)))
            .error(R.drawable.gkfwtc_bg_img_text)

        Glide.with(context)
            .load(mItem.urlPath)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.drawable.gkfwtc_bg_img_text)
            .apply(options).into(holder.img_iv)

        holder.title_tv.text = mItem.title
        if (mItem.readFiles != null && mItem.readFiles!!.isNotEmpty()) {
            holder.tvReadProgress.visibility = View.VISIBLE
            holder.tvReadProgress.text = "已阅读" + mItem.readFiles!![0].process + "%"
        } else {
            holder.tvReadProgress.visibility = View.GONE
        }
        GlideUtils.getInstance()
            .picShow(context, mItem.avatar, R.drawable.live_head_default, R.drawable.live_head_default, holder.imgHead)
        holder.tvName.text = mItem.nickname
        holder.tvLike.text = mItem.likeNum.toString()
        if (mItem.isLike == "0") {
            holder.tvLike.visibility = View.VISIBLE
            //根据点赞状态设置对应的图标
            val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_no)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)

            holder.tvLike.setCompoundDrawables(drawable, null, null, null)
        } else {
            val drawable = context.resources.getDrawable(R.drawable.gkfwtc_icon_like_ok)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            holder.tvLike.setCompoundDrawables(drawable, null, null, null)

        }
        // A tap only hands the record to mListener; the adapter never changes isLike itself. The
        // icon changes only after the caller updates the record and rebinds, for example with
        // payload 3001.
        holder.tvLike.click {
            if (mListener != null) {
                mListener?.onClickListener(mItem)
            }
        }
    }


    /**
     * Rows that are null views carry no data, so only the container is made visible.
     */
    private fun bindNullView(holder: MineOpenNullHolder, position: Int) {
        // position is not used, because the row shows nothing specific to an item.
        holder.parent_view.visibility = View.VISIBLE
    }


    /**
     * The stored view is only kept and returned by these accessors; none of the bind methods touch
     * it.
     */
    fun getImageView(): ImageView? {
        return imageView
    }

    fun setImageView(imageView: ImageView?) {
        this.imageView = imageView
    }

    /**
     * Replaces any earlier listener. The parameter is non-null, so the listener can only be
     * cleared by assigning mListener = null directly.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    /**
     * The three holders look up the same view ids because they inflate the same layout. Renaming
     * an id in that layout breaks all three.
     */
    class MineTextHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        /**
         * These getView calls run once, as property initialisers, when the holder is built, so the
         * bind methods reuse the stored references on every rebind.
         */
        var img_iv = getView<AppCompatImageView>(R.id.img_iv)
        var title_tv = getView<AppCompatTextView>(R.id.title_tv)
        var tvReadProgress = getView<AppCompatTextView>(R.id.read_progress_tv)
        var imgHead = getView<CircleImageView>(R.id.imgHead)
        var tvName = getView<AppCompatTextView>(R.id.tvName)
        var tvLike = getView<AppCompatTextView>(R.id.like_num)

    }

    /**
     * Its fields match MineTextHolder, but it is a separate class so the casts in
     * bindCustomViewHolder and the holder checks in onBindViewHolder can tell image rows apart.
     */
    class MineIMGHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var img_iv = getView<AppCompatImageView>(R.id.img_iv)
        var title_tv = getView<AppCompatTextView>(R.id.title_tv)
        var tvReadProgress = getView<AppCompatTextView>(R.id.read_progress_tv)
        var imgHead = getView<CircleImageView>(R.id.imgHead)
        var tvName = getView<AppCompatTextView>(R.id.tvName)
        var tvLike = getView<AppCompatTextView>(R.id.like_num)
    }

    class MineREADHolder(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {
        var img_iv = getView<AppCompatImageView>(R.id.img_iv)
        var title_tv = getView<AppCompatTextView>(R.id.title_tv)
        var tvReadProgress = getView<AppCompatTextView>(R.id.read_progress_tv)
        var imgHead = getView<CircleImageView>(R.id.imgHead)
        var tvName = getView<AppCompatTextView>(R.id.tvName)
        var tvLike = getView<AppCompatTextView>(R.id.like_num)
    }

    /**
     * getView's type is inferred from the declared RelativeLayout, so the view with id parent_view
     * in gkfwtc_item_null must be one, or building the holder fails.
     */
    class MineOpenNullHolder constructor(parent: ViewGroup, resId: Int) :
        BaseHolder(parent, resId) {
        var parent_view: RelativeLayout = getView(R.id.parent_view)
    }

    /**
     * Called from the like click of text, image and read rows, with that row's record.
     */
    interface OnItemClickListener {
        fun onClickListener(bean: PersonalFxDataRecord)
    }
}

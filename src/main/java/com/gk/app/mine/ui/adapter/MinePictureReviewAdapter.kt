package com.gk.app.mine.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gk.app.mine.R
import com.gk.app.mine.bean.MinePictureBean

/**
 * The picture grid of a new work: each tile shows a picture or the video cover, with a close
 * icon, a play icon on the video, a retry icon when the upload failed (type 0) and the upload
 * progress while the video goes up. The tile whose fileUrl is "ADD" is the add button.
 * Taps are handed on as (view id, position, count, item).
 */
class MinePictureReviewAdapter(private val context: Context) :
    RecyclerView.Adapter<MinePictureReviewAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(i: Int, position: Int, size: Int, iItem: MinePictureBean?)
    }

    private var data: List<MinePictureBean> = emptyList()
    private var clickListener: OnItemClickListener? = null
    /**
     * All tiles share one value. Only tiles with isUploading true show it.
     */
    private var progress = 0

    fun setData(list: List<MinePictureBean>) {
        data = list
        notifyDataSetChanged()
    }

    fun setClickListener(listener: OnItemClickListener) {
        clickListener = listener
    }

    /** Upload progress in percent of the tile that is uploading. */
    fun setProgress(progress: Int) {
        this.progress = progress
        // Only uploading tiles are rebound, so the other pictures are not loaded again on each
        // progress step.
        data.forEachIndexed { index, bean -> if (bean.isUploading == true) notifyItemChanged(index) }
    }

    override fun getItemCount(): Int = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.mine_item_picture_review, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        val isAdd = item.fileUrl == ITEM_ADD
        if (isAdd) {
            holder.image.setImageResource(R.drawable.mine_add_pic1)
        } else {
            // A video shows its cover, or filePath when there is no cover url. A picture prefers
            // the local filePath and falls back to fileUrl.
            val source = if (item.isVideo) item.firstVideoBitmapUrl.ifEmpty { item.filePath }
            else item.filePath.ifEmpty { item.fileUrl }
            Glide.with(context).load(source).centerCrop().into(holder.image)
        }
        // isUploading is nullable; null counts as not uploading. Close is hidden while uploading.
        holder.close.visibility = if (isAdd || item.isUploading == true) View.GONE else View.VISIBLE
        holder.play.visibility = if (!isAdd && item.isVideo && item.isUploading != true) View.VISIBLE else View.GONE
        // Type 0 marks a failed upload. Retry stays hidden while the upload runs.
        holder.reUpload.visibility = if (!isAdd && item.type == 0 && item.isUploading != true) View.VISIBLE else View.GONE
        holder.progress.visibility = if (item.isUploading == true) View.VISIBLE else View.GONE
        holder.progress.text = "$progress%"

        // The listeners are set again on every bind. The view id tells the listener which icon was
        // tapped.
        for (view in arrayOf(holder.image, holder.close, holder.play, holder.reUpload)) {
            view.setOnClickListener {
                // The position is read at tap time, so taps after inserts or removals report where
                // the item is now. A holder already removed gives NO_POSITION and is ignored.
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    clickListener?.onItemClick(view.id, pos, data.size, data.getOrNull(pos))
                }
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val close: ImageView = view.findViewById(R.id.image_close)
        val play: ImageView = view.findViewById(R.id.gkyw_item_video_iv_stop)
        val reUpload: ImageView = view.findViewById(R.id.iv_re_upload)
        val progress: TextView = view.findViewById(R.id.tv_upload_progress)
    }

    companion object {
        const val ITEM_ADD = "ADD"
    }
}

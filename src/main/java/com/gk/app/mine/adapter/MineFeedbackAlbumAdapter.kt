/*
 * Shows a grid of feedback pictures in which an entry may be an "add evidence" tile instead of a
 * picture. Full binds go through convert. Upload results arrive later as partial updates carrying
 * one of the two payload constants, which payload handles by toggling only the status label.
 * fullPic tells the owner when four pictures fill the grid and no add tile remains.
 */
package com.gk.app.mine.adapter

import android.app.Activity
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.mine.R
import com.gk.app.mine.bean.FeedbackAlbumEntity
import com.dorvarex.lib.config.gkfwtc.utils.load
import com.dorvarex.lib.config.platform.ui.activity.CommonImageActivity

class MineFeedbackAlbumAdapter(data: MutableList<FeedbackAlbumEntity>) : SupBaseQuickAdapter<FeedbackAlbumEntity, BaseViewHolder>(R.layout.mine_item_feedback_album, data) {
    /**
     * Success is checked first, so an update that carries both payloads hides the label.
     */
    override fun payload(helper: BaseViewHolder, item: FeedbackAlbumEntity, payloads: List<Any>) {
        when {
            payloads.contains(UPLOAD_SUCCESS_PAYLOADS) -> {
                helper.setVisible(R.id.tv_upload_status, false)
            }
            payloads.contains(UPLOAD_FAILURE_PAYLOADS) -> {
                helper.setVisible(R.id.tv_upload_status, true)
                        .setText(R.id.tv_upload_status, context.getString(R.string.mine_upload_failed))
            }
        }
    }

    /**
     * For picture entries the status label reads "uploading" and is visible only while isUpload is
     * true. The failure text is set only by payload.
     */
    override fun convert(helper: BaseViewHolder, item: FeedbackAlbumEntity) {
        when (item.isEvidence) {
            false -> {
                val image = helper.getView<ImageView>(R.id.iv_evidence_pic)
                item.file?.let { image.load(context, it, R.drawable.mine_img_error) }

                helper.setVisible(R.id.tv_upload_evidence, false)
                        .setVisible(R.id.fl_evidence_pic, true)
                        .setText(R.id.tv_upload_status, context.getString(R.string.mine_uploading))
                        .setVisible(R.id.tv_upload_status, item.isUpload)

                // Tapping opens the full-screen image viewer and passes the image view along.
                // context is cast to Activity, so the adapter must be attached to an activity.
                image.setOnClickListener {
                    item.file?.let { path ->
                        CommonImageActivity.launch(context as Activity, path, imageView = image)
                    }
                }

            }
            true -> {
                helper.setVisible(R.id.tv_upload_evidence, true)
                        .setVisible(R.id.fl_evidence_pic, false)
            }
        }
    }

    /**
     * 判断是否是满屏图片的个数
     */
    fun fullPic(): Boolean {
        // Three pictures plus the add tile make four items but return false; four pictures alone
        // return true.
        val anyEvidence = data.any { it.isEvidence }
        return data.size == 4 && !anyEvidence
    }

    companion object {
        const val UPLOAD_SUCCESS_PAYLOADS = "upload_success_payloads"
        const val UPLOAD_FAILURE_PAYLOADS = "upload_failure_payloads"
    }
}

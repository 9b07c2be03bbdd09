/*
 * Binds one PersonalFxDataRecord into a list item, working through the record in a fixed order.
 * Review flags pick the overlay and the card's minimum height, and the attached files give a media
 * type that decides the picture, play icon and content line limit. Later steps for shared or voice
 * records can replace that picture, because they load into the same img view. Overlays, media
 * views, read progress and the like label get their visibility set on every path, so a reused view
 * keeps no state from the previous record.
 */
package com.dorvarex.lib.config.gkfwtc.widget.itemview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord
import com.dorvarex.lib.config.platform.utils.GlideUtils
import kotlinx.android.synthetic.main.gkfwtc_view_item_personal_work.view.*

class PersonalWorkItemView : LinearLayout {

    // Set only by the attribute-set constructor and passed to every Glide load as its context.
    private var mContext: Context? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
                R.layout.gkfwtc_view_item_personal_work, this)
    }

    /**
     * 设置数据
     */
    fun setData(data: PersonalFxDataRecord, isOther: Boolean) {
        //显示审核状态
        if (data.delFlag == "1" || data.delFlag == "3") {
            // Removed-state flags win over review state: delFlag "1" or "3" shows only the
            // violation overlay whatever state holds, and the card keeps at least 120dp.
            clt.minHeight = SizeUtils.dp2px(120f)
            cltViolation.visibility = View.VISIBLE
            cltUnAudit.visibility = View.GONE
            cltAuditFail.visibility = View.GONE
        } else {
            cltViolation.visibility = View.GONE
            // state is nullable, so a null state matches neither check and lands in the approved
            // branch; for example, state null gives no overlay and a 0dp minimum.
            if (data.state != null && data.state == 0) {//未审核
                clt.minHeight = SizeUtils.dp2px(120f)
                cltAuditFail.visibility = View.GONE
                cltUnAudit.visibility = View.VISIBLE
            } else if (data.state != null && data.state == 2) {//审核不通过
                clt.minHeight = SizeUtils.dp2px(120f)
                cltAuditFail.visibility = View.VISIBLE
                cltUnAudit.visibility = View.GONE
            } else {//审核通过
                // Resetting to 0 lets a reused view that last showed an overlay shrink back to its
                // content.
                clt.minHeight = SizeUtils.dp2px(0f)
                cltUnAudit.visibility = View.GONE
                cltAuditFail.visibility = View.GONE
            }
        }

        /**设置图片类型
        * 0 无图片
        * 1 第一个文件为图片
        * 2 第一个文件为视频
        * 3 无文件且 fileType 为 6
        */
        var type = 0
        // Worked cases: files null with fileType 6 gives 3, and an empty files list gives 0 even
        // when fileType is 6. A first file of fileType 2 gives 2, and any other first-file type
        // leaves 0.
        if (data.files == null) {
            if (data.fileType == 6) {
                type = 3
            }
        } else {
            if (data.files!!.size > 0 && data.files!![0].fileType == 1) {
                type = 1
            } else if (data.files!!.size > 0 && data.files!![0].fileType == 2) {
                type = 2
            }
        }
        // Types 1 to 3 show img and cap content at 2 lines. Type 1 loads urlPath, and types 2 and
        // 3 load firstUrl. Type 2 adds the play icon and the video placeholder, and type 0 hides
        // both views and allows 9 lines.
        when (type) {
            1 -> {
                img.visibility = View.VISIBLE
                imgPlay.visibility = View.GONE
                GlideUtils.getInstance() //设置资源图片
                        .picShow(mContext, data.urlPath, R.drawable.gkfwtc_personal_work_default_img, R.drawable.gkfwtc_personal_work_default_img, img)
                tvContent.maxLines = 2
            }
            2 -> {
                img.visibility = View.VISIBLE
                imgPlay.visibility = View.VISIBLE
                GlideUtils.getInstance() //设置资源图片
                        .picShow(mContext, data.firstUrl, R.drawable.gkfwtc_personal_work_default_video, R.drawable.gkfwtc_personal_work_default_video, img)
                tvContent.maxLines = 2
            }
            3 -> {
                img.visibility = View.VISIBLE
                imgPlay.visibility = View.GONE
                GlideUtils.getInstance() //设置资源图片
                        .picShow(mContext, data.firstUrl, R.drawable.gkfwtc_personal_work_default_img, R.drawable.gkfwtc_personal_work_default_img, img)
                tvContent.maxLines = 2
            }
            0 -> {
                img.visibility = View.GONE
                imgPlay.visibility = View.GONE
                tvContent.maxLines = 9
            }
        }
        // Overrides the type 0 result for shared records: the picture comes back, loaded from
        // urlPath with the empty-content placeholder, and content drops to 2 lines.
        if (data.shareUrl != null && type == 0) {
            img.visibility = View.VISIBLE
            imgPlay.visibility = View.GONE
            GlideUtils.getInstance() //设置资源图片
                    .picShow(mContext, data.urlPath, R.drawable.gkfwtc_personal_null_default_img, R.drawable.gkfwtc_personal_null_default_img, img)
            tvContent.maxLines = 2
        }
        //设置阅读进度
        if (data.readFiles != null) {
            if (!data.readFiles!!.isEmpty()) {
                tvReadProgress.visibility = View.VISIBLE
                // Only the first read entry counts, so a process of 45 reads as 已阅读45%.
                tvReadProgress.text = "已阅读" + data.readFiles!![0].process + "%"
            } else {
                tvReadProgress.visibility = View.GONE
            }
        } else {
            tvReadProgress.visibility = View.GONE
        }
        //设置内容
        tvContent.text = if (data.fileType == 6) data.title else data.content
        //设置头像
        GlideUtils.getInstance() //设置资源图片
                .picShow(mContext, data.avatar, R.drawable.live_head_default, R.drawable.live_head_default, imgHead)
        tvName.text = data.nickname
        // Shared records hide the like label. A voice record also reloads img from urlPath with
        // the audio placeholder, which replaces whatever picture the earlier steps loaded.
        if (data.shareUrl == null) {
            tvLike.setText(data.likeNum.toString())
            // Only the string "0" selects the not-liked icon; any other value, null included,
            // shows the liked icon.
            if (data.isLike == "0") {
                // Visibility is set to VISIBLE in both branches, so a view hidden for a
                // shared item is shown again when reused for an unshared one.
                tvLike.visibility = View.VISIBLE
                val likeYes = resources.getDrawable(R.drawable.common_item_like_no)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without this the icon would not appear.
                likeYes.setBounds(0, 0, likeYes.minimumWidth, likeYes.minimumHeight)
                tvLike.setCompoundDrawables(likeYes, null, null, null)
            } else {
                tvLike.visibility = View.VISIBLE
                val likeYes = resources.getDrawable(R.drawable.common_item_like_yes)
                likeYes.setBounds(0, 0, likeYes.minimumWidth, likeYes.minimumHeight)
                tvLike.setCompoundDrawables(likeYes, null, null, null)
            }
        } else {
            tvLike.visibility = View.GONE
            if (data.isVoice != null && data.isVoice == 1) {//显示音频图片
                GlideUtils.getInstance() //设置资源图片
                        .picShow(mContext, data.urlPath, R.drawable.gkfwtc_personal_work_audio_default_img, R.drawable.gkfwtc_personal_work_audio_default_img, img)
            }
        }
    }
}

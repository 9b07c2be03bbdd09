/*
 * Renders one attachment card inside rich content: an icon, title, description and, for
 * questionnaires, a separate project line, all taken from a RichDetailBean. The card inflates its
 * own layout and adds it as its only child. initRichMoreView stores the bean, edit state and
 * listener and binds the bean, while updateView rebinds a new bean and keeps those settings. Taps
 * on the delete icon and on the card go to the OnRichViewListener, and isFile, set during binding,
 * decides whether a card tap reports file details or a generic more-item open.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cn.rongcloud.rce.kit.agk.util.formatFileSize
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView
import com.dorvarex.lib.sdk.ktext.click

class GksqRichMoreView @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr), RichBaseView {

    /**
     * Current bean, read by the click handlers on each tap, so they report the most recently bound
     * data.
     */
    private var mBean: RichDetailBean? = null


    private var mEditState: Boolean = false
    private var mListener: OnRichViewListener? = null

    /**
     * Passed to viewDelete1 as the view to remove.
     */
    private val mRichView: View = this
    private val img: ImageView
    private val title: TextView
    /**
     * Starts true, so a tap before initRichMoreView takes the file branch; bindData sets it true
     * only for the file type.
     */
    private var isFile: Boolean = true

    private val project: TextView
    private val desc: TextView
    private val delete: ImageView
    private val rich_bar_more_layout: View

    init {
        // Inflated with no parent, so root layout params from the XML are not applied; the view is
        // attached by addView below.
        val richMoreview = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_more_layout, null) as ViewGroup
        img = richMoreview.findViewById(R.id.iv_image)
        title = richMoreview.findViewById(R.id.tv_title)
        project = richMoreview.findViewById(R.id.tv_project)
        desc = richMoreview.findViewById(R.id.tv_desc)
        delete = richMoreview.findViewById(R.id.iv_image_delete)
        rich_bar_more_layout = richMoreview.findViewById(R.id.rich_bar_more_layout)

        delete.click {
            mListener?.viewDelete1(mRichView, mBean)
        }
        rich_bar_more_layout.click {
            if (isFile) {
                var fileSize = 0L
                // A missing or non-numeric size becomes 0 instead of throwing.
                try {
                    fileSize = mBean?.fileSize?.toLong() ?: 0L
                } catch (e: Exception) {
                }
                // Each nullable field goes through toString, so a null value is sent as the text
                // null rather than a Kotlin null.
                mListener?.moreFileDetail(
                    mBean?.content.toString(),
                    mBean?.title.toString(),
                    fileSize,
                    mBean?.fileType.toString(),
                    mBean?.fileSubType.toString()
                )
            } else {
                mListener?.moreDetail(mBean?.content.toString(), mBean?.moreType.toString())
            }
        }
        addView(richMoreview)
    }

    fun initRichMoreView(date: RichDetailBean, editState: Boolean, listener: OnRichViewListener?) {
        // Reset before bindData so only a file bean turns the flag back on.
        isFile = false
        this.mBean = date
        // Edit state is stored as given and the delete icon is shown only in edit state.
        this.mEditState = editState
        // Set before bindData, which hides the icon again for project_ques cards even in edit
        // state.
        delete.visibility = if (editState) View.VISIBLE else View.GONE
        bindData(date)
        // Assigned after binding; until then taps reach no listener.
        mListener = listener
    }

    fun bindData(date: RichDetailBean) {
        // Hidden by default and shown only by the project_ques branch.
        project.visibility = GONE

        val moreType = date.moreType
        // Beans of any other type leave the card's content unchanged apart from hiding the project
        // line.
        if ("more" == date.type) {
            when (moreType) {
                "file" -> {
                    isFile = true
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_file))
                    // When the size is absent, the description keeps its previous text.
                    if (date.fileSize != null) {
                        var fileSize = 0L
                        try {
                            fileSize = date.fileSize?.toLong() ?: 0L
                        } catch (e: Exception) {
                        }
                        desc.text = formatFileSize(fileSize)
                    }
                }
                "chains" -> {
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_catch_a_dragon))
                    desc.text = date.desc
                }
                "live" -> {
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_live))
                    desc.text = date.desc
                }
                "vote" -> {
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_vote))
                    desc.text = date.desc
                }
                "remind" -> {
                    // Remind cards show the meeting time in place of a description.
                    desc.text = date.meetingTime
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_remind))
                }
                "table" -> {
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_table))
                    desc.text = date.desc
                }
                "job" -> {
                    desc.text = date.desc
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_job))
                }
                "recruit" -> {
                    desc.text = date.desc
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_recruit))
                }
                "conference" -> {
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_conference))
                    desc.text = date.desc
                }

                "project_ques" -> {  // 问卷
                    // The icon is loaded with Glide from localUrl, and left as is when localUrl is
                    // null or empty.
                    if (!date.localUrl.isNullOrEmpty()) {
                        Glide.with(this).load(date.localUrl).into(img)
                    }
                    title.visibility = GONE
                    delete.visibility = GONE
                    desc.visibility = GONE

                    project.visibility = VISIBLE
                    project.text = date.desc
                }

                "newCard" -> {
                    // The title's layout params must be MarginLayoutParams or this cast throws;
                    // margins are 10, 13, 35 and 0 dp for left, top, right and bottom, and the
                    // description is not set for these types.
                    val params = title.layoutParams as MarginLayoutParams
                    params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(13f), SizeUtils.dp2px(35f), SizeUtils.dp2px(0f))
                    title.layoutParams = params
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_card))
                }
                "scoring" -> {
                    val params = title.layoutParams as MarginLayoutParams
                    params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(13f), SizeUtils.dp2px(35f), SizeUtils.dp2px(0f))
                    title.layoutParams = params
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_scoring))
                }
                "flowPath" -> {
                    val params = title.layoutParams as MarginLayoutParams
                    params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(13f), SizeUtils.dp2px(35f), SizeUtils.dp2px(0f))
                    title.layoutParams = params
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_flow_path))
                }
                "sign_in" -> {
                    val params = title.layoutParams as MarginLayoutParams
                    params.setMargins(SizeUtils.dp2px(10f), SizeUtils.dp2px(13f), SizeUtils.dp2px(35f), SizeUtils.dp2px(0f))
                    title.layoutParams = params
                    img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_sign_in))
                }
                else -> {

                }
            }
            // An unknown moreType reaches here with the icon and description untouched; the title
            // is set for every more type, even when it is hidden.
            title.text = date.title
        }
    }

    override fun getData(): RichDetailBean? {
        return mBean
    }

    override fun updateView(bean: RichDetailBean) {
        // Edit state and listener are kept; only the bean and its displayed fields change.
        this.mBean = bean

        bindData(bean)
    }
}

/*
 * Renders one "more"-type attachment inside rich content as a card with an icon, title and
 * description, and forwards taps to an OnRichViewListener. initRichMoreView stores the bean and
 * listener and calls bindData, which picks the icon and text from the bean's moreType, and
 * updateView rebinds a new bean the same way. A tap on the bar reads the current bean at click
 * time and reports either a file-detail or a generic-detail request, chosen by the isFile flag
 * that bindData sets. The delete icon asks the listener to remove this view.
 */
package com.dorvarex.lib.config.gkfwtc.widget.rich.mine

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
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView
import com.dorvarex.lib.sdk.ktext.click

class MineCardRichMoreView : RelativeLayout, RichBaseView {

    val ctx: Context
    private var mBean: RichDetailBean? = null
    private var mEditState = false
    private var mListener: OnRichViewListener? = null

    private val img:ImageView
    private val title:TextView
    private val project:TextView
    private val desc:TextView
    private val delete:ImageView
    private val mRichView: View = this
    private val rich_bar_more_layout:View

    /**
     * Chooses which listener call a bar tap makes; it starts true, initRichMoreView clears it, and
     * bindData sets it again only for the file moreType.
     */
    private var isFile: Boolean = true

    @JvmOverloads
    constructor (ctx: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(ctx, attrs, defStyleAttr) {
        this.ctx = ctx
        // The layout is inflated without a parent and then added as the single child of this
        // RelativeLayout, so every view found below lives inside this card.
        val root = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_more_layout, null) as ViewGroup
        img = root.findViewById(R.id.iv_image)
        title = root.findViewById(R.id.tv_title)
        project = root.findViewById(R.id.tv_project)
        desc = root.findViewById(R.id.tv_desc)
        delete = root.findViewById(R.id.iv_image_delete)
        rich_bar_more_layout = root.findViewById(R.id.rich_bar_more_layout)
        // Passes this whole view together with its bean, so the listener can remove the card from
        // its container.
        delete.click {
            mListener?.viewDelete1(mRichView, mBean)
        }
        rich_bar_more_layout.click(){
            if (isFile){
                // Each argument comes from a string template, so a null bean or field reaches the
                // listener as the text "null" rather than as null. A fileSize of "2048" becomes
                // 2048L, a missing one becomes 0, and one that fails to parse is caught and also
                // becomes 0.
                mListener?.moreFileDetail("${mBean?.content}","${mBean?.title}", try {
                    mBean?.fileSize?.toLong() ?: 0
                } catch (e:Exception){
                    0
                }, "${mBean?.fileType}","${mBean?.fileSubType}")
            } else {
                mListener?.moreDetail("${mBean?.content}", "${mBean?.moreType}")

            }
        }
        addView(root)
    }

    fun initRichMoreView(date: RichDetailBean, editState: Boolean, listener: OnRichViewListener?) {
            // Cleared before bindData, so only a bean whose moreType is file switches taps over to
            // the file-detail call.
            isFile = false
            mBean = date
            // the delete button is always shown here, whatever editState says
            mEditState = true
            delete.visibility = View.VISIBLE
            bindData(date)
            mListener = listener
    }

    override fun getData(): RichDetailBean? = mBean

    fun bindData(date: RichDetailBean) {
        // The project line is hidden for every bean, while beans whose type is not "more" leave
        // the icon, title and description as they were.
        project.visibility = View.GONE
        when(date.type){
             "more" -> {
                when(date.moreType){
                     "live" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_live))
                        desc.text = date.desc
                    }
                    "vote" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_vote))
                        desc.text = date.desc
                    }
                    "conference" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_conference))
                        desc.text = date.desc
                    }
                    "job" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_job))
                        desc.text = date.desc
                    }
                    "table" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_table))
                        desc.text = date.desc
                    }
                    "chains" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_catch_a_dragon))
                        desc.text = date.desc
                    }
                    "recruit" -> {
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_recruit))
                        desc.text = date.desc
                    }
                    "newCard" -> {
                        // newCard sets no description and instead moves the title to margins of
                        // 10, 13, 35 and 0 dp (left, top, right, bottom), converted to pixels.
                        val layoutParams1 = title.layoutParams
                        (layoutParams1 as ViewGroup.MarginLayoutParams).setMargins(
                                SizeUtils.dp2px(10f),
                                SizeUtils.dp2px(13f),
                                SizeUtils.dp2px(35f),
                                SizeUtils.dp2px(0f)
                        )
                        title.layoutParams = layoutParams1
                        img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_card))
                    }
                     "file" -> {
                         isFile = true
                         img.setImageDrawable(resources.getDrawable(R.drawable.gkfwtc_rich_bar_file))
                         var size = 0L
                         // The description is written only when fileSize is present, and an
                         // unparsable value such as "abc" leaves size at 0, so formatFileSize(0)
                         // is shown.
                         date.fileSize?.let {
                             try {
                                 size = it.toLong()
                             } catch (e: Exception) {
                             }
                             desc.text = formatFileSize(size)
                         }
                     }
                }
                // The title is set for every moreType under "more", including unlisted ones, which
                // keep the previous icon and description.
                title.text = date.title
            }
        }
    }


    override fun updateView(bean: RichDetailBean) {
        // The bean is replaced first so later taps report the new data; the listener and delete
        // visibility stay as initRichMoreView set them.
        mBean = bean
        bindData(bean)
    }
}

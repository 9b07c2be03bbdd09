/*
 * Renders a detail screen as a RecyclerView list of typed rows (header, text, audio, media, action
 * bar, reply, empty reply), one row per GktyCtDCommonBean. Each bean's type picks a holder class
 * and layout in createCustomViewHolder, and bindCustomViewHolder casts the holder and hands it to
 * the matching bind method. User actions such as opening a profile, viewing media, sharing,
 * replying or handling the ticket go out through the listener. Audio playback state is kept on the
 * bean itself as voicePlayState; playback callbacks flip it and redraw the whole list, and the
 * attach and detach hooks restart or stop the voice animation as rows scroll.
 */
package com.gk.app.gkty.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyCtDCommonBean
import com.gk.app.gkty.ui.adapter.base.GktyUnKnownHolder
import com.gk.app.gkty.ui.interfaces.GktyCtNodeDetailListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.dorvarex.lib.config.gkfwtc.utils.GkTagFlowLayoutManager
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import java.text.DecimalFormat

/**
 * Items come from BaseAdapter's dataList and are read by position. The adapter only reads bean
 * fields, except for the audio rows, where it writes voicePlayState. The listener is the only way
 * clicks leave the adapter.
 */
class GktyCtNodeDetailAdapter constructor(context: Context, val listener: GktyCtNodeDetailListener) : BaseAdapter<GktyCtDCommonBean, BaseHolder>(context) {

    /**
     * View types, compared directly against GktyCtDCommonBean.type. The values run from 10 to 16
     * and must match what the code building the list puts into each bean.
     */
    companion object {

        //基础信息
        const val TYPE_HEAD = 10

        //文本
        const val TYPE_TXT = 11

        //用户语音
        const val TYPE_AUDIO = 12

        //多媒体(图片和视频)
        const val TYPE_MEDIA = 13

        //操作
        const val TYPE_FUNC = 14

        //用户评论
        const val TYPE_REPLY = 15

        //暂无回复
        const val TYPE_REPLY_EMPTY = 16

    }

    /**
     * One row per bean, with no extra header or footer rows added here.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The bean's own type is used as is. Any value outside the constants ends up as an unknown
     * row.
     */
    override fun getCustomViewType(position: Int): Int {
        return dataList[position].type
    }

    override fun createCustomViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder {
        // Each type is paired with its own layout. Unknown types get a placeholder holder and are
        // then never bound.
        return when (viewType) {
            TYPE_HEAD -> GktyCtNodeDHeadHolder(parent, R.layout.gkty_item_noded_head)
            TYPE_TXT -> GktyCtNodeDTxtHolder(parent, R.layout.gkty_item_noded_text)
            TYPE_AUDIO -> GktyCtNodeDAudioHolder(parent, R.layout.gkty_item_noded_audio)
            TYPE_MEDIA -> GktyCtNodeDMediaHolder(parent, R.layout.gkty_item_noded_media)
            TYPE_FUNC -> GktyCtNodeDFuncHolder(parent, R.layout.gkty_item_noded_func)
            TYPE_REPLY -> GktyCtNodeDReplyHolder(parent, R.layout.gkty_item_noded_reply)
            TYPE_REPLY_EMPTY -> GktyCtNodeDEmptyHolder(parent, R.layout.gkty_item_noded_replynull)
            else -> GktyUnKnownHolder(parent, R.layout.gkty_item_detail_unknown)
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        // This switches again on the item's type rather than on the holder. Each cast is valid
        // only because createCustomViewHolder built the matching holder for that same type.
        when (getCustomViewType(position)) {
            TYPE_HEAD -> {
                bindHead(holder as GktyCtNodeDHeadHolder, position)
            }
            TYPE_TXT -> {
                bindTxt(holder as GktyCtNodeDTxtHolder, position)
            }
            TYPE_AUDIO -> {
                bindAudio(holder as GktyCtNodeDAudioHolder, position)
            }
            TYPE_MEDIA -> {
                bindMedia(holder as GktyCtNodeDMediaHolder, position)
            }
            TYPE_FUNC -> {
                bindFunc(holder as GktyCtNodeDFuncHolder, position)
            }
            TYPE_REPLY -> {
                bindReply(holder as GktyCtNodeDReplyHolder, position)
            }
            TYPE_REPLY_EMPTY -> {
                bindReplyEmpty(holder as GktyCtNodeDEmptyHolder, position)
            }
        }
    }

    private fun bindHead(holder: GktyCtNodeDHeadHolder, position: Int) {
        // With a null headBean, nothing on the row is changed, so a recycled row keeps whatever it
        // last showed.
        val headBean = getItem(position).headBean
        if (headBean == null) {
            return
        }
        // An empty userUid switches to the second header layout, which shows only the time and
        // state. The avatar, name and role are set only when a user is present.
        if (TextUtils.isEmpty(headBean.userUid)) {
            holder.vHead1.visibility = View.GONE
            holder.vHead2.visibility = View.VISIBLE
            holder.tvTime2.text = headBean.createDt
        } else {
            holder.vHead1.visibility = View.VISIBLE
            holder.vHead2.visibility = View.GONE
            loadCircleImg(
                holder.ivUserHead,
                headBean.portraitUrl,
                R.mipmap.icon_avatar_default_circle
            )
            holder.ivUserHead.setOnClickListener {
                listener.userDetail(headBean.userUid)
            }
            // The name is passed through showLimitTxt with a limit of 10.
            holder.tvName.text = showLimitTxt(headBean.username, 10)
            // Only the first role name is shown. A null or empty list hides the role view.
            headBean.roleNames?.let {
                if (it.size > 0) {
                    holder.tvRole.visibility = View.VISIBLE
                    holder.tvRole.text = it[0]
                } else {
                    holder.tvRole.visibility = View.GONE
                }
            } ?: run {
                holder.tvRole.visibility = View.GONE
            }
            holder.tvTime.text = headBean.createDt
        }

        // Maps header types 1 to 8 to an action label. Any other type leaves it empty. The label
        // is used only as the prefix of stateStr below.
        var str = ""
        when (headBean.type) {
            1 -> {
                str = "发起投诉"
            }
            2 -> {
                str = "社区响应"
            }
            3 -> {
                str = "物业响应"
            }
            4 -> {
                str = "上门维修"
            }
            5 -> {
                str = "结束维修"
            }
            6 -> {
                str = "结束工单"
            }
            7 -> {
                str = "申诉"
            }
            8 -> {
                str = "发起报修"
            }
        }

        // State text is shown only for types 2..6. For other types tvState keeps its previous text
        // and colour from a recycled row. Colours and text go to both tvState and tvState2.
        if (headBean.type == 2 || headBean.type == 3 || headBean.type == 4 || headBean.type == 5 || headBean.type == 6) {
            // stays empty for an unknown state
            var stateStr = ""
            // States 1 to 4 append a suffix to the label and pick one colour for both state views.
            // For example, type 3 with state 2 gives "物业响应" + "已完成" = "物业响应已完成" in the FF4F77FA
            // colour.
            when (headBean.state) {
                1 -> {
                    stateStr = str + "进行中"
                    holder.tvState.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFFC9D20
                        )
                    )
                    holder.tvState2.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFFC9D20
                        )
                    )
                }
                2 -> {
                    stateStr = str + "已完成"
                    holder.tvState.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF4F77FA
                        )
                    )
                    holder.tvState2.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF4F77FA
                        )
                    )
                }
                3 -> {
                    stateStr = str + "已拒绝"
                    holder.tvState.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFEF4D4D
                        )
                    )
                    holder.tvState2.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FFEF4D4D
                        )
                    )
                }
                4 -> {
                    stateStr = str + "已取消"
                    holder.tvState.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF89919F
                        )
                    )
                    holder.tvState2.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.common_color_FF89919F
                        )
                    )
                }
            }
            holder.tvState.text = stateStr
            holder.tvState2.text = stateStr
        }
        // Each bind builds a new flow layout manager with spacing 10 and a new GktyNodeTxtAdapter
        // filled with the complaint types. A null or empty list hides the tag row.
        headBean.complaintTypes?.let {
            if (it.size > 0) {
                holder.tagRv.visibility = View.VISIBLE
                holder.tagRv.layoutManager = GkTagFlowLayoutManager(10)
                val txtAdapter = GktyNodeTxtAdapter(context).apply {
                    reSetList(headBean.complaintTypes)
                }
                holder.tagRv.adapter = txtAdapter
            } else {
                holder.tagRv.visibility = View.GONE
            }
        } ?: run {
            holder.tagRv.visibility = View.GONE
        }
    }

    private fun bindTxt(holder: GktyCtNodeDTxtHolder, position: Int) {
        // A text row shows only richBean.content. A null richBean leaves the row unchanged.
        val richBean = getItem(position).richBean
        if (richBean == null) {
            return
        }
        holder.tvTxt.text = richBean.content
    }

    private fun bindAudio(holder: GktyCtNodeDAudioHolder, position: Int) {
        val bean = getItem(position)
        val richBean = bean.richBean
        if (richBean == null) {
            return
        }

        // Duration in seconds is shown as mm:ss through getAudioDuringStr. For example, 75 gives
        // "01:15".
        holder.audioDuringTv.text = getAudioDuringStr(richBean.during)
        // The background is set again before the cast. This guarantees the AnimationDrawable read
        // next belongs to this row's view.
        holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val drawable = holder.audioAnimIv.background as AnimationDrawable
        // The flag on the bean, not the view, decides the selected icon and whether the animation
        // runs. The correct state therefore comes back whenever the row is rebound.
        if (bean.voicePlayState) {
            holder.audioStateIv.isSelected = true
            drawable.start()
        } else {
            holder.audioStateIv.isSelected = false
            drawable.stop()
        }

        // Taps do nothing when content, the audio URL, is empty. Otherwise both storage
        // permissions are checked or requested through checkAndRequestPermission before playback
        // starts.
        holder.audioLayout.setOnClickListener {
            if (!TextUtils.isEmpty(richBean.content)) {
                checkAndRequestPermission(context, {
                    GkAudioPlayManager.getInstance()
                        .startPlay(
                            context,
                            richBean.content,
                            object : GkAudioPlayManager.IGkAudioPlayListener {
                                override fun onStart(url: String?) {
                                    // Starting sets this bean's flag and rebinds every row, so
                                    // this row's animation starts through the bind path above.
                                    bean.voicePlayState = true
                                    notifyDataSetChanged()
                                }

                                override fun onStop(url: String?) {
                                    // The drawable captured at bind time is stopped directly as
                                    // well as through the rebind, which covers the row still
                                    // showing it.
                                    drawable.stop()
                                    bean.voicePlayState = false
                                    notifyDataSetChanged()
                                }

                                // Natural end of playback resets the flag the same way as a stop.
                                override fun onComplete(url: String?) {
                                    drawable.stop()
                                    bean.voicePlayState = false
                                    notifyDataSetChanged()
                                }

                                // Download progress is ignored.
                                override fun downLoading(url: String?) {

                                }
                            })
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    private fun bindMedia(holder: GktyCtNodeDMediaHolder, position: Int) {
        val bean = getItem(position)
        val richBean = bean.richBean
        if (richBean == null) {
            return
        }
        // Only a type of exactly "video" shows the play icon and loads coverUrl. Every other type
        // is treated as an image and loads content. Both use a 14dp corner radius.
        if ("video" == richBean.type) {
            holder.ivPlay.visibility = View.VISIBLE
            holder.ivImg.loadRichWithCorner(richBean.coverUrl,
                R.drawable.gkfwtc_icon_rich_img_default,
                SizeUtils.dp2px(14f)
            )
        } else {
            holder.ivPlay.visibility = View.GONE
            holder.ivImg.loadRichWithCorner(richBean.content,
                R.drawable.gkfwtc_icon_rich_img_default,
                SizeUtils.dp2px(14f)
            )
        }
        holder.ivImg.setOnClickListener {
            // The content URL is passed, with an empty string in place of null, together with the
            // bean's mediasPre.
            listener.mediaDetail(richBean.content ?: "", bean.mediasPre)
        }
    }

    private fun bindFunc(holder: GktyCtNodeDFuncHolder, position: Int) {
        // A null funcBean skips the whole bind.
        val funcBean = getItem(position).funcBean ?: return
        //设置发起人
        if (funcBean.type == 7) {
            // Type 7 uses a different starter title from every other type.
            holder.tvStartTitle.text = "申诉人"
        } else {
            holder.tvStartTitle.text = "发起人"
        }
        // An empty or null nextController hides the second person row.
        if (TextUtils.isEmpty(funcBean.nextController)) {
            holder.vLLServerP.visibility = View.GONE
        } else {
            holder.vLLServerP.visibility = View.VISIBLE
            holder.tvServerContent.text = funcBean.nextController
        }
        // The starter row is always forced visible, because a recycled row may have hidden it.
        holder.vLLStartP.visibility = View.VISIBLE
        holder.tvStartContent.text = funcBean.controller
        holder.llShare.setOnClickListener {
            listener.share(funcBean)
        }
        holder.llReply.setOnClickListener {
            listener.reply()
        }
        // opr picks the button's text, background and text colour. Several opr values share the
        // same filled style. Any other or null opr hides the button.
        when (funcBean.opr) {
            "COMMUNITY_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "处理"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "COMMUNITY_CANCEL", "USER_CANCEL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_d7dee9_stroke)
                holder.tvFunc.text = "取消"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
            }
            "PMC_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "响应"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "PMC_ACCOMPLISH", "MAINTAIN_ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完成"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "COMMUNITY_ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完结"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            else -> {
                holder.tvFunc.visibility = View.GONE
            }
        }
        // The click listener is set even when the button is hidden, and it always passes the
        // current funcBean.
        holder.tvFunc.setOnClickListener {
            listener.handle(funcBean)
        }
        // Both branches produce the same format. For example, a replyCount of 3 shows "回复（3）".
        if (funcBean.replyCount == 0) {
            holder.tvCommitNum.text = "回复（0）"
        } else {
            holder.tvCommitNum.text = "回复（${funcBean.replyCount}）"
        }
    }

    private fun bindReply(holder: GktyCtNodeDReplyHolder, position: Int) {
        // A null replyBean skips the bind.
        val replyBean = getItem(position).replyBean ?: return
        loadCircleImg(
            holder.ivUserHead,
            replyBean.portraitUrl,
            R.mipmap.icon_avatar_default_circle
        )
        holder.ivUserHead.setOnClickListener {
            // Tapping the avatar reports creatorUid, whereas the header row reports userUid.
            listener.userDetail(replyBean.creatorUid)
        }
        holder.tvName.text = replyBean.creator
        // The role tag appears only when bUkUser is true. It is hidden explicitly otherwise, so
        // recycled rows don't keep it.
        if (replyBean.bUkUser) {
            holder.tvRole.visibility = View.VISIBLE
            holder.tvRole.text = "投诉人"
        } else {
            holder.tvRole.visibility = View.GONE
        }
        holder.tvContent.text = replyBean.content
        // The time view shows the duration field as given, with no formatting.
        holder.tvTime.text = replyBean.duration
    }

    private fun bindReplyEmpty(holder: GktyCtNodeDEmptyHolder, position: Int) {
        holder.tvDes.text = "暂无回复"
        // Tapping the empty placeholder triggers the same reply callback as the reply button on
        // the action row.
        holder.vParent.setOnClickListener {
            listener.reply()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        // A row scrolled back into view restarts its animation if its bean is still marked as
        // playing. The position check skips holders whose position is not known yet (-1) or is
        // past the end of the list.
        if (dataList != null && holder is GktyCtNodeDAudioHolder) {
            val pos = holder.adapterPosition
            if (pos >= 0 && pos < dataList.size) {
                val bean = dataList[pos]
                if (bean.voicePlayState) {
                    holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val anim = holder.audioAnimIv.background as AnimationDrawable
                    anim.start()
                }
            }

        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        // Every detached audio row has its animation stopped, whatever the play state.
        // onViewAttachedToWindow restarts it if needed.
        if (holder is GktyCtNodeDAudioHolder) {
            holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val animationDrawable = holder.audioAnimIv.background as AnimationDrawable
            animationDrawable.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Splits a count of seconds into zero-padded minutes and seconds. 125 gives "02:05". Minutes
     * are not wrapped into hours, so 3725 gives "62:05". Null gives "00:00".
     */
    fun getAudioDuringStr(during: Int?): String {
        if (during == null) {
            return "00:00"
        }
        val format = DecimalFormat("00")
        val timeM = format.format((during / 60).toLong())
        val timeS = format.format((during % 60).toLong())
        return "$timeM:$timeS"
    }

}

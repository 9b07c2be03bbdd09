/*
 * Draws a ticket's progress timeline, where each entry's bean.type picks one of seven card
 * layouts: head, text, audio, image grid, action bar, reply or end. Any other type gets the
 * unknown-item holder. createCustomViewHolder builds a holder for the type, and
 * bindCustomViewHolder casts it back by that same type and hands it to a per-type bind method.
 * Every bind method shows or hides the connector line from bShowLine and sends card taps to
 * listener.nodeDetail with the node's progressUid. User actions (open user, share, reply, handle,
 * play voice) go out through the listener, while voice playback state stays on each bean's
 * voicePlayState, which the attach and detach hooks read as rows scroll.
 */
package com.gk.app.gkty.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.adapter.base.GktyUnKnownHolder
import com.gk.app.gkty.ui.interfaces.GktyCtNodeListListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.showLimitContent
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.gk.app.gkty.ui.widget.GktyGridLayoutDecoration
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.gk.app.gkty.bean.GktyCtLCommonBean
import java.text.DecimalFormat

class GktyCtNodeListAdapter(context: Context,
    val listener: GktyCtNodeListListener
) : BaseAdapter<GktyCtLCommonBean, BaseHolder>(context) {

    /**
     * Pixel width given to text cards by showLimitContent. 0 means not yet computed; it is filled
     * once, when the first holder is created, and reused after that.
     */
    var contentTextWidth = 0

    companion object {
        /**
         * These values are compared with GktyCtLCommonBean.type. A bean with any other number gets
         * the unknown holder, and bindCustomViewHolder binds nothing for it.
         */
        const val TYPE_CARD_HEAD = 10       //头部
        const val TYPE_CARD_TXT = 11        //文本
        const val TYPE_CARD_AUDIO = 12        //语音
        const val TYPE_CARD_IMG = 13        //图片
        const val TYPE_CARD_FUNC = 14       //操作
        const val TYPE_CARD_REPLY = 15       //回复

        const val TYPE_CARD_END = 16        //结束

    }

    override fun getItemCount(): Int = dataList.size

    override fun getCustomViewType(position: Int): Int {
        val bean = dataList[position]
        return bean.type
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        if (contentTextWidth == 0) {
            // Screen width minus 91dp. For example, a 1080px screen at density 3 gives 1080 - 273
            // = 807px.
            contentTextWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(91F)
        }
        return when (viewType) {
            TYPE_CARD_HEAD -> GktyCtNodeLHeadHolder(parent, R.layout.gkty_item_nodel_head)
            TYPE_CARD_TXT -> GktyCtNodeLTxtHolder(parent, R.layout.gkty_item_nodel_text)
            TYPE_CARD_AUDIO -> GktyCtNodeLAudioHolder(parent, R.layout.gkty_item_nodel_audio)
            TYPE_CARD_IMG -> GktyCtNodeLImgHolder(parent, R.layout.gkty_item_nodel_img)
            TYPE_CARD_FUNC -> GktyCtNodeLFuncHolder(parent, R.layout.gkty_item_nodel_func)
            TYPE_CARD_REPLY -> GktyCtNodeLReplyHolder(parent, R.layout.gkty_item_nodel_reply)
            TYPE_CARD_END -> GktyCtNodeLEndHolder(parent, R.layout.gkty_item_nodel_end)
            else -> GktyUnKnownHolder(parent, R.layout.gkty_item_detail_unknown)
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        // This switch must match createCustomViewHolder, because each cast relies on the holder
        // having been created for the same view type. Unknown types match no branch.
        when (getCustomViewType(position)) {
            TYPE_CARD_HEAD -> bindHead(holder as GktyCtNodeLHeadHolder, position)
            TYPE_CARD_TXT -> bindTxt(holder as GktyCtNodeLTxtHolder, position)
            TYPE_CARD_AUDIO -> bindAudio(holder as GktyCtNodeLAudioHolder, position)
            TYPE_CARD_IMG -> bindImg(holder as GktyCtNodeLImgHolder, position)
            TYPE_CARD_FUNC -> bindFunc(holder as GktyCtNodeLFuncHolder, position)
            TYPE_CARD_REPLY -> bindReply(holder as GktyCtNodeLReplyHolder, position)
            TYPE_CARD_END -> bindEnd(holder as GktyCtNodeLEndHolder, position)
        }
    }

    private fun bindHead(holder: GktyCtNodeLHeadHolder, position: Int) {
        val nodeBean = getItem(position)
        // A head row with no headBean returns here before any view is touched.
        val head = nodeBean.headBean ?: return

        //流程图
        if (head.state == 1) {
            // State 1 uses the gkty_node_f marker; every other state, including 2 to 4, uses
            // gkty_node_t.
            holder.ivStatus.setImageResource(R.drawable.gkty_node_f)
        } else {
            holder.ivStatus.setImageResource(R.drawable.gkty_node_t)
        }
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }
        // Types 1 to 8 each set a fixed title. Any other type leaves tvCardName as it was from
        // this holder's last binding.
        when (head.type) {
            1 -> {
                holder.tvCardName.text = "发起投诉"
            }
            2 -> {
                holder.tvCardName.text = "社区响应"
            }
            3 -> {
                holder.tvCardName.text = "物业响应"
            }
            4 -> {
                holder.tvCardName.text = "上门维修"
            }
            5 -> {
                holder.tvCardName.text = "结束维修"
            }
            6 -> {
                holder.tvCardName.text = "结束工单"
            }
            7 -> {
                holder.tvCardName.text = "申诉"
            }
            8 -> {
                holder.tvCardName.text = "发起报修"
            }
        }
        holder.tvCardTime.text = head.createDt
        // The state badge is shown only for types 2 through 6. The state switch below runs after
        // this, so state 4 hides the badge even for those types.
        if (head.type == 2 || head.type == 3 || head.type == 4 || head.type == 5 || head.type == 6) {
            holder.tvCardState.visibility = View.VISIBLE
        } else {
            holder.tvCardState.visibility = View.GONE
        }
        // States 1, 2 and 3 set the card background and the badge text, colour and background
        // together. State 4 uses the appeal background and hides the badge. Other values leave the
        // card and badge as they were last bound.
        when(head.state){
            1 ->{
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_ing)
                holder.tvCardState.text = "进行中"
                holder.tvCardState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFC9D20))
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_fff6e9)
            }
            2 ->{
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_success)
                holder.tvCardState.text = "已完成"
                holder.tvCardState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF4F77FA))
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_eef2ff)
            }
            3 ->{
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_deny)
                holder.tvCardState.text = "已拒绝"
                holder.tvCardState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_feeeee)
            }
            4 ->{
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_shensu)
                holder.tvCardState.visibility = View.GONE
            }
        }

        // The avatar and name strip appears only when userUid is non-empty. Tapping the avatar
        // passes that uid to listener.userDetail, and the name goes through showLimitTxt with a
        // limit of 10.
        if (!TextUtils.isEmpty(head.userUid)) {
            holder.clUserHead.visibility = View.VISIBLE
            loadCircleImg(holder.ivUserHead, head.portraitUrl, R.mipmap.icon_avatar_default_circle)
            holder.ivUserHead.setOnClickListener {
                listener.userDetail(head.userUid)
            }
            holder.tvUserName.text = showLimitTxt(head.username, 10)
        } else {
            holder.clUserHead.visibility = View.GONE
        }
    }

    private fun bindTxt(holder: GktyCtNodeLTxtHolder, position: Int) {
        val nodeBean = getItem(position)
        val txt = nodeBean.richBean ?: return

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }
        // Text is laid out with the lazily computed contentTextWidth and a limit of 5 passed to
        // showLimitContent. A null content becomes an empty string.
        holder.tvTxt.showLimitContent(5, contentTextWidth, txt.content ?: "", "#ff4f77fa")
    }

    private fun bindAudio(holder: GktyCtNodeLAudioHolder, position: Int) {
        val nodeBean = getItem(position)
        val audio = nodeBean.richBean ?: return

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }
        // during is split by getAudioDuringStr into a mm:ss label.
        holder.audioDuringTv.text = getAudioDuringStr(audio.during)

        //播放状态
        holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        // The cast assumes gkfwtc_voice_anim_list inflates to an AnimationDrawable; any other
        // drawable type would throw ClassCastException here.
        val audioAnimation = holder.audioAnimIv.background as AnimationDrawable
        // The bean's voicePlayState drives both the play icon's selected state and whether the
        // animation runs.
        if (nodeBean.voicePlayState) {
            holder.audioStateIv.isSelected = true
            audioAnimation.start()
        } else {
            holder.audioStateIv.isSelected = false
            audioAnimation.stop()
        }
        holder.audioLayout.setOnClickListener {
            // Taps on a voice row with empty content do nothing. Otherwise the storage permissions
            // are requested, and only the granted path calls the listener.
            if (!TextUtils.isEmpty(audio.content)) {
                checkAndRequestPermission(
                    context,
                    {
                        listener.changeVoiceNoteState(audio.content, nodeBean)
                        // The flag is read right after changeVoiceNoteState returns, so the
                        // animation matches playback only if the listener has updated
                        // voicePlayState by then.
                        if (nodeBean.voicePlayState) {
                            audioAnimation.start()
                        } else {
                            audioAnimation.stop()
                        }
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun bindImg(holder: GktyCtNodeLImgHolder, position: Int) {
        val nodeBean = getItem(position)
        val imgs = nodeBean.medias ?: return

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }

        // Each bind creates a new 3-column grid manager and a new image adapter for this holder's
        // inner RecyclerView.
        val gridLayoutManager = GridLayoutManager(context, 3)
        val decoration = GktyGridLayoutDecoration(3, SizeUtils.dp2px(10F), SizeUtils.dp2px(0F), false)
        // The decoration, with spacing values of 10dp and 0dp, is added only when the list has
        // none. Without this check, every rebind of a recycled holder would stack another
        // decoration.
        if (holder.rvImg.itemDecorationCount == 0) {
            holder.rvImg.addItemDecoration(decoration)
        }
        val adapter = GktyCtNodeLImgAdapter(context, listener)
        holder.rvImg.isNestedScrollingEnabled = false
        holder.rvImg.layoutManager = gridLayoutManager
        holder.rvImg.adapter = adapter
        // Both medias and mediasPre go to the inner adapter.
        adapter.resetData(imgs, nodeBean.mediasPre)
        //图片列表的触摸交给条目处理
        holder.rvImg.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Touches that reach rvImg's own listener go to the card's onTouchEvent, and its
                // return value decides whether they are consumed. This lets a press on the grid
                // act on vParent and its nodeDetail click listener.
                return holder.vParent.onTouchEvent(event)
            }
        })
    }

    private fun bindFunc(holder: GktyCtNodeLFuncHolder, position: Int) {
        val nodeBean = getItem(position)
        val func = nodeBean.funcBean ?: return

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }

        // func.type 7 switches the starter label to the appellant wording; every other type uses
        // the initiator wording.
        if (func.type == 7) {
            holder.tvStartTitle.text = "申诉人"
        } else {
            holder.tvStartTitle.text = "发起人"
        }

        // The next-controller row appears only when nextController is non-empty. The starter row
        // is always shown with controller.
        if (TextUtils.isEmpty(func.nextController)) {
            holder.vLLServerP.visibility = View.GONE
        } else {
            holder.vLLServerP.visibility = View.VISIBLE
            holder.tvServerContent.text = func.nextController
        }
        holder.vLLStartP.visibility = View.VISIBLE
        holder.tvStartContent.text = func.controller

        holder.llShare.setOnClickListener {
            listener.share(func)
        }
        holder.llReply.setOnClickListener {
            listener.reply(nodeBean.progressUid)
        }

        // func.opr picks the action button. Four branches show a filled blue button (deal,
        // accomplish, PMC deal, community accomplish). The two cancel codes get an outlined grey
        // button. Any other code hides the button.
        when (func.opr) {
            "COMMUNITY_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "处理"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "MAINTAIN_ACCOMPLISH", "PMC_ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完成"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "PMC_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "响应"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            }
            "USER_CANCEL", "COMMUNITY_CANCEL" -> { //取消
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_d7dee9_stroke)
                holder.tvFunc.text = "取消"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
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
        // This listener is set even when the button is hidden. It passes func and the opr string
        // back so the listener decides what to do.
        holder.tvFunc.setOnClickListener {
            listener.handle(func, func.opr)
        }
    }

    private fun bindReply(holder: GktyCtNodeLReplyHolder, position: Int) {
        val nodeBean = getItem(position)
        val reply = nodeBean.replyBean ?: return

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }

        // bFirst swaps the first-reply header and its spacer for the regular top spacer.
        if (reply.bFirst) {
            holder.vFirst.visibility = View.VISIBLE
            holder.vFirstSpace.visibility = View.VISIBLE
            holder.vTopSpace.visibility = View.GONE
        } else {
            holder.vFirst.visibility = View.GONE
            holder.vFirstSpace.visibility = View.GONE
            holder.vTopSpace.visibility = View.VISIBLE
        }
        // bShowMore and bLast are checked independently, so a single reply can be both first and
        // last.
        holder.vMore.visibility = if (reply.bShowMore) View.VISIBLE else View.GONE
        holder.vEnd.visibility = if (reply.bLast) View.VISIBLE else View.GONE

        // The creator name goes through showLimitTxt with a limit of 5. The role tag appears only
        // when bCtUser is true.
        holder.tvName.text = showLimitTxt(reply.creator, 5)
        holder.tvContent.text = reply.content
        if (reply.bCtUser) {
            holder.tvRole.text = "投诉人"
            holder.tvRole.visibility = View.VISIBLE
        } else {
            holder.tvRole.visibility = View.GONE
        }
    }

    private fun bindEnd(holder: GktyCtNodeLEndHolder, position: Int) {
        // End rows need no sub-bean, so unlike the other binders this one never returns early.
        val nodeBean = getItem(position)

        //流程图
        if (nodeBean.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }

        holder.vParent.setOnClickListener {
            listener.nodeDetail(nodeBean.progressUid)
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder) {
        if (null != dataList && holder is GktyCtNodeLAudioHolder) {
            // adapterPosition can be -1 while an update is pending, so the range check stops an
            // out-of-bounds lookup.
            val position = holder.adapterPosition
            if (position >= 0 && position < dataList.size) {
                val bean = dataList[position]
                // Only rows whose bean still says playing get the animation restarted when they
                // scroll back into view.
                if (bean.voicePlayState) {
                    holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val audioAnimation = holder.audioAnimIv.background as AnimationDrawable
                    audioAnimation.start()
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        // Every detached audio holder has its animation stopped, whatever its play state.
        // onViewAttachedToWindow restarts it later only if voicePlayState is still true.
        if (holder is GktyCtNodeLAudioHolder) {
            holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val baseAudioAnimation = holder.audioAnimIv.background as AnimationDrawable
            baseAudioAnimation.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * 获取语音时长
     */
    fun getAudioDuringStr(during: Int?): String {
       // A null duration shows "00:00".
       during ?: return "00:00"
        // The pattern pads to at least two digits. For example, 125 seconds gives 125 / 60 = 2 and
        // 125 % 60 = 5, so "02:05". Minutes are not capped, so 6000 seconds gives "100:00".
        val decimalFormat = DecimalFormat("00")
        val minStr = decimalFormat.format((during / 60).toLong())
        val secStr = decimalFormat.format((during % 60).toLong())
        return "$minStr:$secStr"
    }
}

/*
 * Renders a work-order progress timeline as a RecyclerView list of typed cards: a head, text,
 * audio, image grid, action bar, reply and end card. Each GktyUpkeepLCommonBean in dataList
 * carries a type that picks both the holder layout and the bind method. Each bind method reads
 * only its own sub-bean (headBean, richBean, medias, funcBean or replyBean) plus the shared
 * bShowLine and progressUid fields. User actions go straight to GktyNodeListListener. Audio cards
 * keep their frame animation in step with voicePlayState across binds, attach and detach.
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
import com.gk.app.gkty.bean.GktyUpkeepLCommonBean
import com.gk.app.gkty.ui.adapter.base.GktyUnKnownHolder
import com.gk.app.gkty.ui.interfaces.GktyNodeListListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.showLimitContent
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.gk.app.gkty.ui.widget.GktyGridLayoutDecoration
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import java.text.DecimalFormat

/**
 * 节点列表
 */
class GktyNodeListAdapter(context: Context, val listener: GktyNodeListListener) :
    BaseAdapter<GktyUpkeepLCommonBean, BaseHolder>(context) {

    /**
     * Pixel width used to cut off text cards in bindTxt. It stays 0 until the first holder is
     * created, then it is fixed at screen width minus 91dp. For example, a 1080px screen at
     * density 3 gives 1080 - 273 = 807.
     */
    var contentTextWidth: Int = 0


    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The bean's own type field is the view type, so it must match one of the TYPE_CARD_*
     * constants to get a real card.
     */
    override fun getCustomViewType(position: Int): Int {
        return dataList[position].type
    }

    /**
     * The width is computed here rather than at construction, so it is ready before any bind that
     * could read it.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        if (contentTextWidth == 0) {
            contentTextWidth = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(91f)
        }
        // Any unmatched type falls back to GktyUnKnownHolder. bindCustomViewHolder has no branch
        // for that type, so these rows are never bound.
        return when (viewType) {
            TYPE_CARD_HEAD -> GktyNodeLHeadHolder(parent, R.layout.gkty_item_nodel_head)
            TYPE_CARD_TXT -> GktyNodeLTxtHolder(parent, R.layout.gkty_item_nodel_text)
            TYPE_CARD_AUDIO -> GktyNodeLAudioHolder(parent, R.layout.gkty_item_nodel_audio)
            TYPE_CARD_IMG -> GktyNodeLImgHolder(parent, R.layout.gkty_item_nodel_img)
            TYPE_CARD_FUNC -> GktyNodeLFuncHolder(parent, R.layout.gkty_item_nodel_func)
            TYPE_CARD_REPLY -> GktyNodeLReplyHolder(parent, R.layout.gkty_item_nodel_reply)
            TYPE_CARD_END -> GktyNodeLEndHolder(parent, R.layout.gkty_item_nodel_end)
            else -> GktyUnKnownHolder(parent, R.layout.gkty_item_detail_unknown)
        }
    }

    /**
     * The view type is read again from the data, so each cast below matches the holder created for
     * the same type in createCustomViewHolder.
     */
    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        val viewType = getCustomViewType(position)
        when (viewType) {
            TYPE_CARD_HEAD -> bindHead(holder as GktyNodeLHeadHolder, position)
            TYPE_CARD_TXT -> bindTxt(holder as GktyNodeLTxtHolder, position)
            TYPE_CARD_AUDIO -> bindAudio(holder as GktyNodeLAudioHolder, position)
            TYPE_CARD_IMG -> bindImg(holder as GktyNodeLImgHolder, position)
            TYPE_CARD_FUNC -> bindFunc(holder as GktyNodeLFuncHolder, position)
            TYPE_CARD_REPLY -> bindReply(holder as GktyNodeLReplyHolder, position)
            TYPE_CARD_END -> bindEnd(holder as GktyNodeLEndHolder, position)
        }
    }

    private fun bindHead(holder: GktyNodeLHeadHolder, position: Int) {
        val item = getItem(position)
        // With no headBean, the method returns before touching any view, leaving the holder
        // exactly as it was.
        val headBean = item.headBean ?: return
        // Only state 1 gets the first icon; every other state, including unknown ones, gets the
        // second.
        if (headBean.state == 1) {//办理中
            holder.ivStatus.setImageResource(R.drawable.gkty_node_f)
        } else {
            holder.ivStatus.setImageResource(R.drawable.gkty_node_t)
        }
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        // Every card type wires its root view to nodeDetail with the row's progressUid, so a tap
        // anywhere opens the same node.
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
        when (headBean.type) {
            1 -> holder.tvCardName.text = "发起报修"
            2 -> holder.tvCardName.text = "物业响应"
            3 -> holder.tvCardName.text = "上门维修"
            4 -> holder.tvCardName.text = "申诉"
            5 -> holder.tvCardName.text = "社区响应"
            6 -> holder.tvCardName.text = "结束工单"
        }
        holder.tvCardTime.text = headBean.createDt
        // The status chip is shown only for head types 2, 3, 5 and 6. Types 1 and 4 hide it
        // whatever the state is.
        if (headBean.type == 2 || headBean.type == 3 || headBean.type == 5 || headBean.type == 6) {
            holder.tvCardState.visibility = View.VISIBLE
        } else {
            holder.tvCardState.visibility = View.GONE
        }
        // This runs after the visibility step above, so state 4 can hide the chip even for a type
        // that just showed it. States other than 1 to 4 leave the card background and chip text as
        // the holder last had them.
        when (headBean.state) {
            1 -> {
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_ing)
                holder.tvCardState.text = "进行中"
                holder.tvCardState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFFC9D20
                    )
                )
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_fff6e9)

            }
            2 -> {
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_success)
                holder.tvCardState.text = "已完成"
                holder.tvCardState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FF4F77FA
                    )
                )
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_eef2ff)
            }
            3 -> {
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_deny)
                holder.tvCardState.text="已拒绝"
                holder.tvCardState.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFEF4D4D
                    )
                )
                holder.tvCardState.setBackgroundResource(R.drawable.gkty_bg_4corner_feeeee)
            }
            4 -> {
                holder.rlCard.setBackgroundResource(R.drawable.gkty_bg_node_shensu)
                holder.tvCardState.visibility=View.GONE
            }
        }
        // The avatar block appears only when a user uid is present. The name goes through
        // showLimitTxt with a limit of 10.
        if (!TextUtils.isEmpty(headBean.userUid)) {
            holder.clUserHead.visibility = View.VISIBLE
            loadCircleImg(
                holder.ivUserHead, headBean.portraitUrl,
                R.mipmap.icon_avatar_default_circle
            )
            holder.ivUserHead.setOnClickListener {
                listener.userDetail(headBean.userUid)
            }
            holder.tvUserName.text = showLimitTxt(headBean.username, 10)
        } else {
            holder.clUserHead.visibility = View.GONE
        }
    }

    private fun bindTxt(holder: GktyNodeLTxtHolder, position: Int) {
        val item = getItem(position)
        // A text card needs richBean; a null content is shown as an empty string.
        val richBean = item.richBean ?: return
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
        // Text is limited to 5 lines against contentTextWidth, with the given colour passed as the
        // last argument.
        holder.tvTxt.showLimitContent(5,
            contentTextWidth,
            richBean.content ?: "",
            "#ff4f77fa"
        )
    }

    private fun bindAudio(holder: GktyNodeLAudioHolder, position: Int) {
        val item = getItem(position)
        val richBean = item.richBean ?: return
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
        // Formats the clip duration as mm:ss using getAudioDuringStr below.
        holder.audioDuringTv.text = getAudioDuringStr(richBean.during)
        // The animation list is set again on every bind, so the cast on the next line always sees
        // an AnimationDrawable, even on a recycled holder.
        holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val drawable = holder.audioAnimIv.background as AnimationDrawable
        // voicePlayState decides both the play/pause icon selection and whether the frames run.
        // Rebinding a row after its state changes is what starts or stops the visual.
        if (item.voicePlayState) {
            holder.audioStateIv.isSelected = true
            drawable.start()
        } else {
            holder.audioStateIv.isSelected = false
            drawable.stop()
        }
        // Taps do nothing when content is empty. Otherwise the storage read and write permissions
        // are checked or requested first, and playAudio runs only inside the granted callback.
        holder.audioLayout.setOnClickListener {
            if (!TextUtils.isEmpty(richBean.content)) {
                checkAndRequestPermission(
                    context,
                    {
                        // The holder's drawable is handed over so the listener can start or stop
                        // this card's animation directly.
                        listener.playAudio(richBean, item, drawable)
                    },
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    private fun bindImg(holder: GktyNodeLImgHolder, position: Int) {
        val item = getItem(position)
        // An image card needs a non-null medias list; mediasPre is passed alongside to the child
        // adapter.
        val medias = item.medias ?: return
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }

        // A new three-column grid manager and child adapter are built on every bind. Only the
        // decoration is reused.
        val gridLayoutManager = GridLayoutManager(context, 3)
        val spacing = SizeUtils.dp2px(10f)
        val topSpacing = SizeUtils.dp2px(0f)
        val gridLayoutDecoration = GktyGridLayoutDecoration(3, spacing, topSpacing, false)
        // A holder can be bound many times. Adding a decoration on each bind would stack the 10dp
        // spacing, so it is added only while none exist.
        if (holder.rvImg.itemDecorationCount == 0) {
            holder.rvImg.addItemDecoration(gridLayoutDecoration)
        }
        val imgAdapter = GktyNodeLImgAdapter(context, listener)
        holder.rvImg.isNestedScrollingEnabled = false
        holder.rvImg.layoutManager = gridLayoutManager
        holder.rvImg.adapter = imgAdapter
        imgAdapter.resetData(medias, item.mediasPre)
        // 点击图片列表空白处时交给整项处理
        holder.rvImg.setOnTouchListener(object : View.OnTouchListener {
            // Returning false leaves the event to the child views as well. So a tap on an image
            // still reaches the child adapter while the row's click also fires on release.
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event?.action == MotionEvent.ACTION_UP) {
                    holder.vParent.performClick()
                }
                return false
            }
        })
    }

    private fun bindFunc(holder: GktyNodeLFuncHolder, position: Int) {
        val item = getItem(position)
        val funcBean = item.funcBean ?: return
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
        // Func type 4 swaps the starter label. All other types use the default label.
        if (funcBean.type == 4) {
            holder.tvStartTitle.text = "申诉人"
        } else {
            holder.tvStartTitle.text = "发起人"
        }
        // The next-handler row is shown only when nextController has text. The starter row is
        // always shown.
        if (TextUtils.isEmpty(funcBean.nextController)) {
            holder.vLLServerP.visibility = View.GONE
        } else {
            holder.vLLServerP.visibility = View.VISIBLE
            holder.tvServerContent.text = funcBean.nextController
        }
        holder.vLLStartP.visibility = View.VISIBLE
        holder.tvStartContent.text = funcBean.controller
        holder.llShare.setOnClickListener {
            listener.share(funcBean)
        }
        holder.llReply.setOnClickListener {
            listener.reply(item.progressUid)
        }

        // Each known opr string shows the action button with its own label and style. USER_CANCEL
        // alone uses the outlined style with dark text. Any other value, including null, hides the
        // button.
        when (funcBean.opr) {
            "PMC_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "响应"
                holder.tvFunc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFFFFFFF
                    )
                )
            }
            "ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完结"
                holder.tvFunc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFFFFFFF
                    )
                )
            }
            "APPEAL_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "处理"
                holder.tvFunc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFFFFFFF
                    )
                )
            }
            "USER_CANCEL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_d7dee9_stroke)
                holder.tvFunc.text = "取消"
                holder.tvFunc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FF3F4755
                    )
                )
            }
            "MAINTAIN_ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完成"
                holder.tvFunc.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.common_color_FFFFFFFF
                    )
                )
            }
            else -> {
                holder.tvFunc.visibility = View.GONE
            }
        }
        // The listener is attached even when the button is hidden, and it passes the raw opr so
        // the receiver can branch on the same strings.
        holder.tvFunc.setOnClickListener {
            listener.handle(funcBean, funcBean.opr)
        }
    }

    private fun bindReply(holder: GktyNodeLReplyHolder, position: Int) {
        val item = getItem(position)
        val replyBean = item.replyBean ?: return
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
        // The first reply in a group shows the header and its spacer in place of the plain top
        // gap.
        if (replyBean.bFirst) {
            holder.vFirst.visibility = View.VISIBLE
            holder.vFirstSpace.visibility = View.VISIBLE
            holder.vTopSpace.visibility = View.GONE
        } else {
            holder.vFirst.visibility = View.GONE
            holder.vFirstSpace.visibility = View.GONE
            holder.vTopSpace.visibility = View.VISIBLE
        }
        if (replyBean.bShowMore) {
            holder.vMore.visibility = View.VISIBLE
        } else {
            holder.vMore.visibility = View.GONE
        }
        if (replyBean.bLast) {
            holder.vEnd.visibility = View.VISIBLE
        } else {
            holder.vEnd.visibility = View.GONE
        }
        // The creator name goes through showLimitTxt with a limit of 5.
        holder.tvName.text = showLimitTxt(replyBean.creator, 5)
        holder.tvContent.text = replyBean.content
        // The role tag appears only for replies whose bUkUser flag is set.
        if (replyBean.bUkUser) {
            holder.tvRole.text = "报修人"
            holder.tvRole.visibility=View.VISIBLE
        }else{
            holder.tvRole.visibility=View.GONE
        }
    }

    /**
     * The end card has no sub-bean, so it binds even when every optional field is null.
     */
    private fun bindEnd(holder: GktyNodeLEndHolder, position: Int) {
        val item = getItem(position)
        if (item.bShowLine) {
            holder.vLine.visibility = View.VISIBLE
        } else {
            holder.vLine.visibility = View.GONE
        }
        holder.vParent.setOnClickListener {
            listener.nodeDetail(item.progressUid)
        }
    }

    /**
     * A row that scrolls back into view while still marked as playing gets its animation
     * restarted, because onViewDetachedFromWindow stops it. The position is range-checked because
     * adapterPosition can be -1 (NO_POSITION) while an update is pending.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        if (dataList != null && holder is GktyNodeLAudioHolder) {
            val pos = holder.adapterPosition
            if (pos >= 0 && pos < dataList.size) {
                val detailBean = dataList[holder.getAdapterPosition()] as GktyUpkeepLCommonBean
                if (detailBean.voicePlayState) {
                    holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val drawable = holder.audioAnimIv.background as AnimationDrawable
                    drawable.start()
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Stops the frames of any audio card leaving the window. The background is reset first so the
     * cast always succeeds, even if something else replaced it.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        if (holder is GktyNodeLAudioHolder) {
            holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val drawable = holder.audioAnimIv.background as AnimationDrawable
            drawable.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * 获取语音时长展示数据
     */
    fun getAudioDuringStr(during: Int?): String {
        if (null == during) {
            return "00:00"
        }
        val decimalFormat = DecimalFormat("00")
        val formatM: String = decimalFormat.format((during / 60).toLong())
        val formatS: String = decimalFormat.format((during % 60).toLong())
        return "$formatM:$formatS"
    }

    companion object {
        /**
         * 头部
         */
        const val TYPE_CARD_HEAD = 10
        /**
         * 文字
         */
        const val TYPE_CARD_TXT = 11
        /**
         * 语音
         */
        const val TYPE_CARD_AUDIO = 12
        /**
         * 图片
         */
        const val TYPE_CARD_IMG = 13
        /**
         * 功能操作
         */
        const val TYPE_CARD_FUNC = 14
        /**
         * 回复
         */
        const val TYPE_CARD_REPLY = 15
        /**
         * 结束
         */
        const val TYPE_CARD_END = 16
    }
}

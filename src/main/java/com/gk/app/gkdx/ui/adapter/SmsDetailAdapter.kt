/*
 * Renders one message thread as a list of left and right bubbles: getCustomViewType picks a view
 * type from each item's sendType and messageType, createCustomViewHolder inflates the matching
 * holder, and bindCustomViewHolder sends the item to the bind method for that holder. Every tap
 * goes through the single onItemClick callback with one of the TYPE_ACTION codes, so
 * setOnItemClickListener must be called before any row can be tapped. Voice playback state lives
 * on each item's isVoicePlayState flag. The player callbacks change that flag and refresh the
 * list, while the attach and detach hooks start or stop the bubble animation to match it.
 */
package com.gk.app.gkdx.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsListInfo
import com.gk.app.gkdx.ui.utils.loadSmsImg
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission

/**
 * maxWidth is only used as smsContent's maxWidth for text messages (types 1 and 7); mContext is
 * the context used to ask for storage permission before voice playback.
 */
class SmsDetailAdapter(private val mContext: Context, val maxWidth: Int) :
    BaseAdapter<SmsListInfo.SmsDetailInfo, BaseHolder>(mContext) {

    /**
     * View types start at 10 for the left side, 20 for the right side and 30 for unknown. The
     * action codes 1 to 6 are the second argument given to onItemClick, and the get*ActionType
     * helpers return -1 when a row has no action.
     */
    companion object {
        const val TYPE_LEFT = 10
        const val TYPE_LEFT_CARD = 11

        const val TYPE_RIGHT = 20
        const val TYPE_RIGHT_VOICE = 21
        const val TYPE_RIGHT_CARD = 22

        const val TYPE_UNKNOWN = 30

        const val TYPE_ACTION_PAY = 1
        const val TYPE_ACTION_CANCEL = 2
        const val TYPE_ACTION_DETAIL = 3
        const val TYPE_ACTION_IMG_DETAIL = 4
        const val TYPE_ACTION_VIDEO_DETAIL = 5
        const val TYPE_ACTION_CARD_DETAIL = 6
    }

    /**
     * Any viewType not listed falls back to the unknown layout. If parent is null, every branch
     * yields null and the !! throws NullPointerException.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        val holder: BaseHolder? = when (viewType) {
            TYPE_LEFT -> parent?.let { SmsLeftHolder(it, R.layout.gkdx_item_sms_left) }
            TYPE_LEFT_CARD -> parent?.let { SmsLeftCardHolder(it, R.layout.gkdx_item_sms_leftcard) }
            TYPE_RIGHT -> parent?.let { SmsRightHolder(it, R.layout.gkdx_item_sms_right) }
            TYPE_RIGHT_CARD -> parent?.let { SmsRightCardHolder(it, R.layout.gkdx_item_sms_rightcard) }
            TYPE_RIGHT_VOICE -> parent?.let { SmsRightVoiceHolder(it, R.layout.gkdx_item_sms_rightvoice) }
            TYPE_UNKNOWN -> parent?.let { SmsUnknownHolder(it, R.layout.gkdx_item_sms_unknown) }
            else -> parent?.let { SmsUnknownHolder(it, R.layout.gkdx_item_sms_unknown) }
        }
        return holder!!
    }

    /**
     * Each cast is sound only because the holder was created from the same getCustomViewType
     * result. TYPE_UNKNOWN has no branch, so unknown rows keep their layout exactly as inflated.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        val date = getItem(position)
        val type = getCustomViewType(position)
        when (type) {
            TYPE_LEFT -> {
                bindLeftView(date, holder as SmsLeftHolder)
            }
            TYPE_LEFT_CARD -> {
                bindLeftCardView(date, holder as SmsLeftCardHolder)
            }
            TYPE_RIGHT -> {
                bindRightView(date, holder as SmsRightHolder)
            }
            TYPE_RIGHT_CARD -> {
                bindRightCardView(date, holder as SmsRightCardHolder)
            }
            TYPE_RIGHT_VOICE -> {
                bindRightVoiceView(date, holder as SmsRightVoiceHolder, position)
            }
        }
    }

    /**
     * 短信分2类，左右。
     * 左侧类型：文字，图片，视频，名片
     * 右侧类型：文字，图片，视频，语音，名片
     */
    override fun getCustomViewType(position: Int): Int {
        // Example: sendType 1 with messageType 8 gives TYPE_LEFT_CARD, and sendType 0 with
        // messageType 5 gives TYPE_RIGHT_VOICE. Voice exists only on the right, so sendType 1 with
        // messageType 5 gives TYPE_UNKNOWN, as does any sendType other than 0 or 1.
        val date = getItem(position)
        return when (date.sendType) {
            1 -> { //左侧
                when (date.messageType) {
                    1, 2, 6, 7 -> TYPE_LEFT
                    8 -> TYPE_LEFT_CARD
                    else -> TYPE_UNKNOWN
                }
            }
            0 -> {// 右侧
                when (date.messageType) {
                    1, 2, 6, 7 -> TYPE_RIGHT
                    5 -> TYPE_RIGHT_VOICE
                    8 -> TYPE_RIGHT_CARD
                    else -> TYPE_UNKNOWN
                }
            }
            else -> TYPE_UNKNOWN
        }
    }

    /**
     * 左侧短息详情
     */
    private fun bindLeftView(date: SmsListInfo.SmsDetailInfo, holder: SmsLeftHolder) {
        holder.smsTime.text = date.messageTime
        // Holders are recycled, and a previous item may have hidden bottomLayout. Making it
        // visible first means only the payStatus check below decides its final state.
        holder.bottomLayout.visibility = View.VISIBLE
        // Types 1 and 7 are handled the same way, as plain text. Type 2 loads an image from
        // content, with a default picture as placeholder. Type 6 shows only the default picture
        // plus the play icon and does not load content.
        when (date.messageType) {
            1 -> { //文字
                holder.smsContent.visibility = View.VISIBLE
                holder.smsContent.maxWidth = maxWidth
                holder.smsContent.text = date.content
                holder.smsMedia.visibility = View.GONE
            }
            2 -> {//图片
                holder.smsContent.visibility = View.GONE
                holder.smsMedia.visibility = View.VISIBLE
                holder.smsMediaPlay.visibility = View.GONE
                loadSmsImg(holder.smsMediaImg, date.content, R.mipmap.gkdx_img_default)
                // The tap hands the whole item to the caller, so the caller finds the image source
                // in date.content.
                holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_IMG_DETAIL) }
            }
            6 -> { //视频
                holder.smsContent.visibility = View.GONE
                holder.smsMedia.visibility = View.VISIBLE
                holder.smsMediaPlay.visibility = View.VISIBLE
                holder.smsMediaImg.setImageResource(R.mipmap.gkdx_img_default)
                // The listener is only set in the media branches, so a recycled image listener can
                // stay on a text row. That row's smsMediaImg is GONE, though, so it cannot be
                // tapped.
                holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_VIDEO_DETAIL) }
            }
            7 -> {
                holder.smsContent.visibility = View.VISIBLE
                holder.smsContent.maxWidth = maxWidth
                holder.smsContent.text = date.content
                holder.smsMedia.visibility = View.GONE
            }
        }
        /**  payStatus 支付状态 0 待支付*/
        if (date.payStatus == 0) {
            holder.bottomLayout.visibility = View.VISIBLE
            holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_unpay)
            holder.stateText.text = "待支付"
            holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_topay)
            holder.actionText.text = "立即支付"
        } else {
            // Any payStatus other than 0 hides the whole bottom row, covering both the state and
            // the action.
            holder.bottomLayout.visibility = View.GONE
        }

        // The listener is set on every bind. For payStatus 0 it reports TYPE_ACTION_PAY; otherwise
        // it reports -1.
        holder.actionLayout.setOnClickListener {
            onItemClick(date, getLeftActionType(date.payStatus))
        }
    }

    /**
     * 左侧短息卡片详情
     */
    private fun bindLeftCardView(date: SmsListInfo.SmsDetailInfo, holder: SmsLeftCardHolder) {
        holder.smsTime.text = date.messageTime
        // Card rows always show the content as an image, whatever the messageType, because
        // getCustomViewType sends only messageType 8 here.
        holder.bottomLayout.visibility = View.VISIBLE

        loadSmsImg(holder.smsMediaImg, date.content, R.mipmap.gkdx_img_default)
        // A tap on the card image reports TYPE_ACTION_CARD_DETAIL, whereas a tap on the action row
        // reports the payment action.
        holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_CARD_DETAIL) }

        /**  payStatus 支付状态 0 待支付*/
        if (date.payStatus == 0) {
            holder.bottomLayout.visibility = View.VISIBLE
            holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_unpay)
            holder.stateText.text = "待支付"
            holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_topay)
            holder.actionText.text = "立即支付"
        } else {
            holder.bottomLayout.visibility = View.GONE
        }

        holder.actionLayout.setOnClickListener {
            onItemClick(date, getLeftActionType(date.payStatus))
        }
    }

    /**
     * 右侧短信,文字、图片、视频
     */
    private fun bindRightView(date: SmsListInfo.SmsDetailInfo, holder: SmsRightHolder) {
        holder.smsTime.text = date.messageTime
        // This is reset first for the same recycling reason as on the left. Only an unknown status
        // hides the row again, in the else branch below.
        holder.bottomLayout.visibility = View.VISIBLE
        when (date.messageType) {
            1 -> { //文字
                holder.smsContent.visibility = View.VISIBLE
                holder.smsContent.maxWidth = maxWidth
                holder.smsContent.text = date.content
                holder.smsMedia.visibility = View.GONE
            }
            2 -> {//图片
                holder.smsContent.visibility = View.GONE
                holder.smsMedia.visibility = View.VISIBLE
                holder.smsMediaPlay.visibility = View.GONE
                loadSmsImg(holder.smsMediaImg, date.content, R.mipmap.gkdx_img_default)
                holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_IMG_DETAIL) }
            }
            6 -> { //视频
                holder.smsContent.visibility = View.GONE
                holder.smsMedia.visibility = View.VISIBLE
                holder.smsMediaPlay.visibility = View.VISIBLE
                holder.smsMediaImg.setImageResource(R.mipmap.gkdx_img_default)
                holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_VIDEO_DETAIL) }
            }
            7 -> {
                holder.smsContent.visibility = View.VISIBLE
                holder.smsContent.maxWidth = maxWidth
                holder.smsContent.text = date.content
                holder.smsMedia.visibility = View.GONE
            }
        }
        /**
         * status: "PASSED"/"SUCESSED"/"PRINTED" 成功 "CANCELED" 已取消 "PENDING" 审核中 "DENIED" 发送失败
         */
        when (date.status) {
            "PASSED", "SUCESSED", "PRINTED" -> {
                // Each known status sets actionLayout visibility itself, so a recycled holder
                // never keeps the action button from an earlier status. The success statuses hide
                // only the action and keep the state label.
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_success)
                holder.stateText.text = "发送成功"
                holder.actionLayout.visibility = View.GONE
            }
            "CANCELED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_cancel)
                holder.stateText.text = "已取消"
                holder.actionLayout.visibility = View.GONE
            }
            "PENDING" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_audit)
                holder.stateText.text = "审核中 "
                // Only PENDING and DENIED show an action. Their text colours differ, and each
                // branch sets its colour explicitly because a recycled holder may carry the other
                // one.
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_back)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
                holder.actionText.text = "取消发送"
            }
            "DENIED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_fail)
                holder.stateText.text = "发送失败"
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_detail)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.gkdx_color_FF3380E1))
                holder.actionText.text = "查看详情"
            }
            else -> {
                // An unknown or unmatched status hides the whole bottom row, not only the action.
                holder.bottomLayout.visibility = View.GONE
            }
        }
        holder.actionLayout.setOnClickListener {
            // Example: "PENDING" sends TYPE_ACTION_CANCEL, "DENIED" sends TYPE_ACTION_DETAIL, and
            // a tap on any other status would send -1.
            onItemClick(date, getRightActionType(date.status))
        }
    }

    /**
     * 右侧名片
     */
    private fun bindRightCardView(date: SmsListInfo.SmsDetailInfo, holder: SmsRightCardHolder) {
        holder.smsTime.text = date.messageTime
        // The right-hand card works like the left card for its image, but takes its state row from
        // status instead of payStatus.
        holder.bottomLayout.visibility = View.VISIBLE

        loadSmsImg(holder.smsMediaImg, date.content, R.mipmap.gkdx_img_default)
        holder.smsMediaImg.setOnClickListener { onItemClick(date, TYPE_ACTION_CARD_DETAIL) }

        when (date.status) {
            "PASSED", "SUCESSED", "PRINTED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_success)
                holder.stateText.text = "发送成功"
                holder.actionLayout.visibility = View.GONE
            }
            "CANCELED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_cancel)
                holder.stateText.text = "已取消"
                holder.actionLayout.visibility = View.GONE
            }
            "PENDING" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_audit)
                holder.stateText.text = "审核中 "
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_back)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
                holder.actionText.text = "取消发送"
            }
            "DENIED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_fail)
                holder.stateText.text = "发送失败"
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_detail)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.gkdx_color_FF3380E1))
                holder.actionText.text = "查看详情"
            }
            else -> {
                holder.bottomLayout.visibility = View.GONE
            }
        }
        holder.actionLayout.setOnClickListener {
            onItemClick(date, getRightActionType(date.status))
        }
    }

    /**
     * Restarts the bubble animation when a voice row scrolls back into view while its item is
     * still flagged as playing. The bounds check is needed because adapterPosition is -1 when the
     * holder has no position.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        super.onViewAttachedToWindow(holder)
        if (dataList != null && holder is SmsRightVoiceHolder) {
            val position = holder.adapterPosition
            if (position >= 0 && position < dataList.size) {
                // The item is looked up by adapter position rather than stored on the holder. The
                // cast assumes every dataList entry is an SmsDetailInfo.
                if ((dataList[position] as SmsListInfo.SmsDetailInfo).isVoicePlayState) {
                    holder.smsVoiceIv.setBackgroundResource(R.drawable.gkdx_voice_anim)
                    val animationDrawable = holder.smsVoiceIv.background as AnimationDrawable
                    animationDrawable.start()
                }
            }
        }
    }

    /**
     * Every voice holder stops its animation when it leaves the window, whatever its flag. This
     * keeps off-screen rows still, and onViewAttachedToWindow starts them again if playback
     * continues.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        if (holder is SmsRightVoiceHolder) {
            holder.smsVoiceIv.setBackgroundResource(R.drawable.gkdx_voice_anim)
            val animationDrawable = holder.smsVoiceIv.background as AnimationDrawable
            animationDrawable.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * 右侧语音短信 21
     */
    private fun bindRightVoiceView(date: SmsListInfo.SmsDetailInfo, holder: SmsRightVoiceHolder, position: Int) {
        holder.smsTime.text = date.messageTime
        holder.bottomLayout.visibility = View.VISIBLE

        // Example: a contentLen of 12 shows "12''" and, through getVoiceWidth, gets a bubble 84dp
        // wide.
        holder.smsVoiceTv.text = date.contentLen.toString() + "''"
        // This cast requires smsVoiceLayout to sit inside a RelativeLayout in the rightvoice
        // layout. Any other parent throws ClassCastException.
        val layoutParams = holder.smsVoiceLayout.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = getVoiceWidth(date.contentLen)
        holder.smsVoiceLayout.layoutParams = layoutParams

        // The animation background is set again on each bind, and the item's flag alone decides
        // whether it runs. This is how the notifyDataSetChanged calls below switch the animation
        // on or off.
        holder.smsVoiceIv.setBackgroundResource(R.drawable.gkdx_voice_anim)
        val drawable = holder.smsVoiceIv.background as AnimationDrawable
        if (date.isVoicePlayState) {
            drawable.start()
        } else {
            drawable.stop()
        }
        holder.smsVoiceLayout.setOnClickListener {
            // An empty content means there is nothing to play, so the tap is ignored before any
            // permission request.
            if (TextUtils.isEmpty(date.content)) {
                return@setOnClickListener
            }
            // Playback is passed as the block to run, together with the two external-storage
            // permissions. The player gets the bubble's own context, while the permission check
            // uses mContext.
            mContext.checkAndRequestPermission({
                GkAudioPlayManager.getInstance()
                        .startPlay(
                                holder.smsVoiceLayout.context,
                                date.content,
                                object : GkAudioPlayManager.IGkAudioPlayListener {
                                    override fun onStart(url: String) {
                                        // Marking the item and refreshing the whole list makes the
                                        // next bind start this row's animation.
                                        date.isVoicePlayState = true
                                        notifyDataSetChanged()
                                    }

                                    override fun onStop(url: String) {
                                        // This stops the drawable captured at bind time, then
                                        // clears the flag so the rebind leaves the fresh drawable
                                        // stopped.
                                        drawable.stop()
                                        date.isVoicePlayState = false
                                        notifyDataSetChanged()
                                    }

                                    // Completion resets state the same way as a stop, so the
                                    // bubble ends still.
                                    override fun onComplete(url: String) {
                                        drawable.stop()
                                        date.isVoicePlayState = false
                                        notifyDataSetChanged()
                                    }

                                    // Download progress is ignored, and the animation starts only
                                    // in onStart.
                                    override fun downLoading(url: String) {}
                                })
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        /**
         * status: "PASSED"/"SUCESSED"/"PRINTED" 成功 "CANCELED" 已取消 "PENDING" 审核中 "DENIED" 发送失败
         */
        when (date.status) {
            "PASSED", "SUCESSED", "PRINTED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_success)
                holder.stateText.text = "发送成功"
                holder.actionLayout.visibility = View.GONE
            }
            "CANCELED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_cancel)
                holder.stateText.text = "已取消"
                holder.actionLayout.visibility = View.GONE
            }
            "PENDING" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_audit)
                holder.stateText.text = "审核中 "
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_back)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF666666))
                holder.actionText.text = "取消发送"
            }
            "DENIED" -> {
                holder.stateImg.setImageResource(R.mipmap.gkdx_icon_state_fail)
                holder.stateText.text = "发送失败"
                holder.actionLayout.visibility = View.VISIBLE
                holder.actionImg.setImageResource(R.mipmap.gkdx_icon_action_detail)
                holder.actionText.setTextColor(ContextCompat.getColor(context, R.color.gkdx_color_FF3380E1))
                holder.actionText.text = "查看详情"
            }
            else -> {
                holder.bottomLayout.visibility = View.GONE
            }
        }

        holder.actionLayout.setOnClickListener {
            onItemClick(date, getRightActionType(date.status))
        }
    }

    /**
     * 右侧短信状态处理
     */
    fun getRightActionType(status: String): Int {
        // Only statuses that show an action get a code. Success and cancelled statuses, whose
        // action row is hidden, map to -1.
        return when (status) {
            "PENDING" -> TYPE_ACTION_CANCEL
            "DENIED" -> TYPE_ACTION_DETAIL
            else -> -1
        }
    }

    /**
     * 左侧状态处理
     */
    fun getLeftActionType(payStatus: Int): Int {
        // Only the unpaid state (0) has an action, which is payment.
        return when (payStatus) {
            0 -> TYPE_ACTION_PAY
            else -> -1
        }
    }

    /**
     * 语音短信时长不同则宽度不同
     * 最小60dp，每秒增加2dp，最大120dp
     */
    fun getVoiceWidth(minute: Int): Int {
        // The width is 60dp plus 2dp per unit of length, capped at 120dp. Example: 10 gives 80dp,
        // 30 reaches the cap, and 45 would be 150 but is clamped to 120. Zero or negative lengths
        // keep the 60dp minimum.
        var width = 60f
        if (minute > 0) {
            width = 60f + minute * 2f
        }
        if (width >= 120f) {
            width = 120f
        }
        // The layout params take pixels, so the dp value is converted here.
        return SizeUtils.dp2px(width)
    }

    /**
     * 点击事件
     */
    lateinit var onItemClick: (item: SmsListInfo.SmsDetailInfo, type: Int) -> Unit

    /**
     * This must run before any bind result can be tapped. Otherwise reading the lateinit
     * onItemClick throws UninitializedPropertyAccessException.
     */
    fun setOnItemClickListener(onItemClick: (item: SmsListInfo.SmsDetailInfo, type: Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    /**
     * Puts older messages ahead of the present ones (loading earlier history).
     */
    fun proposeList(list: List<SmsListInfo.SmsDetailInfo>) {
        // An empty page returns early, so no zero-length insert is reported.
        if (list.isEmpty()) return
        // Inserting at index 0 shifts every existing row down by list.size, so the new items
        // appear above the messages already shown, in the order given.
        dataList.addAll(0, list)
        // A ranged insert notification lets the existing rows keep their views instead of being
        // rebound, as notifyDataSetChanged would do.
        notifyItemRangeInserted(0, list.size)
    }
}

/*
 * Renders a maintenance work-order node's detail as a flat RecyclerView list in which each item's
 * type picks both the holder class and the bind method. The bind methods read one sub-bean from
 * the item (headBean, richBean, funcBean or replyBean) and skip binding when it is null. Taps are
 * forwarded to the GktyNodeDetailListener. Audio playback state lives on each item as
 * voicePlayState; the playback callbacks, the bind step and the attach/detach hooks all read or
 * write that flag, and a rebind of every row is how the voice animation is started or stopped.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyUpkeepDCommonBean
import com.gk.app.gkty.ui.adapter.base.GktyUnKnownHolder
import com.gk.app.gkty.ui.interfaces.GktyNodeDetailListener
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.dorvarex.lib.config.gkfwtc.utils.GkTagFlowLayoutManager
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import java.text.DecimalFormat

class GktyNodeDetailAdapter(context: Context,val listener: GktyNodeDetailListener) : BaseAdapter<GktyUpkeepDCommonBean,BaseHolder>(context) {

    /**
     * View type codes that are compared directly with each item's type field, so the data side
     * must use these same numbers.
     */
    companion object{
        const val TYPE_HEAD = 10
        const val TYPE_TXT = 11
        const val TYPE_AUDIO = 12
        const val TYPE_MEDIA = 13
        const val TYPE_FUNC = 14
        const val TYPE_REPLY = 15
        const val TYPE_REPLY_EMPTY = 16
    }
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * The item's own type is the view type, so createCustomViewHolder and bindCustomViewHolder
     * both branch on the same value.
     */
    override fun getCustomViewType(position: Int): Int {
        return dataList[position].type
    }

    /**
     * Any type outside 10 to 16 falls back to the unknown-item holder, so unexpected data still
     * gets a row.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_HEAD -> GktyNodeDHeadHolder(parent, R.layout.gkty_item_noded_head)
            TYPE_TXT -> GktyNodeDTxtHolder(parent, R.layout.gkty_item_noded_text)
            TYPE_AUDIO -> GktyNodeDAudioHolder(parent,R.layout.gkty_item_noded_audio)
            TYPE_MEDIA -> GktyNodeDMediaHolder(parent, R.layout.gkty_item_noded_media)
            TYPE_FUNC -> GktyNodeDFuncHolder(parent,R.layout.gkty_item_noded_func)
            TYPE_REPLY -> GktyNodeDReplyHolder(parent,R.layout.gkty_item_noded_reply)
            TYPE_REPLY_EMPTY -> GktyNodeDEmptyHolder(parent,R.layout.gkty_item_noded_replynull)
            else -> GktyUnKnownHolder(parent,R.layout.gkty_item_detail_unknown)
        }
    }

    /**
     * Each cast holds only because createCustomViewHolder built the matching holder for the same
     * type; a type with no branch here, such as the unknown one, is left unbound.
     */
    override fun bindCustomViewHolder(holder: BaseHolder, position: Int) {
        when(getCustomViewType(position)){
            TYPE_HEAD -> bindHead(holder as GktyNodeDHeadHolder,position)
            TYPE_TXT -> bindTxt(holder as GktyNodeDTxtHolder,position)
            TYPE_AUDIO -> bindAudio(holder as GktyNodeDAudioHolder,position)
            TYPE_MEDIA -> bindMedia(holder as GktyNodeDMediaHolder,position)
            TYPE_FUNC -> bindFunc(holder as GktyNodeDFuncHolder,position)
            TYPE_REPLY -> bindReply(holder as GktyNodeDReplyHolder,position)
            TYPE_REPLY_EMPTY -> bindReplyEmpty(holder as GktyNodeDEmptyHolder,position)
        }
    }

    /**
     * An empty userUid switches to the second header layout, which shows only the time; otherwise
     * the avatar, name and role layout is used.
     */
    private fun bindHead(holder: GktyNodeDHeadHolder,position: Int){
        val headBean = getItem(position).headBean?:return
        if(TextUtils.isEmpty(headBean.userUid)){
            holder.vHead1.visibility = View.GONE
            holder.vHead2.visibility = View.VISIBLE
            holder.tvTime2.text = headBean.createDt

        }else{
            holder.vHead1.visibility = View.VISIBLE
            holder.vHead2.visibility = View.GONE

            holder.ivUserHead.loadCircleImg(headBean.portraitUrl,R.mipmap.icon_avatar_default_circle)
            holder.ivUserHead.setOnClickListener {
                listener.userDetail(headBean.userUid)
            }
            // The name is passed through showLimitTxt with a limit of 10 before display.
            holder.tvName.text = showLimitTxt(headBean.username, 10)
            // Only the first role name is shown, and the role tag is hidden when the list is null
            // or empty.
            if(headBean.roleNames != null && headBean.roleNames!!.size > 0){
                holder.tvRole.visibility = View.VISIBLE
                holder.tvRole.text = headBean.roleNames!![0]
            }else{
                holder.tvRole.visibility = View.GONE
            }
            holder.tvTime.text = headBean.createDt
        }

        // Node type maps to an action label, and types outside 1 to 6 give an empty label.
        val msg = when(headBean.type){
            1 -> "发起报修"
            2 -> "物业响应"
            3 -> "上门维修"
            4 -> "申诉"
            5 -> "社区响应"
            6 -> "结束工单"
            else -> ""
        }
        // State text and colour are applied only for types 2, 3, 5 and 6; for the other types this
        // method does not touch tvState. For example, type 2 with state 2 gives the type 2 label
        // followed by the state 2 suffix, using the common_color_FF4F77FA colour.
        if(headBean.type == 2
            || headBean.type == 3
            || headBean.type == 5
            || headBean.type == 6){
            // stays empty for an unknown state
            var stateText = ""
            when(headBean.state){
                1 -> {
                    stateText = msg + "进行中"
                    // Both state views are recoloured, but only tvState gets its text here.
                    holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFC9D20))
                    holder.tvState2.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFC9D20))
                }
                2 -> {
                    stateText = msg + "已完成"
                    holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF4F77FA))
                    holder.tvState2.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF4F77FA))
                }
                3 -> {
                    stateText = msg + "已拒绝"
                    holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFEF4D4D))
                    holder.tvState2.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFEF4D4D))
                }
                4 -> {
                    stateText = msg + "已取消"
                    holder.tvState.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF89919F))
                    holder.tvState2.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF89919F))
                }
            }
            holder.tvState.text = stateText
        }

        // Tags are shown only when upkeepTypes has at least one entry. Each bind creates a new
        // flow layout manager and a new child adapter for the tag list.
        if(headBean.upkeepTypes == null || headBean.upkeepTypes!!.size <= 0){
            holder.tagRv.visibility = View.GONE
        }else{
            holder.tagRv.visibility = View.VISIBLE
            val flowLayoutManager = GkTagFlowLayoutManager(10)
            holder.tagRv.layoutManager = flowLayoutManager
            val adapter = GktyNodeTxtAdapter(context)
            adapter.reSetList(headBean.upkeepTypes!!)
            holder.tagRv.adapter = adapter
        }
    }
    private fun bindTxt(holder: GktyNodeDTxtHolder,position: Int){
        val txtBean = getItem(position).richBean?:return
        holder.tvTxt.text = txtBean.content
    }
    /**
     * audioBean is the list item itself and holds the playback flag that the click callbacks flip;
     * bean holds the clip content and its length.
     */
    private fun bindAudio(holder: GktyNodeDAudioHolder,position: Int){
        val audioBean = getItem(position)
        val bean = audioBean.richBean?:return
        holder.audioDuringTv.text = getAudioDuringStr(bean.during)
        // The background is reset to the animation list before casting, so the cast to
        // AnimationDrawable always sees that drawable.
        holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val drawable1 = holder.audioAnimIv.background as AnimationDrawable
        // The flag drives both the selected state of the play icon and whether the frame animation
        // runs, so rebinding is enough to show a change in playback.
        if(audioBean.voicePlayState){
            holder.audioStateIv.isSelected = true
            drawable1.start()
        }else{
            holder.audioStateIv.isSelected = false
            drawable1.stop()
        }
        holder.audioLayout.setOnClickListener {
            // A tap does nothing when there is no clip content. Otherwise the storage permissions
            // are checked and requested, and the content string is handed to the play manager as
            // the URL.
            if(!TextUtils.isEmpty(bean.content)){
                checkAndRequestPermission(context,{
                    GkAudioPlayManager.getInstance().startPlay(context, bean.content, object :
                        GkAudioPlayManager.IGkAudioPlayListener {
                        override fun downLoading(url: String?) {
                        }

                        override fun onStart(url: String?) {
                            // 开始播放
                            audioBean.voicePlayState = true
                            // Redrawing the whole list lets bindAudio start the animation for this
                            // row and stop it for any row whose flag is false.
                            notifyDataSetChanged()
                        }

                        override fun onStop(url: String?) {
                            // 停止
                            drawable1.stop()
                            audioBean.voicePlayState = false
                            notifyDataSetChanged()
                        }

                        override fun onComplete(url: String?) {
                            // 播放完成
                            drawable1.stop()
                            audioBean.voicePlayState = false
                            notifyDataSetChanged()
                        }

                    })
                }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
            }


        }
    }
    /**
     * Video items show the play overlay and load coverUrl; every other type loads content as the
     * image. Both use a 14dp corner radius converted to pixels.
     */
    private fun bindMedia(holder: GktyNodeDMediaHolder,position: Int){
        val mediaBean = getItem(position)
        val bean = mediaBean.richBean?:return
        if("video" == bean.type){
            holder.ivPlay.visibility = View.VISIBLE
            holder.ivImg.loadRichWithCorner(
                bean.coverUrl,
                R.drawable.gkfwtc_icon_rich_img_default,
                SizeUtils.dp2px(14f)
            )
        }else{
            holder.ivPlay.visibility = View.GONE
            holder.ivImg.loadRichWithCorner(
                bean.content,
                R.drawable.gkfwtc_icon_rich_img_default,
                SizeUtils.dp2px(14f)
            )
        }
        holder.ivImg.setOnClickListener {
            // The content is passed, or an empty string when it is null, together with the item's
            // mediasPre list.
            listener.mediaDetail(bean.content?:"",mediaBean.mediasPre)
        }
    }
    private fun bindFunc(holder: GktyNodeDFuncHolder,position: Int){
        val funcBean = getItem(position).funcBean?:return
        // Type 4 uses a different title for the initiator row than every other type.
        if(funcBean.type == 4){
            holder.tvStartTitle.text = "申诉人"
        }else{
            holder.tvStartTitle.text = "发起人"
        }
        // The server row is shown only when nextController is non-empty, while the initiator row
        // is always made visible.
        if(TextUtils.isEmpty(funcBean.nextController)){
            holder.vLLServerP.visibility = View.GONE
        }else{
            holder.vLLServerP.visibility = View.VISIBLE
            holder.tvServerContent.text = funcBean.nextController
        }
        holder.vLLStartP.visibility = View.VISIBLE
        holder.tvStartContent.text = funcBean.controller
        holder.llShare.setOnClickListener {
            listener.share(funcBean)
        }
        holder.llReply.setOnClickListener {
            listener.reply()
        }
        // The opr code decides whether the action button appears and how it is styled. USER_CANCEL
        // gets the outlined style, the four other known codes get the filled style, and any other
        // code hides the button.
        when(funcBean.opr){
            "PMC_DEAL" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "响应"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFFFFFF))
            }
            "MAINTAIN_ACCOMPLISH" ->{
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完成"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFFFFFF))
            }
            "USER_CANCEL" ->{
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_d7dee9_stroke)
                holder.tvFunc.text = "取消"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF3F4755))
            }
            "ACCOMPLISH" -> {
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "完结"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFFFFFF))
            }
            "APPEAL_DEAL" ->{
                holder.tvFunc.visibility = View.VISIBLE
                holder.tvFunc.setBackgroundResource(R.drawable.gkty_bg_24corner_4f77fa)
                holder.tvFunc.text = "处理"
                holder.tvFunc.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFFFFFFF))
            }
            else -> {
                holder.tvFunc.visibility = View.GONE
            }
        }
        // The click handler is attached even when the button is hidden, and it passes the whole
        // funcBean so the listener can act on its opr.
        holder.tvFunc.setOnClickListener {
            listener.handle(funcBean)
        }
        // Both branches give the same label for a count of 0; for example, a replyCount of 3 gives
        // the reply label with 3 in the brackets.
        if(funcBean.replyCount == 0){
            holder.tvCommitNum.text = "回复（0）"
        }else{
            holder.tvCommitNum.text = "回复（${funcBean.replyCount}）"
        }
    }
    /**
     * Tapping the avatar opens the creator's detail by creatorUid, and the duration string fills
     * the time field.
     */
    private fun bindReply(holder: GktyNodeDReplyHolder,position: Int){
        val replyBean = getItem(position).replyBean?:return
        holder.ivUserHead.loadCircleImg(replyBean.portraitUrl,R.mipmap.icon_avatar_default_circle)
        holder.ivUserHead.setOnClickListener {
            listener.userDetail(replyBean.creatorUid)
        }
        holder.tvName.text = replyBean.creator
        // bUkUser shows the fixed repair-requester tag; otherwise the role tag is hidden.
        if(replyBean.bUkUser){
            holder.tvRole.visibility = View.VISIBLE
            holder.tvRole.text = "报修人"
        }else{
            holder.tvRole.visibility = View.GONE
        }
        holder.tvContent.text = replyBean.content
        holder.tvTime.text = replyBean.duration
    }
    private fun bindReplyEmpty(holder: GktyNodeDEmptyHolder,position: Int){
        holder.tvDes.text = "暂无回复"
        // The whole empty-reply row opens the reply flow, like the reply button in the function
        // row.
        holder.vParent.setOnClickListener {
            listener.reply()
        }
    }

    /**
     * Detaching stops the animation but keeps voicePlayState, so a row that comes back on screen
     * while its clip is still playing restarts the animation here.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        if(dataList != null && holder is GktyNodeDAudioHolder){
            // adapterPosition can fall outside the list, for example while an update is pending,
            // so it is bounds-checked before dataList is read.
            val position = holder.adapterPosition
            if(position >= 0 && position < dataList.size && dataList[position].voicePlayState){
                holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                val drawable1 = holder.audioAnimIv.background as AnimationDrawable
                drawable1.start()
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * The animation of every audio row is stopped when it leaves the window, whether or not its
     * clip is playing.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        if(holder is GktyNodeDAudioHolder){
            holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val drawable1 = holder.audioAnimIv.background as AnimationDrawable
            drawable1.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * A null duration gives 00:00. Otherwise the seconds are split into whole minutes and
     * remaining seconds, each padded to two digits by the "00" pattern: 75 gives 01:15, and 3600
     * gives 60:00 because minutes are never turned into hours.
     */
    fun getAudioDuringStr(during: Int?): String {
        during ?: return "00:00"
        val decimalFormat = DecimalFormat("00")
        val minute = decimalFormat.format((during / 60).toLong())
        val sec = decimalFormat.format((during % 60).toLong())
        return "$minute:$sec"
    }
}

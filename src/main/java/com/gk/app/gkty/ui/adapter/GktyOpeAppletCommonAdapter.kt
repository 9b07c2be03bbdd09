/*
 * Shows a list of rich content items in a RecyclerView: text, images, video, audio, files, and
 * card rows such as vote, table, chain, meeting, live, reminder, sign-in, flow and scoring.
 * getCustomViewType turns each item's richDetailBean.type, and for "more" items its moreType, into
 * one of the companion integers. createCustomViewHolder inflates the matching holder for that
 * integer, and bindCustomViewHolder casts the holder back and hands it to a per-type bind method.
 * Text, image, video and voice rows report taps to mItemClickListener, while the card rows report
 * taps to appletOnRichListener.goMoreDeatil with a key string. Both listeners and mScoringMark are
 * read when a tap happens, so the caller can set them at any time before the user taps.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import cn.rongcloud.rce.lib.utils.PortraitUtils

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemRichBean
import com.gk.app.gkty.ui.interfaces.GktyOpeAppletListener
import com.gk.app.gkty.ui.interfaces.GktyOpeExtendOnItemClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.showLimitContent
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalAppletItemView
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalHwItemView
import com.dorvarex.lib.config.gkfwtc.widget.itemview.PersonalLiveYwItemView
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.sdk.ktext.click

class GktyOpeAppletCommonAdapter(context: Context) : BaseAdapter<GktyOpeItemRichBean, BaseHolder>(context) {

    /**
     * The view type integers shared by getCustomViewType, createCustomViewHolder and
     * bindCustomViewHolder; all three must agree on them. STATE_NULL is returned for any item that
     * cannot be classified, and it falls into the else branch of createCustomViewHolder.
     */
    companion object {
        //自定义viewType
        const val STATE_NULL = -1//空
        const val STATE_LIVE = 1 // 直播
        const val STATE_WORK = 2 // 会议
        const val STATE_TABLE = 3 // 表格
        const val STATE_JIELONG = 4 // 接龙
        const val STATE_VOTE = 5 // 投票
        const val STATE_FILE = 6 // 文件
        const val STATE_TEXT = 7 // 文本
        const val STATE_IMG = 8 // 图片
        const val STATE_VIDEO = 9//视频
        const val STATE_MEDIA = 10  // 音频
        const val STATE_REMIND = 11 // 提醒
        const val STATE_SIGN_IN = 12 // 签到
        const val STATE_FLOW_PATH = 13  //流程
        const val STATE_SCORING = 14//打分
    }

    /**
     * Receives detail taps from text, image, video and voice rows, and long-press copies from text
     * rows; it is null until setOnItemClickListener is called, and each use checks for null first.
     */
    var mItemClickListener: GktyOpeExtendOnItemClickListener? = null
    /**
     * Receives goMoreDeatil calls from the file and card rows; while it is null, taps on those
     * rows do nothing.
     */
    private var appletOnRichListener: GktyOpeAppletListener? = null
    /**
     * Screen width in pixels, read once in createCustomViewHolder and reused by bindTextView to
     * size text.
     */
    var screenWidth: Int = 0
    /**
     * Selects the scoring row's button: 1 and 2 show a labelled button and enable the tap, and any
     * other value hides the button and ignores taps.
     */
    var mScoringMark: Int = 0
    /**
     * Horizontal padding in pixels taken off screenWidth for text rows; it is computed once from
     * 30dp.
     */
    var contentTextWidth: Int = 0

    /**
     * Changes only the label that the next bind of a scoring row shows, because the label is set
     * in bindScoreView, but tap handling reads the field live and uses the new value at once.
     */
    fun setScoringMark(scoringMark: Int) {
        this.mScoringMark = scoringMark
    }


    fun setOnItemRichListener(listener: GktyOpeAppletListener) {
        this.appletOnRichListener = listener
    }

    fun setOnItemClickListener(listener: GktyOpeExtendOnItemClickListener) {
        this.mItemClickListener = listener
    }


    /**
     * Each holder inflates its layout through BaseHolder and looks up its child views by id once,
     * so the bind methods only fill in data.
     */
    class GktyLiveViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var live_itemV = getView(R.id.live_itemV) as PersonalLiveYwItemView
    }

    class GktyWorkViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var opt_item_hw_ll = getView(R.id.opt_item_hw_ll) as PersonalHwItemView
    }

    class GktyVoteViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var opt_item_appelt_ll = getView(R.id.opt_item_appelt_ll) as PersonalAppletItemView
    }

    class GktyJielongViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var opt_item_appelt_ll = getView(R.id.opt_item_appelt_ll) as PersonalAppletItemView
    }

    /**
     * The table, chain and vote holders all inflate gkty_item_applet_applet and use the same
     * opt_item_appelt_ll view; they exist as separate classes so the casts in bindCustomViewHolder
     * stay specific to each type.
     */
    class GktyTableViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var opt_item_appelt_ll = getView(R.id.opt_item_appelt_ll) as PersonalAppletItemView
    }

    /**
     * Used for STATE_NULL and any unmatched view type; bindNullView hides its root, so
     * unclassifiable items take up no visible space.
     */
    class GktyNullViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var gkyw_ope_item_null = getView(R.id.gkyw_ope_item_null) as ConstraintLayout
    }

    class GktyFileViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var item_file_rl: RelativeLayout = getView(R.id.item_file_rl) as RelativeLayout
        var img_file_type: ImageView = getView(R.id.img_file_type) as ImageView
        var tv_file_name: TextView = getView(R.id.tv_file_name) as TextView
    }

    class GktyTextViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var tv_content: TextView = getView(R.id.gkyw_ope_item_content_tv) as TextView
    }

    class GktyImageViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var image: ImageView = getView(R.id.gkyw_ope_item_img) as ImageView

    }

    class GktyVideoViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var img_cover: AppCompatImageView = getView(R.id.gkyw_ope_item_video_iv) as AppCompatImageView

        var videoRl: RelativeLayout = getView(R.id.gkyw_ope_item_video_rl) as RelativeLayout

    }

    class GktyVoiceViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var img_voice: RelativeLayout = getView(R.id.voice_img) as RelativeLayout

        var audioDuringTv: TextView = getView(R.id.rich_audio_during) as TextView

    }

    class GktyRemindViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var tvRemindTime: TextView = getView(R.id.gkyw_ope_item_remind_time) as TextView
    }

    class GktySignInViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var signInLl: LinearLayout = getView(R.id.sign_ll) as LinearLayout
        var applet_time_tv: TextView = getView(R.id.applet_time_tv) as TextView

    }

    class GktyFlowPathViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var flowLl: LinearLayout = getView(R.id.flow_ll) as LinearLayout
        var applet_time_tv: TextView = getView(R.id.applet_time_tv) as TextView
    }

    class GktyScoreViewHodler(parent: ViewGroup, resId: Int) : BaseHolder(parent, resId) {

        var scoreLl: LinearLayout = getView(R.id.score_ll) as LinearLayout
        var appletTitle: TextView = getView(R.id.applet_title) as TextView
        var goAppletTv: TextView = getView(R.id.go_applet_tv) as TextView
    }

    /**
     * 数据为空时仍返回1个条目
     */
    override fun getItemCount(): Int {
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        //获取屏幕宽度
        if (screenWidth == 0) {
            // Cached after the first holder is created; a later change in screen width is not
            // picked up while this adapter lives.
            screenWidth = ScreenUtils.getAppScreenWidth()
        }
        //内容文本需去除的左右间距
        if (contentTextWidth == 0) {
            // At a density of 3, 30dp is 90px, so on a 1080px-wide screen bindTextView gets 1080 -
            // 90 = 990px for its text.
            contentTextWidth = SizeUtils.dp2px(30F)
        }
        // Every branch creates its holder only when parent is non-null; a null parent leaves
        // holder null, and the !! at the end then throws NullPointerException.
        var holder: BaseHolder? = null
        when (viewType) {
            STATE_LIVE -> {
                holder = parent?.let { GktyLiveViewHodler(it, R.layout.gkty_item_applet_live) }
            }
            //会议
            STATE_WORK -> {
                holder = parent?.let { GktyWorkViewHodler(it, R.layout.gkty_item_applet_work) }
            }
            //表格
            STATE_TABLE -> {
                // Table, chain and vote share one layout; only the holder class tells them apart.
                holder = parent?.let { GktyTableViewHodler(it, R.layout.gkty_item_applet_applet) }
            }
            //接龙
            STATE_JIELONG -> {
                holder = parent?.let { GktyJielongViewHodler(it, R.layout.gkty_item_applet_applet) }
            }
            //投票
            STATE_VOTE -> {
                holder = parent?.let { GktyVoteViewHodler(it, R.layout.gkty_item_applet_applet) }
            }
            //文件
            STATE_FILE -> {
                holder = parent?.let { GktyFileViewHodler(it, R.layout.gkty_item_applet_files) }
            }
            //文本
            STATE_TEXT -> {
                holder = parent?.let { GktyTextViewHodler(it, R.layout.gkty_item_applet_text) }
            }
            //img图片
            STATE_IMG -> {
                holder = parent?.let { GktyImageViewHodler(it, R.layout.gkty_item_ope_img) }
            }
            //视频
            STATE_VIDEO -> {
                holder = parent?.let { GktyVideoViewHodler(it, R.layout.gkty_item_applet_video) }
            }
            //语音
            STATE_MEDIA -> {
                holder = parent?.let { GktyVoiceViewHodler(it, R.layout.gkty_item_applet_voice) }
            }
            //提醒
            STATE_REMIND -> {
                holder = parent?.let { GktyRemindViewHodler(it, R.layout.gkty_item_applet_remind) }
            }

            STATE_SIGN_IN -> {
                holder = parent?.let { GktySignInViewHodler(it, R.layout.gkty_layout_item_sign_in_applet) }

            } STATE_FLOW_PATH -> {
                holder = parent?.let { GktyFlowPathViewHodler(it, R.layout.gkty_layout_item_flow_applet) }

            }
            STATE_SCORING -> {
                holder = parent?.let { GktyScoreViewHodler(it, R.layout.gkty_layout_item_score) }

            }
            else -> {
                // Any viewType not listed, including STATE_NULL (-1), gets the empty holder.
                holder = parent?.let { GktyNullViewHodler(it, R.layout.gkty_item_ope_null) }
            }
        }
        return holder!!
    }


    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is recomputed from the data at this position; the casts below hold only while
        // it matches the viewType that was used to create this holder, so the data must not change
        // type between creation and binding without a notify call.
        when (getCustomViewType(position)) {
            STATE_LIVE -> bindLiveView(holder as GktyLiveViewHodler, position)
            STATE_WORK -> bindWorkView(holder as GktyWorkViewHodler, position)
            STATE_TABLE -> bindTableView(holder as GktyTableViewHodler, position)
            STATE_JIELONG -> bindJielongView(holder as GktyJielongViewHodler, position)
            STATE_VOTE -> bindVoteView(holder as GktyVoteViewHodler, position)
            STATE_FILE -> bindFileView(holder as GktyFileViewHodler, position)
            STATE_TEXT -> bindTextView(holder as GktyTextViewHodler, position)
            STATE_IMG -> bindImageView(holder as GktyImageViewHodler, position)
            STATE_VIDEO -> bindVideoView(holder as GktyVideoViewHodler, position)
            STATE_MEDIA -> bindVoiceView(holder as GktyVoiceViewHodler, position)
            STATE_REMIND -> bindRemindView(holder as GktyRemindViewHodler, position)
            STATE_SIGN_IN -> bindSignInView(holder as GktySignInViewHodler, position)
            STATE_FLOW_PATH -> bindFlowPathView(holder as GktyFlowPathViewHodler, position)
            STATE_SCORING -> bindScoreView(holder as GktyScoreViewHodler, position)
            // The else branch below is never reached for values this adapter produces, because
            // every integer that getCustomViewType returns has a case here.
            STATE_NULL -> bindNullView(holder as GktyNullViewHodler, position)
            else -> {

            }
        }
    }


    /**
     * Sets the card title and a button whose label depends on mScoringMark: with mark 1 the label
     * is "我的分数", with mark 2 it is "立即打分", and with mark 0 the button is hidden. The button text
     * is skipped when richDetailBean is null.
     */
    private fun bindScoreView(holder: GktyScoreViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        richDetailBean?.let {
            holder.appletTitle.text = it.title
            when {
                1 == mScoringMark -> {
                    holder.goAppletTv.visibility = View.VISIBLE
                    holder.goAppletTv.text = "我的分数"
                }

                2 == mScoringMark -> {
                    holder.goAppletTv.visibility = View.VISIBLE
                    holder.goAppletTv.text = "立即打分"
                }
                else -> {
                    holder.goAppletTv.visibility = View.GONE
                }
            }
        }

        // mScoringMark is read when the tap happens, so with mark 0 at tap time nothing is sent;
        // the mark is passed as the fourth argument so the listener knows which mode was chosen.
        holder.scoreLl.click {
            if ((1 == mScoringMark || 2 == mScoringMark) && richDetailBean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil(
                        "scoring",
                        bean,
                        bean.textUid,
                        mScoringMark
                    )
                }
            }
        }
    }

    /**
     * Shows the deadline line only when meetingTime has text, with "截止" appended; for example
     * "12:00" is shown as "12:00截止". When richDetailBean is null, the time view keeps whatever
     * visibility it had.
     */
    private fun bindFlowPathView(holder: GktyFlowPathViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        richDetailBean?.let {
            val meetingTime = it.meetingTime
            if (null == meetingTime || meetingTime.isBlank()) {
                holder.applet_time_tv.visibility = View.GONE
            } else {
                holder.applet_time_tv.visibility = View.VISIBLE
                holder.applet_time_tv.text = it.meetingTime + "截止"
            }
        }
        holder.flowLl.click {
            if (richDetailBean != null) {
                if (null != appletOnRichListener) {
                    // The key "flowPath" is the same moreType string that getCustomViewType
                    // matched to select this row.
                    appletOnRichListener!!.goMoreDeatil("flowPath", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * Same as bindFlowPathView, except that the time is shown as is, with no suffix, and taps send
     * the key "sign_in".
     */
    private fun bindSignInView(holder: GktySignInViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        richDetailBean?.let {
            val meetingTime = it.meetingTime
            if (null == meetingTime || meetingTime.isBlank()) {
                holder.applet_time_tv.visibility = View.GONE
            } else {
                holder.applet_time_tv.visibility = View.VISIBLE
                holder.applet_time_tv.text = it.meetingTime
            }
        }
        holder.signInLl.click {
            if (richDetailBean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("sign_in", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * Only fills in the reminder time; no click handler is set, so reminder rows do not react to
     * taps.
     */
    private fun bindRemindView(holder: GktyRemindViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        richDetailBean?.let {
            holder.tvRemindTime.text = it.meetingTime
        }
    }

    /**
     * With detail data, the voice button is shown, tapping it calls detail with the item type and
     * the position captured at bind time, and the duration text comes from
     * GktyOpeUtils.getAudioDuringStr(during). Without detail data, the button is hidden.
     */
    private fun bindVoiceView(holder: GktyVoiceViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        richDetailBean?.let {
            holder.img_voice.visibility = View.VISIBLE
            //点击
            holder.img_voice.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    // An empty string stands in for a null type so that detail always receives a
                    // non-null String.
                    mItemClickListener!!.detail(it.type ?: "", position)
                }
            }
            holder.audioDuringTv.text = GktyOpeUtils.getAudioDuringStr(it.during)
        }
        if (richDetailBean == null) {
            holder.img_voice.visibility = View.GONE
        }

    }

    /**
     * A null or blank coverUrl loads the built-in default drawable with no rounding; otherwise the
     * cover loads as a bitmap with corners rounded to 10dp. Both loads are skipped when context is
     * null.
     */
    private fun bindVideoView(holder: GktyVideoViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean
        if (richDetailBean != null) {
            holder.videoRl.visibility = View.VISIBLE
            //视频封面图
            if (richDetailBean.coverUrl == null || richDetailBean.coverUrl!!.isBlank()) {
                context?.let { Glide.with(it).load(R.drawable.gkfwtc_icon_rich_img_default).into(holder.img_cover) }
            } else {
                // The corner radius is converted from 10dp to pixels with PortraitUtils, so at
                // density 3 it is 30px.
                val options = RequestOptions.bitmapTransform(RoundedCorners(PortraitUtils.dip2px(context, 10)))
                context?.let {
                    Glide.with(it).asBitmap().load(richDetailBean.coverUrl).apply(options).into(holder.img_cover)
                }
            }

            //点击
            holder.videoRl.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    // Tapping anywhere on the video container sends the type and the bound
                    // position to the detail callback.
                    mItemClickListener!!.detail(richDetailBean.type ?: "", position)
                }
            }
        } else {
            holder.videoRl.visibility = View.GONE
        }
    }

    /**
     * For image rows, content holds the image source; it is loaded with the default drawable as a
     * placeholder and 10dp rounded corners, and the view is hidden when there is no detail data.
     */
    private fun bindImageView(holder: GktyImageViewHodler, position: Int) {
        val bean = getItem(position)
        val richDetailBean = bean.richDetailBean

        if (richDetailBean != null) {
            holder.image.visibility = View.VISIBLE
            holder.image.loadRichWithCorner(richDetailBean.content, R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))

            //点击
            holder.image.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    mItemClickListener!!.detail(richDetailBean.type ?: "", position)
                }
            }
        } else {
            holder.image.visibility = View.GONE
        }


    }

    /**
     * Passes 5, the usable width (screenWidth minus contentTextWidth) and a colour string to
     * showLimitContent; a null content becomes an empty string.
     */
    private fun bindTextView(holder: GktyTextViewHodler, position: Int) {
        val bean = getItem(position)
        val textbean = bean.richDetailBean
        if (textbean != null) {
            holder.tv_content.visibility = View.VISIBLE
            holder.tv_content.showLimitContent(5, screenWidth - contentTextWidth, textbean.content ?: "", "#ff4f77fa")
            // Returning true consumes the long press, so the tap listener below does not also fire
            // after a copy.
            holder.tv_content.setOnLongClickListener(View.OnLongClickListener {
                mItemClickListener?.contentCopy(textbean.content)
                true
            })
            holder.tv_content.setOnClickListener { view ->
                if (mItemClickListener != null) {
                    mItemClickListener!!.detail(textbean.type ?: "", position)
                }
            }
        } else {
            holder.tv_content.visibility = View.GONE
        }
    }

    /**
     * Unlike the other binders, this one does not hide anything when there is no detail data: the
     * icon lookup receives null type values, and the name text is set to null.
     */
    private fun bindFileView(holder: GktyFileViewHodler, position: Int) {
        val bean = getItem(position)
        val filebean = bean.richDetailBean
        holder.img_file_type.setImageResource(fileTypeTransformImage(filebean?.fileType, filebean?.fileSubType))
        holder.tv_file_name.text = filebean?.title
        // The tap is sent only when detail data exists, using the key "file".
        holder.item_file_rl.setOnClickListener { view ->
            if (filebean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("file", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * Vote, chain, table, meeting and live rows all follow one pattern: show the card and pass it
     * the detail bean, or hide the card when the bean is null, then send a keyed goMoreDeatil on
     * tap. The key is the moreType that chose the row, here "vote".
     */
    private fun bindVoteView(holder: GktyVoteViewHodler, position: Int) {
        val bean = getItem(position)
        val msgbean = bean.richDetailBean
        if (msgbean != null) {
            holder.opt_item_appelt_ll.visibility = View.VISIBLE
            holder.opt_item_appelt_ll.setData(msgbean)
        } else {
            holder.opt_item_appelt_ll.visibility = View.GONE
        }
        holder.opt_item_appelt_ll.click {
            if (msgbean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("vote", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * The key "chains" matches the moreType that getCustomViewType maps to STATE_JIELONG.
     */
    private fun bindJielongView(holder: GktyJielongViewHodler, position: Int) {
        val bean = getItem(position)
        val msgbean = bean.richDetailBean

        if (msgbean != null) {
            holder.opt_item_appelt_ll.visibility = View.VISIBLE
            holder.opt_item_appelt_ll.setData(msgbean)
        } else{
            holder.opt_item_appelt_ll.visibility = View.GONE
        }

        holder.opt_item_appelt_ll.click {
            if (msgbean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("chains", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * Hides the placeholder root, so a row with a missing or unknown type shows nothing; position
     * is not used.
     */
    private fun bindNullView(holder: GktyNullViewHodler, position: Int) {
        holder.gkyw_ope_item_null.visibility = View.GONE
    }

    /**
     * The key "table" matches its moreType; the card view is the shared PersonalAppletItemView.
     */
    private fun bindTableView(holder: GktyTableViewHodler, position: Int) {
        val bean = getItem(position)
        val timebean = bean.richDetailBean

        if (timebean != null) {
            holder.opt_item_appelt_ll.visibility = View.VISIBLE
            holder.opt_item_appelt_ll.setData(timebean)
        } else {
            holder.opt_item_appelt_ll.visibility = View.GONE
        }

        holder.opt_item_appelt_ll.click {
            if (timebean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("table", bean, bean.textUid)
                }
            }
        }
    }

    /**
     * Meeting rows use PersonalHwItemView instead of the shared applet card, and send the key
     * "conference".
     */
    private fun bindWorkView(holder: GktyWorkViewHodler, position: Int) {
        val bean = getItem(position)
        val msgbean = bean.richDetailBean

        if (msgbean != null) {
            holder.opt_item_hw_ll.visibility = View.VISIBLE
            holder.opt_item_hw_ll.setData(msgbean)
        } else {
            holder.opt_item_hw_ll.visibility = View.GONE
        }

        holder.opt_item_hw_ll.click {
            if (msgbean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("conference", bean, bean.textUid)
                }
            }
        }

    }

    /**
     * Live rows use PersonalLiveYwItemView and send the key "live" on tap.
     */
    private fun bindLiveView(holder: GktyLiveViewHodler, position: Int) {
        val bean = getItem(position)
        val msgbean = bean.richDetailBean

        if (msgbean != null) {
            holder.live_itemV.visibility = View.VISIBLE
            holder.live_itemV.setData(msgbean)
        } else{
            holder.live_itemV.visibility = View.GONE
        }

        holder.live_itemV.click {
            if (msgbean != null) {
                if (null != appletOnRichListener) {
                    appletOnRichListener!!.goMoreDeatil("live", bean, bean.textUid)
                }
            }
        }

    }


    /**
     * 根据数据源返回对应的type
     *
     * @param position 数据源的索引
     * @return 对应的type
     */
    override fun getCustomViewType(position: Int): Int {

        // A null item, or a null or blank type, skips the mapping and yields STATE_NULL.
        if (getItem(position) != null && !getItem(position).richDetailBean?.type.isNullOrBlank()) {
            // The direct types are "text", "img", "media" and "video"; "more" is resolved further
            // by moreType. For example, type "more" with moreType "remind" returns 11.
            when (getItem(position).richDetailBean?.type) {
                "text" -> {
                    return STATE_TEXT
                }
                "more" -> {
                    // A moreType that matches no case leaves this inner when without a return, so
                    // control falls to the final STATE_NULL; for example, "more" with moreType
                    // "other" returns -1.
                    when ((dataList[position] as GktyOpeItemRichBean).richDetailBean?.moreType) {
                        "file" -> {
                            return STATE_FILE
                        }
                        "vote" -> {
                            return STATE_VOTE
                        }
                        "chains" -> {
                            return STATE_JIELONG
                        }
                        "table" -> {
                            return STATE_TABLE
                        }
                        "conference" -> {
                            return STATE_WORK
                        }
                        "live" -> {
                            return STATE_LIVE
                        }
                        "remind" -> {
                            return STATE_REMIND
                        }
                        "sign_in" -> {
                            return STATE_SIGN_IN
                        }
                        "flowPath" -> {
                            return STATE_FLOW_PATH
                        }
                        "scoring" -> {
                            return STATE_SCORING
                        }
                    }
                }
                "img" -> {
                    return STATE_IMG
                }
                "media" -> {
                    return STATE_MEDIA
                }
                "video" -> {
                    return STATE_VIDEO
                }
            }
        }
        // Reached for unknown types and for unmatched "more" subtypes alike; the row becomes a
        // hidden placeholder.
        return STATE_NULL
    }
}

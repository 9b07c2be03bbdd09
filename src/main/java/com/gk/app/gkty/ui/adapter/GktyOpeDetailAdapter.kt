/*
 * Renders a question detail page (the question, its answers and their comments) as one flat
 * RecyclerView list of GktyOpeDetailCommonBean rows. getCustomViewType maps each row's numeric
 * type code to a TYPE_ constant. That constant picks both the holder built in
 * createCustomViewHolder and the bind method called from bindCustomViewHolder. Within each content
 * family, the three codes select a start margin of 15, 53 or 83 dp. Partial refreshes arrive in
 * onBindViewHolder as an Int payload, and only the head icons, goods cart controls and
 * like/collect counts react to them. Every user action is forwarded to the listener given to
 * setOnItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.rongcloud.rce.kit.agk.util.fileTypeTransformImage
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeDetailAnswerInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommentInfo
import com.gk.app.gkty.bean.GktyOpeDetailCommonBean
import com.gk.app.gkty.bean.GktyOpeDetailInfo
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.interfaces.GktyOpeDetailItemClickListener
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.loadImg
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.gk.app.gkty.ui.utils.loadLocalWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.checkAndRequestPermission
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import java.text.DecimalFormat

/**
 *  描述：提问详情页Adapter
 */
class GktyOpeDetailAdapter(context: Context, val pageSource: Int, val processMode: Boolean) :
    BaseAdapter<GktyOpeDetailCommonBean, BaseHolder>(context) {
    /**
     * Holds the view types that getCustomViewType returns and the two indent widths, in dp, used
     * for second- and third-tier rows.
     */
    companion object {
        /** The context the adapter was made with (the screen), for helpers outside it. */
        @JvmStatic
        fun getAdapterContext(adapter: GktyOpeDetailAdapter): Context = adapter.context

        /**
         * Returned for any row code that getCustomViewType does not list; such a row gets the
         * unknown layout and no binding.
         */
        const val TYPE_UNKNOWN = 500 //未知类型

        /**
         * These are adapter view types, not raw row codes, although several equal the single code
         * they map from (10, 14, 15 and 55 to 62). The content families use 200 and up, and the
         * unknown type uses 500, so they stay apart from the raw codes listed in
         * getCustomViewType.
         */
        const val TYPE_QES_HEAD = 10 //提问头部
        const val TYPE_QES_TITLE = 14 //提问标题
        const val TYPE_QES_TG = 15 //提问拼团信息
        const val TYPE_QES_GOODS = 60 //提问商品列表
        const val TYPE_QES_RECORDS = 62 //拼团记录列表

        const val TYPE_2_HEAD = 58 //评论头部
        const val TYPE_2_MORE = 59 //更多评论
        const val TYPE_COMMIT_HEAD = 56 //评论数量
        const val TYPE_COMMIT_EMPTY = 55 //无评论

        const val TYPE_1_HEAD = 57 //回答头部

        /**
         * Each content family covers one row code per indent tier, for example 11, 12 and 13 for
         * the quick template. Text also takes 101, while media and applets span more codes, as
         * mapped in getCustomViewType.
         */
        const val TYPE_COMMON_QUICK = 200 //通用模版（快捷）
        const val TYPE_COMMON_TXT = 201 //通用模版（文本）
        const val TYPE_COMMON_MEDIA = 202 //通用模版（图片、视频）
        const val TYPE_COMMON_AUDIO = 203 //通用模版（语音）
        const val TYPE_COMMON_LIVE = 204 //通用模版（直播议事）
        const val TYPE_COMMON_WORK = 205 //通用模版（自由议事）
        const val TYPE_COMMON_APPLET = 206 //通用模版（表格、接龙、投票）
        const val TYPE_COMMON_FILE = 207 //通用模版（文件）
        const val TYPE_COMMON_NOTIFY = 208 //通用模版（通知）
        const val TYPE_COMMON_SIGN = 210 //通用模版（会议签到）
        const val TYPE_COMMON_FLOW = 211 //通用模版(审批)
        const val TYPE_COMMON_SCORE = 212 //通用模版(评分)
        const val TYPE_COMMON_OTHER = 209 //其他模版（辅导、地址、点赞分享收藏评论、回复）

        /**
         * Start margins in dp for the second and third tiers; the first tier uses 15 dp. For
         * example, a row with code 12 gets SizeUtils.dp2px(53f) pixels of start margin.
         */
        const val width1 = 53f
        const val width2 = 83f
    }

    /**
     * Receiver of every click, long press and action from the rows. It stays null until
     * setOnItemClickListener is called, and because every call goes through ?., taps do nothing
     * before then.
     */
    private var mItemClickListener: GktyOpeDetailItemClickListener? = null
    /**
     * Creator uid of the question, compared with each answer and comment creator uid to decide
     * whether to show the asker label; "aa" is the default kept when no uid is given.
     */
    private var mReqCreatorUid: String = "aa"

    /**
     * Stores the question creator's uid for bindAnsHeadHolder and bindComHeadHolder, and puts back
     * the default for a null or empty uid. Rows already on screen keep their label until they are
     * bound again.
     */
    fun updateResCreatorUid(uid: String?) {
        if (!TextUtils.isEmpty(uid)) {
            mReqCreatorUid = uid.toString()
        } else {
            mReqCreatorUid = "aa"
        }
    }

    //拿到提问贴信息（点赞、收藏状态信息），不能保证一定有
    fun getQesInfo(): GktyOpeDetailInfo? {
        // Scans dataList in order and keeps the first row whose code is 52, the code
        // bindCommonOtherHolder draws as the question action bar from detailInfo. The result is
        // null when no such row exists or the row has no otherBean or detailInfo.
        var commonBean: GktyOpeDetailCommonBean? = null
        for (item in dataList) {
            if (item.type == 52) {
                commonBean = item
                break
            }
        }
        return commonBean?.otherBean?.detailInfo
    }

    /**
     * The count comes straight from dataList, the same list that getCustomViewType and every bind
     * method index by position.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Maps a row's raw type code to a view type, grouping the codes that share a layout. For
     * example, code 26 falls in 22..27 and returns TYPE_COMMON_MEDIA. Any code not listed, such as
     * 0 or 61, falls through to TYPE_UNKNOWN instead of throwing.
     */
    override fun getCustomViewType(position: Int): Int {
        when (dataList[position].type) {
            10 -> return TYPE_QES_HEAD
            14 -> return TYPE_QES_TITLE
            15 -> return TYPE_QES_TG
            62 -> return TYPE_QES_RECORDS
            60 -> return TYPE_QES_GOODS

            56 -> return TYPE_COMMIT_HEAD
            55 -> return TYPE_COMMIT_EMPTY
            59 -> return TYPE_2_MORE

            57 -> return TYPE_1_HEAD
            58 -> return TYPE_2_HEAD

            11, 12, 13 -> return TYPE_COMMON_QUICK
            16, 17, 18, 19, 20, 21, 101 -> return TYPE_COMMON_TXT
            22, 23, 24, 25, 26, 27 -> return TYPE_COMMON_MEDIA
            28, 29, 30 -> return TYPE_COMMON_AUDIO
            31, 32, 33 -> return TYPE_COMMON_LIVE//直播议事
            34, 35, 36 -> return TYPE_COMMON_WORK//自由议事
            37, 38, 39, 40, 41, 42, 43, 44, 45 -> return TYPE_COMMON_APPLET
            46, 47, 48 -> return TYPE_COMMON_FILE//文件
            49, 50, 51 -> return TYPE_COMMON_NOTIFY//通知
            // Codes 52, 53 and 54 are the question action bar, an answer footer and a comment
            // footer, because bindCommonOtherHolder reads detailInfo, answerInfo or commentInfo
            // for them respectively.
            52, 53, 54 -> return TYPE_COMMON_OTHER//其他
            63, 64, 65 -> return TYPE_COMMON_SIGN//会议签到
            66, 67, 68 -> return TYPE_COMMON_FLOW//审批
            69, 70, 71 -> return TYPE_COMMON_SCORE//评分
        }
        return TYPE_UNKNOWN
    }

    /**
     * Builds the holder class and layout for the view type. Every value that getCustomViewType can
     * return has a branch here, so the non-null assertion at the end holds for those values; any
     * other view type would throw at that assertion.
     */
    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        var holder: BaseHolder? = null
        when (viewType) {
            TYPE_QES_HEAD -> holder = GktyOpeDQESHeadHolder(parent, R.layout.gkty_item_detail_qes_head)
            TYPE_QES_TITLE -> holder = GktyOpeDQESTitleHolder(parent, R.layout.gkty_item_detail_qes_title)
            TYPE_QES_TG -> holder = GktyOpeDQESTGHolder(parent, R.layout.gkty_item_detail_qes_tg)
            TYPE_QES_GOODS -> holder = GktyOpeDQESGoodHolder(parent, R.layout.gkty_item_detail_qes_goods)
            TYPE_QES_RECORDS -> holder = GktyOpeDQERecordHolder(parent, R.layout.gkty_item_detail_qes_records)

            TYPE_COMMIT_EMPTY -> holder = GktyOpeDCommitEmptyHolder(parent, R.layout.gkty_item_detail_commit_null)
            TYPE_COMMIT_HEAD -> holder = GktyOpeDCommitHeadHolder(parent, R.layout.gkty_item_detail_commit_head)
            TYPE_1_HEAD -> holder = GktyOpeDAnsHeadHolder(parent, R.layout.gkty_item_detail_ans_head)
            TYPE_2_HEAD -> holder = GktyOpeDComHeadHolder(parent, R.layout.gkty_item_detail_com_head)
            TYPE_2_MORE -> holder = GktyOpeDComMoreHolder(parent, R.layout.gkty_item_detail_com_more)

            TYPE_COMMON_TXT -> holder = GktyOpeDCommonTxtHolder(parent, R.layout.gkty_item_detail_common_txt)
            TYPE_COMMON_MEDIA -> holder = GktyOpeDCommonMediaHolder(parent, R.layout.gkty_item_detail_common_media)
            TYPE_COMMON_AUDIO -> holder = GktyOpeDCommonAudioHolder(parent, R.layout.gkty_item_detail_common_audio)
            TYPE_COMMON_LIVE -> holder = GktyOpeDCommonLiveHolder(parent, R.layout.gkty_item_detail_common_live)
            TYPE_COMMON_WORK -> holder = GktyOpeDCommonWorkHolder(parent, R.layout.gkty_item_detail_common_work)
            TYPE_COMMON_APPLET -> holder = GktyOpeDCommonAppletHolder(parent, R.layout.gkty_item_detail_common_applet)
            TYPE_COMMON_FILE -> holder = GktyOpeDCommonFileHolder(parent, R.layout.gkty_item_detail_common_file)
            TYPE_COMMON_NOTIFY -> holder = GktyOpeDCommonNotifyHolder(parent, R.layout.gkty_item_detail_common_notify)
            TYPE_COMMON_QUICK -> holder = GktyOpeDCommonQuickHolder(parent, R.layout.gkty_item_detail_common_quick)
            TYPE_COMMON_OTHER -> holder = GktyOpeDCommonOtherHolder(parent, R.layout.gkty_item_detail_common_other)
            TYPE_COMMON_SIGN -> holder = GktyOpeDCommonSignHolder(parent, R.layout.gkty_item_detail_common_sign)
            TYPE_COMMON_FLOW -> holder = GktyOpeDCommonFlowHolder(parent, R.layout.gkty_item_detail_common_flow)
            TYPE_COMMON_SCORE -> holder = GktyOpeDCommonScoreHolder(parent, R.layout.gkty_item_detail_common_score)
            TYPE_UNKNOWN -> holder = GktyOpeDUnKnownHolder(parent, R.layout.gkty_item_detail_unknown)

        }
        return holder!!
    }

    /**
     * Runs a full bind by recomputing the view type from the position, so each cast matches the
     * holder that createCustomViewHolder built for the same type. TYPE_UNKNOWN has no branch, so
     * its row stays as inflated.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        when (getCustomViewType(position)) {
            TYPE_QES_HEAD -> bindQesHeadView(holder as GktyOpeDQESHeadHolder, position)
            TYPE_QES_TITLE -> bindQesTitleView(holder as GktyOpeDQESTitleHolder, position)
            TYPE_QES_TG -> bindQesTgView(holder as GktyOpeDQESTGHolder, position)
            TYPE_QES_GOODS -> bindQesGoodsView(holder as GktyOpeDQESGoodHolder, position)
            TYPE_QES_RECORDS -> bindQesRecordView(holder as GktyOpeDQERecordHolder, position)

            TYPE_COMMIT_EMPTY -> bindCommitEmptyHolder(holder as GktyOpeDCommitEmptyHolder, position)
            TYPE_COMMIT_HEAD -> bindCommitHeadHolder(holder as GktyOpeDCommitHeadHolder, position)
            TYPE_1_HEAD -> bindAnsHeadHolder(holder as GktyOpeDAnsHeadHolder, position)
            TYPE_2_HEAD -> bindComHeadHolder(holder as GktyOpeDComHeadHolder, position)
            TYPE_2_MORE -> bindComMoreHolder(holder as GktyOpeDComMoreHolder, position)

            TYPE_COMMON_TXT -> bindCommonTxtHolder(holder as GktyOpeDCommonTxtHolder, position)
            TYPE_COMMON_AUDIO -> bindCommonAudioHolder(holder as GktyOpeDCommonAudioHolder, position)
            TYPE_COMMON_MEDIA -> bindCommonMediaHolder(holder as GktyOpeDCommonMediaHolder, position)
            TYPE_COMMON_APPLET -> bindCommonAppletHolder(holder as GktyOpeDCommonAppletHolder, position)
            TYPE_COMMON_LIVE -> bindCommonLiveHolder(holder as GktyOpeDCommonLiveHolder, position)
            TYPE_COMMON_WORK -> bindCommonWorkHolder(holder as GktyOpeDCommonWorkHolder, position)
            TYPE_COMMON_FILE -> bindCommonFileHolder(holder as GktyOpeDCommonFileHolder, position)
            TYPE_COMMON_NOTIFY -> bindCommonNotifyHolder(holder as GktyOpeDCommonNotifyHolder, position)
            TYPE_COMMON_SIGN -> bindCommonSignHolder(holder as GktyOpeDCommonSignHolder, position)
            TYPE_COMMON_FLOW -> bindCommonFlowHolder(holder as GktyOpeDCommonFlowHolder, position)
            TYPE_COMMON_SCORE -> bindCommonScoreHolder(holder as GktyOpeDCommonScoreHolder, position)
            TYPE_COMMON_QUICK -> bindCommonQuickView(holder as GktyOpeDCommonQuickHolder, position)
            TYPE_COMMON_OTHER -> bindCommonOtherHolder(holder as GktyOpeDCommonOtherHolder, position)

        }
    }

    /**
     * Partial refresh path. With no payloads, the base class performs a full bind; otherwise only
     * the first payload is read, and it must be an Int or the cast throws. Only the question head,
     * goods rows and the code-52 action bar react. A row of any other view type that receives a
     * payload is not redrawn.
     */
    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val postKey = payloads[0] as Int
            when (getCustomViewType(position)) {
                TYPE_QES_HEAD -> {
                    val headData = dataList[position].qesHeadBean
                    holder as GktyOpeDQESHeadHolder
                    when (postKey) {
                        // Payload 2003 redraws only the top icon, using the same pageSource rule
                        // as bindQesHeadView. If the head bean is null, the comparison with 0 is
                        // false and the icon is shown.
                        2003 -> {
                            if (pageSource == 0) {
                                if ((headData?.topStatus) == 0) {
                                    holder.topIv.visibility = View.GONE
                                } else {
                                    holder.topIv.visibility = View.VISIBLE
                                }
                            } else {
                                if ((headData?.moduleTopStatus) == 0) {
                                    holder.topIv.visibility = View.GONE
                                } else {
                                    holder.topIv.visibility = View.VISIBLE
                                }
                            }
                        }
                        // Payload 2004 redraws only the best icon from isClassic. As with 2003, a
                        // null head bean leaves the icon visible.
                        2004 -> {
                            if ((headData?.isClassic) == 0) {
                                holder.bestIv.visibility = View.GONE
                            } else {
                                holder.bestIv.visibility = View.VISIBLE
                            }
                        }
                    }
                    return
                }
                // The goods refresh ignores the payload value and redraws the single-attribute
                // cart controls from cartNum and stock. Rows without a good return early, and
                // multi-attribute goods are not changed. Click listeners from the last full bind
                // stay in place.
                TYPE_QES_GOODS -> {
                    val goodsBean = dataList[position].qesGoodsBean?.good
                    if (goodsBean == null) return
                    holder as GktyOpeDQESGoodHolder
                    if (!goodsBean.bMultyAttr) {
                        // Example: cartNum 2, stock 0 and processMode false show the stepper with
                        // "2" and the gray add icon.
                        if (goodsBean.cartNum > 0 && !processMode) {
                            holder.goodsJoinTv.visibility = View.GONE
                            holder.goodsOpeLayout.visibility = View.VISIBLE
                            holder.goodsBuyCountTv.text = goodsBean.cartNum.toString()
                            if (goodsBean.stock > 0) {
                                holder.goodsAddIv.setImageResource(R.drawable.gkty_shop_add)
                            } else {
                                holder.goodsAddIv.setImageResource(R.drawable.gkty_shop_add_gray)
                            }
                        } else {
                            holder.goodsJoinTv.visibility = View.VISIBLE
                            holder.goodsOpeLayout.visibility = View.GONE
                            if (goodsBean.stock > 0) {
                                holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add)
                            } else {
                                holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add_gray)
                            }
                        }
                    }
                    return
                }
                TYPE_COMMON_OTHER -> {
                    // Codes 53 and 54 share this view type but have no like or collect controls,
                    // so only code 52 is redrawn.
                    if (dataList[position].type != 52) return
                    holder as GktyOpeDCommonOtherHolder
                    val otherBean = dataList[position].otherBean
                    when (postKey) {
                        // Payload 2001 redraws the collect state and count, and 2002 redraws the
                        // like state and count; the reply and share counts change only on a full
                        // bind. A zero count shows the label text instead of the number.
                        2001 -> {
                            holder.ivCollect.isSelected = otherBean?.detailInfo?.isCollection == 1
                            if (otherBean?.detailInfo?.scNum == 0) {
                                holder.tvCollect.text = "收藏"
                            } else {
                                holder.tvCollect.text = "" + otherBean?.detailInfo?.scNum
                            }
                        }
                        2002 -> {
                            holder.ivLike.isSelected = otherBean?.detailInfo?.isLike == 1
                            if (otherBean?.detailInfo?.dzNum == 0) {
                                holder.tvLike.text = "点赞"
                            } else {
                                holder.tvLike.text = "" + otherBean?.detailInfo?.dzNum
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the question author row; both the portrait and the name call personDetail with
     * projectUid and creatorUid. The role label, seal image and tag are hidden when their text is
     * empty, so a recycled holder does not keep an earlier row's value.
     */
    private fun bindQesHeadView(holder: GktyOpeDQESHeadHolder, position: Int) {
        val headBean = getItem(position).qesHeadBean ?: return
        loadCircleImg(holder.headIv, headBean.portraitUrl, R.mipmap.icon_avatar_default_circle)
        holder.nameTv.text = showLimitTxt(headBean.name, 6)
        if (TextUtils.isEmpty(headBean.roleLabel)) {
            holder.roleTv.visibility = View.GONE
        } else {
            holder.roleTv.visibility = View.VISIBLE
            holder.roleTv.text = headBean.roleLabel
        }

        if (headBean.isClassic == 0) {
            holder.bestIv.visibility = View.GONE
        } else {
            holder.bestIv.visibility = View.VISIBLE
        }

        // The top flag depends on pageSource: 0 reads topStatus and any other value reads
        // moduleTopStatus. The payload 2003 branch in onBindViewHolder repeats this rule, so the
        // two must change together.
        if (pageSource == 0) {
            if (headBean.topStatus == 0) {
                holder.topIv.visibility = View.GONE
            } else {
                holder.topIv.visibility = View.VISIBLE
            }
        } else {
            if (headBean.moduleTopStatus == 0) {
                holder.topIv.visibility = View.GONE
            } else {
                holder.topIv.visibility = View.VISIBLE
            }
        }

        if (TextUtils.isEmpty(headBean.seal)) {
            holder.replyIv.visibility = View.GONE
        } else {
            holder.replyIv.visibility = View.VISIBLE
            holder.replyIv.loadImg(headBean.seal, R.drawable.gkty_common_img_default)
        }

        holder.headIv.setOnClickListener { mItemClickListener?.personDetail(headBean.projectUid, headBean.creatorUid) }
        holder.nameTv.setOnClickListener { mItemClickListener?.personDetail(headBean.projectUid, headBean.creatorUid) }

        holder.jobTv.text = headBean.duration
        if (TextUtils.isEmpty(headBean.tagStr)) {
            holder.tagTv.visibility = View.GONE
        } else {
            holder.tagTv.visibility = View.VISIBLE
            holder.tagTv.text = headBean.tagStr
        }
        // An auditStatus of 2 shows the red status and, when auditDesc is present, a reason line.
        // A status of 3 shows the orange pending status with no reason line. Any other value hides
        // both views.
        if (headBean.auditStatus == 2) { //审核不通过
            holder.statusTv.visibility = View.VISIBLE
            holder.statusTv.text = "未通过"
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            if (TextUtils.isEmpty(headBean.auditDesc)) {
                holder.failTv.visibility = View.GONE
            } else {
                holder.failTv.visibility = View.VISIBLE
                // The prefix "未通过原因：" is six characters long, so the span over 0..6 colors exactly
                // the prefix and leaves auditDesc in the view's own text color.
                val span = SpannableString("未通过原因：" + headBean.auditDesc)
                span.setSpan(ForegroundColorSpan(Color.parseColor("#EF4D4D")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.failTv.text = span
            }
        } else if (headBean.auditStatus == 3) { //审核中
            holder.statusTv.visibility = View.VISIBLE
            holder.statusTv.text = "审核中"
            holder.statusTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFC9D20))
            holder.failTv.visibility = View.GONE
        } else { //审核通过
            holder.statusTv.visibility = View.GONE
            holder.failTv.visibility = View.GONE
        }
    }

    /**
     * Shows the group icon and its spacer only when tType equals the string "2"; any other value,
     * including null, hides both.
     */
    private fun bindQesTitleView(holder: GktyOpeDQESTitleHolder, position: Int) {
        val titleBean = getItem(position).qesTitleBean ?: return
        if ("2" == titleBean.tType) {
            holder.tgIv.visibility = View.VISIBLE
            holder.spaceView.visibility = View.VISIBLE
        } else {
            holder.tgIv.visibility = View.GONE
            holder.spaceView.visibility = View.GONE
        }
        holder.titleTv.text = titleBean.tContent
    }

    /**
     * Fills the group-buy block. A new horizontal LinearLayoutManager and GktyOpeDetailTgAdapter
     * are created on every bind, given this adapter's click listener, and filled from
     * tgBean.goods.
     */
    private fun bindQesTgView(holder: GktyOpeDQESTGHolder, position: Int) {
        val tgBean = getItem(position).qesTGBean ?: return

        holder.tvTime.text = tgBean.groupTimeFrame
        // The group size is followed by "人"; for example, 5 gives "5人".
        holder.tvCount.text = tgBean.groupSize.toString() + "人"

        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val adapter = GktyOpeDetailTgAdapter(context, mItemClickListener)
        holder.rv.setLayoutManager(layoutManager)
        holder.rv.setAdapter(adapter)
        adapter.reSetList(tgBean.goods)
        // A groupStatus of 1 colors the status text red and 2 colors it green; every other value
        // uses the dark default color. The text itself always comes from groupDesc.
        when (tgBean.groupStatus) {
            1 -> {
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            }
            2 -> {
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF59B982))
            }
            else -> {
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
            }
        }
        holder.tvStatus.text = tgBean.groupDesc
    }

    /**
     * Draws one goods row. firstItem shows the top cap instead of the divider line, and lastItem
     * adds the bottom cap and the bottom padding. A row without qesGoodsBean or good is left
     * unbound.
     */
    private fun bindQesGoodsView(holder: GktyOpeDQESGoodHolder, position: Int) {
        val goodsBeans = getItem(position).qesGoodsBean ?: return
        val goodsBean = goodsBeans.good ?: return
        if (goodsBeans.firstItem) {
            holder.topView.visibility = View.VISIBLE
            holder.lineView.visibility = View.GONE
        } else {
            holder.topView.visibility = View.GONE
            holder.lineView.visibility = View.VISIBLE
        }
        if (goodsBeans.lastItem) {
            holder.bottomView.visibility = View.VISIBLE
            holder.bottomPaddingView.visibility = View.VISIBLE
        } else {
            holder.bottomView.visibility = View.GONE
            holder.bottomPaddingView.visibility = View.GONE
        }
        // A null image URL is passed as an empty string. The goods image and the sold-out overlay
        // both use a 10 dp corner radius.
        holder.imgIv.loadImgWithCorner(goodsBean.image ?: "", R.drawable.gkty_common_img_error, SizeUtils.dp2px(10f))
        if (goodsBean.stock > 0) {
            holder.imgOutIv.visibility = View.GONE
        } else {
            holder.imgOutIv.visibility = View.VISIBLE
            holder.imgOutIv.loadLocalWithCorner(R.drawable.gkty_icon_sell_out, SizeUtils.dp2px(10f))
        }
        holder.nameTv.text = goodsBean.name
        // The displayed sales figure adds sales and ficti; sales 10 with ficti 5 shows "已售 15 份".
        holder.countTv.text = "已售 " + (goodsBean.sales + goodsBean.ficti) + " 份"
        holder.dmgTv.text = "单买价¥" + goodsBean.price
        holder.priceTv.text = "¥" + goodsBean.groupPrice
        holder.imgIv.setOnClickListener { mItemClickListener?.goodsDetail(goodsBean) }
        holder.nameTv.setOnClickListener { mItemClickListener?.goodsDetail(goodsBean) }

        // processMode hides both the join button and the stepper and attaches no cart listeners.
        if (processMode) {
            holder.goodsJoinTv.visibility = View.GONE
            holder.goodsOpeLayout.visibility = View.GONE
        } else {
            // Multi-attribute goods always show the join button, never the stepper, whatever
            // cartNum is. Single-attribute goods switch to the stepper once cartNum is above 0. In
            // every case, a stock of 0 or less selects the gray add icon.
            if (goodsBean.bMultyAttr) {
                holder.goodsJoinTv.visibility = View.VISIBLE
                holder.goodsOpeLayout.visibility = View.GONE
                if (goodsBean.stock > 0) {
                    holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add)
                } else {
                    holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add_gray)
                }
            } else {
                if (goodsBean.cartNum > 0) {
                    holder.goodsJoinTv.visibility = View.GONE
                    holder.goodsOpeLayout.visibility = View.VISIBLE
                    holder.goodsBuyCountTv.text = goodsBean.cartNum.toString()
                    if (goodsBean.stock > 0) {
                        holder.goodsAddIv.setImageResource(R.drawable.gkty_shop_add)
                    } else {
                        holder.goodsAddIv.setImageResource(R.drawable.gkty_shop_add_gray)
                    }
                } else {
                    holder.goodsJoinTv.visibility = View.VISIBLE
                    holder.goodsOpeLayout.visibility = View.GONE
                    if (goodsBean.stock > 0) {
                        holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add)
                    } else {
                        holder.goodsJoinTv.setImageResource(R.drawable.gkty_shop_add_gray)
                    }
                }
            }
            // Add taps are dropped while stock is 0 or less, matching the gray icon; minus taps
            // are always forwarded.
            holder.goodsJoinTv.setOnClickListener { v ->
                if (goodsBean.stock > 0) {
                    mItemClickListener?.goodsAdd(goodsBean, v)
                }
            }
            holder.goodsAddIv.setOnClickListener { v ->
                if (goodsBean.stock > 0) {
                    mItemClickListener?.goodsAdd(goodsBean, v)
                }
            }
            holder.goodsMinusIv.setOnClickListener { mItemClickListener?.goodsMinus(goodsBean) }
        }
    }

    /**
     * Group-buy records use a vertical nested list, built anew on every bind from tgBeans.records.
     * The more link passes the records bean's uid to recordMore.
     */
    private fun bindQesRecordView(holder: GktyOpeDQERecordHolder, position: Int) {
        val tgBeans = getItem(position).qesTGReRecordBean ?: return

        val layoutManager = LinearLayoutManager(context)
        val adapter = GktyOpeTgRecordAdapter(context, true)
        holder.rv.setLayoutManager(layoutManager)
        holder.rv.setAdapter(adapter)
        adapter.reSetList(tgBeans.records)

        holder.moreTv.setOnClickListener {
            mItemClickListener?.recordMore(tgBeans.uid)
        }
    }

    /**
     * Quick rows use only the multi layout: the plain content view is hidden, and the content text
     * and the localUrl image are shown. The start margin is written through
     * RecyclerView.LayoutParams, so this cast needs parentLayout to carry RecyclerView layout
     * params.
     */
    private fun bindCommonQuickView(holder: GktyOpeDCommonQuickHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            // Codes 11, 12 and 13 give 15 dp, 53 dp (width1) and 83 dp (width2). The same
            // three-tier pattern repeats in every common bind below.
            11 -> margin = SizeUtils.dp2px(15f)
            12 -> margin = SizeUtils.dp2px(width1)
            13 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.contentTv.visibility = View.GONE
        holder.multiLayout.visibility = View.VISIBLE
        holder.multiTv.text = richs.content
        holder.multiIv.loadRichWithCorner(richs.localUrl, com.dorvarex.lib.config.gkfwtc.R.drawable.ic_launcher_gkfwtc, SizeUtils.dp2px(10f))
    }

    /**
     * Text rows take their margin from the tier and their color from the code. Codes 16, 18, 20
     * and 101 use the dark color, and 17, 19 and 21 use blue. For example, code 19 is tier two (53
     * dp) in blue.
     */
    private fun bindCommonTxtHolder(holder: GktyOpeDCommonTxtHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        val type = getItem(position).type
        var margin = 0
        when (type) {
            16, 17 -> margin = SizeUtils.dp2px(15f)
            18, 19 -> margin = SizeUtils.dp2px(width1)
            20, 21, 101 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        if (type == 16 || type == 18 || type == 20 || type == 101) {
            holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF3F4755))
        } else {
            holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF4F77FA))
        }
        holder.contentTv.text = richs.content

        // A long press hands the content to contentCopy and returns true, which consumes the
        // event.
        holder.contentTv.setOnLongClickListener {
            mItemClickListener?.contentCopy(richs.content)
            true
        }
    }

    /**
     * Codes 22..24 are pictures loaded from content with the play mark hidden. Codes 25..27 show
     * the play mark and load coverUrl. The pairs 22/25, 23/26 and 24/27 share the 15, 53 and 83 dp
     * tiers.
     */
    private fun bindCommonMediaHolder(holder: GktyOpeDCommonMediaHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        val type = getItem(position).type
        var margin = 0
        when (type) {
            22, 25 -> margin = SizeUtils.dp2px(15f)
            23, 26 -> margin = SizeUtils.dp2px(width1)
            24, 27 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        when (type) {
            22, 23, 24 -> {
                holder.mediaPlay.visibility = View.GONE
                holder.mediaIv.loadRichWithCorner(richs.content, com.dorvarex.lib.config.gkfwtc.R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))
            }
            else -> {
                holder.mediaPlay.visibility = View.VISIBLE
                holder.mediaIv.loadRichWithCorner(richs.coverUrl, com.dorvarex.lib.config.gkfwtc.R.drawable.gkfwtc_icon_rich_img_default, SizeUtils.dp2px(10f))
            }
        }
        // A tap passes the content (or an empty string) and the row's mediasPre to mediaDetail;
        // the row is looked up by the bound position when the tap happens.
        holder.mediaIv.setOnClickListener { mItemClickListener?.mediaDetail(richs.content ?: "", getItem(position).mediasPre) }
    }

    /**
     * Audio rows show the duration via getAudioDuringStr. The animation list is set as the
     * background before the cast, so the background is an AnimationDrawable. voicePlayState true
     * selects the state icon and starts the animation; false clears the selection and stops it.
     */
    private fun bindCommonAudioHolder(holder: GktyOpeDCommonAudioHolder, position: Int) {
        val commonBean = getItem(position)
        val richs = commonBean.richBean ?: return
        val type = commonBean.type
        var margin = 0
        when (type) {
            28 -> margin = SizeUtils.dp2px(15f)
            29 -> margin = SizeUtils.dp2px(width1)
            30 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.audioDuringTv.text = getAudioDuringStr(richs.during)

        holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
        val animationDrawable = holder.audioAnimIv.background as AnimationDrawable
        if (commonBean.voicePlayState) {
            holder.audioStateIv.isSelected = true
            animationDrawable.start()
        } else {
            holder.audioStateIv.isSelected = false
            animationDrawable.stop()
        }

        // Taps do nothing when the content is empty. Otherwise, checkAndRequestPermission receives
        // both storage permissions and a CommonAudioPlayAction holding this adapter, the rich
        // bean, the row bean and this holder's animation.
        holder.audioLayout.setOnClickListener {
            if (!TextUtils.isEmpty(richs.content)) {
                checkAndRequestPermission(context, CommonAudioPlayAction(this, richs, commonBean, animationDrawable),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Live rows give the whole rich bean to liveView and report taps as "live" with the position.
     */
    private fun bindCommonLiveHolder(holder: GktyOpeDCommonLiveHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            31 -> margin = SizeUtils.dp2px(15f)
            32 -> margin = SizeUtils.dp2px(width1)
            33 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.liveView.setData(richs)
        holder.liveView.setOnClickListener {
            mItemClickListener?.appletDetail("live", richs, position)
        }
    }

    /**
     * Work rows give the whole rich bean to workView and report taps as "conference" with the
     * position.
     */
    private fun bindCommonWorkHolder(holder: GktyOpeDCommonWorkHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            34 -> margin = SizeUtils.dp2px(15f)
            35 -> margin = SizeUtils.dp2px(width1)
            36 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.workView.setData(richs)
        holder.workView.setOnClickListener {
            mItemClickListener?.appletDetail("conference", richs, position)
        }
    }

    /**
     * Applet rows cover three families of three tiers each: 37-39 table, 40-42 chains and 43-45
     * vote. The tier sets resType to 0, 1 or 2 and sets the margin, and every tier uses richPUid,
     * or an empty string, as resUid. The family picks the key passed to appletDetail along with
     * richUid, resType, resUid and position.
     */
    private fun bindCommonAppletHolder(holder: GktyOpeDCommonAppletHolder, position: Int) {
        val commonBean = getItem(position)
        val richs = commonBean.richBean ?: return
        val type = commonBean.type
        var resUid = ""
        var resType = -1
        var margin = 0
        when (type) {
            37, 40, 43 -> {
                resUid = commonBean.richPUid ?: ""
                resType = 0
                margin = SizeUtils.dp2px(15f)
            }
            38, 41, 44 -> {
                resUid = commonBean.richPUid ?: ""
                resType = 1
                margin = SizeUtils.dp2px(width1)
            }
            39, 42, 45 -> {
                resUid = commonBean.richPUid ?: ""
                resType = 2
                margin = SizeUtils.dp2px(width2)
            }
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        // The button is set back to true on every bind, so a holder recycled from a lower tier is
        // enabled again; it is then set false after setData for every code except 37, 40 and 43.
        holder.appletView.setBtnState(true)
        holder.appletView.setData(richs)
        if (type != 37 && type != 40 && type != 43) {
            holder.appletView.setBtnState(false)
        }
        when (type) {
            37, 38, 39 -> {
                holder.appletView.setOnClickListener {
                    mItemClickListener?.appletDetail("table", richs, commonBean.richUid, resType, resUid, position)
                }
            }
            40, 41, 42 -> {
                holder.appletView.setOnClickListener {
                    mItemClickListener?.appletDetail("chains", richs, commonBean.richUid, resType, resUid, position)
                }
            }
            43, 44, 45 -> {
                holder.appletView.setOnClickListener {
                    mItemClickListener?.appletDetail("vote", richs, commonBean.richUid, resType, resUid, position)
                }

            }
        }
    }

    /**
     * File rows get their icon from fileTypeTransformImage using fileType and fileSubType, show
     * the title, and report taps as "file".
     */
    private fun bindCommonFileHolder(holder: GktyOpeDCommonFileHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            46 -> margin = SizeUtils.dp2px(15f)
            47 -> margin = SizeUtils.dp2px(width1)
            48 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.img_file_type.setImageResource(fileTypeTransformImage(richs.fileType, richs.fileSubType))
        holder.tv_file_name.text = richs.title
        holder.parentLayout.setOnClickListener {
            mItemClickListener?.appletDetail("file", richs, position)
        }
    }

    /**
     * Notify rows show only meetingTime and attach no click listener.
     */
    private fun bindCommonNotifyHolder(holder: GktyOpeDCommonNotifyHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            49 -> margin = SizeUtils.dp2px(15f)
            50 -> margin = SizeUtils.dp2px(width1)
            51 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.timeTv.text = richs.meetingTime
    }

    /**
     * Sign-in rows show meetingTime and report taps as "sign_in" with the position.
     */
    private fun bindCommonSignHolder(holder: GktyOpeDCommonSignHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            63 -> margin = SizeUtils.dp2px(15f)
            64 -> margin = SizeUtils.dp2px(width1)
            65 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.timeTv.text = richs.meetingTime
        holder.parentLayout.setOnClickListener {
            mItemClickListener?.appletDetail("sign_in", richs, position)
        }
    }

    /**
     * Approval rows append "截止" to meetingTime and report taps as "flowPath" with the position.
     */
    private fun bindCommonFlowHolder(holder: GktyOpeDCommonFlowHolder, position: Int) {
        val richs = getItem(position).richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            66 -> margin = SizeUtils.dp2px(15f)
            67 -> margin = SizeUtils.dp2px(width1)
            68 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.timeTv.text = richs.meetingTime + "截止"
        holder.parentLayout.setOnClickListener {
            mItemClickListener?.appletDetail("flowPath", richs, position)
        }
    }

    /**
     * Only tier one (code 69) can show the button: "我的分数" for scoringMark 1, "立即打分" for 2, and
     * hidden otherwise. On any tier, a tap with mark 1 or 2 calls appletDetail with "scoring" and
     * the mark in place of a position. Any other mark shows a no-permission toast.
     */
    private fun bindCommonScoreHolder(holder: GktyOpeDCommonScoreHolder, position: Int) {
        val commonBean = getItem(position)
        val richs = commonBean.richBean ?: return
        var margin = 0
        when (getItem(position).type) {
            69 -> {
                margin = SizeUtils.dp2px(15f)
                if (1 == commonBean.scoringMark) {
                    holder.btnTv.visibility = View.VISIBLE
                    holder.btnTv.text = "我的分数"
                } else if (2 == commonBean.scoringMark) {
                    holder.btnTv.visibility = View.VISIBLE
                    holder.btnTv.text = "立即打分"
                } else {
                    holder.btnTv.visibility = View.GONE
                }
            }
            70 -> {
                margin = SizeUtils.dp2px(width1)
                holder.btnTv.visibility = View.GONE
            }
            71 -> {
                margin = SizeUtils.dp2px(width2)
                holder.btnTv.visibility = View.GONE
            }
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        holder.titleTv.text = richs.title
        holder.parentLayout.setOnClickListener {
            if (commonBean.scoringMark == 1 || commonBean.scoringMark == 2) {
                mItemClickListener?.appletDetail("scoring", richs, commonBean.scoringMark)
            } else {
                MyToastUtil.show("抱歉，你无权查看该内容！")
            }
        }
    }

    /**
     * Footer rows under a question, answer or comment. The coach and address sections appear only
     * when their text is present; for example, a coachCount of 3 gives "请Ta处理（3人）". Code 52 shows
     * the action bar, while 53 and 54 show the reply line instead.
     */
    private fun bindCommonOtherHolder(holder: GktyOpeDCommonOtherHolder, position: Int) {
        val commonBean = getItem(position).otherBean ?: return
        val type = getItem(position).type
        var margin = 0
        when (type) {
            52 -> margin = SizeUtils.dp2px(15f)
            53 -> margin = SizeUtils.dp2px(width1)
            54 -> margin = SizeUtils.dp2px(width2)
        }
        val layoutParams = holder.parentLayout.layoutParams as RecyclerView.LayoutParams
        layoutParams.marginStart = margin
        holder.parentLayout.layoutParams = layoutParams

        if (TextUtils.isEmpty(commonBean.coachContent)) {
            holder.coachLayout.visibility = View.GONE
        } else {
            holder.coachLayout.visibility = View.VISIBLE
            holder.coachCountTv.text = "请Ta处理（" + commonBean.coachCount + "人）"
            holder.coachContentTv.text = commonBean.coachContent
        }

        if (TextUtils.isEmpty(commonBean.locationName)) {
            holder.addressLayout.visibility = View.GONE
        } else {
            holder.addressLayout.visibility = View.VISIBLE
            holder.addressTv.text = commonBean.locationName
        }

        when (type) {
            52 -> {
                holder.applyLayout.visibility = View.GONE
                // In processMode the action bar is hidden. Otherwise, the counts and listeners
                // need detailInfo, and the bind ends here without it.
                if (processMode) {
                    holder.actionLayout.visibility = View.GONE
                } else {
                    holder.actionLayout.visibility = View.VISIBLE
                    val info: GktyOpeDetailInfo = commonBean.detailInfo
                            ?: return
                    holder.ivCollect.isSelected = info.isCollection == 1
                    holder.ivLike.isSelected = info.isLike == 1
                    // Each counter shows its label when zero and the number otherwise; for
                    // example, a dzNum of 0 shows "点赞" and 7 shows "7". Payloads 2001 and 2002
                    // redraw only the collect and like counters.
                    if (info.dzNum == 0) {
                        holder.tvLike.text = "点赞"
                    } else {
                        holder.tvLike.text = "" + info.dzNum
                    }
                    if (info.plNum == 0) {
                        holder.tvReply.text = "评论"
                    } else {
                        holder.tvReply.text = "" + info.plNum
                    }
                    if (info.scNum == 0) {
                        holder.tvCollect.text = "收藏"
                    } else {
                        holder.tvCollect.text = "" + info.scNum
                    }
                    if (info.zfNum == 0) {
                        holder.tvShare.text = "分享"
                    } else {
                        holder.tvShare.text = "" + info.zfNum
                    }

                    // Like, collect and share go through doAction with the row position. Reply
                    // uses mode 1 with the question's projectUid and uid. Across this adapter,
                    // reply mode 1 comes from the question bar, 2 from answers, 3 from comments
                    // and 4 from the empty comment state.
                    holder.like.setOnClickListener { mItemClickListener?.doAction(GktyConstants.ACTION_OPE_LIKE, position) }
                    holder.collect.setOnClickListener { mItemClickListener?.doAction(GktyConstants.ACTION_OPE_COLLECT, position) }
                    holder.share.setOnClickListener { mItemClickListener?.doAction(GktyConstants.ACTION_OPE_SHARE, position) }
                    holder.reply.setOnClickListener { mItemClickListener?.reply(1, info.projectUid, info.uid, "", "", "") }
                }
            }
            53 -> {
                holder.applyLayout.visibility = View.VISIBLE
                holder.actionLayout.visibility = View.GONE
                val info: GktyOpeDetailAnswerInfo = commonBean.answerInfo ?: return
                holder.timeTv.text = info.duration
                // For an answer footer, mode 2 passes projectUid, requestUid and the answer uid.
                // replyMore hands the whole answer info and the position to the other reply
                // overload.
                holder.applyLayout.setOnClickListener { mItemClickListener?.reply(2, info.projectUid, info.requestUid, info.uid, "", "") }
                holder.replyMore.setOnClickListener { mItemClickListener?.reply(info, position) }
            }
            54 -> {
                holder.applyLayout.visibility = View.VISIBLE
                holder.actionLayout.visibility = View.GONE
                val info: GktyOpeDetailCommentInfo = commonBean.commentInfo ?: return
                holder.timeTv.text = info.duration
                // For a comment footer, mode 3 fills all five string slots with projectUid,
                // requestUid, parentUid, creatorUid and name. replyMore passes the whole comment
                // info and the position.
                holder.applyLayout.setOnClickListener { mItemClickListener?.reply(3, info.projectUid, info.requestUid, info.parentUid, info.creatorUid, info.name) }
                holder.replyMore.setOnClickListener { mItemClickListener?.reply(info, position) }
            }
        }

    }

    /**
     * Shows the comment count in full-width brackets. Both branches produce the same form:
     * allCount 12 gives "评论（12）" and 0 gives "评论（0）".
     */
    private fun bindCommitHeadHolder(holder: GktyOpeDCommitHeadHolder, position: Int) {
        val countBean = getItem(position).qesCommitBean ?: return
        if (countBean.allCount == 0) {
            holder.allCountTv.text = "评论（0）"
        } else {
            holder.allCountTv.text = "评论（" + countBean.allCount + "）"
        }
    }

    /**
     * The empty comment state shows a fixed prompt, and a tap opens reply mode 4 with every id
     * empty.
     */
    private fun bindCommitEmptyHolder(holder: GktyOpeDCommitEmptyHolder, position: Int) {
        holder.desTv.text = "暂无评论，点击抢沙发！"
        holder.parentLayout.setOnClickListener { mItemClickListener?.reply(4, "", "", "", "", "") }
    }

    /**
     * Answer author row. When the creator uid equals mReqCreatorUid, the label reads "提问人" in
     * white on the gray background. Otherwise, roleLabel appears in blue on its light background,
     * or the label is hidden if roleLabel is empty.
     */
    private fun bindAnsHeadHolder(holder: GktyOpeDAnsHeadHolder, position: Int) {
        val commentBean = getItem(position).otherBean ?: return
        val ansBean = commentBean.answerInfo ?: return
        loadCircleImg(holder.headIv, ansBean.portraitUrl, R.mipmap.icon_avatar_default_circle)
        holder.headIv.setOnClickListener { mItemClickListener?.personDetail(ansBean.projectUid, ansBean.creatorUid) }
        holder.nameTv.text = showLimitTxt(ansBean.name, 6)
        holder.nameTv.setOnClickListener { mItemClickListener?.personDetail(ansBean.projectUid, ansBean.creatorUid) }

        if (mReqCreatorUid == ansBean.creatorUid) {
            holder.labelTv.visibility = View.VISIBLE
            holder.labelTv.text = "提问人"
            holder.labelTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            holder.labelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.gkty_bg_4corner_677080))
        } else {
            if (TextUtils.isEmpty(ansBean.roleLabel)) {
                holder.labelTv.visibility = View.GONE
            } else {
                holder.labelTv.visibility = View.VISIBLE
                holder.labelTv.text = ansBean.roleLabel
                holder.labelTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF4F77FA))
                holder.labelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.gkty_bg_45corner_1a4f77fa))
            }
        }

        // An isOptimum of 0 hides the mark and 1 shows it; any other value leaves the visibility
        // as it was.
        if (ansBean.isOptimum == 0) { //未优选
            holder.good.visibility = View.GONE
        } else if (ansBean.isOptimum == 1) { //已优选
            holder.good.visibility = View.VISIBLE
        }
    }

    /**
     * Comment author row; it follows the same label and mark rules as bindAnsHeadHolder, but
     * passes the name through showLimitTxt with 5 instead of 6.
     */
    private fun bindComHeadHolder(holder: GktyOpeDComHeadHolder, position: Int) {
        val commentBean = getItem(position).otherBean ?: return
        val comItem = commentBean.commentInfo ?: return
        loadCircleImg(holder.headIv, comItem.portraitUrl, R.mipmap.icon_avatar_default_circle)
        holder.headIv.setOnClickListener { mItemClickListener?.personDetail(comItem.projectUid, comItem.creatorUid) }
        holder.nameTv.text = showLimitTxt(comItem.name, 5)
        holder.nameTv.setOnClickListener { mItemClickListener?.personDetail(comItem.projectUid, comItem.creatorUid) }
        if (mReqCreatorUid == comItem.creatorUid) {
            holder.labelTv.visibility = View.VISIBLE
            holder.labelTv.text = "提问人"
            holder.labelTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFFFFFF))
            holder.labelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.gkty_bg_4corner_677080))
        } else {
            if (TextUtils.isEmpty(comItem.roleLabel)) {
                holder.labelTv.visibility = View.GONE
            } else {
                holder.labelTv.visibility = View.VISIBLE
                holder.labelTv.text = comItem.roleLabel
                holder.labelTv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF4F77FA))
                holder.labelTv.setBackground(ContextCompat.getDrawable(context, R.drawable.gkty_bg_45corner_1a4f77fa))
            }
        }

        if (comItem.isOptimum == 0) { //未优选
            holder.good.visibility = View.GONE
        } else if (comItem.isOptimum == 1) { //已优选
            holder.good.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the fixed more-comments string and passes commentMoreBean and the position to
     * loadCommentMore; a row without that bean is left unbound.
     */
    private fun bindComMoreHolder(holder: GktyOpeDComMoreHolder, position: Int) {
        val commentMoreBean = getItem(position).commentMoreBean ?: return
        holder.countTv.text = context.resources.getString(R.string.gkty_ope_detail_answer_more)
        holder.parentView.setOnClickListener { mItemClickListener?.loadCommentMore(commentMoreBean, position) }
    }

    /**
     * When an audio row reattaches while voicePlayState is true, this restarts the animation that
     * onViewDetachedFromWindow stopped. The range check skips a holder whose adapterPosition is -1
     * or outside dataList.
     */
    override fun onViewAttachedToWindow(holder: BaseHolder) {
        if (dataList != null && holder is GktyOpeDCommonAudioHolder) {
            if (holder.adapterPosition >= 0 && holder.adapterPosition < dataList.size) {
                val commonBean = dataList[holder.adapterPosition]
                if (commonBean.voicePlayState) {
                    holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
                    val animationDrawable = holder.audioAnimIv.background as AnimationDrawable
                    animationDrawable.start()
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * Stops the animation whenever an audio row leaves the window. voicePlayState is not changed,
     * so reattaching or rebinding a playing row starts the animation again.
     */
    override fun onViewDetachedFromWindow(holder: BaseHolder) {
        if (holder is GktyOpeDCommonAudioHolder) {
            holder.audioAnimIv.setBackgroundResource(R.drawable.gkfwtc_voice_anim_list)
            val animationDrawable = holder.audioAnimIv.background as AnimationDrawable
            animationDrawable.stop()
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Treats the value as whole seconds and formats zero-padded minutes and seconds, with minutes
     * not capped at 59. For example, 125 gives "02:05" and 3725 gives "62:05"; null gives "00:00".
     */
    fun getAudioDuringStr(during: Int?): String {
        if (during == null) return "00:00"
        val decimalFormat = DecimalFormat("00")
        val min = decimalFormat.format((during / 60).toLong())
        val sec = decimalFormat.format((during % 60).toLong())
        return "$min:$sec"
    }

    /**
     * Sets the single receiver for all row callbacks, and a later call replaces it. Listeners
     * attached earlier read mItemClickListener when tapped, so they reach the new receiver.
     */
    fun setOnItemClickListener(listener: GktyOpeDetailItemClickListener) {
        mItemClickListener = listener
    }
}

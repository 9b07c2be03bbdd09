/*
 * Feeds a RecyclerView of feed items with four row kinds: a general post row, an article row
 * chosen by bussType 4, and a single empty or error placeholder used when the list has no data.
 * getItemCount and getCustomViewType work together so that the placeholder sits at position 0,
 * with loadStateCurr choosing between empty and error. A full bind fills every view and installs
 * click listeners that report back through mItemClickListener. A partial bind with an integer
 * payload refreshes only one counter. Each general row can also build a nested adapter for rich
 * content and a three-column grid of group-buy images, both created anew on every bind.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.gk.app.gkty.ui.interfaces.GktyOpeAppletListener
import com.gk.app.gkty.ui.interfaces.GktyOpeExtendOnItemClickListener
import com.gk.app.gkty.ui.interfaces.GktyOpeOnItemClickListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.loadImg
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.gk.app.gkty.ui.widget.GktyGridLayoutDecoration
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * @property pageSource 页面来源
 */
class GktyOpeCommonAdapter(context: Context, val pageSource:Int, val projectType:Int) :
    BaseAdapter<GktyOpeItemBean, BaseHolder>(context) {
    /**
     * Read at click time inside each lambda, so a listener set after binding still receives taps.
     * While it is null, taps do nothing.
     */
    var mItemClickListener: GktyOpeOnItemClickListener? = null
    /**
     * Only handed to the nested rich-content adapters created during bind, so rows bound before it
     * is set keep nested adapters without it until they are bound again.
     */
    private var appletOnRichListener: GktyOpeAppletListener?=null

    fun setOnItemRichListener(listener:GktyOpeAppletListener){
        this.appletOnRichListener=listener
    }
    fun setOnItemClickListener(listener: GktyOpeOnItemClickListener) {
        mItemClickListener = listener
    }

    /**
     * Set this through updateLoadStateCurr before refreshing the list; the new state is not
     * redrawn here on its own.
     */
    var loadStateCurr = STATE_NORMAL
    fun updateLoadStateCurr(stateCurr: Int) {
        this.loadStateCurr = stateCurr
    }

    override fun getCustomViewType(position: Int): Int {
        // Position 0 is checked against the data size because getItemCount reports one row even
        // when the list is empty; that row then shows the error or empty view depending on
        // loadStateCurr.
        return if (position > 0) {
            // bussType 4 marks an article, and every other value uses the common layout.
            if (getItem(position).bussType==4){
                TYPE_ARTICLE
            }else{
                TYPE_COMMON
            }
        } else if (dataList.size > 0) {
            if (getItem(position).bussType==4){
                TYPE_ARTICLE
            }else{
                TYPE_COMMON
            }
        } else {
            // loadStateCurr is only read when the list is empty, so setting STATE_ERROR while
            // items are showing changes nothing until the data is cleared.
            if (loadStateCurr == STATE_ERROR) TYPE_ERROR else TYPE_EMPTY
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row so the empty or error placeholder has a position to
        // bind to.
        return if (dataList.size == 0) {
            1
        } else {
            dataList.size
        }
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        // Any unknown view type falls back to the empty layout in the else branch.
        return when (viewType) {
            TYPE_COMMON -> GktyOpeCommonHolder(parent!!, R.layout.gkty_item_ope1)//通用项目列表

            TYPE_ARTICLE -> GktyOpeCommonArticleHolder(parent!!, R.layout.gkty_item_ope_article)//文章

            TYPE_EMPTY -> GktyOpeCEmptyHolder(parent!!, R.layout.gkty_item_ope_empty)

            // Error and empty rows use different view types, so switching loadStateCurr on an
            // empty list makes RecyclerView create the matching holder rather than reuse the other
            // one.
            TYPE_ERROR -> GktyOpeCErrorHolder(parent!!, R.layout.gkty_item_ope_error)

            else -> GktyOpeCEmptyHolder(parent!!, R.layout.gkty_item_ope_empty)
        }
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // Recomputes the type from position instead of reading it from the holder, which relies on
        // the data not changing between holder creation and binding; otherwise a cast below would
        // fail.
        when (getCustomViewType(position)) {
            TYPE_COMMON -> {
                // Each cast matches the holder that createCustomViewHolder builds for the same
                // type.
                bindCommonView(holder as GktyOpeCommonHolder, position)
            }

            TYPE_ARTICLE -> {
                bindCommonArticleView(holder as GktyOpeCommonArticleHolder, position)
            }

            TYPE_EMPTY -> {
                bindCEmptyView(holder as GktyOpeCEmptyHolder)
            }

            TYPE_ERROR -> {
                bindCErrorView(holder as GktyOpeCErrorHolder, position)
            }
        }
    }

    // 常量定义
    companion object {
        /**
         * Values for loadStateCurr. Only STATE_ERROR changes what is drawn, and only while the
         * list is empty.
         */
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2


        /**
         * View type codes returned by getCustomViewType and switched on in createCustomViewHolder.
         * TYPE_ARTICLE happens to share the value 4 with the bussType that selects it.
         */
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
        const val TYPE_ARTICLE = 4
    }

    /**
     * A payload arrives when a caller notifies one item with a payload object. It must be an Int,
     * or the cast below throws.
     */
    override fun onBindViewHolder(
        holder: BaseHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Logs at error level on every bind, including full rebinds.
        Log.e("addWorksViewHolder", "onBindViewHolder")
        // An empty payload list means a full rebind through the base class; a non-empty one
        // refreshes only the counter named by the first payload, leaving images, text and
        // listeners untouched.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The list is indexed directly here, which assumes a partial update is only sent while the
        // list holds data; the single empty or error row has no backing item.
        val itemBean: GktyOpeItemBean = dataList[position]
        // Only the common row reacts to payloads; article, empty and error rows ignore a partial
        // update.
        when (getCustomViewType(position)) {
            TYPE_COMMON -> {
                val holdCommon = (holder as GktyOpeCommonHolder)
                // Only the first payload is read, so when several partial updates are merged into
                // one bind, the later codes are ignored. Each code maps to one counter: 3001
                // collect, 3002 like, 3003 share, 3004 comment.
                when (payloads[0] as Int) {
                    3001 -> {
                        // Here any non-zero isCollection selects the icon, whereas the full bind
                        // selects it only for 1.
                        holdCommon.scImg.isSelected = if (itemBean.isCollection == 0) false else true
                        // A zero count shows the word label instead of the number, as the full
                        // bind does.
                        if (itemBean.scNum == 0) {
                            holdCommon.scTv.text = "收藏"
                        } else {
                            // toString shows the raw count, with no shortening for large numbers.
                            holdCommon.scTv.text = itemBean.scNum.toString()
                        }
                    }

                    3002 -> {
                        // As with collect, any non-zero isLike counts as liked in a partial
                        // update.
                        holdCommon.likeImg.isSelected = if (itemBean.isLike == 0) false else true
                        if (itemBean.dzNum == 0) {
                            holdCommon.likeTv.text = "点赞"
                        } else {
                            holdCommon.likeTv.text = itemBean.dzNum.toString()
                        }
                    }

                    // Share and comment only change text, because they have no selected icon to
                    // refresh.
                    3003 -> {
                        if (itemBean.zfNum == 0) {
                            holdCommon.shareTv.text = "分享"
                        } else {
                            holdCommon.shareTv.text = itemBean.zfNum.toString()
                        }
                    }

                    3004 -> {
                        if (itemBean.plNum == 0) {
                            holdCommon.replyTv.text = "评论"
                        } else {
                            holdCommon.replyTv.text = itemBean.plNum.toString()
                        }
                    }
                }

            }
        }
    }

    private fun bindCommonArticleView(holder: GktyOpeCommonArticleHolder, position: Int) {
        // Article rows exist only while the list holds data, so getItem always has an item for
        // this position.
        val itemBean = getItem(position)

        // Each value starts empty, so a row with no matching entry shows an empty summary, hides
        // the tag and passes an empty cover url.
        var webUrl = ""
        var content = ""
        var coverImageUrl = ""
        var classificationLabel=""

        // Only the first entry of each type is kept, because later matches are skipped once the
        // value is non-blank. For example, text entries "a" then "b" give the summary "a", while a
        // blank first text lets a later one replace it.
        if (!itemBean.contentList.isNullOrEmpty()) {
            itemBean.contentList?.forEach {
                if (it.type == "text") {
                    if (content.isBlank())
                        content = it.content ?: ""
                }
                if (it.type == "img") {
                    if (coverImageUrl.isBlank())
                        coverImageUrl = it.content ?: ""
                }
                // The h5 content becomes the web url passed to webDetail on tap. It stays empty
                // when no h5 entry exists.
                if (it.type == "h5") {
                    if (webUrl.isBlank()) {
                        webUrl = it.content ?: ""
                    }
                }
                if (it.type=="kind"){
                    if (classificationLabel.isBlank()) {
                        classificationLabel = it.content ?: ""
                    }
                }
            }
        }

        with(holder) {
            //标题
            tvTitle.text = itemBean.title
            //内容摘要：type=text的第一个content
            tvContent.text = content

            //标签：type=kind的第一个content
            if (TextUtils.isEmpty(classificationLabel))
                tvQuesType.visibility = View.GONE
            else {
                tvQuesType.visibility = View.VISIBLE
                tvQuesType.text = classificationLabel
            }
            //发布时间
            tvSubTime.text = itemBean.duration

            //封面：type=”img“的第一个content
            ivCover.loadRichWithCorner(coverImageUrl, R.drawable.gkty_project_list_head_default,SizeUtils.dp2px(10f))

            //点击跳转
            holder.itemView.setOnClickListener {
                // The first argument 0 is the action type passed to the listener; the comment
                // button below passes 1 to detail instead.
                mItemClickListener?.webDetail(0,position,itemBean.projectUid, itemBean.uid,webUrl)
            }
        }

    }

    private fun bindCommonView(holder: GktyOpeCommonHolder, position: Int) {
        val itemBean = getItem(position)
        // A tap on the row sends action type 0, the same code that the nested rich-content and
        // group-buy taps send.
        holder.parentView.setOnClickListener {
            mItemClickListener?.detail(0,position,itemBean.projectUid, itemBean.uid)
        }

        loadCircleImg(
            holder.headIv,
            itemBean.portraitUrl,
            R.mipmap.icon_avatar_default_circle
        )
        holder.nameTv.text = showLimitTxt(itemBean.name, 6)
        // isClassic, topStatus and moduleTopStatus all use 0 for off, and any other value shows
        // the badge.
        if (itemBean.isClassic == 0) {
            holder.bestIv.visibility = View.GONE
        } else {
            holder.bestIv.visibility = View.VISIBLE
        }
        // pageSource 0 shows the pin icon from topStatus; any other source uses moduleTopStatus
        // instead.
        if (pageSource == 0) {
            if (itemBean.topStatus == 0) {
                holder.topIv.visibility = View.GONE
            } else {
                holder.topIv.visibility = View.VISIBLE
            }
        } else {
            if (itemBean.moduleTopStatus == 0) {
                holder.topIv.visibility = View.GONE
            } else {
                holder.topIv.visibility = View.VISIBLE
            }
        }
        // The head image and the name both open the author's profile, sending the project uid
        // together with creatorUid.
        holder.headIv.setOnClickListener {
            mItemClickListener?.personDetail(itemBean.projectUid,itemBean.creatorUid)
        }
        holder.nameTv.setOnClickListener {
            mItemClickListener?.personDetail(itemBean.projectUid,itemBean.creatorUid)
        }
        holder.timeTv.text = itemBean.duration

        // TextUtils.isEmpty treats null and "" alike, so either one hides the address line.
        if (TextUtils.isEmpty(itemBean.locationName))
            holder.addressTv.visibility = View.GONE
        else {
            holder.addressTv.visibility = View.VISIBLE
            holder.addressTv.text = itemBean.locationName
        }

        if (TextUtils.isEmpty(itemBean.roleLabel)) {
            holder.roleTv.visibility = View.GONE
        } else {
            holder.roleTv.visibility = View.VISIBLE
            holder.roleTv.text = itemBean.roleLabel
        }
        holder.dotIv.visibility = View.VISIBLE
        holder.dotIv.setOnClickListener({
            // ACTION_OPE_MORE is the only action that passes a view; it is the dot view that was
            // tapped.
            mItemClickListener?.action(GktyConstants.ACTION_OPE_MORE,itemBean,position, it)
        })


        holder.likeImg.isSelected = itemBean.isLike == 1
        if (itemBean.dzNum == 0) {
            holder.likeTv.text = "点赞"
        } else {
            // Each click listener captures itemBean and position from this bind, so views reused
            // for another row are rebound and get new listeners.
            holder.likeTv.text = "" + itemBean.dzNum
        }
        // For like, collect and share, the listener gets no view, only the action code, the item
        // and the position.
        holder.likeLl.setOnClickListener({
            mItemClickListener?.action(GktyConstants.ACTION_OPE_LIKE,itemBean,position, null)
        })


        // Collection uses the same rule as like, so only 1 selects the icon in a full bind.
        holder.scImg.isSelected = itemBean.isCollection == 1
        if (itemBean.scNum == 0) {
            holder.scTv.text = "收藏"
        } else {
            holder.scTv.text = "" + itemBean.scNum
        }
        holder.scLl.setOnClickListener({
            mItemClickListener?.action(GktyConstants.ACTION_OPE_COLLECT,itemBean,position, null)
        })

        // Share has no selected state, so only its counter text is set.
        if (itemBean.zfNum == 0) {
            holder.shareTv.text = "分享"
        } else {
            holder.shareTv.text = "" + itemBean.zfNum
        }
        holder.shareLl.setOnClickListener({
            mItemClickListener?.action(GktyConstants.ACTION_OPE_SHARE,itemBean,position, null)
        })

        // As with the other three counters, zero shows the word label instead of a number.
        if (itemBean.plNum == 0) {
            holder.replyTv.text = "评论"
        } else {
            holder.replyTv.text = "" + itemBean.plNum
        }
        holder.replyLl.setOnClickListener({

            // power is read from the captured itemBean when the button is tapped, not when the row
            // is bound.
            val  power= itemBean.power

            if (!power.isNullOrEmpty()){
                // Commenting needs the character "3" somewhere in power. The check is a plain
                // substring match, so a power such as "13" also passes. A null or empty power
                // shows the same no-permission toast.
                if (power.contains("3")){
                    // Action type 1 sets the comment button apart from row taps, which send 0.
                    mItemClickListener?.detail(1,position,itemBean.projectUid, itemBean.uid)
                } else{
                    MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
                }
            } else{
                MyToastUtil.show("非常抱歉！你没有在该频道评论的权限！")
            }

        })

        //快速回复
        if (itemBean.seal.isNullOrBlank()) {
            // Visibility is set on both branches because holders are reused across rows.
            holder.imgQuickReply.visibility= View.GONE
        } else {
            holder.imgQuickReply.visibility= View.VISIBLE
            // seal holds the image url loaded into the quick-reply icon.
            holder.imgQuickReply.loadImg(itemBean.seal,R.drawable.gkty_common_img_default)
        }

        //指派人员
        if(itemBean.instruct.isNullOrBlank()){
            // A null or whitespace-only instruct hides the line, so no "请" text appears.
            holder.assignPeopleTv.visibility=View.GONE
        }else{
            // With more than three names, only the first three are joined and the total count is
            // added. For example "a,b,c,d" gives "请 a、b、c等4人处理"; with three or fewer, every comma
            // becomes "、".
            val splitStr= itemBean.instruct!!.split(",")
            // Exactly three names go to the else branch, so "a,b,c" gives "请 a、b、c 处理".
            if (splitStr.size>3){
                var strNames= StringBuffer()
                strNames.append(splitStr[0]+"、").append(splitStr[1]+"、").append(splitStr[2])
                holder.assignPeopleTv.text="请 ${strNames}等${splitStr.size}人处理"
            }else{
                holder.assignPeopleTv.text="请 ${itemBean.instruct!!.replace(",","、")} 处理"
            }
            holder.assignPeopleTv.visibility=View.VISIBLE
        }

        //露出问题标题
        if (itemBean.title.isNullOrBlank()) {
            // The title row and its text are hidden together when title is null or only
            // whitespace.
            holder.ll_title.visibility=View.GONE
            holder.titleTv.visibility=View.GONE
        } else {
            holder.ll_title.visibility=View.VISIBLE
            holder.titleTv.visibility=View.VISIBLE
            holder.titleTv.text=itemBean.title
        }
        //标签
        if (itemBean.label.isNullOrBlank()) {
            holder.tvLabel.visibility=View.GONE
        } else {
            holder.tvLabel.visibility=View.VISIBLE
            holder.tvLabel.text=itemBean.label
        }

        //审核状态
        if (2 == itemBean.auditStatus) {
            // auditStatus 2 shows the red rejected badge, plus the reason line when auditDesc has
            // text. 3 shows the pending badge and always hides the reason. Any other value hides
            // both.
            holder.tvAuditState.text="未通过"
            // The badge colour comes from resources, while the reason prefix below uses the
            // literal colour #EF4D4D.
            holder.tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
            holder.tvAuditState.visibility = View.VISIBLE

            if (itemBean.auditDesc.isNullOrBlank()){
                holder.tvAuditDesc.visibility =View.GONE
            }else{
                holder.tvAuditDesc.visibility =View.VISIBLE
                val specialText = "未通过原因："

                // The prefix and the reason are joined into one string, so the span range 0 to the
                // prefix length colours only the "未通过原因：" part.
                val spannableString = SpannableString(specialText + itemBean.auditDesc)

                // 设置特殊文本部分的颜色
                val specialTextColor = Color.parseColor("#EF4D4D")
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at
                // either edge of the prefix.
                spannableString.setSpan(ForegroundColorSpan(specialTextColor), 0, specialText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                holder.tvAuditDesc.text=spannableString
            }

        }else if (3 == itemBean.auditStatus) {
            holder.tvAuditState.text="审核中"
            holder.tvAuditState.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFFC9D20))
            holder.tvAuditState.visibility = View.VISIBLE

            // The reason view is hidden explicitly, so a reused holder does not keep an earlier
            // rejection reason.
            holder.tvAuditDesc.visibility=View.GONE

        }else{
            holder.tvAuditState.visibility=View.GONE
            holder.tvAuditDesc.visibility=View.GONE
        }


        //富文本数据渲染
        if (itemBean.contentRichList.isNullOrEmpty()) {
            // Only visibility changes here, so the previous nested adapter stays attached but
            // hidden.
            holder.rich_layout_item.visibility = View.GONE
        } else {
            holder.rich_layout_item.visibility = View.VISIBLE
            // The nested list is built anew on every bind, with its own adapter. Nested scrolling
            // is off so the outer list handles the scroll.
            holder.rich_layout_item.isNestedScrollingEnabled=false
            val mLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            val detailAdapter = GktyOpeAppletCommonAdapter(context)
            // Setting a new adapter on each bind discards the previous nested adapter and its
            // rows.
            holder.rich_layout_item.layoutManager = mLayoutManager
            holder.rich_layout_item.adapter = detailAdapter

            // setScoringMark is called before reSetList, so the mark is in place when the new list
            // arrives.
            detailAdapter.setScoringMark(itemBean.scoringMark)
            //set data
            detailAdapter.reSetList(itemBean.contentRichList)
            //add listener
            appletOnRichListener?.let { detailAdapter.setOnItemRichListener(it) }

            detailAdapter.setOnItemClickListener(object: GktyOpeExtendOnItemClickListener{
                override fun detail(actionType: String, mPosition: Int) {
                    // Whatever action type the nested adapter sends, a tap opens the detail for
                    // this outer row with action type 0.
                    mItemClickListener?.detail(0,position,itemBean.projectUid,itemBean.uid)
                }

                // Copy requests from nested blocks go straight to the outer listener.
                override fun contentCopy(content: String?) {
                    mItemClickListener?.contentCopy(content)
                }
            })
        }

        // The group-buy block is shown only when the item's bussType equals the projectType passed
        // to the constructor; otherwise both group-buy views are hidden.
        if(itemBean.bussType==projectType){
            //添加底部-团购shop
            with(holder){
                // imgGroupBuy and groupBuyingLl are always shown and hidden together.
                imgGroupBuy.visibility=View.VISIBLE
                //团购
                groupBuyingLl.visibility=View.VISIBLE

                //状态
                when(itemBean.overviewGroupBuy?.groupStatus){
                    // groupStatus values 1, 2 and 3 each pick a colour. Any other value, including
                    // a null overviewGroupBuy, keeps whatever colour a reused view last had.
                    1-> groupStatusTv.setTextColor(ContextCompat.getColor(context,R.color.common_color_FFEF4D4D))
                    2-> groupStatusTv.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF59B982))
                    3->groupStatusTv.setTextColor(ContextCompat.getColor(context,R.color.common_color_FF3F4755))
                }
                // A null overviewGroupBuy sets null text, which leaves both labels empty.
                groupStatusTv.text=itemBean.overviewGroupBuy?.groupDesc
                //价格
                groupPriceTv.text=itemBean.overviewGroupBuy?.priceRange


                //数据
                val gridLayoutManager = GridLayoutManager(context, 3)
                // An hDividerPx of 8dp and a vDividerPx of 0 are handed to a three-column
                // GktyGridLayoutDecoration.
                val hDividerPx = SizeUtils.dp2px(8f)
                val vDividerPx = SizeUtils.dp2px(0f)
                val itemDecoration =
                    GktyGridLayoutDecoration(3, hDividerPx, vDividerPx, false)
                // The decoration is added only while none is attached, because each rebind of a
                // reused holder would otherwise stack another 8dp spacing.
                if(groupBuyRv.itemDecorationCount==0){
                    groupBuyRv.addItemDecoration(itemDecoration)
                }
                // A new image adapter and layout manager replace the old ones on every bind.
                val groupBuyingAdapter: GktyOpeGroupBuyingImgAdapter = GktyOpeGroupBuyingImgAdapter(context)
                // Nested scrolling is turned off here too, as it is for the rich list.
                groupBuyRv.isNestedScrollingEnabled=false
                groupBuyRv.layoutManager = gridLayoutManager
                groupBuyRv.adapter = groupBuyingAdapter


                // productImg is null when overviewGroupBuy is null, and reSetList receives it as
                // is.
                groupBuyingAdapter.reSetList(itemBean.overviewGroupBuy?.productImg)
                // Stock is passed only when it is present, so the image adapter's default applies
                // when it is null.
                itemBean.overviewGroupBuy?.productStock?.let {
                    groupBuyingAdapter.setProductStock(it)
                }
                groupBuyingAdapter.setOpeBaseListener(object :GroupBuyingItemClickListener{
                    // Tapping any group-buy image opens this row's detail with action type 0.
                    override fun goDeatil() {
                        mItemClickListener?.detail(0,position,itemBean.projectUid, itemBean.uid)
                    }
                })
            }


        }else{
            holder.imgGroupBuy.visibility=View.GONE
            holder.groupBuyingLl.visibility=View.GONE
        }

    }

    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder) {
        // The text is read from a string resource on each bind, and the empty row sets no click
        // listener, unlike the error row.
        holder.emptyTv.text = context.resources.getText(R.string.gkty_ope_list_empty)
    }

    private fun bindCErrorView(holder: GktyOpeCErrorHolder, position: Int) {
        // As with the empty row, the message comes from resources, and the reload listener is
        // installed again on every bind.
        holder.errorTv.text = context.resources.getText(R.string.gkty_ope_list_error)
        // Tapping anywhere on the error row asks the listener to reload.
        holder.parentView.setOnClickListener {
            mItemClickListener?.reload()
        }
    }

}

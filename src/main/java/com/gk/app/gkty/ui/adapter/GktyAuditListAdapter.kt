/*
 * Drives a list that shows one placeholder row when it holds no data. getItemCount reports at
 * least 1, and getCustomViewType picks the common, error or empty type from dataList and
 * loadStateCurr. createCustomViewHolder then builds the matching holder, and bindCustomViewHolder
 * recomputes the type to cast and fill that holder. Taps are forwarded to mItemClickListener, and
 * the refusal line depends on the type given at construction.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.ui.interfaces.GktyAuditListClickListener
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.dorvarex.lib.config.gkfwtc.widget.rich.loadRichWithCorner
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyAuditListAdapter(context: Context,
                           val pageSource:Int,
                           val projectType:Int,
                           type:Int?):
    BaseAdapter<GktyOpeItemBean, BaseHolder>(context) {
    /**
     * Load states and view types share numbers, so STATE_ERROR and TYPE_EMPTY are both 2;
     * loadStateCurr is compared only with the STATE_ values, and view types only with the TYPE_
     * values.
     */
    companion object {
        const val STATE_ERROR = 2
        const val STATE_NORMAL = 1
        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
    }
    /**
     * Copied once from the constructor's type; only the value 2 lets bindCommonView show the
     * refusal reason.
     */
    private  var status:Int? = type
    //当前加载状态，默认为加载完成
    var loadStateCurr: Int = STATE_NORMAL
    var mItemClickListener: GktyAuditListClickListener?=null

    fun setOnItemClickListener(listener: GktyAuditListClickListener) {
        mItemClickListener = listener
    }
    /**
     * Every position above 0, and every position of a non-empty list, is common. Only row 0 of an
     * empty list becomes the error row, when loadStateCurr is STATE_ERROR, and otherwise the empty
     * row. Example: an empty list with loadStateCurr 2 gives type 3.
     */
    override fun getCustomViewType(position: Int): Int {
        var returnType = TYPE_COMMON
        if(position>0){
            returnType=TYPE_COMMON
        }
        else if (dataList.size > 0) {
            returnType=TYPE_COMMON
        }
        else if (loadStateCurr == STATE_ERROR) {
            returnType=TYPE_ERROR
        }
        else {
            returnType=TYPE_EMPTY
        }
        return returnType
    }

    /**
     * An empty list still reports one row, so the placeholder chosen by getCustomViewType can be
     * shown.
     */
    override fun getItemCount(): Int {
        return  if(dataList.size==0) 1 else dataList.size
    }
    /**
     * Only stores the state; the placeholder row changes once it is bound again.
     */
    fun updateLoadStateCurr(state: Int) {
        this.loadStateCurr = state
    }
    /**
     * The !! turns a null parent into an exception, and unknown types fall back to the empty
     * holder.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        return when(viewType){
            TYPE_COMMON-> {
                parent?.let { GktyAuditCommentHolder(it, R.layout.gkty_item_content) }
            }
            TYPE_ERROR-> {
                parent?.let { GktyOpeCErrorHolder(it, R.layout.gkty_item_ope_error) }
            }
            TYPE_EMPTY-> {
                parent?.let { GktyOpeCEmptyHolder(it, R.layout.gkty_item_ope_empty) }
            }
            else -> {
                parent?.let { GktyOpeCEmptyHolder(it, R.layout.gkty_item_ope_empty) }
            }
        }!!
    }

    /**
     * The type is recomputed from the position, so the casts hold only while dataList and
     * loadStateCurr still match the state at holder creation.
     */
    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        var viewtype = getCustomViewType(position)
        when (viewtype) {
            TYPE_COMMON -> bindCommonView(holder as GktyAuditCommentHolder, position)
            TYPE_EMPTY -> bindCEmptyView(holder as GktyOpeCEmptyHolder)
            TYPE_ERROR -> bindCErrorView(holder as GktyOpeCErrorHolder, position)
        }
    }
    override fun onBindViewHolder(holder: BaseHolder, position: Int, payloads: MutableList<Any?>) {
        Log.e("addWorksViewHolder","onBindViewHolder")
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        }else{
            var data=dataList[position] as GktyOpeItemBean
        }
    }
    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder) {
        holder.emptyTv.text=context.resources.getText(R.string.gkty_ope_list_empty)
    }
    /**
     * Tapping the error row asks the listener to reload; with no listener set, the tap does
     * nothing.
     */
    private fun bindCErrorView(holder: GktyOpeCErrorHolder, position: Int) {
        holder.errorTv.text=context.resources.getText(R.string.gkty_ope_list_error)
        holder.parentView.setOnClickListener {
            if(mItemClickListener==null){
                return@setOnClickListener
            }
            mItemClickListener!!.reload()
        }
    }

    /**
     * Click handlers capture this bind's model and position, so detail and goMine report those
     * values even if the list changes before the tap.
     */
    private fun bindCommonView(holder: GktyAuditCommentHolder, position: Int) {
        val model = getItem(position)
        holder.parentView.setOnClickListener {
            if(mItemClickListener==null){
                return@setOnClickListener
            }
            mItemClickListener!!.detail(0,position,model.projectUid,model.uid)
        }
        loadCircleImg(holder.ivHead,model.portraitUrl,R.mipmap.icon_avatar_default_circle)
        holder.name_tv.text= showLimitTxt(model.name,6)
        // The avatar and the name share one action: both send the project and creator ids to
        // goMine.
        holder.ivHead.setOnClickListener {
            if(mItemClickListener==null){
                return@setOnClickListener
            }
            mItemClickListener!!.goMine(model.projectUid,model.creatorUid)
        }
        holder.name_tv.setOnClickListener {
            if(mItemClickListener==null){
                return@setOnClickListener
            }
            mItemClickListener!!.goMine(model.projectUid,model.creatorUid)
        }
        holder.time_tv.text=model.duration
        (holder.left_bg as ImageView).loadRichWithCorner(model.contentShowBean?.imgUrlString,
            R.drawable.gkty_project_list_head_default,
            SizeUtils.dp2px(14f))

        holder.content_tv.text=model.contentShowBean?.contentString
        // Shown only for status 2 with a non-empty auditDesc; every other case hides the line, so
        // a recycled row keeps no old reason.
        if(status!=null&&status==2){
            if (model.auditDesc==null||model.auditDesc!!.isEmpty()){
                holder.refuse_tv.visibility=View.GONE
            }else{
                holder.refuse_tv.visibility=View.VISIBLE
                val targetString= "未通过原因："+model.auditDesc
                val spannableString = SpannableStringBuilder(targetString)
                val color06b7= ForegroundColorSpan(Color.parseColor("#ffef4d4d"))
                val colorskips= ForegroundColorSpan(Color.parseColor("#ff89919f"))
                // Span bounds are fixed. Indices 0 to 4 take the first color, and 5 to the end
                // take the second. With a 3-character auditDesc the text is 9 long, so the second
                // span covers 5 to 9.
                spannableString.setSpan(color06b7,0,5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(colorskips,5,targetString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.refuse_tv.text = spannableString
            }

        }else{
            holder.refuse_tv.visibility=View.GONE
        }

        // Copies the displayed text, trimmed, rather than the model field.
        holder.content_tv.setOnClickListener {
            mItemClickListener?.copy(holder.content_tv.text.toString().trim())
        }

        holder.left_bg.setOnClickListener {
            if(mItemClickListener==null){
                return@setOnClickListener
            }
            mItemClickListener!!.detail(0,position,model.projectUid,model.uid)
        }
        // Visibility is set in both branches, so recycled rows do not keep an earlier label.
        if(model.moduleName.isNullOrEmpty()){
            holder.lable_tv.visibility=View.GONE
        }else{
            holder.lable_tv.visibility=View.VISIBLE
            holder.lable_tv.text=model.moduleName
        }
    }

}

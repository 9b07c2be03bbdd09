/*
 * Feeds a recycler list of contacts and, when the data list is empty, shows one placeholder row
 * instead. getItemCount always reports at least one row. getCustomViewType marks every position
 * after 0 as a contact, and marks row 0 as empty or error from dataList and loadStateCurr.
 * createCustomViewHolder builds the holder for that type, and bindCustomViewHolder works out the
 * type again so it can cast and fill the holder. Set updateLoadStateCurr before the list is
 * redrawn, and hand every click to the optional mItemClickListener.
 */
package com.gk.app.gkty.ui.adapter

import android.content.Context
import android.view.ViewGroup
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeContact
import com.gk.app.gkty.ui.interfaces.GktyOpeContactClickListener
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.loadCircleImg
import com.gk.app.gkty.ui.utils.showLimitTxt
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder

class GktyOpeContactAdapter(context: Context) : BaseAdapter<GktyOpeContact, BaseHolder>(context) {

    var mItemClickListener: GktyOpeContactClickListener? = null

    /**
     * Only read when dataList is empty: STATE_ERROR turns the single placeholder row into the
     * error row, and any other value gives the empty row.
     */
    var loadStateCurr = STATE_NORMAL

    companion object{
        const val STATE_NORMAL = 1
        const val STATE_ERROR = 2

        const val TYPE_COMMON = 1
        const val TYPE_EMPTY = 2
        const val TYPE_ERROR = 3
    }

    /**
     * 设置Item的点击监听
     */
    fun setOnItemClickListener(listener: GktyOpeContactClickListener) {
        mItemClickListener = listener
    }

    /**
     * 更改状态
     */
    fun updateLoadStateCurr(state: Int) {
        loadStateCurr = state
    }

    override fun getCustomViewType(position: Int): Int {
        // Only row 0 can be a placeholder. With an empty list getItemCount is 1, so position 0
        // falls through to the checks below.
        if (position > 0) {
            return TYPE_COMMON
        } else {
            return if (dataList.size > 0) {
                TYPE_COMMON
            } else if (loadStateCurr == STATE_ERROR) {
                //加载错误，显示错误信息
                TYPE_ERROR
            } else {
                TYPE_EMPTY
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list still yields one row for the placeholder slot; a list of 3 gives 3 rows,
        // an empty one gives 1.
        return if (dataList.size == 0) 1 else dataList.size
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder {
        // A null parent makes every branch null, so the trailing !! throws.
        return when(viewType) {
            //通用
            TYPE_COMMON-> {
                parent?.let { GktyOpeContactHolder(it, R.layout.gkty_item_ope_contact) }
            }
            //空提示
            TYPE_EMPTY -> {
                parent?.let { GktyOpeCEmptyHolder(it, R.layout.gkty_item_ope_empty) }
            }
            //加载错误
            TYPE_ERROR -> {
                parent?.let { GktyOpeCErrorHolder(it, R.layout.gkty_item_ope_error) }
            }
            else -> parent?.let { GktyOpeCEmptyHolder(it, R.layout.gkty_item_ope_empty) }
        }!!
    }

    override fun bindCustomViewHolder(holder: BaseHolder?, position: Int) {
        // The type is recomputed from the position rather than read from the holder, so it must
        // agree with the type used at creation or the casts below fail.
        val viewType = getCustomViewType(position)
        when(viewType) {
            //公共通讯录
            TYPE_COMMON-> bindCommonView(holder as GktyOpeContactHolder, position)
            // 列表为空
            TYPE_EMPTY-> bindCEmptyView(holder as GktyOpeCEmptyHolder)
            //加载失败
            TYPE_ERROR-> bindCErrorView(holder as GktyOpeCErrorHolder, position)
        }
    }


    private fun bindCommonView(holder: GktyOpeContactHolder, position: Int) {
        val item = getItem(position)
        //头像
        holder.headIv.loadCircleImg(item.portraitUrl, R.mipmap.icon_avatar_default_circle)
        holder.headIv.setOnClickListener {
            // Tapping the avatar or the name opens person details with the item's projectUid and
            // uid.
            mItemClickListener?.personDetail(item.projectUid, item.uid)
        }
        holder.nameTv.text = showLimitTxt(item.name, 6)
        holder.nameTv.setOnClickListener {
            mItemClickListener?.personDetail(item.projectUid, item.uid)
        }
        //运维人员角色标签
        if (!item.userType.isNullOrBlank()) {
            // userType is text parsed with toInt, so non-numeric text throws
            // NumberFormatException.
            holder.roleIv.setImageResource(GktyOpeUtils.getUserTagByType(item.userType.toInt()))
        } else {
            // Holders are recycled, so the old image must be cleared, or a tag from an earlier
            // bound item would stay visible.
            holder.roleIv.setImageDrawable(null)
        }
        //呼叫、聊天
        holder.callIv.setOnClickListener {
            mItemClickListener?.call(item.phone)
        }

        holder.chatIv.setOnClickListener {
            mItemClickListener?.chat(item.uid)
        }

        holder.countTv.setOnClickListener {
            mItemClickListener?.evaluateList(item)
        }

        // The converted score feeds both the stars and the score text, so the two always match.
        val score = GktyOpeUtils.getOpeRate(item.evaluateScore)
        holder.ratingbar.rating = score
        holder.scoreTv.text = GktyOpeUtils.getOpeRateString(score)
        holder.countTv.text = "评价: [${item.evaluateCount}条]"
        holder.jobTv.text = "职务：${item.position}"
    }

    private fun bindCEmptyView(holder: GktyOpeCEmptyHolder) {
        holder.emptyTv.text = context.resources.getText(R.string.gkty_ope_list_empty2)
    }

    private fun bindCErrorView(holder: GktyOpeCErrorHolder, position: Int) {
        holder.errorTv.text = context.resources.getText(R.string.gkty_ope_list_error)
        // The whole error row acts as a retry and asks the listener to reload.
        holder.parentView.setOnClickListener {
            mItemClickListener?.reload()
        }
    }
}

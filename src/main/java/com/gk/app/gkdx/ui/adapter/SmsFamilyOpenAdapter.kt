/*
 * Lists family members with their SMS service state. Each row shows one SmsFamilyOpenData item.
 * onBindViewHolder chooses a layout state first by blacklist, then by type, then by status, and
 * sets the button text, its background, and which panels are shown. Two optional listeners receive
 * the row position: one on the whole row, one on the open-state button. Either listener may be
 * installed at any time, since each click reads the current field.
 */
package com.gk.app.gkdx.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkdx.R
import com.gk.app.gkdx.mvp.bean.SmsFamilyOpenData
import com.gk.app.gkdx.ui.widget.OnItemClickListener

/**
 * mList is read on every bind and count but is never replaced here, so the row count follows the
 * list passed in.
 */
class SmsFamilyOpenAdapter(private var mList: List<SmsFamilyOpenData>, context: Context) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Built once from the given context and reused for every row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var mListener: OnItemClickListener? = null
    private var mIdListener: OnItemClickListener? = null

    /**
     * Views are recycled, so most branches set the visibility of every panel they use to undo the
     * state left by an earlier row.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = mList[position]
        holder?.apply {
            setText(R.id.gkdx_username, data.prisonerName)
            // Only 0 means not blacklisted; any other value goes to the blacklist branch.
            if (0 == data.blacklist) {//非黑名单
                setText(R.id.gkdx_ktsj_tv, data.startTime)
                // Type 2 shows a monthly plan whose look depends on status; type 1 shows
                // per-message billing. For other type values this block changes no views.
                if (2 == data.type) {//非黑名单--更改套餐
                    when (data.status) {
                        // Not opened: only the blue "open now" button is visible, and the fee and
                        // time panels are hidden.
                        0 -> {//未开通
                            (getView(R.id.gkdx_open_state) as TextView).setText("立即开通服务")
                            (getView(R.id.fy_cl) as ConstraintLayout).setVisibility(View.GONE)
                            (getView(R.id.time_cl) as ConstraintLayout).setVisibility(View.GONE)
                            (getView(R.id.gkdx_open_state) as TextView).setVisibility(View.VISIBLE)
                            (getView(R.id.gkdx_open_state) as TextView).setBackgroundResource(R.drawable.gkdx_sms_open_4radius_0675ff)
                            (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.GONE)//黑名单
                            getView<View>(R.id.jg_view).setVisibility(View.VISIBLE)
                        }

                        // Opened: the gray button plus both the fee and time panels, with the end
                        // time filled in only in this state.
                        1 -> {//已开通
                            setText(R.id.gkdx_jssj_tv, data.endTime)
                            (getView(R.id.gkdx_open_state) as TextView).setVisibility(View.VISIBLE)
                            (getView(R.id.gkdx_open_state) as TextView).setText("已开通服务")
                            (getView(R.id.fy_cl) as ConstraintLayout).setVisibility(View.VISIBLE)
                            (getView(R.id.time_cl) as ConstraintLayout).setVisibility(View.VISIBLE)
                            (getView(R.id.gkdx_open_state) as TextView).setBackgroundResource(R.drawable.gkdx_sms_open_4radius_cccccc)
                            // The fee is shown per month; a charge of 10 renders as "10元/月".
                            setText(R.id.gkdx_fySize, "${data.charge}元/月")
                            (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.GONE)//黑名单
                            getView<View>(R.id.jg_view).setVisibility(View.VISIBLE)
                        }

                        // Expired looks the same as not opened, offering the blue button again. A
                        // status outside 0 to 2 matches no case and leaves the views as they were.
                        2 -> {//已过期
                            (getView(R.id.gkdx_open_state) as TextView).setVisibility(View.VISIBLE)
                            (getView(R.id.gkdx_open_state) as TextView).setText("立即开通服务")
                            (getView(R.id.fy_cl) as ConstraintLayout).setVisibility(View.GONE)
                            (getView(R.id.time_cl) as ConstraintLayout).setVisibility(View.GONE)
                            (getView(R.id.gkdx_open_state) as TextView).setBackgroundResource(R.drawable.gkdx_sms_open_4radius_0675ff)
                            (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.GONE)//黑名单
                            getView<View>(R.id.jg_view).setVisibility(View.VISIBLE)
                        }
                    }

                } else if (1 == data.type) {//非黑名单--单条计费
                    (getView(R.id.gkdx_open_state) as TextView).setVisibility(View.VISIBLE)
                    (getView(R.id.gkdx_open_state) as TextView).setText("已开通服务")
                    (getView(R.id.fy_cl) as ConstraintLayout).setVisibility(View.VISIBLE)
                    (getView(R.id.time_cl) as ConstraintLayout).setVisibility(View.GONE)
                    (getView(R.id.gkdx_open_state) as TextView).setBackgroundResource(R.drawable.gkdx_sms_open_4radius_cccccc)
                    // For per-message billing the unit is per message, e.g. "10元/条", and the time
                    // panel stays hidden.
                    setText(R.id.gkdx_fySize, "${data.charge}元/条")
                    (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.GONE)//黑名单
                    getView<View>(R.id.jg_view).setVisibility(View.VISIBLE)
                }

            } else {//黑名单了
                // In a blacklisted row only the unblock panel may appear, and only when tag is 1.
                // The button and both info panels are hidden.
                if (1 == data.tag) {//已申请解封
                    (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.VISIBLE)
                } else {//未申请解封
                    (getView(R.id.gkdx_hmd_ll) as LinearLayout).setVisibility(View.GONE)
                }
                (getView(R.id.gkdx_open_state) as TextView).setVisibility(View.GONE)
                (getView(R.id.fy_cl) as ConstraintLayout).setVisibility(View.GONE)
                (getView(R.id.time_cl) as ConstraintLayout).setVisibility(View.GONE)

                getView<View>(R.id.jg_view).setVisibility(View.VISIBLE)
            }

            // The listeners are set again on each bind, so the position they capture matches the
            // row's current data.
            itemView.setOnClickListener {
                mListener?.onClickListener(it, position)
            }

            (getView(R.id.gkdx_open_state) as TextView).setOnClickListener {
                // This fires on the open-state button only; it has no effect while the button is
                // hidden for blacklisted rows.
                mIdListener?.onClickListener(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.gkdx_item_sms_family_open, parent, false)
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    /**
     * Replaces any earlier row listener. Rows already bound see the new one, because the click
     * reads the field.
     */
    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }

    fun getIdListener(): OnItemClickListener? {
        return mIdListener
    }

    /**
     * Same as setmListener, but for the open-state button.
     */
    fun setIdListener(mIdListener: OnItemClickListener) {
        this.mIdListener = mIdListener
    }

}

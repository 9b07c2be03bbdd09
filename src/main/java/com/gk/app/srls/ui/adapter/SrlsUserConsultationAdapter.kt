/*
 * Renders consultation orders as list rows and picks one of two layouts per item, depending on
 * whether a lawyer portrait and name are present. getCustomViewType chooses the type,
 * createCustomViewHolder builds the matching holder, and bindCustomViewHolder works out the type
 * again and hands off to bindHasLawyerView or bindNoLawyerView. Each bind method first hides some
 * action views, then switches on the order state to set the status text, its color and which
 * buttons show. It then lets interrupt_state override the cancel button for type 1 consultations.
 * Every clickable view reports to one shared OnItemClickListener, along with the row's bean and
 * position.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.rongcloud.rce.lib.utils.DateUtils
import com.bumptech.glide.Glide
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsConsultationInfoData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import io.rong.imkit.widget.AsyncImageView

class SrlsUserConsultationAdapter(context: Context) : BaseAdapter<SrlsConsultationInfoData, BaseHolder>(context) {
  /**
   * Single receiver for all row clicks. It stays null until setmListener is called, and while it
   * is null, clicks do nothing. The click lambdas read this field when a click happens, so a
   * listener set after rows are bound still receives their clicks.
   */
  private var mListener: OnItemClickListener? = null

  public override fun getItemCount(): Int = dataList.size

  // An order counts as having a lawyer only when both the portrait and the lawyer name are present
  public override fun getCustomViewType(position: Int): Int = if (!dataList[position].portrait_url.isNullOrEmpty() && !dataList[position].lawyer_name.isNullOrEmpty()) TYPE_LAWYER else TYPE_NO_LAWYER

  /**
   * Each view type maps to its own layout and holder class, and parent is asserted non-null with
   * !!.
   */
  public override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): BaseHolder = when(viewType) {
    TYPE_NO_LAWYER -> SrlsNoLawyerHolder(parent!!,R.layout.srls_item_consultation_no_lawyer)
    TYPE_LAWYER -> SrlsHasLawyerHolder(parent!!,R.layout.srls_item_consultation_has_lawyer)
    else -> null!!
  }

  /**
   * The type is worked out again from the current data instead of being read from the holder. The
   * holder cast therefore assumes the item at this position has not switched between lawyer and
   * no-lawyer since the holder was created. If it has, the cast throws ClassCastException.
   */
  public override fun bindCustomViewHolder(holder: BaseHolder, position: Int): Unit {
    val type = getCustomViewType(position)
    when(type) {
      TYPE_NO_LAWYER -> {
        val viewHolder=holder as SrlsNoLawyerHolder
        bindNoLawyerView(viewHolder,position)
      }
      TYPE_LAWYER -> {
        val viewHolder=holder as SrlsHasLawyerHolder
        bindHasLawyerView(viewHolder,position)
      }
    }
  }

  /**
   * Fills a lawyer row, and the order of steps matters. Optional action views are hidden first, so
   * a recycled holder does not keep buttons from an earlier item. The state switch then turns on
   * what applies, and last the interrupt_state check can override the cancel button.
   */
  private fun bindHasLawyerView(holder: SrlsHasLawyerHolder, position: Int): Unit {
    val bean = getItem(position)
    // The creation time is formatted to minute precision, and the label prefix is added on the
    // next line.
    val createOrderTime = DateUtils.formatTimeSimple(bean.create_dt, "yyyy-MM-dd HH:mm")
    holder.createOrderTime.setText("下单时间：" + createOrderTime)
    holder.tvName.setText(bean.lawyer_name)
    // Gender 1 gets the male drawable, and every other value, including 0, gets the female one.
    if (bean.lawyer_gender == 1) holder.sexImg.setBackground(context.getDrawable(R.drawable.srls_create_sex_male))
    else holder.sexImg.setBackground(context.getDrawable(R.drawable.srls_create_sex_female))
    // The connect label is set by consultation type before the button is hidden below. States 6,
    // 7, 10 and 11 show tvConnect with this label, while state 4 with type 2 and state 12
    // overwrite it.
    if (bean.consultBussType == 1)
      holder.tvConnect.setText("视频")
    else
      holder.tvConnect.setText("图文")
    holder.tv_lawyer_lszz.setText("律师资质：" + bean.dict_item)
    holder.tvOrderMoney.setText(bean.cost)
    holder.tvPay.setVisibility(View.GONE)
    holder.tvEvaluate.setVisibility(View.GONE)
    holder.tvEvaluationLawyer.setVisibility(View.GONE)
    holder.tvAddLawyer.setVisibility(View.GONE)
    holder.tvConnect.setVisibility(View.GONE)
    // States not listed fall to else, which shows the raw state number as the status text and
    // leaves the action views hidden as set above.
    when (bean.state) {
      0 -> {
        holder.tvPay.setVisibility(View.VISIBLE)
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setText("待付款")
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
      }
      2 -> {
        holder.tvWorkStatus.setText("待接单")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
      }
      3 -> {
        holder.tvWorkStatus.setText("已取消")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF999999))
      }
      4 -> {
        // For state 4, type 2 also shows tvConnect with the text-consultation label, while type 1
        // leaves it hidden.
        if (bean.consultBussType == 2) {
          holder.tvWorkStatus.setText("待咨询")
          holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
          holder.tvConnect.setVisibility(View.VISIBLE)
          holder.tvConnect.setText("图文")
          holder.tvCancelOrder.setVisibility(View.VISIBLE)
        } else if (bean.consultBussType == 1) {
          holder.tvWorkStatus.setText("待咨询")
          holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
          holder.tvCancelOrder.setVisibility(View.VISIBLE)
        }
      }
      6 -> {
        holder.tvConnect.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setText("视频中")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF22AC3A))
      }
      7 -> {
        holder.tvConnect.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setText("暂停咨询")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FFFE6261))
      }
      8 -> {
        // A null or false is_comment shows the evaluate-lawyer button, and only true switches to
        // the evaluation-detail view.
        if (bean.is_comment != true)
          holder.tvEvaluationLawyer.setVisibility(View.VISIBLE)
        else {
          holder.tvEvaluationLawyer.setVisibility(View.GONE)
          holder.tvEvaluate.setVisibility(View.VISIBLE)
        }
        // Only an explicit false shows the add-lawyer button, and null hides it just as true does.
        if (bean.is_my_lawyer == false)
          holder.tvAddLawyer.setVisibility(View.VISIBLE)
        else holder.tvAddLawyer.setVisibility(View.GONE)
        holder.tvOrderMoney.setVisibility(View.VISIBLE)
        holder.tvOrderMoneyTitle.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setText("已完成")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF3F4755))
      }
      10, 11 -> {
        holder.tvConnect.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setText("未接听")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF3F4755))
      }
      12 -> {
        holder.tvConnect.setVisibility(View.VISIBLE)
        holder.tvConnect.setText("图文")
        holder.tvWorkStatus.setText("咨询中")
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF22AC3A))
        holder.tvCancelOrder.setVisibility(View.GONE)
      }
      else -> holder.tvWorkStatus.setText(bean.state.toString())
    }
    // For type 1 this overrides the state switch: interrupt_state 0 shows cancel, 1 hides it, and
    // any other value keeps the switch's choice. For example, state 8 with type 1 and
    // interrupt_state 0 ends with the cancel button visible, even though the state 8 branch hid
    // it.
    if (bean.consultBussType == 1)
      if (bean.interrupt_state == 0) holder.tvCancelOrder.setVisibility(View.VISIBLE)
      else if (bean.interrupt_state == 1) holder.tvCancelOrder.setVisibility(View.GONE)
    // Besides null and empty, the literal text "null" also hides the avatar. Such an item still
    // gets this lawyer layout, because getCustomViewType checks only for null and empty.
    if (bean.portrait_url.isNullOrEmpty() || (bean.portrait_url == "null")) holder.ivAvater.setVisibility(
        View.GONE) else {
      holder.ivAvater.setVisibility(View.VISIBLE)
      // Glide loads the portrait cropped to a circle and shows the default drawable if loading
      // fails.
      Glide.with(context).load(bean.portrait_url).circleCrop().error(R.drawable.srls_user_list_default).into(holder.ivAvater)
    }
    // Listeners are attached again on every bind, so each one captures this row's bean and
    // position. The receiver tells actions apart by the clicked view, including the whole-row
    // container.
    holder.tvConnect.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.con_has_received_order.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvCancelOrder.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvAddLawyer.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvEvaluationLawyer.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvEvaluate.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvPay.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
  }

  /**
   * Fills a no-lawyer row using the same state codes as the lawyer row, but with fewer views:
   * there is no name, gender, avatar, money or evaluation control. Here states 0 and 2 show the
   * cancel button, where the lawyer layout hides it.
   */
  private fun bindNoLawyerView(holder: SrlsNoLawyerHolder, position: Int): Unit {
    val bean = getItem(position)
    val createOrderTime = DateUtils.formatTimeSimple(bean.create_dt, "yyyy-MM-dd HH:mm")
    holder.createOrderTime.setText("下单时间：" + createOrderTime)
    holder.tv_lawyer_lszz.setText("律师资质：" + bean.dict_item)
    // Unlike the lawyer layout, only tvPay and tvConnect are reset. tvConnect is shown again only
    // in state 4 with type 2, and 12.
    holder.tvPay.setVisibility(View.GONE)
    holder.tvConnect.setVisibility(View.GONE)
    when (bean.state) {
      0 -> {
        holder.tvPay.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setText("待付款")
        holder.tvCancelOrder.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
      }
      2 -> {
        holder.tvWorkStatus.setText("待接单")
        holder.tvCancelOrder.setVisibility(View.VISIBLE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
      }
      3 -> {
        holder.tvWorkStatus.setText("已取消")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF999999))
      }
      4 -> {
        if (bean.consultBussType == 2) {
          holder.tvWorkStatus.setText("待咨询")
          holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
          holder.tvConnect.setVisibility(View.VISIBLE)
          holder.tvCancelOrder.setVisibility(View.VISIBLE)
          holder.tvConnect.setText("图文")
        } else if (bean.consultBussType == 1) {
          holder.tvWorkStatus.setText("待咨询")
          holder.tvCancelOrder.setVisibility(View.VISIBLE)
          holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF4F77FA))
        }
      }
      6 -> {
        holder.tvWorkStatus.setText("视频中")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF22AC3A))
      }
      7 -> {
        holder.tvWorkStatus.setText("暂停咨询")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FFFE6261))
      }
      8 -> {
        holder.tvWorkStatus.setText("已完成")
        holder.tvCancelOrder.setVisibility(View.GONE)
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF3F4755))
      }
      10, 11 -> {
        holder.tvWorkStatus.setText("未接听")
        holder.tvCancelOrder.setVisibility(View.GONE)
        // States 10 and 11 use a different color resource here than in the lawyer layout.
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FFFE6261))
      }
      12 -> {
        holder.tvConnect.setVisibility(View.VISIBLE)
        holder.tvConnect.setText("图文")
        holder.tvWorkStatus.setText("咨询中")
        holder.tvWorkStatus.setTextColor(context.getResources().getColor(R.color.common_color_FF22AC3A))
        holder.tvCancelOrder.setVisibility(View.GONE)
      }
      else -> holder.tvWorkStatus.setText(bean.state.toString())
    }
    // The interrupt_state override for type 1 works the same way as in bindHasLawyerView and runs
    // after the state switch.
    if (bean.consultBussType == 1)
      if (bean.interrupt_state == 0) holder.tvCancelOrder.setVisibility(View.VISIBLE)
      else if (bean.interrupt_state == 1) holder.tvCancelOrder.setVisibility(View.GONE)
    // Only four views forward clicks in this layout, namely cancel, the row container, pay and
    // connect.
    holder.tvCancelOrder.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.con_no_received_order.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvPay.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
    holder.tvConnect.setOnClickListener() {
      mListener?.onClickListener(it, bean, position)
    }
  }

  /**
   * Replaces any earlier listener. The parameter is non-null, so this method cannot set the field
   * back to null.
   */
  fun setmListener(mListener: OnItemClickListener) {
    this.mListener = mListener
  }

  /**
   * Looks up the lawyer layout's child views once per holder, so binding does no view lookups.
   * Each getView result is cast, so a layout whose view types differ fails during construction
   * with ClassCastException.
   */
  class SrlsHasLawyerHolder : BaseHolder {
    lateinit var createOrderTime: TextView
    lateinit var tvWorkStatus: TextView
    lateinit var ivAvater: AsyncImageView
    lateinit var tvName: TextView
    lateinit var tv_order_description: TextView
    lateinit var tvOrderMoney: TextView
    lateinit var tvOrderMoneyTitle: TextView
    lateinit var tvCancelOrder: TextView
    lateinit var tvEvaluationLawyer: TextView
    lateinit var tvAddLawyer: TextView
    lateinit var tvEvaluate: TextView
    lateinit var tvConnect: TextView
    lateinit var tvPay: TextView
    lateinit var sexImg: AppCompatImageView
    lateinit var tv_lawyer_lszz: AppCompatTextView
    lateinit var con_has_received_order: ConstraintLayout

    constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId) {
      createOrderTime = getView(R.id.tv_create_order_time)as TextView
      con_has_received_order = getView(R.id.con_has_received_order) as ConstraintLayout
      tvWorkStatus = getView(R.id.tv_work_status)as TextView
      // The layout must declare this view as an AsyncImageView, even though binding uses it only
      // as a Glide target.
      ivAvater = getView(R.id.iv_avatar_has_lawyer)as AsyncImageView
      tvName = getView(R.id.tv_name)as TextView
      tv_order_description = getView(R.id.tv_order_description)as TextView
      tvOrderMoney = getView(R.id.tv_order_money)as TextView
      tvOrderMoneyTitle = getView(R.id.tv_order_money_title)as TextView
      tvCancelOrder = getView(R.id.tv_cancel_consultation)as TextView
      tvEvaluationLawyer = getView(R.id.tv_evaluation_lawyer)as TextView
      tvAddLawyer = getView(R.id.tv_add_lawyer)as TextView
      tvEvaluate = getView(R.id.tv_evaluate_detail)as TextView
      tvConnect = getView(R.id.tv_connect)as TextView
      tvPay = getView(R.id.tv_pay)as TextView
      sexImg = getView(R.id.sexImg) as AppCompatImageView
      tv_lawyer_lszz = getView(R.id.tv_lawyer_lszz) as AppCompatTextView
    }
  }

  /**
   * Follows the same pattern for the no-lawyer layout. Its description field is looked up under
   * tv_lawyer_description and its connect button under tvConnect, ids that differ from the lawyer
   * layout's.
   */
  class SrlsNoLawyerHolder : BaseHolder {
    lateinit var tvWorkStatus: TextView
    lateinit var tv_lawyer_lszz: TextView
    lateinit var tv_order_description: TextView
    lateinit var tvCancelOrder: TextView
    lateinit var tvPay: TextView
    lateinit var tvConnect: TextView
    lateinit var createOrderTime: TextView
    lateinit var con_no_received_order: ConstraintLayout

    constructor(parent: ViewGroup, layoutId: Int) : super(parent, layoutId) {
      createOrderTime = getView(R.id.tv_create_order_time)as TextView
      con_no_received_order = getView(R.id.con_no_received_order) as ConstraintLayout
      tvWorkStatus = getView(R.id.tv_work_status)as TextView
      tv_lawyer_lszz = getView(R.id.tv_lawyer_lszz)as TextView
      tv_order_description = getView(R.id.tv_lawyer_description)as TextView
      tvCancelOrder = getView(R.id.tv_cancel_consultation)as TextView
      tvPay = getView(R.id.tv_pay)as TextView
      tvConnect = getView(R.id.tvConnect)as TextView
    }
  }

  /**
   * One callback serves every clickable view in both layouts, and convertView is the clicked view,
   * which identifies the action.
   */
  interface OnItemClickListener {
    fun onClickListener(convertView: View, bean: SrlsConsultationInfoData, position: Int): Unit
  }

  companion object {
    /**
     * These view type codes are returned by getCustomViewType and matched in
     * createCustomViewHolder and bindCustomViewHolder. getCustomViewType produces only these two
     * values.
     */
    const val TYPE_NO_LAWYER: Int = 0

    const val TYPE_LAWYER: Int = 1
  }
}

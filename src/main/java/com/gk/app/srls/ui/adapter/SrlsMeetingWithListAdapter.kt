/*
 * Binds each SrlsHjlbData to one row of the srls_item_hjlb layout: names, address, price, payment
 * state and a status-dependent set of labels and action buttons. bindCustomViewHolder fills
 * MeetingWithListvalHolder's views and then hands taps to four optional listener slots, set
 * beforehand through the setOnItemClickListener1–4 methods. timeCut can run a one-second countdown
 * on given TextViews and reset them to the cancelled look when it ends. generateTime formats the
 * countdown's remaining milliseconds for it.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.gk.app.srls.R
import com.gk.app.srls.bean.SrlsHjlbData
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

/**
 * Every row uses the same holder type, and the same holder is reused across items.
 */
class SrlsMeetingWithListAdapter(context: Context) : BaseAdapter<SrlsHjlbData, MeetingWithListvalHolder>(context){
    /**
     * A constant 0 means the base adapter creates only one kind of holder.
     */
    override fun getCustomViewType(position: Int): Int {
        return 0
    }

    /**
     * The parent is force-unwrapped, so the base adapter must pass a non-null ViewGroup.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): MeetingWithListvalHolder {
        val layoutId = R.layout.srls_item_hjlb
        return MeetingWithListvalHolder(parent!!, layoutId)
    }
    /**
     * The click1–click4 slots are read inside the click lambdas when a tap happens, not at bind
     * time, so a setter called after binding still takes effect for later taps.
     */
    var click1: ItemClickListener?=null
    var click2: ItemClickListener2?=null
    var click3: ItemClickListener3?=null
    var click4: ItemClickListener4?=null
    /**
     * Being lateinit, this throws UninitializedPropertyAccessException if read before
     * setOnItemClickListener assigns it.
     */
    lateinit var onItemClick: ((SrlsHjlbData, Int) -> Unit)

    fun setOnItemClickListener1(itemClickListener: ItemClickListener?) {
        click1 = itemClickListener
    }
    fun setOnItemClickListener2(itemClickListener: ItemClickListener2?) {
        click2 = itemClickListener
    }
    fun setOnItemClickListener3(itemClickListener: ItemClickListener3?) {
        click3 = itemClickListener
    }
    fun setOnItemClickListener4(itemClickListener: ItemClickListener4?) {
        click4 = itemClickListener
    }
    fun setOnItemClickListener(onItemClick: ((SrlsHjlbData, Int) -> Unit)) {
        this.onItemClick = onItemClick
    }
    /**
     * Fixed text fields are filled first, then the status branch sets the labels and buttons, and
     * last the click handlers are attached for this position and item.
     */
    override fun bindCustomViewHolder(holder: MeetingWithListvalHolder?, position: Int) {
        val binding = getItem(position)
        holder?.tvName?.text = binding.susName
        holder?.tvsws?.text = binding.prisonName//戒毒所
        holder?.tvhjzx?.text = binding.centerName//会见中心
        // A null booth number shows the placeholder text instead of an empty label.
        if (binding.boothNum==null){
            holder?.tvhjt?.text = "待分配"
        }else{
            holder?.tvhjt?.text = binding.boothNum//会见台
        }
        if (binding.meetingTime==null){
            holder?.tvhjsj?.text = "日期时间待分配"
        }else{
            holder?.tvhjsj?.text = binding.meetingTime+""//会见时间
        }
        holder?.tvdz?.text = binding.centerAddress//地址
        holder?.ddjg?.text = binding.price
        //订单状态（1=已支付，2=未支付，3=已退款）
        if (binding.payStatus==1){
            holder?.ddzt?.text = "已支付"
        }else if (binding.payStatus==2){
            holder?.ddzt?.text = "未支付"
        }else{
            holder?.ddzt?.text = "已退款"
        }
        // The file view is shown only when the confirmation PDF URL is neither null nor empty.
        if (binding.confirmationPdfUrl.isNullOrEmpty()){
            holder?.file?.visibility = View.GONE
        }else{
            holder?.file?.visibility = View.VISIBLE
        }
        // Views are recycled, so each branch resets tvzt, qxdd and end itself. ll_hjsj is shown
        // here and hidden in status 1, and qxdd is made visible in status 9 and never
        // hidden, so a recycled row keeps that state. An unlisted status leaves every other view as
        // the previous row left it.
        holder?.ll_hjsj?.visibility = View.VISIBLE
        when(binding.status){
            0->{//审核中
                holder?.tvzt?.text = ""//无
                holder?.tvStatus?.text = "审核中"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFE8A341))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.GONE
            }
            1->{//待会见
                // In this status tvStatus carries the meeting time, while the status word moves to
                // tvzt.
                holder?.tvStatus?.text = binding.meetingTime+""
                holder?.tvzt?.text = "待会见"
                holder!!.ll_hjsj.visibility = View.GONE
                holder.tvzt.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                holder.tvStatus.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                holder.qxdd.text = ""
                holder.end.visibility = View.GONE
            }
            2->{//未通过
                holder?.tvzt?.text = "查看原因"
                holder?.tvStatus?.text = "未通过"
                holder?.tvzt?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF0675FF))
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.VISIBLE
                holder?.end?.text = "重新预约"
            }
            3->{//会见中
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "会见中"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.GONE
            }
            4->{//已会见
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "已会见"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF22AC3A))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.VISIBLE
                holder?.end?.text = "再次会见"
            }
            5->{//中途关闭
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "中途关闭"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.GONE
            }
            6->{//已取消
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "已取消"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.GONE
            }
            7->{//已过期
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "已过期"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.VISIBLE
                holder?.end?.text = "重新预约"
            }
            // Status 8 shows the same label as 7 but offers a different action text on end.
            8->{//已过期
                holder?.tvzt?.text = ""
                holder?.tvStatus?.text = "已过期"
                holder?.tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                holder?.qxdd?.text = ""
                holder?.end?.visibility = View.VISIBLE
                holder?.end?.text = "再次会见"
            }
            9->{//待支付
                holder!!.tvStatus.text = ""
                holder.tvzt.text = "未支付"
                // The remaining-payment text is only printed to standard output and is not put in
                // any view.
                var mil = "剩余支付时间${binding.payTimeline}"
                println(mil)
                holder.tvzt.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFEF4D4D))
                holder.qxdd.text = "取消订单"
                holder.end.visibility = View.VISIBLE
                holder.qxdd.visibility = View.VISIBLE
                holder.end.text = "支付"
            }
        }

        // The position captured here is the one at bind time and is what the listeners receive.
        holder?.itemView?.setOnClickListener { v->
            click1!!.onClick(position, "", binding)
        }
        // tvzt taps reach click2 with an empty tag, whatever tvzt currently shows.
        holder?.tvzt?.setOnClickListener {v->
            click2!!.onClick(position,"",binding)
        }
        // end passes the numeric status rather than a string, so the listener can tell the action
        // from the status code.
        holder?.end?.setOnClickListener {v->
            click3!!.onClick(position,binding.status,binding)
        }
        // The tag is end's text read at tap time. For status 9 it is the payment label set just
        // above.
        holder?.qxdd?.setOnClickListener {v->
            click4!!.onClick(v,position, holder.end.text.toString(),binding)
        }
        // The file view shares click4 with qxdd. An empty tag and the view argument are what set
        // the two apart.
        holder?.file?.setOnClickListener {v->
            click4!!.onClick(v,position,"",binding)
        }
    }
       /**
        * Starts an unstored CountDownTimer for time milliseconds that ticks every 1000 ms. tvdjs
        * shows the formatted remaining time, and on finish the other views are reset the same way
        * as status 6.
        */
       fun timeCut(tvdjs: TextView, time: Long,
                   tvzt: TextView, qxdd: TextView,end: TextView,tvStatus: TextView){
           // The timer object is not kept, so nothing here can stop it early or tie it to a
           // recycled row.
           object : CountDownTimer(time, 1000) {
               override fun onTick(millisUntilFinished: Long) {
                   // millisUntilFinished is turned into a string only because generateTime parses
                   // a String.
                   tvdjs.text = "剩余支付时间："+generateTime("" + millisUntilFinished)
                   println("剩余支付时间${millisUntilFinished}")
               }

               override fun onFinish() {
                   cancel()
                   tvStatus?.text = "已取消"
                   tvzt?.text = ""
                   tvStatus?.setTextColor(ContextCompat.getColor(context, R.color.common_color_FF5C6068))
                   qxdd.text = ""
                   end.visibility = View.GONE
                   tvdjs.visibility = View.GONE
                   println("剩余支付时间倒计时结束")
               }

           }.start()
       }
    //01. milliseconds 毫秒转为时间
    fun generateTime(time: String): String {
        // Integer division drops partial seconds. For "3725000", totalSeconds is 3725, so seconds
        // is 5, minutes is 62 % 60 = 2 and hours is 1.
        val totalSeconds = time.toInt() / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600

        // With hours 1 the result is "01:02:05". For "125000" hours is 0, so only "02:05" is
        // returned.
        return if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }
    /**
     * ItemClickListener and ItemClickListener2 share the same signature and are kept apart only by
     * which slot holds them.
     */
    interface ItemClickListener {
        fun onClick(position: Int, tag: String, data: SrlsHjlbData)
    }
    interface ItemClickListener2 {
        fun onClick(position: Int, tag: String, data: SrlsHjlbData)
    }
    /**
     * The tag is an Int here because it carries the item's status code.
     */
    interface ItemClickListener3 {
        fun onClick(position: Int, tag: Int, data: SrlsHjlbData)
    }
    /**
     * This listener also receives the tapped view, since two different views report through it.
     */
    interface ItemClickListener4 {
        fun onClick(view: View,position: Int, tag: String, data: SrlsHjlbData)
    }

}

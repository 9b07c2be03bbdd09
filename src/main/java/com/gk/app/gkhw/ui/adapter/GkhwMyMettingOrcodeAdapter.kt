/*
 * Shows one QR code card per entry of the list given to the constructor, using the
 * gkhw_item_my_orcode layout. On each bind, typeTv picks both the QR type and the payload built
 * from mettingId, and generateQRCodeImage renders a new bitmap into or_codeImg. The adapter keeps
 * that list as passed and has no refill method. Taps go to the listener set with setmListener,
 * which receives the row view and its position.
 */
package com.gk.app.gkhw.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager.QRCodeType

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.gkhw.R
import com.gk.app.gkhw.bean.GkhwMyMettingOrcodeBean
import com.gk.app.gkhw.ui.widget.OnItemClickListener

class GkhwMyMettingOrcodeAdapter(
    list: List<GkhwMyMettingOrcodeBean>,
    context: Context
)
    : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Kept as the given reference, and nothing in this class notifies RecyclerView, so changes to
     * the list need a notify call from outside.
     */
    private var mList: List<GkhwMyMettingOrcodeBean> = list
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Optional; while it is null, taps do nothing.
     */
    private var mListener: OnItemClickListener? = null


    /**
     * A new bitmap is generated on every bind, including when a row scrolls back into view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val data = mList[position]
        holder.setText(R.id.code_typeTv, data.typeTv)
        holder.setText(R.id.orcode_decTv, data.desc)
        // typeTv is both the label shown and the switch key, so it must match a case exactly. An
        // unmatched label leaves or_codeImg with the bitmap that a recycled holder last showed.
        when (data.typeTv) {
            "用餐券" -> {
                // The payload is mettingId plus a suffix for each voucher type: for mettingId 15
                // this gives "15-2", while "资料券" gives "15-1" and "签到券" gives "15-4".
                val canQuanCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKHW_OFF_CANQUAN,
                    data.mettingId.toString() + "-2",
                    false,
                    SizeUtils.dp2px(63F),
                    SizeUtils.dp2px(63F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(canQuanCode)
            }
            "资料券" -> {
                val zilaoCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKHW_OFF_ZILIAO,
                    data.mettingId.toString() + "-1",
                    false,
                    SizeUtils.dp2px(63F),
                    SizeUtils.dp2px(63F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(zilaoCode)
            }
            "签到券" -> {
                val signCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKHW_OFF_RUCHANG,
                    data.mettingId.toString() + "-4",
                    false,
                    SizeUtils.dp2px(63F),
                    SizeUtils.dp2px(63F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(signCode)
            }
            "报到码" -> {
                // This case and the "报名码" case use a prefix instead of a suffix: "type_sign15"
                // here and "type_join15" below for mettingId 15.
                val signCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKHW_OFF_SIGN_IN,
                    "type_sign" + data.mettingId,
                    false,
                    SizeUtils.dp2px(63F),
                    SizeUtils.dp2px(63F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(signCode)
            }
            "报名码" -> {
                // Unlike the other cases, the join code is rendered at 160dp rather than 63dp and
                // passes true as the third argument.
                val joinCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKHW_JOIN,
                    "type_join" + data.mettingId,
                    true,
                    SizeUtils.dp2px(160F),
                    SizeUtils.dp2px(160F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(joinCode)
            }
            "直播码" -> {
                // The payload is the bare mettingId, for example "15".
                val chatCode = cn.rongcloud.rce.kit.agk.util.generateQRCodeImage(
                    QRCodeType.MODULE_GKZB_ZHIBO,
                    data.mettingId.toString(),
                    false,
                    SizeUtils.dp2px(63F),
                    SizeUtils.dp2px(63F),
                    null
                )
                holder.getView<ImageView>(R.id.or_codeImg).setImageBitmap(chatCode)
            }
        }
        holder.itemView.setOnClickListener {
            // Passes the position captured at bind time and no record, so the listener has to map
            // the position to its own data.
            mListener?.onClickListener(it, position)
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        val view: View =
            inflater.inflate(R.layout.gkhw_item_my_orcode, parent, false)
        return BaseViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    fun getmListener(): OnItemClickListener? {
        return mListener
    }

    fun setmListener(mListener: OnItemClickListener) {
        this.mListener = mListener
    }
}

/*
 * Fills the invoice-title pages of a banner. The last page is always an "add" card. Every earlier
 * page shows one entry's company name, tax number, address, email and bank details. The BillBean
 * is cast to the list the banner pages through, and its size is read again on each bind to find
 * the last page.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.BillBean.Data
import com.youth.banner.adapter.BannerAdapter

class TablePersonalCenterBillAdapter(private val mContext: Context,private val mList:BillBean) :
    BannerAdapter<Data, TablePersonalCenterBillAdapter.BannerViewHolder>(mList as List<Data>?) {
    /**
     * The view is inflated against the parent without being attached, because the banner's
     * RecyclerView adds it itself.
     */
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerViewHolder {
        val bannerHone = LayoutInflater.from(mContext)
            .inflate(R.layout.gkfwtc_personal_center_bill_adapter_item, parent, false)
        return BannerViewHolder(bannerHone)
    }

    override fun onBindView(holder: BannerViewHolder?, data: Data?, position: Int, size: Int) {
       val count = mList?.size
        // the last page is the "add" card, the others show bill data
        if (count == position+1){
            holder?.cltAdd?.visibility = View.VISIBLE
            holder?.cltData?.visibility = View.GONE
        }else{
            holder?.cltAdd?.visibility = View.GONE
            holder?.cltData?.visibility = View.VISIBLE
            // Null fields become empty text. This also clears old text left on a recycled holder.
            holder?.tvFrom?.text = data?.companyName?: ""
            holder?.tvTaxID?.text = data?.taxNumber?: ""
            holder?.tvAddress?.text = data?.companyAddress?: ""
            holder?.tvPhone?.text = data?.email?: ""
            holder?.tvBank?.text = data?.bankName?: ""
            holder?.tvBankAccount?.text = data?.bankAccount?: ""
        }
    }

    /**
     * Looks up the views once per holder. A layout without one of these ids leaves that field
     * null, and the safe calls in onBindView then skip it.
     */
    inner class BannerViewHolder(view: View): RecyclerView.ViewHolder(view) {
        var cltAdd: ConstraintLayout?  = view.findViewById(R.id.cltAdd)
        var cltData: ConstraintLayout?  = view.findViewById(R.id.cltData)

        var tvFrom: AppCompatTextView?  = view.findViewById(R.id.tvFrom)
        var tvTaxID: AppCompatTextView?  = view.findViewById(R.id.tvTaxID)
        var tvAddress: AppCompatTextView?  = view.findViewById(R.id.tvAddress)
        var tvPhone: AppCompatTextView?  = view.findViewById(R.id.tvPhone)
        var tvBank: AppCompatTextView?  = view.findViewById(R.id.tvBank)
        var tvBankAccount: AppCompatTextView?  = view.findViewById(R.id.tvBankAccount)
    }
}

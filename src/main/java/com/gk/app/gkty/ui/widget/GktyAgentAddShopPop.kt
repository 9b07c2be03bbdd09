/*
 * Bottom popup that lets the user mark chosen merchant products for removal. selectNum tracks how
 * many items are marked, updated by the adapter's check callback and the select-all button. The
 * delete button hands the whole mList, with each item's isSelect flag, to function.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GetMerchantProductBean
import com.gk.app.gkty.ui.adapter.GktyAgentAddShopAdapter
import com.lxj.xpopup.core.BottomPopupView
import kotlinx.android.synthetic.main.gkty_pop_agent_add_shop.view.*

class GktyAgentAddShopPop(
    val activity: Context,
    var mList: ArrayList<GetMerchantProductBean.Data>,
    val function: (ArrayList<GetMerchantProductBean.Data>) -> Unit
) :
    BottomPopupView(activity) {

    // Starts at 0 whatever isSelect flags the items already carry.
    private var selectNum = 0
    private var adapter = GktyAgentAddShopAdapter()

    override fun getImplLayoutId() = R.layout.gkty_pop_agent_add_shop

    override fun onCreate() {
        super.onCreate()
        tvTitle.text = "已选：" + mList.size + " 件"
        val ll = LinearLayoutManager(activity)
        ll.orientation = RecyclerView.VERTICAL
        rlv.layoutManager = ll
        rlv.adapter = adapter
        adapter.setList(mList)
        tvCancel.setOnClickListener { dismiss() }
        tvAll.setOnClickListener {
            for (i in mList) {
                i.isSelect = true
            }
            adapter.notifyDataSetChanged()
            // Set outright rather than incremented, so pressing select-all twice still gives the
            // list size.
            selectNum = mList.size
            tvDelete.text = "移除($selectNum)"
        }
        adapter.setClickLis(object : GktyAgentAddShopAdapter.AgentAddShopInterface {
            // b is true when an item is checked, and each toggle shifts the count by one.
            override fun check(b: Boolean) {
                if (b) {
                    selectNum++
                } else {
                    selectNum--
                }
                tvDelete.text = "移除($selectNum)"
            }


        })
        tvDelete.setOnClickListener {
            // With nothing counted, the popup stays open and shows a "please select" toast.
            if (selectNum == 0) {
                Toast.makeText(activity, "请选择", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The list is passed unfiltered; items keep their isSelect flags for the receiver to
            // filter on.
            function(mList)
            dismiss()
        }
    }


}

/*
 * Shows a bottom sheet for picking a retained role, reusing the community picker layout with a
 * fixed title. A row tap sets the checked flag on entries whose uid equals the tapped value and
 * clears the others. Confirm passes each checked entry to the callback and then dismisses. Cancel
 * closes the sheet without calling the callback.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.mvp.bean.GktyRetainedRoleBean
import com.gk.app.gkty.ui.adapter.GktySelectRetainedRoleAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.ktext.click

class GktySelectRetainedRolePop(
    val activity: Context,
    val list: ArrayList<GktyRetainedRoleBean>,
    val function: (GktyRetainedRoleBean) -> Unit
) : BottomPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_select_community
    }

    override fun onCreate() {
        super.onCreate()
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "身份"

        val tvCancel: TextView = findViewById<TextView>(R.id.tv_cancel)
        tvCancel.click {
            dismiss()
        }

        findViewById<RecyclerView>(R.id.rv_sel).layoutManager = LinearLayoutManager(activity)
        val mAdapter = GktySelectRetainedRoleAdapter(activity)
        findViewById<RecyclerView>(R.id.rv_sel).adapter = mAdapter
        mAdapter.fillList(list)
        // Setting checked by comparing uid with the tapped value keeps earlier picks from staying
        // marked; notifyDataSetChanged redraws all rows because any of them may have changed.
        mAdapter.setOnItemClickListener { pos, item ->
            mAdapter.dataList.forEach {
                it.checked = it.uid == item
            }
            mAdapter.notifyDataSetChanged()
        }

        val tvConfirm: TextView = findViewById<TextView>(R.id.tv_confirm)
        tvConfirm.click {
            // An example trace: with three roles where only the second is checked, the callback
            // receives that one role, then the sheet closes.
            for (i in 0 until mAdapter.dataList.size) {
                if (mAdapter.dataList[i].checked) {
                    function(mAdapter.dataList[i])
                }
            }
            dismiss()
        }
    }

}

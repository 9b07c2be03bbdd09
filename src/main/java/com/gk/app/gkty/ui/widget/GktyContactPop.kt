/*
 * Shows the chosen contacts in a bottom sheet, with a vertical list and a title giving their
 * count. Tapping a row's delete view passes that contact's uid to call. It then removes the entry
 * from mList and from the adapter at the same position and rewrites the count. The cancel icon
 * closes the sheet, and the list is bound to the adapter only at the end of onCreate, after the
 * click wiring.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.adapter.GktyContactPopAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean

/**
 * Bottom popup listing the selected contacts; deleting one reports its uid through [call].
 */
class GktyContactPop(val ctx: Context, var mList: ArrayList<CommonUserDataBean>, val call: (String) -> Unit) :
    BottomPopupView(ctx) {

    private val mAdapter = GktyContactPopAdapter()

    override fun getImplLayoutId(): Int = R.layout.gkty_contact_pop

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.imgCancel).setOnClickListener { dismiss() }
        findViewById<AppCompatTextView>(R.id.tvTitle).text = "已选：${mList.size}人"

        findViewById<RecyclerView>(R.id.rlv).layoutManager = LinearLayoutManager(ctx).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = mAdapter
        mAdapter.addChildClickViewIds(R.id.tvDel)
        mAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvDel) {
                // The uid is read before anything is removed, because removeAt shifts later
                // entries down and position would then point at the next contact.
                call(mList[position].userUid)
                mList.removeAt(position)
                mAdapter.removeAt(position)
                findViewById<AppCompatTextView>(R.id.tvTitle).text = "已选：${mList.size}人"
            }
        }
        mAdapter.setList(mList)
    }
}

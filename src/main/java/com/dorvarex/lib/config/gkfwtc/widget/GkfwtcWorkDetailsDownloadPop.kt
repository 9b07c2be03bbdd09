/*
 * Shows a bottom popup with one selectable entry per file URL in a horizontal list and returns the
 * positions of the chosen entries. mList is the shared state. Tapping an item flips one entry, and
 * a touch on the select-all checkbox sets every entry. Save reads mList and passes on the
 * positions that are selected. The checkbox is kept in step with the item taps, and cancel closes
 * the popup without calling back.
 */
package com.dorvarex.lib.config.gkfwtc.widget

import android.annotation.SuppressLint
import android.content.Context
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lxj.xpopup.core.BottomPopupView
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcWorkDetailsDownloadBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailFile
import com.dorvarex.lib.config.gkfwtc.ui.adapter.GkfwtcWorkDetailsDownloadAdapter

@SuppressLint("ViewConstructor")
class GkfwtcWorkDetailsDownloadPop(context: Context, var bean:MutableList<QueryWorksDetailFile>?,var callbacks: (list: ArrayList<Int>) -> Unit) : BottomPopupView(context) {
    /**
     * Holds one entry per element of bean, in the same order, so the positions passed to callbacks
     * line up with bean's positions; each entry starts unselected.
     */
    var mList = ArrayList<GkfwtcWorkDetailsDownloadBean>()

    override fun getImplLayoutId(): Int {
        return R.layout.gkfwtc_pop_work_details_download
    }

    override fun onCreate() {
        super.onCreate()
        // A null bean leaves mList empty, so save can never find a selected entry.
        bean?.forEach {
            mList.add(GkfwtcWorkDetailsDownloadBean(url = it.urlPath, false))
        }
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.rlv).layoutManager = manager
        val adapter = GkfwtcWorkDetailsDownloadAdapter()
        adapter.addChildClickViewIds(R.id.itemClt)
        // Deselecting any item clears select-all; selecting one ticks it only when every entry is
        // now selected, e.g. with three entries and two already selected, selecting the third
        // ticks it.
        adapter.setOnItemChildClickListener{ _, _, position ->
            mList[position].isSelect = !mList[position].isSelect
            adapter.notifyDataSetChanged()
            if (!mList[position].isSelect){
                findViewById<AppCompatCheckBox>(R.id.cb).isChecked = false
            }else{
                var cb = true
                for (i: GkfwtcWorkDetailsDownloadBean in mList) {
                    if (!i.isSelect){
                        cb = false
                        break
                    }
                }
                if (cb){
                    findViewById<AppCompatCheckBox>(R.id.cb).isChecked = true
                }
            }
        }
        findViewById<RecyclerView>(R.id.rlv).adapter = adapter
        adapter.setList(mList)
        // Setting isChecked from the item taps above also fires this listener; the isPressed check
        // limits the rewrite to touch-driven changes, so deselecting one item does not clear all
        // the others.
        findViewById<AppCompatCheckBox>(R.id.cb).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                mList.forEach {
                    it.isSelect = isChecked
                }
                adapter.notifyDataSetChanged()
            }
        }
        findViewById<AppCompatTextView>(R.id.tvSave).setOnClickListener {
            val list = ArrayList<Int>()
            val size = mList.size
            // Positions are collected in ascending order, e.g. entries 0 and 2 selected gives [0,
            // 2].
            for (i: Int in 0 until size) {
                if (mList[i].isSelect){
                    list.add(i)
                }
            }
            // With nothing selected the popup stays open and callbacks is not called.
            if (list.size == 0) return@setOnClickListener
            callbacks(list)
            dismiss()
        }
        findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener {
            dismiss()
        }
    }

}

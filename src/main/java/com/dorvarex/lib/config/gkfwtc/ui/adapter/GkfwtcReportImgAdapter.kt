/*
 * Runs a grid for picking report images, capped at IMG_MAX_COUNT, where the list holds the chosen
 * images plus at most one add tile at the end. initShow sets the cap and adds the first add tile.
 * doAddItems and doDeleteItem first take the add tile out, then change the list, then put the tile
 * back while the list is below the cap. getTakeMoreCount tells the caller how many more images
 * fit. Clicks go out through onItemClick with an action code, so it must be set before any bound
 * view is tapped.
 */
package com.dorvarex.lib.config.gkfwtc.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcReportImgBean
import com.dorvarex.lib.config.platform.recycler.BaseAdapter
import com.dorvarex.lib.config.platform.recycler.BaseHolder
import com.dorvarex.lib.sdk.extension.loadLocalWithCorner
import java.util.Random

class GkfwtcReportImgAdapter(context: Context) : BaseAdapter<GkfwtcReportImgBean, BaseHolder>(context) {

    companion object {
        const val TYPE_IMG = 0
        const val TYPE_ADD = 1

        /**
         * The id is the current milliseconds followed by a random 0..9999 with no separator, so
         * 1234 and 56 give "123456".
         */
        fun getAutoUniqueId(): String {
            val random = Random()
            return System.currentTimeMillis().toString() + "" + random.nextInt(10000)
        }
    }

    /**
     * Defaults to 4 until initShow or the setter runs; the setter neither clamps the value nor
     * rebuilds the list.
     */
    private var IMG_MAX_COUNT = 4


    fun getIMG_MAX_COUNT(): Int {
        return IMG_MAX_COUNT
    }

    fun setIMG_MAX_COUNT(IMG_MAX_COUNT: Int) {
        this.IMG_MAX_COUNT = IMG_MAX_COUNT
    }

    private fun getAddItem(): GkfwtcReportImgBean {
        val bean = GkfwtcReportImgBean()
        bean.type = TYPE_ADD
        return bean
    }

    /**
     * Filtering into a separate list first means the removal does not change the list while it is
     * being walked, and it removes every add tile, not only the last.
     */
    private fun doRemoveAddItem() {
        val datas = dataList
        val removeBean = datas.filter { it.type == TYPE_ADD }
        removeBean.forEach {
            datas.remove(it)
        }
    }

    /**
     * A negative count is clamped to 0, and with a cap of 0 no add tile is shown, so the grid
     * stays empty.
     */
    fun initShow(countApi: Int) {
        dataList.clear()
        IMG_MAX_COUNT = countApi
        if (IMG_MAX_COUNT < 0) {
            IMG_MAX_COUNT = 0
        }
        if (IMG_MAX_COUNT > 0) {
            dataList.add(getAddItem())
        }
        notifyDataSetChanged()
    }

    /**
     * Only a trailing add tile is left out of the count: with cap 4 and [img, img, add], takeCount
     * is 2 and the result is 2.
     */
    fun getTakeMoreCount(): Int {
        val size = dataList.size
        val takeCount = if (size > 0 && dataList[size - 1].type == TYPE_ADD) {
            size - 1
        } else {
            size
        }
        return IMG_MAX_COUNT - takeCount
    }

    /**
     * The number of beans is not checked here. With cap 4, two images already shown and two new
     * beans, the size reaches 4 and no add tile is added back.
     */
    fun doAddItems(beans: ArrayList<GkfwtcReportImgBean>) {
        doRemoveAddItem()
        dataList.addAll(beans)
        if (dataList.size < IMG_MAX_COUNT) {
            dataList.add(getAddItem())
        }
        notifyDataSetChanged()
    }

    /**
     * Only state is copied, onto every entry whose id matches; entries with no match are left as
     * they are.
     */
    fun doUpdateItem(bean: GkfwtcReportImgBean) {
        dataList.forEach {
            if (it.id == bean.id) {
                it.state = bean.state
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Deleting from a full grid of 4 images leaves 3, which is below the cap, so the add tile
     * comes back.
     */
    fun doDeleteItem(bean: GkfwtcReportImgBean) {
        doRemoveAddItem()
        dataList.remove(bean)
        if (dataList.size < IMG_MAX_COUNT) {
            dataList.add(getAddItem())
        }
        notifyDataSetChanged()
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (viewType) {
            TYPE_ADD -> {
                ReportAddHolder(parent, R.layout.gkfwtc_item_report_imgadd)
            }
            else -> {
                ReportImgHolder(parent, R.layout.gkfwtc_item_report_img)
            }
        }
    }

    /**
     * The casts depend on createCustomViewHolder making a ReportAddHolder only for TYPE_ADD and a
     * ReportImgHolder for any other type.
     */
    override fun bindCustomViewHolder(holderParent: BaseHolder?, position: Int) {
        val item = getItem(position)
        when (getCustomViewType(position)) {
            TYPE_IMG -> {
                bindImgView(item, holderParent as ReportImgHolder)
            }
            TYPE_ADD -> {
                bindAddView(item, holderParent as ReportAddHolder)
            }
        }
    }

    /**
     * The view type is the bean's own type field, so the bean decides which holder it gets.
     */
    override fun getCustomViewType(position: Int): Int {
        return getItem(position).type
    }

    private fun bindImgView(date: GkfwtcReportImgBean, holder: ReportImgHolder) {
        holder.imgDetail.loadLocalWithCorner(date.localPath, R.mipmap.ic_launcher_gkfwtc, SizeUtils.dp2px(6F))
        // state -1 marks a failed upload
        if (date.state == -1) {
            holder.imgResend.visibility = View.VISIBLE
        } else {
            holder.imgResend.visibility = View.GONE
        }
        // action 2: delete
        holder.imgDelete.setOnClickListener {
            onItemClick(date, 2)
        }
        // A tap on the image previews it, or asks for a resend when the upload failed.
        holder.imgDetail.setOnClickListener {
            onItemClick(date, getActionType(date.state))
        }
    }

    private fun bindAddView(date: GkfwtcReportImgBean, holder: ReportAddHolder) {
        // action 3: add
        holder.imgAddParent.setOnClickListener {
            onItemClick(date, 3)
        }
    }


    /**
     * Being lateinit, a click before setOnItemClickListener throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (GkfwtcReportImgBean, Int) -> Unit

    fun setOnItemClickListener(onItemClick: (GkfwtcReportImgBean, Int) -> Unit) {
        this.onItemClick = onItemClick
    }

    // action 1: resend a failed image, 0: preview
    private fun getActionType(state: Int): Int {
        return when (state) {
            -1 -> {
                1
            }
            else -> {
                0
            }
        }
    }

}

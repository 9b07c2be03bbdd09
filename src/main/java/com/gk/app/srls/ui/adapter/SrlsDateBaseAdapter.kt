/*
 * Binds file groups that each carry a date title. Each row holds a three-column grid of files
 * driven by a nested SrlsDateBaseImgAdapter. Clicks and long-clicks in the grid are relayed
 * outward with the outer row position added to the inner position, tag and file, so a receiver can
 * find both the group and the file. The three listeners must be set before the user taps, because
 * the relays dereference them with !!.
 */
package com.gk.app.srls.ui.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.gk.app.srls.R
import com.gk.app.srls.bean.GetMyFilesFileUrl
import com.gk.app.srls.bean.GetMyFilesResult
import com.dorvarex.lib.config.platform.recycler.BaseAdapter

class SrlsDateBaseAdapter(context: Context) :
    BaseAdapter<GetMyFilesResult, DataBaseHolder>(context) {

    /**
     * Reassigned on each bind, so after several rows are bound it refers only to the inner adapter
     * of the row bound last.
     */
    var mAdapterImg: SrlsDateBaseImgAdapter? = null
    private var mItemClickListener:OnItemClickListener? = null
    private var mItemClickListener1:OnItemClickListener1? = null
    private var mLongClickListener:OnLongClickListener? = null


    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int): DataBaseHolder {
        // parent is asserted non-null; every row inflates srls_item_database.
        return DataBaseHolder(parent!!, R.layout.srls_item_database)
    }

    fun setItemClickListener(itemClickListener: OnItemClickListener) {
        mItemClickListener = itemClickListener
    }

    fun setItemClickListener1(itemClickListener1: OnItemClickListener1) {
        mItemClickListener1 = itemClickListener1
    }

    fun setLongClickListener(longClickListener: OnLongClickListener) {
        mLongClickListener = longClickListener
    }

    override fun bindCustomViewHolder(holder: DataBaseHolder?, position: Int) {
        val data: GetMyFilesResult = getItem(position)
        holder!!.title.setText(data.dateTitle)

        // A new inner adapter and grid manager are built on every bind, including for recycled
        // holders, so a grid never keeps a previous group's files.
        mAdapterImg = SrlsDateBaseImgAdapter(context)
        holder.rv_photo.layoutManager = GridLayoutManager(context, 3)
        holder.rv_photo.adapter = mAdapterImg
        mAdapterImg!!.fillList(data.fileUrls)

        mAdapterImg!!.setItemClickListener(object :
            SrlsDateBaseImgAdapter.OnItemClickListener {
            override fun onItemClick(positionImg: Int,tag :String,data : GetMyFilesFileUrl) {
                // position comes from this bind call. Example: tapping the third file of the
                // second group calls onItemClick(1, 2, tag, file).
                mItemClickListener!!.onItemClick(position, positionImg,tag,data);
            }
        })
        mAdapterImg!!.setItemClickListener1(object :
            SrlsDateBaseImgAdapter.OnItemClickListener1 {
            override fun onItemClick(positionImg: Int,tag :String,data : GetMyFilesFileUrl) {
                mItemClickListener1!!.onItemClick(position, positionImg,tag,data);
            }
        })
        mAdapterImg!!.setLongClickListener(object :
            SrlsDateBaseImgAdapter.OnLongClickListener {
            override fun onLongClick(positionImg: Int,tag :String,data : GetMyFilesFileUrl):Boolean {
                // The inner tag is passed through here, and the listener's answer is returned
                // as is.
                return mLongClickListener!!.onLongClick(position,positionImg,tag,data);
            }
        })

    }


    override fun getCustomViewType(position: Int): Int {
        // A single view type, so every row is created by createCustomViewHolder with the same
        // layout.
        return 0
    }

    interface OnItemClickListener {
        //如果需要点击就弄上这个item事件
        fun onItemClick(position: Int,positionImg: Int,tag :String,data : GetMyFilesFileUrl)
    }

    interface OnItemClickListener1 {
        //如果需要点击就弄上这个item事件
        fun onItemClick(position: Int,positionImg: Int,tag :String,data : GetMyFilesFileUrl)
    }

    interface OnLongClickListener {
        //如果需要点击就弄上这个item事件
        fun onLongClick(position: Int,positionImg: Int,tag :String,data : GetMyFilesFileUrl):Boolean
    }


    /**
     * lateinit: reading onItemClick before setOnItemClickListener has stored a lambda throws an
     * exception.
     */
    lateinit var onItemClick: (data: GetMyFilesResult,position: Int) -> Unit
    fun setOnItemClickListener( onItemClick: (data: GetMyFilesResult, position: Int) -> Unit){
        this.onItemClick = onItemClick
    }


}

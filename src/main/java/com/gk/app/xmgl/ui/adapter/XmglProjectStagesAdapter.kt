package com.gk.app.xmgl.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gk.app.xmgl.R
import com.gk.app.xmgl.mvp.bean.GetStageListBean

/**
 * 项目阶段列表: one row a stage. A stage with child stages shows an expand control; while the
 * stage is expanded (isCheck) its children are listed under it. Taps go to [ProjectStagesInter]:
 * the expand control with isExPand = true, the stage or one of its children with false.
 */
class XmglProjectStagesAdapter :
    BaseQuickAdapter<GetStageListBean.GetStageListData, BaseViewHolder>(R.layout.xmgl_item_project_stages) {

    interface ProjectStagesInter {
        fun onClick(isExPand: Boolean, position: Int, data: GetStageListBean.GetStageListData?)
    }

    private var onClick: ProjectStagesInter? = null

    fun setOnClick(listener: ProjectStagesInter) {
        onClick = listener
    }

    override fun convert(holder: BaseViewHolder, item: GetStageListBean.GetStageListData) {
        holder.setText(R.id.tvName, item.name)
        // orEmpty makes a stage with null children a leaf: it shows no expand control and no child
        // rows.
        val children = item.children.orEmpty()
        val expand = holder.getView<TextView>(R.id.tvExpand)
        val childLayout = holder.getView<LinearLayout>(R.id.llChildren)
        expand.visibility = if (children.isEmpty()) View.GONE else View.VISIBLE
        expand.text = if (item.isCheck) "收起" else "展开"
        // The position is read when the tap happens, not at bind time, so it follows rows that
        // moved. It is NO_POSITION (-1) for a row being removed.
        expand.setOnClickListener { onClick?.onClick(true, holder.bindingAdapterPosition, item) }
        holder.itemView.setOnClickListener { onClick?.onClick(false, holder.bindingAdapterPosition, item) }

        // Rows are recycled, so the children of the stage bound before are cleared first. Without
        // this, child rows would pile up.
        childLayout.removeAllViews()
        childLayout.visibility = if (item.isCheck && children.isNotEmpty()) View.VISIBLE else View.GONE
        if (item.isCheck) {
            for (child in children) {
                val row = LayoutInflater.from(context)
                    .inflate(R.layout.xmgl_item_project_stages_child, childLayout, false) as TextView
                row.text = child.name
                // A child tap reports its parent row's position together with the child's own
                // data.
                row.setOnClickListener { onClick?.onClick(false, holder.bindingAdapterPosition, child) }
                childLayout.addView(row)
            }
        }
    }
}

/*
 * Binds each NormalListItem into an item_prionser row, showing its text and check state and
 * recording where a checked row sits. Rows with type 2 get the add-entry styling and all others
 * get the regular gray styling. Because rows are recycled, both branches set the title's color,
 * text and size, the checkbox background and the divider visibility.
 */
package com.wellenor.prison.ui.adapter

import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.bean.info.UIInfo.NormalListItem

class PrisonersAdapter(datas: MutableList<NormalListItem>?) : BaseQuickAdapter<NormalListItem, BaseViewHolder>(R.layout.item_prionser, datas)
{
  /**
   * Holds the adapter position of the last row bound while checked. It stays -1 until such a row
   * is bound, and nothing here clears it when a row is unchecked.
   */
  var checkedPosition: Int = -1

  override fun convert(helper: BaseViewHolder, item: NormalListItem) {
    // A null isCheck counts as unchecked.
    val isChecked = item.isCheck ?: false
    helper.setText(R.id.tv_name, item.text)
    val box = helper.getView<View>(R.id.cb_prisoner) as CheckBox
    box.isChecked = isChecked
    if (isChecked) {
      this.checkedPosition = helper.adapterPosition
    }
    val tv_title = helper.getView<TextView>(R.id.tv_title)
    // type 2 is the "add bound prisoner" entry
    if (item.type == 2) {
      tv_title.setTextColor(helper.itemView.context.resources.getColor(R.color.common_color_FF127BF3))
      tv_title.text = helper.itemView.context.getString(R.string.add_bind_prisoners)
      tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.itemView.context.resources.getDimension(R.dimen.text_big))
      helper.setBackgroundResource(R.id.cb_prisoner, R.mipmap.add_bind)
          .setVisible(R.id.view_line, false)
    } else {
      // This branch resets every property the add branch changes, so a recycled add row loses its
      // blue text, larger size, icon and hidden divider.
      tv_title.setTextColor(ContextCompat.getColor(helper.itemView.context, R.color.text_gray))
      tv_title.text = helper.itemView.context.getString(R.string.prisoner)
      tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, helper.itemView.context.resources.getDimension(R.dimen.text_common))
      helper.setTextColor(R.id.tv_name, ContextCompat.getColor(helper.itemView.context, R.color.text_gray))
          .setBackgroundResource(R.id.cb_prisoner, R.drawable.bind_checkbox_selector)
          .setVisible(R.id.view_line, true)
    }
  }
}

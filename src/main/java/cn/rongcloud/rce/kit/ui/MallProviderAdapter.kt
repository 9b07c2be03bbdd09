/*
 * Binds a list of strings where the first row is a header and the rest are detail lines. The
 * header is bold, 14sp, in a fixed dark color, with both divider views visible. The other rows are
 * 12sp with dividers gone, and are styled by type. With type 1, text splits at the first space
 * into a gray prefix and a darker remainder. Any other type uses one plain color. setType must run
 * before rows bind for its value to apply.
 */
package cn.rongcloud.rce.kit.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import cn.rongcloud.rce.kit.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MallProviderAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mall_provider) {

    /**
     * Defaults to 1, so the split styling is used unless setType gives another value.
     */
    private var type = 1

    /**
     * These two span instances are fields shared by every row this adapter binds.
     */
    var span = ForegroundColorSpan(Color.parseColor("#FFA4ACB9"))
    var span1 = ForegroundColorSpan(Color.parseColor("#FF3F4755"))

    override fun convert(holder: BaseViewHolder, item: String) {

        val tv = holder.getView<AppCompatTextView>(R.id.tv)
        val view = holder.getView<View>(R.id.view)
        val view1 = holder.getView<View>(R.id.view1)
        // Header styling is keyed only on absolute position 0, not on item content.
        if (holder.absoluteAdapterPosition == 0) {
            tv.setTextColor(context.resources.getColor(R.color.common_color_FF141C28))
            tv.setTypeface(
                Typeface.defaultFromStyle(Typeface.BOLD)
            )
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            tv.text = item
            view.visibility = View.VISIBLE
            view1.visibility = View.VISIBLE
        } else {
            if (type == 1) {
                val spannableStringBuilder = SpannableStringBuilder(item)
                // Example: "Qty 3" gives index 3, so "Qty" gets the gray span and " 3", including
                // the space, gets the darker one.
                val index = item.indexOf(" ")
                if (index != -1) {
                    spannableStringBuilder.setSpan(
                        span, 0, index,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // The second span runs to item.length, so it covers everything after the first
                    // space, including later spaces.
                    spannableStringBuilder.setSpan(
                        span1, index, item.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    tv.text = spannableStringBuilder
                } else
                    tv.text = item
            } else {
                tv.setTextColor(context.resources.getColor(R.color.common_color_FF3F4755))
                tv.text = item
            }
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            view.visibility = View.GONE
            view1.visibility = View.GONE
        }

    }

    /**
     * A null leaves the previous type in place, so the adapter stays at 1 by default.
     */
    fun setType(type: Int?) {
        if (type != null) {
            this.type = type
        }
    }

}

/*
 * Shows place search tips, with the search key drawn in red inside each tip name and the text
 * around it in dark gray. The second line joins district and address.
 */
package com.wellenor.prison.ui.adapter

import android.text.Html
import android.text.Spanned
import com.amap.api.services.help.Tip
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellenor.prison.R
import com.wellenor.prison.utils.HtmlTextUtils
import kotlin.Pair

class ReportAddressAdapter(data: MutableList<Tip>, private var searchKey: String) :
    BaseQuickAdapter<Tip, BaseViewHolder>(R.layout.item_report_address, data)  {
    override fun convert(helper: BaseViewHolder, item: Tip) {
        val name: String = item.name ?: ""
        var arg: Spanned? = null
        try {
            // For the name "abcXYZdef" and the key "XYZ", the pieces are "abc" and "def". If the
            // key is absent, split yields one piece, index 1 throws, and the plain name is shown
            // instead.
            val foreName = name.split(searchKey)[0]
            val finName = name.split(searchKey)[1]
            arg = Html.fromHtml(HtmlTextUtils.getColorHtmlString(Pair(foreName, "#ff333333"), Pair(searchKey, "#ff0000"), Pair(finName, "#ff333333")))
        } catch (e: Exception) {
        }
        helper.setText(R.id.tv_location_title, arg ?: name)
                .setText(R.id.tv_location_context, "${item.district}${item.address}")

    }

}

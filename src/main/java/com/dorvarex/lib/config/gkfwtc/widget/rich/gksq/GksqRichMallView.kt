package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView

/**
 * Block for a group-buy mall entry in rich content: a title line and one line per good of the
 * bound bean.
 */
class GksqRichMallView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(ctx, attrs, defStyleAttr), RichBaseView {

    private var mBean: RichDetailBean? = null

    init {
        orientation = VERTICAL
    }

    fun bindData(bean: RichDetailBean) {
        mBean = bean
        removeAllViews()
        addView(TextView(context).apply { text = bean.title })
        val goods = bean.goodsList ?: bean.goodsBean?.goodsList
        goods?.forEach { good ->
            addView(TextView(context).apply { text = "${good.name}  ¥${good.price}" })
        }
    }

    override fun getData(): RichDetailBean? = mBean

    override fun updateView(bean: RichDetailBean) {
        bindData(bean)
    }
}

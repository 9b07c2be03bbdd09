package com.dorvarex.lib.config.gkfwtc.widget.rich.gksq

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.widget.rich.OnRichViewListener
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichDetailBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.RichGoodListBean
import com.dorvarex.lib.config.gkfwtc.widget.rich.view.RichBaseView

/**
 * Group-buy card ("groupBuy1") in a rich post: one row per chosen goods (image, name, price, and
 * "已售罄" when out of stock). While editing, "添加商品" asks the listener for more goods and the
 * delete icon removes the card (viewDelete1 with its bean).
 */
class GksqRichMallView @JvmOverloads constructor(
    val ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(ctx, attrs, defStyleAttr), RichBaseView {

    private var mBean: RichDetailBean? = null
    private var mListener: OnRichViewListener? = null

    private val goodsLayout: LinearLayout
    private val addGood: TextView
    private val delete: ImageView

    init {
        // The layout is inflated without a parent, so its root layout params are dropped. That is
        // why addView below gives explicit ones.
        val mallView = LayoutInflater.from(ctx).inflate(R.layout.gkfwtc_rich_gksq_mall_layout, null) as ViewGroup
        goodsLayout = mallView.findViewById(R.id.ll_mall_goods)
        addGood = mallView.findViewById(R.id.tv_mall_add_good)
        delete = mallView.findViewById(R.id.iv_mall_delete)
        addGood.setOnClickListener { mListener?.addGood() }
        // Before bindData sets a bean, delete does nothing.
        delete.setOnClickListener { mBean?.let { mListener?.viewDelete1(this, it) } }
        addView(mallView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun initRichMallView(date: RichDetailBean, editState: Boolean, listener: OnRichViewListener?) {
        mListener = listener
        // The listener is set before bindData. editState only toggles the add and delete controls.
        addGood.visibility = if (editState) View.VISIBLE else View.GONE
        delete.visibility = if (editState) View.VISIBLE else View.GONE
        bindData(date)
    }

    /**
     * The rows are rebuilt from scratch each time, so calling this again does not duplicate goods.
     * A null goods list leaves the card empty.
     */
    fun bindData(date: RichDetailBean) {
        mBean = date
        goodsLayout.removeAllViews()
        val inflater = LayoutInflater.from(ctx)
        getMallDataList()?.forEach { good ->
            val row = inflater.inflate(R.layout.gkfwtc_rich_gksq_mall_item, goodsLayout, false)
            row.findViewById<TextView>(R.id.tv_mall_good_name).text = good.name
            row.findViewById<TextView>(R.id.tv_mall_good_price).text = "¥" + good.price
            row.findViewById<TextView>(R.id.tv_mall_good_sell_out).visibility =
                if (good.stock > 0) View.GONE else View.VISIBLE
            // Each row is freshly inflated, so a good with no image shows the layout's default
            // image, not one from an earlier row.
            if (good.image.isNotEmpty()) {
                Glide.with(this).load(good.image).into(row.findViewById(R.id.iv_mall_good_img))
            }
            goodsLayout.addView(row)
        }
    }

    /** The goods on the card, or null when it carries none. */
    fun getMallDataList(): ArrayList<RichGoodListBean>? = mBean?.goodsBean?.goodsList

    override fun getData(): RichDetailBean? = mBean

    override fun updateView(bean: RichDetailBean) {
        bindData(bean)
    }
}

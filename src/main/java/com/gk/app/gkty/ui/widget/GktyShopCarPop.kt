/*
 * Shows the shopping cart in a bottom popup, with an item list, a count badge, a total price and a
 * buy button, and reports each user action to the caller through function as a numeric code plus
 * an optional item. onCreate wires the controls, fills mAdapter from cartInfoList and draws the
 * summary through changeShopCard. The caller can later swap the whole cart with setBean or apply
 * one item's new quantity with notifyShopCartDetail. Both use mAdapter, so they must run after
 * onCreate.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gk.app.gkty.R
import com.gk.app.gkty.ui.adapter.GktyShopCardAdapter
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCardBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartDetailBean
import com.dorvarex.lib.config.gkfwtc.mvp.bean.MallShopCartGoodBean
import com.dorvarex.lib.sdk.ktext.click
import com.dorvarex.lib.sdk.widgets.BadgeView

/**
 * function receives code 1 or 2 or 3 from list rows, 4 from either order control and 5 from the
 * buy layout; only 1, 2 and 3 carry an item.
 */
class GktyShopCarPop(
    val ctx: Context,
    bean: MallShopCartDetailBean,
    val function: (Int, MallShopCartGoodBean?) -> Unit
) : BottomPopupView(ctx) {

    private lateinit var mAdapter: GktyShopCardAdapter
    /**
     * Holds the latest cart; notifyShopCartDetail overwrites its totalDetail in place rather than
     * replacing the whole bean.
     */
    private var cartBean: MallShopCartDetailBean = bean

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_shop
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<AppCompatImageView>(R.id.pop_close).click {
            dismiss()
        }
        findViewById<AppCompatImageView>(R.id.ope_shop_order_iv).click {
            function(4,null)
            dismiss()
        }

        findViewById<TextView>(R.id.ope_shop_order_tv).click {
            function(4,null)
            dismiss()
        }
        findViewById<AppCompatImageView>(R.id.ope_shop_car_iv).click {
            dismiss()
        }
        findViewById<TextView>(R.id.ope_shop_car_tv).click {
            dismiss()
        }
        // The buy layout starts disabled, and changeShopCard below enables it only when the count
        // is above zero.
        findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = false
        findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).click {
            function(5,null)
            dismiss()
        }
        var manager = LinearLayoutManager(ctx)
        mAdapter = GktyShopCardAdapter(ctx, object : GktyShopCardAdapter.OnShopCartListener {
            override fun onOpt(type: Int, beanx: MallShopCartGoodBean) {
                when (type) {
                    0 -> {
                        // Row action 0 sends code 2 while cartNum is above 1 and code 3 at 1 or
                        // less, so a row with cartNum 1 reports 3.
                        if (beanx.cartNum > 1) {
                            function(2, beanx)
                        } else {
                            function(3, beanx)
                        }
                    }
                    1 -> {
                        function(1, beanx)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.pop_rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.pop_rv).adapter = mAdapter
        mAdapter.reSetList(cartBean.cartInfoList)
        // A missing totalDetail is shown as zero items and 0.0, which also disables the buy
        // layout.
        if (cartBean.totalDetail != null) {
            changeShopCard(cartBean.totalDetail!!.count, cartBean.totalDetail!!.totalPrice ?: 0.0)
        } else {
            changeShopCard(0, 0.0)
        }
    }


    fun setBean(bean: MallShopCartDetailBean) {
        cartBean = bean
        mAdapter.reSetList(bean.cartInfoList)
        if (cartBean.totalDetail != null) {
            changeShopCard(cartBean.totalDetail!!.count, cartBean.totalDetail!!.totalPrice ?: 0.0)
        }else{
            changeShopCard(0, 0.0)
        }
    }

    fun notifyShopCartDetail(
        cardGoodBean: MallShopCartGoodBean,
        resultCount: Int,
        cartNumBean: MallShopCardBean
    ) {
        // totalDetail is assigned first, so the !! reads below see the new summary.
        cartBean.totalDetail = cartNumBean
        changeShopCard(cartBean.totalDetail!!.count, cartBean.totalDetail!!.totalPrice ?: 0.0)
        try {
            // Only the first row whose id matches is touched: a positive resultCount updates its
            // cartNum and refreshes it with payload 2005, and zero or less removes the row.
            mAdapter.dataList?.forEachIndexed { index, item -> //index是下标   item是数据集合中对应下标的实体类
                if (cardGoodBean.id == item.id) {
                    if (resultCount > 0) {
                        mAdapter.dataList[index].cartNum = resultCount
                        mAdapter.notifyItemChanged(index, 2005)
                    } else {
                        mAdapter.dataList.removeAt(index)
                        mAdapter.notifyItemRemoved(index)
                    }
                    // forEachIndexed is inline, so this return leaves notifyShopCartDetail
                    // entirely, and iteration stops right after a removeAt instead of continuing
                    // over the shortened list.
                    return
                }
            }
        } catch (e: Exception) {
        }
    }

    fun changeShopCard(goodCount: Int, allPrice: Double) {
        // A count of 3 gives the title "已选3件商品".
        findViewById<TextView>(R.id.pop_title).text = "已选${goodCount}件商品"
        if (goodCount > 0) {
            findViewById<BadgeView>(R.id.ope_shop_car_bv).visibility = View.VISIBLE
            findViewById<BadgeView>(R.id.ope_shop_car_bv).resetBadge(goodCount.toString())
            findViewById<TextView>(R.id.ope_shop_buy_tv1).visibility = View.GONE
            findViewById<TextView>(R.id.ope_shop_buy_tv2).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ope_shop_buy_money).visibility = View.VISIBLE
            // The price uses Double's default text, so 12.5 shows "¥12.5" and 12.0 shows "¥12.0".
            findViewById<TextView>(R.id.ope_shop_buy_money).text = "¥${allPrice}"
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).setBackgroundResource(R.drawable.gkty_bg_10corner_4f77fa)
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = true
        } else {
            findViewById<BadgeView>(R.id.ope_shop_car_bv).visibility = View.GONE
            findViewById<TextView>(R.id.ope_shop_buy_tv1).visibility = View.VISIBLE
            findViewById<TextView>(R.id.ope_shop_buy_tv2).visibility = View.GONE
            findViewById<TextView>(R.id.ope_shop_buy_money).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).setBackgroundResource(R.drawable.gkty_bg_10corner_804f77fa)
            findViewById<RelativeLayout>(R.id.ope_shop_buy_layout).isEnabled = false
        }
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(ctx)
    }

    override fun getMaxHeight(): Int {
        // Caps the height at 70% of the window, so a 2000 px window gives at most 1400 px.
        return (XPopupUtils.getWindowHeight(ctx) * 0.7).toInt()
    }
}

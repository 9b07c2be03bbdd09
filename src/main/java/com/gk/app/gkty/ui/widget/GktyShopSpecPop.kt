/*
 * A bottom popup that lets the user pick one value for each attribute of a goods item and shows
 * the price and stock state of the matching spec entry. onCreate fills mSelectStrs with the first
 * comma-separated value of each attribute, gives the attributes to GktyShopSpecAdapter and runs
 * change(). Each onChange from the adapter writes the chosen value at that attribute's index and
 * runs change() again. change() joins the selections with commas, looks the key up in productValue
 * and keeps the entry id in mProductAttrUnique only when its stock is positive, and the confirm
 * button reads that id.
 */
package com.gk.app.gkty.ui.widget

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyOpeQGoodsBean
import com.gk.app.gkty.bean.GktyShopValueBean
import com.gk.app.gkty.ui.adapter.GktyShopSpecAdapter
import com.gk.app.gkty.ui.utils.loadImgWithCorner
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.dorvarex.lib.sdk.ktext.click

/**
 * 商品规格
 */
class GktyShopSpecPop : BottomPopupView {

    val ctx: Context
    /**
     * Called at most once, on confirm, with the in-stock spec id and the goods bean this popup was
     * built with.
     */
    val function: (Int,GktyOpeQGoodsBean) -> Unit
    val goodBean :GktyOpeQGoodsBean

    constructor(ctx: Context, goodBean: GktyOpeQGoodsBean, function: (Int,GktyOpeQGoodsBean) -> Unit) : super(ctx) {
        this.ctx = ctx
        this.goodBean = goodBean
        this.function = function
    }

    override fun getImplLayoutId(): Int {
        return R.layout.gkty_pop_shop_spec
    }

    override fun getMaxWidth(): Int {
        return XPopupUtils.getWindowWidth(ctx)
    }


    /**
     * Caps the popup at half the window height, e.g. a 1920 px window gives 960.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getWindowHeight(ctx) * 0.5).toInt()
    }

    /**
     * Stays -1 whenever the current combination is missing or has no stock, because change()
     * resets it before every lookup.
     */
    var mProductAttrUnique: Int = -1  //有货的唯一规格
    var mAdapter: GktyShopSpecAdapter? = null
    var mSelectStrs: Array<String>? = emptyArray() // goods without attributes look up the empty key

    override fun onCreate() {
        super.onCreate()

        // A null image path becomes an empty one, and corners are rounded by 14 dp.
        findViewById<AppCompatImageView>(R.id.pop_img).loadImgWithCorner(goodBean.image ?: "", R.drawable.gkty_common_img_error, SizeUtils.dp2px(14f))
        findViewById<TextView>(R.id.pop_name).text=goodBean.name
        // The group price is shown only when it is above zero, otherwise the plain price is shown.
        if(goodBean.groupPrice!=null&&goodBean.groupPrice!!>0){
            findViewById<TextView>(R.id.pop_price).text=goodBean.groupPrice.toString()
        }else{
            findViewById<TextView>(R.id.pop_price).text=goodBean.price.toString()
        }

        if(goodBean.productAttr!=null&&goodBean.productAttr!!.isNotEmpty()){
            // One slot per attribute, in the same order as productAttr, so the index passed back
            // by the adapter addresses the matching slot.
            mSelectStrs=Array<String>(goodBean.productAttr!!.size){""}

            goodBean.productAttr!!.forEachIndexed {index, bean ->
                bean.currSelect=0
                if (!TextUtils.isEmpty(bean.attrValues)){
                    // For example, attrValues "red,blue" stores "red". An attribute with empty
                    // attrValues keeps an empty slot.
                    val list=bean.attrValues!!.split(",")
                    if(list.isNotEmpty()){
                        mSelectStrs!![index]=list[0]
                    }
                }
            }
        }

        val layoutManager=LinearLayoutManager(ctx)

        mAdapter = GktyShopSpecAdapter(context,object : GktyShopSpecAdapter.OnShopSpecListener {
            override fun onChange(index: Int, sku: String) {
                // Overwrites only this attribute's slot, so the other choices are kept when the
                // lookup is rebuilt.
                mSelectStrs!![index]= sku?:""
                change()
            }

        })

        findViewById<RecyclerView>(R.id.pop_rv).layoutManager=layoutManager
        findViewById<RecyclerView>(R.id.pop_rv).adapter=mAdapter
        mAdapter?.reSetList(goodBean.productAttr)

        // Evaluates the default first-value combination before any tap, so the confirm button
        // state is correct from the start.
        change()

        findViewById<AppCompatImageView>(R.id.pop_close).click {
            dismiss()
        }

        findViewById<TextView>(R.id.pop_confirm).click {
            // No in-stock spec is selected, so nothing is reported and the popup stays open.
            if (mProductAttrUnique == -1) {
                return@click
            }

            function(mProductAttrUnique, goodBean)
            dismiss()
        }

    }

    private fun change(){
        mProductAttrUnique=-1
        findViewById<TextView>(R.id.pop_spce).text= ""
        findViewById<TextView>(R.id.pop_price).text= ""
        findViewById<TextView>(R.id.pop_price1).text= ""
        if (mSelectStrs != null) {
            val builder = StringBuilder()
            // Builds the lookup key in attribute order, e.g. ["red", "L"] gives "red,L".
            mSelectStrs!!.forEachIndexed { index, s ->
                if (index == 0) {
                    builder.append(s)
                } else {
                    builder.append(",").append(s)
                }
            }
            if(goodBean.productValue!=null) {
                //判断规格是否有货
                val productValue: GktyShopValueBean? = goodBean.productValue!!.get(builder.toString())

                // A spec counts as available with stock above zero; otherwise it is shown as sold
                // out. Without a positive group price it shows the goods' price, as onCreate does.
                if (productValue != null && productValue.stock > 0) {
                    // This id is what the confirm button passes to function.
                    mProductAttrUnique = productValue.id
                    findViewById<TextView>(R.id.pop_spce).text= productValue.sku
                    findViewById<TextView>(R.id.pop_price1).text= "¥"
                    findViewById<TextView>(R.id.pop_price).text= (productValue.groupPrice?.takeIf { it > 0 } ?: goodBean.price).toString()
                    findViewById<TextView>(R.id.pop_confirm).text= "确定"
                    findViewById<TextView>(R.id.pop_confirm).setBackgroundResource(R.drawable.gkty_bg_10corner_4f77fa)
                    return
                }
                // Reached when the key is missing or the stock is zero or less. mProductAttrUnique
                // stays -1, so confirm does nothing.
                findViewById<TextView>(R.id.pop_confirm).text= "已售罄"
                findViewById<TextView>(R.id.pop_confirm).setBackgroundResource(R.drawable.gkty_bg_10corner_804f77fa)
            }else{
                // Without a productValue map, every combination is shown as sold out.
                findViewById<TextView>(R.id.pop_confirm).text= "已售罄"
                findViewById<TextView>(R.id.pop_confirm).setBackgroundResource(R.drawable.gkty_bg_10corner_804f77fa)
            }
        }
    }

}

/*
 * Groups a shopping cart's item list with its totals; both stay null until assigned.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.bean

import java.util.ArrayList

class MallShopCartDetailBean {
    //购物车商品列表
    var cartInfoList : ArrayList<MallShopCartGoodBean>? = null

    //总信息
    var totalDetail:MallShopCardBean? = null
}

/*
 * One page of item details with paging counts; data may be null.
 */
package com.gk.app.gkty.bean

import java.util.ArrayList

data class GktyShopDetailsResult(

    val `data`: ArrayList<GktyShopDetailsBean>?,
    val limit: Int,
    val offset: Int,
    val total_count: Int
)

/*
 * Mutable holder for a paged list of merchant entries, with every field nullable and null by
 * default. Top-level paging counters wrap a list of Data records, and each Data may carry a nested
 * Merchant with its order and price figures.
 */
package com.gk.app.gkty.mvp.bean

import java.io.Serializable

class GetMerchantListBean: Serializable {

    var count: Any? = null
    var id: Any? = null
    var limit: Int? = null
    var offset: Int? = null
    var timestamp: Any? = null
    var total_count: Int? = null
    var version: Any? = null
    var data: ArrayList<Data>? = null

    /**
     * Data and Merchant are also Serializable, because serializing the outer object walks into
     * these nested values and fails on any that are not.
     */
    class Data: Serializable {

        var agentUid: String? = null
        var createDt: Long? = null
        var merchant: Merchant? = null
        var merchantId: Int? = null
        var merchantUid: String? = null
        var productCount: Int? = null
        var projectUid: String? = null
    }

    class Merchant: Serializable {

        var avgSpreadPrice: String? = null
        var dailyDate: String? = null
        var merId: Int? = null
        var merchantAvatarp: String? = null
        var merchantName: String? = null
        var monthDate: String? = null
        var monthOrderNum: Int? = null
        var spreadId: Int? = null
        var starLevel: Float? = null
        var status: Int? = null
        var todaySpreadPrice: String? = null
        var totalOrderNum: Int? = null
        var totalSpreadPrice: String? = null
    }
}

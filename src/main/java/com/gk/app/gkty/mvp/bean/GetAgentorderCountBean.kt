package com.gk.app.gkty.mvp.bean

import java.io.Serializable

/**
 * 推广员收益统计: total, today's and the daily average commission as shown, and the trend
 * (status 0 down, 1 flat, 2 up).
 */
class GetAgentorderCountBean : Serializable {
    /**
     * Amounts are kept as Strings; no arithmetic is done on them here.
     */
    var spreadPrice: String? = null
    var todaySpreadPrice: String? = null
    var avgSpreadPrice: String? = null
    var status: Int? = null
}

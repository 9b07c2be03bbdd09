/*
 * Holds one page of AwayApplicationItem entries plus the counters for page position, page size and
 * totals.
 */
package com.wellenor.prison.bean.info

data class AwayApplicationsData(val currPage: Int,
                                val list: List<AwayApplicationItem>,
                                val pageSize: Int,
                                val totalCount: Int,
                                val totalPage: Int)

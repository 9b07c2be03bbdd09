package com.wellenor.prison.bean.info

/**
 * 资讯列表
 */
data class NewsResult(val news: List<New>?,
                      val newsSize: Int?
)

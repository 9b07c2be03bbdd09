/*
 * Callbacks for a news list: untyped data, hiding indicators and a network error.
 */
package com.wellenor.prison.mvp.contract

interface NewsView {

    fun addData(data: Any)

    fun hideRefresh()

    fun hideLoadMore()

    fun showNetError()

}

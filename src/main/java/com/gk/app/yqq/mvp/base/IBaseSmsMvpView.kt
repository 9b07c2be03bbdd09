package com.gk.app.yqq.mvp.base

import com.gk.app.yqq.mvp.bean.YqqSmsItemBean
import com.dorvarex.lib.config.platform.mvp.IMvpView

/**
 * Declares the same callbacks as IBaseModuleMvpView, but as a separate IMvpView type. In both,
 * loadDataSuccess receives a firstEmpty flag, a nullable list and the search key.
 */
interface IBaseSmsMvpView : IMvpView {
    /***
     * 显示Toast
     */
    fun showToastMsg(msg:String?)

    fun hideRefresh(success:Boolean)

    fun hideLoadMore(success:Boolean)

    fun setLoadMoreEnable(enable: Boolean)

    /***
     * 刷新数据成功
     */
    fun loadDataSuccess(firstEmpty : Boolean , beans: java.util.ArrayList<YqqSmsItemBean>?, searchKey:String?)

    fun loadDataError()

    fun loadMoreDataSuccess(beans: java.util.ArrayList<YqqSmsItemBean>)
}

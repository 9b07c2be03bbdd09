/*
 * Loads region lists for a three-level address picker. Each public loader calls getCityInfo with a
 * parent id and a level code. getCityInfo asks the shared model for the areas under that parent
 * and passes the result to the view tagged with the level, so the view knows which column to fill.
 * A loading indicator is shown before each request and cancelled on every outcome.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.presenter

import com.dorvarex.lib.config.gkfwtc.mvp.contract.GkAddressSelectContract
import com.dorvarex.lib.config.gkfwtc.mvp.model.GkfwtcCommonModel
import com.dorvarex.lib.config.platform.mvp.bean.AddressSelectBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil

/**
 * 项自定义地址选择页面遵循MVP设计模式P层
 */
class GkAddressSelectPresenter : BaseLifecycleMvpPresenter<GkAddressSelectContract.IGkAddressSelectView>() {

    val mModel: GkfwtcCommonModel = GkfwtcCommonModel()

    /**
     * 获取市
     */
    fun loadPAC() {
        // A null pid asks for the top level, and type 1 marks the result as the city list.
        getCityInfo(null, 1)
    }

    /**
     * 获取区
     */
    fun loadCounty(pid: Int) {
        getCityInfo(pid, 2)
    }

    /**
     * 获取街道
     */
    fun loadStreet(pid: Int) {
        getCityInfo(pid, 3)
    }


    /**
     * 根据pid 获取区域信息
     * @param pid 当前区域id， 不传即默认获取市
     * @param type 1:市，2:区，3:街道
     */
    private fun getCityInfo(pid: Int?, type: Int) {
        mView?.showLoading()
        // The subscription is handed to addDispose instead of being kept in this class.
        addDispose(
            mModel.getLawyerCity(pid)
                .subscribe({ response ->
                    mView?.cancelLoadDialog()
                    // Only code 10000 counts as success. Any other code, or a null model, shows
                    // the same failure toast and calls nothing on the view.
                    if (response.code == 10000) {
                        if (null != response.model) {
                            mView?.loadAddressResult(response.model as AddressSelectBean, type)
                        }
                        else MyToastUtil.show("地区信息获取失败")
                    } else {
                        MyToastUtil.show("地区信息获取失败")
                    }
                }, {
                    // A stream error also cancels loading, but it shows a network message instead
                    // of the data-failure text.
                    mView?.cancelLoadDialog()
                    MyToastUtil.show("网络异常，请重试")
                })
        )
    }
}

/*
 * Holds a model, a page counter starting at 1, a page size of 10, and a row list.
 */
package com.gk.app.srls.mvp.presenter

import com.gk.app.srls.bean.SrlsUserMyLsListData
import com.gk.app.srls.mvp.model.SrlsMyLsModel

class SrlsMyLsPresenter {

    private var mModel: SrlsMyLsModel = SrlsMyLsModel()
    private var mPage = 1
    private val mPageSize = 10
    private var mData = ArrayList<SrlsUserMyLsListData>()

}

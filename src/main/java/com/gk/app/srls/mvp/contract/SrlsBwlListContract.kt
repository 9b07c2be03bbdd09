/*
 * Callbacks for a paged SrlsBwlListData list. Pages arrive through provideData, the refresh and
 * load-more indicators stop separately, and a deleted entry is handed back.
 */
package com.gk.app.srls.mvp.contract

import com.gk.app.srls.bean.SrlsBwlListData
import com.gk.app.srls.mvp.base.IBaseCommonMvpView


/**
 * 备忘录
 */
class SrlsBwlListContract {

    interface ISrlsBwlListView : IBaseCommonMvpView {
        fun provideData(data: List<SrlsBwlListData>, isRefresh: Boolean)

        fun hideRefresh(finishOrLoadFail: Boolean)

        fun hideLoadMore(finishOrLoadFail: Boolean)

        fun deleteBwlSuccess(bean: SrlsBwlListData)
    }
}

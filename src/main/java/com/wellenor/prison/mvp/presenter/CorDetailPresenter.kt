/*
 * Loads pages of correction money details and flattens each page into multi-type list items for
 * CorDetailActivity. Page 1 replaces the list through setDetails, and later pages append through
 * addDetails. Each group in a page becomes a header item followed by one item per detail row.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.R
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.BaseResponse
import com.wellenor.prison.bean.info.CorDetailsList
import com.wellenor.prison.bean.info.DetailMultiItemEntity
import com.wellenor.prison.ui.activity.CorDetailActivity
import com.trello.rxlifecycle4.kotlin.bindToLifecycle
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class CorDetailPresenter @Inject constructor(var correctionApi: CorrectionApi) : BasePresenter() {

    fun getCorMoneyDetail(page: Int, size: Int) {
        // Both indicators are hidden before the request is sent, not when it returns.
        mView.hideRefresh()
        mView.hideLoadMore()
        correctionApi.getCorMoneyDetail(page, size)
            .bindToLifecycle(mView as CorDetailActivity)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :
                PublicObserver<BaseResponse<CorDetailsList>>(context, appModel, loginModel, mView) {
                override fun success(t: BaseResponse<CorDetailsList>?) {
                    if (t?.code == 200L) {
                        if (page == 1) {
                            t?.data?.let {
                                (mView as CorDetailActivity).setDetails(getDetailMultiItemEntity(it))
                            }

                        } else {
                            t?.data?.let {
                                (mView as CorDetailActivity).addDetails(getDetailMultiItemEntity(it))
                            }
                        }

                    } else {
                        // A non-200 response shows the server's msg, or the generic failure string
                        // when msg is null, and leaves the current list unchanged.
                        mView.showMessage(t?.msg ?: context.getString(R.string.get_data_failure))
                    }
                }

                override fun reSend() {
                    super.reSend()
                    getCorMoneyDetail(page, size)
                }

            })

    }

    /**
     * For a page with two groups holding 2 and 1 details, the result has types 1, 2, 2, 1, 2: five
     * items, with each header directly followed by its own rows. A group with no details yields
     * only its header, and an empty page yields an empty list.
     */
    fun getDetailMultiItemEntity(t: CorDetailsList): List<DetailMultiItemEntity> {
        val list = ArrayList<DetailMultiItemEntity>()
        // item type 1: a day's group header, item type 2: a single detail row
        t.forEach {
            list.add(DetailMultiItemEntity(1, it,null))
            it.details.forEach {
                list.add(DetailMultiItemEntity(2, null,it))
            }
        }
        return list
    }
}

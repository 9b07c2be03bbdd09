/*
 * Loads one page of the detail list and, separately, flattens a DetailsList into adapter rows.
 * Each group yields one TIP_LAYOUT header holding the group, followed by one COMMON_LAYOUT row per
 * detail.
 */
package com.gk.app.collaborate.mvp.model

import com.gk.app.collaborate.bean.DetailMultiItemEntity
import com.gk.app.collaborate.bean.DetailsList
import com.gk.app.collaborate.mvp.api.CollaborateApi
import com.gk.app.collaborate.mvp.contract.DetailContract
import com.gk.app.collaborate.ui.adapter.DetailAdapter
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithResponseObserver
import com.dorvarex.lib.net.utils.RetrofitServiceManager

import io.reactivex.Observable

import retrofit2.Response

class DetailModel : DetailContract.Model {
    override fun getDetailList(
        date: String,
        page: String,
        size: String,
        onGkfwtcWithResponseObserver: OnGkfwtcWithResponseObserver<DetailsList>
    ) {
        // Ten rows are requested per page.
        val detailList: Observable<Response<DetailsList>> = RetrofitServiceManager.getInstance().creat(
            CollaborateApi::class.java).getDetailList(date, page, "10")


        RetrofitServiceManager.getInstance().toSubscribe(detailList, onGkfwtcWithResponseObserver)
    }

    /**
     * The header must come before its details so the adapter shows them grouped. For example, two
     * groups with 2 and 0 details give four entries: header, row, row, header.
     */
    override fun getDetailMultiItemEntity(detailsList: DetailsList?): List<DetailMultiItemEntity> {
        val list = mutableListOf<DetailMultiItemEntity>()

        // 1 = group header item, 2 = detail row item
        detailsList?.forEach { item ->
            list.add(DetailMultiItemEntity(DetailAdapter.TIP_LAYOUT, item, null))
            // Header entries carry the group and a null detail, while detail rows carry the
            // reverse, so each row holds exactly one payload.
            item.details.forEach { detail ->
                list.add(DetailMultiItemEntity(DetailAdapter.COMMON_LAYOUT, null, detail))
            }
        }

        // A null DetailsList skips the loop and yields an empty list.
        return list
    }
}

/*
 * Declares two paged list views with the same shape, one for projects and one for project
 * attachments. The first page arrives through loadDataSuccess and later pages through
 * loadMoreDataSuccess. hideRefresh, hideLoadMore and setLoadMoreEnable drive the refresh and
 * paging controls, and each of the two hide calls reports success. The attachment view also learns
 * when an upload finishes and which list position a deletion removed.
 */
package com.gk.app.xmgl.mvp.contract

import com.gk.app.xmgl.bean.XmglProAttachmentBean
import com.gk.app.xmgl.bean.XmglProjectInfoResult
import com.dorvarex.lib.config.platform.mvp.IMvpView

class XmglProjectListContract {
    interface IXmglProjectListView: IMvpView {
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        /**
         * beans may be null, so implementations must handle a missing list as well as an empty
         * one.
         */
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<XmglProjectInfoResult>?)
        fun setLoadMoreEnable(enable: Boolean)
        fun loadMoreDataSuccess(beans: ArrayList<XmglProjectInfoResult>?)
    }

    interface IXmglProjectAttachmentView: IMvpView {
        fun hideRefresh(success: Boolean)
        fun hideLoadMore(success: Boolean)
        fun loadDataSuccess(firstEmpty: Boolean, beans: ArrayList<XmglProAttachmentBean>?)
        fun setLoadMoreEnable(enable: Boolean)
        fun loadMoreDataSuccess(beans: ArrayList<XmglProAttachmentBean>?)
        fun uploadFileSuccess()
        fun deleteFileSuccess(position: Int)
    }
}

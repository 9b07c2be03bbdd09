package com.wellenor.prison.base

import com.wellenor.prison.R

/**
 * Presenters call this contract to drive the UI. hideRefresh and hideLoadMore have empty defaults,
 * so implementers may leave them out.
 */
interface BaseView {
    fun setData(data: Any)
    fun showError(error: String)
    fun showMessage(msg: String)
    fun showProgress(msg: String)
    fun showProgress(msg: String, progress: Int)
    /**
     * The default texts are read from the application's string resources on each call that omits
     * them, so PrisonReleaseApplication.instance must already be set.
     */
    fun showErrorMessage(title: String?,
                         content: String,
                         callback: (() -> Unit)? = null,
                         canDismiss: Boolean = true,
                         positiveText: String = PrisonReleaseApplication.instance.application.getString(R.string.confirm),
                         negativeText: String = PrisonReleaseApplication.instance.application.getString(R.string.cancel))
    fun showLoading(title: String = PrisonReleaseApplication.instance.application.getString(R.string.loading_hint))
    fun hideLoading()
    fun hideProgress()
    fun hideRefresh() {}
    fun hideLoadMore() {}

    fun close()
}

/*
 * Implementation of all twelve BaseView members as empty bodies, for places that need a view but
 * no UI reaction.
 */
package com.wellenor.prison.base

class BaseViewImp : BaseView{
    override fun setData(data: Any) {
    }

    override fun showError(error: String) {
    }

    override fun showMessage(msg: String) {
    }

    override fun showProgress(msg: String) {
    }

    override fun showProgress(msg: String, progress: Int) {
    }

    override fun showErrorMessage(title: String?, content: String, callback: (() -> Unit)?, canDismiss: Boolean, positiveText: String, negativeText: String) {
    }

    override fun showLoading(title: String) {
    }

    override fun hideLoading() {
    }

    override fun hideProgress() {
    }

    override fun hideRefresh() {
    }

    override fun hideLoadMore() {
    }

    override fun close() {
    }
}

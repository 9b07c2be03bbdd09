/*
 * Handles the project-roles response for GktyAddUserIdentityChoosePresenter and reads
 * presenter.mView when each callback runs. Both callbacks first clear the loading dialog and
 * refresh state, then either pass the roles model to the view or show a toast.
 */
package com.gk.app.gkty.mvp.presenter

import com.gk.app.gkty.R
import com.gk.app.gkty.bean.GktyProjectRolesBean
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.base.app.BaseApplication

class GktyAddUserIdentityChooseRolesListener(
    private val isRefresh: Boolean,
    private val presenter: GktyAddUserIdentityChoosePresenter
) : OnLoadDataListener<BaseRceResponse<GktyProjectRolesBean>> {

    override fun onSuccess(t: BaseRceResponse<GktyProjectRolesBean>?) {
        if (!isRefresh)
            presenter.mView?.cancelLoadDialog()
        // Called on every result, whether or not this was a refresh, so the refresh state is
        // cleared on success and on failure alike.
        presenter.mView.hideRefresh()
        // The roles count as data only when isSuccess() is true. A null t also falls to the else
        // branch, where the toast shows t's message or, if that is null, net_server_broken; for
        // example, t = null gives the net_server_broken text.
        if (t?.isSuccess() == true) {
            presenter.mView!!.getProjectRolesSuccess(t.model)
        } else
            MyToastUtil.show(
                t?.message ?: BaseApplication.getContext()
                    .getString(R.string.net_server_broken)
            )
    }

    /**
     * A transport failure gets the same cleanup as onSuccess before the network message is shown.
     */
    override fun onFailure(error: String?, isNetWork: Boolean) {
        if (!isRefresh)
            presenter.mView?.cancelLoadDialog()
        presenter.mView.hideRefresh()
        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
    }
}

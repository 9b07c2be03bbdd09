/*
 * Runs a paged list of project users for review: it takes the project id and power flags from
 * launch extras, fetches users page by page, and deletes or audits single entries.
 * handleBundleExtras stores the project and permission state, which the view reads through public
 * getters with private setters. userList owns the page cursor: a refresh resets it to 1, and each
 * response that carries data moves it forward. Delete and audit results are reported to the view
 * by list position, so the view can update just that row.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import com.gk.app.gkty.bean.GktyUserManagerAuditBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.bean.UserManage
import com.gk.app.gkty.mvp.contract.GktyUserManagerAuditContract
import com.gk.app.gkty.mvp.model.GktyUserManagerAuditModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyUserManagerAuditPresenter : BaseLifecycleMvpPresenter<GktyUserManagerAuditContract.IGktyUserManagerAuditnView>() {

    //增加用户权限
    var addUserPower: Int = 0
        private set;
    //邀请用户权限
    var inviteUserPower = 0
        private set;
    //审核、删除等用户管理权限
    var userManage: UserManage? = null
        private set;
    var model: GktyUserManagerAuditModel = GktyUserManagerAuditModel();
    /**
     * Next page to request; it starts at 1 and only userList changes it.
     */
    private var page = 1;
    /**
     * Fixed page size sent with every list request.
     */
    private var rows: Int = 10;
    //当前项目标识
    var projectUid: String = ""
        private set;

    fun handleBundleExtras(extras: Bundle) {
        projectUid = extras.getString(GktyConstants.PROJECT_UID, "");
        inviteUserPower = extras.getInt(GktyConstants.INVITE_USER_POWER, 0);
        addUserPower = extras.getInt(GktyConstants.ADD_USER_POWER, 0);
        // A missing USER_MANAGE entry leaves userManage null.
        userManage = extras.getSerializable(GktyConstants.USER_MANAGE) as UserManage?;
    }

    /**
     * The projectUid parameter shadows the stored property, so the caller chooses which project to
     * list. An empty id shows a toast and sends no request.
     */
    fun userList(isRefresh: Boolean = true, uid: String?, projectUid: String, userType: Int, status: Int) {
        if (projectUid.isEmpty()) {
            MyToastUtil.show("数据异常！");
            return;
        }
        if (isRefresh) {
            page = 1;
        }
        addDispose(model.user(page, rows, uid, projectUid, userType, status, OnGkfwtcWithRawResponseObserver<BaseRceResponse<GktyUserManagerAuditBean>>(
                object : OnLoadDataListener<BaseRceResponse<GktyUserManagerAuditBean>> {
                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        mView?.hideRefresh();
                        mView?.hideLoadMore();
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError);
                    }

                    override fun onSuccess(responseData: BaseRceResponse<GktyUserManagerAuditBean>?) {
                        mView?.hideRefresh();
                        mView?.hideLoadMore();
                        // The page moves on only when the body carries data. For example, a
                        // refresh asks for page 1, succeeds, and the next load-more asks for page
                        // 2. A failure or an empty body keeps page unchanged, so a retry asks for
                        // the same page.
                        if (responseData != null && responseData.model?.data != null) {
                            page++;
                            mView?.provideData(responseData.model.data, isRefresh);
                        } else {
                            // An empty list is still delivered, so on a refresh the view replaces
                            // its old rows with nothing.
                            mView?.provideData(ArrayList(), isRefresh);
                        }
                    }
                })))
    }

    /**
     * position is not sent to the server; it only tells the view which row to remove on success.
     */
    fun userDelete(position: Int, projectUid: String, uids: String?) {
        model.userDelete(projectUid, uids, OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(
                object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog();
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                    }

                    override fun onSuccess(responseData: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog();
                        if (responseData.isSuccess) {
                            // On success the response model string is used as the toast text.
                            MyToastUtil.show(responseData.model);
                            mView?.deleteItem(position);
                        } else {
                            MyToastUtil.show(responseData.message);
                        }
                    }
                }));
    }

    /**
     * status and remarks go to the server, while position and type are only handed back to the
     * view through autoItem.
     */
    fun userAuto(position: Int, projectUid: String, uids: String?, status: Int, remarks: String?, type: Int) {
        mView?.showLoading();
        model.userAuth(projectUid, uids, status, remarks, OnGkfwtcWithRawResponseObserver<BaseRceResponse<String>>(
                object : OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onFailure(msg: String?, isNetWorkError: Boolean) {
                        mView?.cancelLoadDialog();
                        MyToastUtil.showNetWorkDefaultMsg(msg, isNetWorkError)
                    }

                    override fun onSuccess(responseData: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog();
                        if (responseData.isSuccess) {
                            MyToastUtil.show(responseData.model);
                            mView?.autoItem(position, type);
                        } else {
                            MyToastUtil.show(responseData.message);
                        }
                    }
                }));
    }
}

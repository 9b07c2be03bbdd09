/*
 * Loads paged follower and following lists for a user and follows or unfollows an account, passing
 * each result to the view. Both list loaders share one page counter: a refresh resets it to 0,
 * each request asks for page + 1, and only a non-empty reply moves it forward. Every request shows
 * a loading indicator first, and each callback closes it before reporting. The value returned by
 * each model call is handed to addDispose.
 */
package com.gk.app.mine.mvp.presenter

import com.gk.app.mine.bean.MineFollowListData
import com.gk.app.mine.bean.MineFollowerListData
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.mine.mvp.contract.MineGZNewContract
import com.gk.app.mine.mvp.model.MineGZModel
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

class MineGZNewPresenter : BaseLifecycleMvpPresenter<MineGZNewContract.IMineGZView>() {

    /**
     * Number of pages loaded so far, shared by followerList and followList.
     */
    private var page: Int = 0 //页码
    private var mineGZModel: MineGZModel = MineGZModel()

    //粉丝列表
    fun followerList(isRefresh: Boolean, username: String, searchString: String = "") {
        // Example: a refresh sets page to 0, the request asks for page 1, and a non-empty reply
        // makes page 1, so the next load-more asks for page 2.
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()
        addDispose(mineGZModel.followerList(page + 1, username, searchString, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MineFollowerListData> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    // A failure still reports an empty list with total 0, so the view gets a
                    // result for both refresh and load-more.
                    mView?.followerListSuccess(emptyList(), isRefresh, searchString, 0)
                    mView?.showToastMsg(error ?: "")
                }

                override fun onSuccess(t: MineFollowerListData?) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        // An empty or null list leaves page unchanged, so the next load-more asks
                        // for the same page again. The server's totalCount is still passed on.
                        if (t.list.isNullOrEmpty()) {
                            mView?.followerListSuccess(emptyList(), isRefresh, searchString, t.totalCount)
                        } else {
                            page++
                            mView?.followerListSuccess(t.list, isRefresh, searchString, t.totalCount)
                        }
                    } else {
                        // A null body is reported like a failure: an empty list, a total of 0 and
                        // a retry toast.
                        mView?.followerListSuccess(emptyList(), isRefresh, searchString, 0)
                        mView?.showToastMsg("数据异常，请重试")
                    }
                }

            }
        )))
    }

    //关注列表
    fun followList(isRefresh: Boolean, username: String, searchString: String = "") {
        // Same paging rules as followerList, using the same page counter.
        if (isRefresh) {
            page = 0
        }
        mView?.showLoading()
        addDispose(mineGZModel.followList(page + 1, username, searchString, OnSuccessAndFaultObserver(
            object : OnLoadDataListener<MineFollowListData> {
                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.followListSuccess(emptyList(), isRefresh, searchString, 0)
                    mView?.showToastMsg(error ?: "")
                }

                override fun onSuccess(t: MineFollowListData?) {
                    mView?.hideRefresh()
                    mView?.hideLoadMore()
                    mView?.cancelLoadDialog()
                    if (t != null) {
                        if (t.list.isNullOrEmpty()) {
                            mView?.followListSuccess(emptyList(), isRefresh, searchString, t.totalCount)
                        } else {
                            page++
                            mView?.followListSuccess(t.list, isRefresh, searchString, t.totalCount)
                        }
                    } else {
                        mView?.followListSuccess(emptyList(), isRefresh, searchString, 0)
                        mView?.showToastMsg("数据异常，请重试")
                    }
                }

            }
        )))
    }

    //取消关注 或 关注
    fun saveOrDel(
        followed: String,
        status: Int,
        username: String,
        position: Int,
        followedGkNumber: String?,
        followedNickname: String?,
        gkNumber: String,
        nickname: String
    ) {
        // The refresh and load-more indicators are closed before the blocking loading indicator is
        // shown.
        mView?.hideRefresh()
        mView?.hideLoadMore()
        mView?.showLoading()
        // A null followed number or nickname is sent as an empty string. The status is forwarded
        // unchanged.
        addDispose(
            mineGZModel.saveOrDel(
                followed,
                status,
                username,
                if (followedGkNumber == null) "" else followedGkNumber,
                if (followedNickname == null) "" else followedNickname,
                gkNumber,
                nickname,
                OnSuccessAndFaultObserver(object : OnLoadDataListener<Any> {
                    override fun onSuccess(t: Any?) {
                        mView?.cancelLoadDialog()
                        // The view gets the list position back so it can update that row. Nothing
                        // else from the reply is used.
                        mView?.gz_qx(position)
                    }

                    override fun onFailure(error: String?, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        // Errors here go straight to MyToastUtil instead of through the view's
                        // showToastMsg.
                        MyToastUtil.show(error)
                    }

                })
            )
        )
    }

}

/*
 * Backs a paged list of operation items for one project and the actions on each item.
 * handleBundleExtras must run before loadData, because the list request uses the id and types it
 * sets. Pages come from mOpeModel, and mPage moves only after a successful page. Item actions go
 * through mCommonModel: each shows a loading dialog and cancels it in both its success and failure
 * callbacks. Every request is passed to addDispose, and a response code of 10000 counts as success
 * throughout.
 */
package com.gk.app.gkty.mvp.presenter

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.ScreenUtils
import com.gk.app.gkty.bean.GktyOpeItemBean
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.base.IBaseOpePresenter
import com.gk.app.gkty.mvp.contract.GktyOperationAreaCContract
import com.gk.app.gkty.mvp.model.GktyOpeCommonModel
import com.gk.app.gkty.mvp.model.GktyOpeModel
import com.gk.app.gkty.ui.activity.GktyQuestPublishActivity
import com.gk.app.gkty.ui.utils.GktyOpeUtils
import com.gk.app.gkty.ui.utils.skipToComplain
import com.gk.app.gkty.ui.widget.GktyOpeMorePop
import com.lxj.xpopup.enums.PopupPosition
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse
import com.dorvarex.lib.sdk.widgets.CommonPopUtil

class GktyOperationAreaCPresenter :
    BaseLifecycleMvpPresenter<GktyOperationAreaCContract.IGktyOperationAreaCView>(),
    IBaseOpePresenter {
    //操作模块commonModel
    private var mCommonModel = GktyOpeCommonModel()
    /**
     * mOpeModel serves list pages, while mCommonModel serves the per-item actions.
     */
    private var mOpeModel = GktyOpeModel()
    /**
     * Number of the last page loaded successfully; it is reset to 1 by every successful loadData.
     */
    private var mPage = 1
    private val mPageSize = 15//设定分页大小
    /**
     * Project id read from the "projectId" extra; it is also passed to goExtension in
     * postOpeAppletRecord.
     */
    var mProjectId = ""
    /**
     * Stays -1 when the extra is missing; getProjectType exposes it to callers.
     */
    private var mProjectType = -1
    /**
     * Read from the "type" extra and sent as the last argument of every list request.
     */
    var mType = -1
    private var mCreatorUid = ""


    /**
     * A missing int key falls back to -1 and a missing id falls back to an empty string.
     */
    override fun handleBundleExtras(extras: Bundle) {
        extras.run {
            mType = this.getInt("type", -1)

            mProjectId = this.getString("projectId", "")

            mProjectType = this.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
        }
    }

    //请求加载数据
    override fun loadData() {
        // Always asks for page 1, whatever mPage holds, so this method also serves as a refresh.
        addDispose(mOpeModel.getOpeList(
            mProjectId, mProjectType, 1, mPageSize, mType
        ).subscribe({
            if (it.code == 10000) {
                mPage = 1
                mView?.hideRefresh(true)
                if (it.opeListBean != null && it.opeListBean?.data != null && it.opeListBean?.data?.size != 0) {
                    // A full page keeps load-more on: 15 items against a page size of 15 enables
                    // it, while 9 items disables it because no further page is expected.
                    mView?.setLoadMoreEnable(if ((it.opeListBean?.data?.size ?: 0) < mPageSize) false else true)
                    mView?.loadDataSuccess(false, it.opeListBean?.data)
                } else {
                    mView?.setLoadMoreEnable(false)
                    mView?.loadDataSuccess(true, null)
                }
            } else {
                // Uses the server message when there is one, otherwise a generic failure text.
                MyToastUtil.show(it.msg ?: "加载数据失败，请重试")
                mView?.hideRefresh(false)
                mView?.loadDataError()
            }
        }, {
            // On a transport error load-more is also turned off, which the failed-code branch
            // above does not do.
            mView?.setLoadMoreEnable(false)
            mView?.hideRefresh(false)
            mView?.loadDataError()
        }))
    }

    fun getProjectType(): Int {
        return mProjectType
    }

    override fun loadDataMore() {
        // Asks for the page after the last loaded one: after two successful pages mPage is 2, so
        // page 3 is requested.
        addDispose(mOpeModel.getOpeList(
            mProjectId, mProjectType, mPage + 1, mPageSize, mType
        ).subscribe({
            if (it.code == 10000) {
                // Increments only on a success code, even when the page comes back empty; a failed
                // request leaves mPage alone, so the same page is asked for again.
                mPage++
                mView?.hideLoadMore(true)
                if (it.opeListBean != null && it.opeListBean?.data != null && it.opeListBean?.data?.size != 0) {
                    // Same threshold as loadData: a page shorter than mPageSize ends paging.
                    mView?.setLoadMoreEnable(if ((it.opeListBean?.data?.size ?: 0) >= mPageSize) true else false)
                    mView?.loadMoreDataSuccess(it.opeListBean?.data)
                } else {
                    // An empty page appends nothing and stops further loading.
                    mView?.setLoadMoreEnable(false)
                }
            } else {
                mView?.hideLoadMore(false)
                mView?.showToastMsg("加载更多失败，请重试")
            }
        }, {
            mView?.hideLoadMore(false)
            mView?.showToastMsg("加载更多失败，请重试")
        }))
    }

    /**
     * Toggles the collect state of an item; the server returns the resulting state, which the view
     * applies at position.
     */
    override fun handleCollect(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeCollect(
                bean.projectUid,
                bean.uid,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<String>> {
                    override fun onSuccess(t: BaseRceResponse<String>) {
                        mView?.cancelLoadDialog()
                        if (t.code == 10000) {
                            //1收藏 0取消收藏
                            val status = if ("1" == t.model) 1 else 0
                            mView?.handleCollectSuccess(position, status)
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }

    /**
     * Shows the item's more menu anchored to view; the callback acts on the string key the popup
     * passes back, and unknown keys do nothing.
     */
    override fun handleMore(context: Context, bean: GktyOpeItemBean, position: Int, view: View?) {
        //事件
        val clickCallback: (String) -> Unit = { type: String ->
            when (type) {
                "delete" -> {
                    // Deletion starts straight away, without any confirmation step in this
                    // presenter.
                    handleDelete(bean, position)
                }
                "eidt" -> {
                    // Editing is refused when auditStatus is 3; complaining, below, is refused
                    // when it is 2 or 3.
                    if (3 == bean.auditStatus) {
                        MyToastUtil.show("无法操作")
                    } else {
                        // With a null projectUid nothing happens and no message is shown. The cast
                        // needs context to be an Activity, and the edit screen opens with request
                        // code 1001.
                        bean.projectUid?.let {
                            GktyQuestPublishActivity.launchEditQues(
                                context as Activity,
                                it, mProjectType, bean.uid, 1001
                            )
                        }
                    }

                }
                "complain" -> {
                    if (2 == bean.auditStatus || 3 == bean.auditStatus) {
                        MyToastUtil.show("无法操作")
                    } else {
                        skipToComplain(context, bean.uid)
                    }
                }
                else -> {

                }
            }
        }
        val rect = Rect()
        // If view is null the rect stays all zeros, so top is 0 and the Bottom branch is chosen.
        view?.getGlobalVisibleRect(rect)
        val popView = GktyOpeMorePop(context, bean, clickCallback)
        // Items in the lower half open the menu above them: on a 2000 px screen, a top of 1200 is
        // greater than 1000, so the menu uses Top.
        if (rect.top > ScreenUtils.getScreenHeight() / 2) {
            CommonPopUtil.showAttachPop(
                context,
                view,
                0,
                PopupPosition.Top, popView
            )
        } else {
            CommonPopUtil.showAttachPop(
                context,
                view,
                0,
                PopupPosition.Bottom, popView
            )
        }
    }

    /**
     * Toggles like; a model of 1 means liked, and any other value, including null, maps to 0.
     */
    override fun handleLike(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        addDispose(mCommonModel.putOpeLike(bean.uid,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<Int>> {
                override fun onSuccess(t: BaseRceResponse<Int>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000) {
                        //1点赞,0取消点赞
                        val status = 1 == t.model
                        mView?.handleLikeSuccess(position, if (status) 1 else 0)
                    } else {
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }


    override fun handleClassic(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        // Requests the opposite of the current flag: isClassic 0 sends 1, and any other value
        // sends 0.
        val type = if (0 == bean.isClassic) 1 else 0
        addDispose(mCommonModel.putOpeClassic(bean.uid, type,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<Int>> {
                override fun onSuccess(t: BaseRceResponse<Int>) {
                    mView?.cancelLoadDialog()
                    if (t.code == 10000) {
                        //1经典,0取消经典
                        val status = 1 == t.model
                        mView?.handleClassicSuccess(position, if (status) 1 else 0)
                    } else {
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    override fun handleDelete(bean: GktyOpeItemBean, position: Int) {
        mView?.showLoading()
        // Deletion is keyed by bean.id, whereas the other actions use bean.uid.
        addDispose(mCommonModel.deleteOpeQuestion(bean.id,
            OnGkfwtcWithRawResponseObserver(object :
                OnLoadDataListener<BaseRceResponse<Any>> {
                override fun onSuccess(t: BaseRceResponse<Any>) {
                    mView?.cancelLoadDialog()
                    // The success toast is shown before the view removes the row at position.
                    if (t.code == 10000) {
                        mView?.showToastMsg("删除成功")
                        mView?.handleDeleteSuccess(position)
                    } else {
                        mView?.showToastMsg(t.message ?: "操作失败，请重试")
                    }
                }

                override fun onFailure(error: String, isNetWork: Boolean) {
                    mView?.cancelLoadDialog()
                    MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                }
            })
        ))
    }

    /**
     * Asks the server whether url is an applet jump, then opens it through goExtension with that
     * flag. type, isSelf and textUid are not sent in the request and are only passed on to
     * goExtension.
     */
    fun postOpeAppletRecord(
        type: Int,
        url: String,
        isSelf: Boolean,
        requestUid: String,
        textUid: String?
    ) {
        mView?.showLoading()
        addDispose(
            mCommonModel.postOpeAppletRecord(
                url, requestUid, "",
                1,
                OnGkfwtcWithRawResponseObserver(object :
                    OnLoadDataListener<BaseRceResponse<Boolean>> {
                    override fun onSuccess(t: BaseRceResponse<Boolean>) {
                        mView?.cancelLoadDialog()
                        // A null model is handled like a failure code and shows the message
                        // fallback.
                        if (t.code == 10000 && t.model != null) {
                            if (t.model as Boolean) {
                                //是小程序跳转
                                GktyOpeUtils.goExtension(
                                    type, url, true,
                                    isSelf, requestUid, textUid, mProjectId
                                )
                            } else {
                                //不是
                                GktyOpeUtils.goExtension(
                                    type, url, false,
                                    isSelf, requestUid, textUid, mProjectId
                                )
                            }
                        } else {
                            mView?.showToastMsg(t.message ?: "操作失败，请重试")
                        }
                    }

                    override fun onFailure(error: String, isNetWork: Boolean) {
                        mView?.cancelLoadDialog()
                        MyToastUtil.showNetWorkDefaultMsg(error, isNetWork)
                    }
                })
            )
        )
    }
}

/*
 * Drives a paged detail screen for one prisoner. It reads its settings from a Bundle, fetches the
 * prisoner's summary, and loads one of several record lists chosen by a type string.
 * handleBundleExtras must run first, because loadUser and loadData read the prisoner id, jail id
 * and type that it stores. loadData dispatches on the type to a private loader, which calls the
 * matching SunModel request for either page 1 or the page after mPage. Each loader reports
 * loading, results, emptiness and errors back through the nullable mView. Every subscription is
 * passed to addDispose, and mPage is the state that a first load and later load-more calls share.
 */
package com.gk.app.ygjy.mvp.presenter

import android.os.Bundle
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg
import com.gk.app.ygjy.mvp.contract.YgjyGkxxDetailContract
import com.gk.app.ygjy.mvp.model.SunModel
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver

/**
 * The presenter works with a view typed by YgjyGkxxDetailContract.IYgjyGkxxDetailView. The view is
 * always reached through mView?., so a callback that arrives while mView is null does nothing.
 */
class YgjyGkxxDetailPresenter: BaseLifecycleMvpPresenter<YgjyGkxxDetailContract.IYgjyGkxxDetailView>() {

    /**
     * This one model instance makes every request in this presenter, for the summary and for all
     * list types alike.
     */
    private val sunModel = SunModel()

    /**
     * Holds the last page number that loaded with code 200. A first load sets it to 1, and only a
     * code-200 load-more reply raises it by one, so a failed load-more asks for the same next page
     * again.
     */
    private var mPage = 1
    /**
     * Sent as the size of every paged request, and also used as the threshold for load-more: a
     * page with 15 or more beans leaves load-more enabled.
     */
    private val mPageSize = 15
    //罪犯id
    private var mPrisonerId = ""
    //title
    private var mTitle = ""
    //类型
    private var mType = ""
    //监狱id
    private var mJailId = -1L
    //是否显示罪犯信息
    private var mUserShown = false
    //是否显示boxTitle表格的标题，默认不显示
    private var cellShowTitle = false

    /**
     * Copies the launch extras into fields. The string keys default to the empty string and
     * userShown defaults to false when absent. The cell-title flag is derived from the type in the
     * same call, so it always matches the type that was just read.
     */
    fun handleBundleExtras(extras: Bundle) {
        mTitle = extras.getString("title", "")
        mType = extras.getString("type", "")
        // getLong without a default returns 0 when jailId is absent, which replaces the -1 initial
        // value.
        mJailId = extras.getLong("jailId", )
        mPrisonerId = extras.getString("prisonerId", "")
        mUserShown = extras.getBoolean("userShown")
        cellShowTitle = handleShowTitle(mType)
    }

    /**
     * These read-only properties let the screen query the extras after handleBundleExtras has run.
     * Before that call they return the initial field values.
     */
    val title
        get() = mTitle
    val userShown
        get() = mUserShown
    /** 默认不显示labelTitle*/
    val cellTitleShown
        get() = cellShowTitle


    /**
     * Fetches the prisoner summary by mPrisonerId. The view is called only when both the reply and
     * its prisoners field are non-null, so a null reply leaves the view untouched.
     */
    fun loadUser() {
        addDispose(
            sunModel.getPrisonerDetailById(
                OnSuccessAndFaultObserver(object : OnLoadDataListener<YgjyPrisonerDetailMsg> {
                override fun onSuccess(t: YgjyPrisonerDetailMsg?) {
                    if(t != null && t.prisoners!= null)
                        mView?.loadUserSuccess(t.prisoners)
                }
                override fun onFailure(error: String?, isNetWork: Boolean) {}
            }), mPrisonerId))
    }

    /** 按类型加载第一页，bMoreData 为 true 时加载下一页 */
    fun loadData(bMoreData: Boolean) {
        // Dispatches on the type string. A type with no branch starts no request and leaves the
        // view as it is. Only gkxx_jygz, gkxx_xfzx and gkxx_shws_bysp receive the jail id, and
        // gkxx_shws_bysp is the only one that omits the prisoner id.
        when (mType) {
            "gkxx_ldgz_dewcqk" -> getGkxxLdgzDewcqk(mPrisonerId, bMoreData)
            "gkxx_yzgl_jfkhqk" -> getGkxxYzglJfkhqk(mPrisonerId, bMoreData)
            "gkxx_yzgl_khjcqk"  -> getGkxxYzglKhjcqk(mPrisonerId, bMoreData)
            "gkxx_ldgz_ldbcmx" ->  getGkxxLdgzLdbcmx(mPrisonerId,  bMoreData)
            "gkxx_ldgz_gqpxmx" -> getGkxxLdgzGqpxmx(mPrisonerId, bMoreData)
            "gkxx_jygz" ->  getGkxxJygz(mJailId, mPrisonerId, bMoreData)
            "gkxx_xfzx" ->  getGkxxXfzx(mJailId,mPrisonerId, bMoreData)
            "gkxx_shws_bysp" ->  getGkxxShwsBysp(mJailId, bMoreData)
            "gkxx_shws_bfffbz" ->  getGkxxShwsBfffbz(mPrisonerId, bMoreData)
            "gkxx_shws_hsgyl" ->  getGkxxShwsHsgyl(mPrisonerId, bMoreData)
            "gkxx_yzgl_zfdjpd" ->  getGkxxYzglZfdjpd(mPrisonerId,  bMoreData)
        }
    }

    /**
     * Returns false for exactly three types and true for every other value, including the empty
     * string when no type was passed.
     */
    private fun handleShowTitle(type: String): Boolean {
        when(type) {
            "gkxx_yzgl_zfdjpd", "gkxx_shws_hsgyl", "gkxx_ldgz_gqpxmx" -> return false
            else -> return true
        }
    }

    /**
     * This is the single place that raises the empty-state callback. Only first loads call it,
     * because an empty load-more page just turns load-more off.
     */
    private fun handleEmpty() {
        mView?.loadDataNull()
    }


    /**
     * This is the gkxx_yzgl_khjcqk loader, and it sets the pattern that every paged loader below
     * repeats. With bMoreData it requests mPage + 1 and shows no loading dialog. Otherwise it
     * shows the dialog, resets mPage to 1 and requests page 1.
     */
    private fun getGkxxYzglKhjcqk(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            // Requests the page after the last one shown, without changing mPage yet. For example,
            // with mPage = 2 this asks for page 3, and only a code-200 reply moves mPage to 3.
            addDispose(sunModel.getGkxxYzglKhjcqk(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        // mPage advances even when the page comes back empty, so a further
                        // load-more would ask for the page after it.
                        mPage += 1
                        // hideLoadMore gets true on a code-200 reply and false on a server error
                        // code or a thrown error, so the view can tell a finished attempt from a
                        // failed one.
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            // For example, a 15-bean page keeps load-more on, while a 9-bean page
                            // turns it off because it holds fewer than mPageSize beans and is
                            // treated as the last page.
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            // A code-200 reply with null or no beans ends paging without an
                            // empty-state message, so the rows already shown stay as they are.
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        // A non-200 code shows the server's message, or a fixed fallback when msg
                        // is null. Load-more stays enabled, so the user can try again.
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    // Errors from the request or from parsing arrive in this second lambda. mPage
                    // is left unchanged, so a retry asks for the same page.
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            // mPage is reset before the request so that a refresh drops the earlier paging
            // position. This loader passes 1 directly instead of reading mPage.
            mPage = 1
            addDispose(sunModel.getGkxxYzglKhjcqk(prisonerId, 1, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    // The dialog is cancelled before the code is checked, so every outcome of a
                    // first load closes it.
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            // First-page results go to loadDataSuccess, while later pages go to
                            // loadMoreDataSuccess.
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            // An empty first page turns paging off and shows the empty state.
                            handleEmpty()
                        }
                    } else {
                        // A non-200 first load only shows a toast and leaves the load-more setting
                        // as it was.
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    // A failed first load shows the error dialog instead of the toast that a
                    // failed load-more shows.
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Same flow as the gkxx_yzgl_khjcqk loader, but for gkxx_yzgl_jfkhqk through
     * getGkxxYzglJfkhqk, scoped by prisoner id only.
     */
    private fun getGkxxYzglJfkhqk(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxYzglJfkhqk(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Like the loader above, this passes page 1 literally after resetting mPage.
            addDispose(sunModel.getGkxxYzglJfkhqk(prisonerId, 1, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }

    /** 不分页，一次加载全部 */
    private fun getGkxxYzglZfdjpd0(prisonerId: String) {
        // This single unpaged request never reads or changes mPage and never touches the load-more
        // state.
        mView?.showLoading()
        addDispose(sunModel.getGkxxYzglZfdjpd0(prisonerId)
            .subscribe({ info ->
                mView?.cancelLoadDialog()
                if(info.code  == 200) {
                    if(info.beans != null && info.beans.size != 0) {
                        // Whatever the reply holds is handed to the view in one call.
                        mView?.loadDataSuccess(info.beans)
                    } else {
                        handleEmpty()
                    }
                } else {
                    mView?.showToastMsg(info.msg ?: "请求失败")
                }
            }, { e ->
                mView?.cancelLoadDialog()
                mView?.showDataErrorDialog()
            }))
    }

    /**
     * Paged loader for gkxx_yzgl_zfdjpd, one of the three types whose cell titles are hidden. Its
     * request and view callbacks follow the same flow as the other paged loaders.
     */
    private fun getGkxxYzglZfdjpd(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxYzglZfdjpd(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            // The same 15-bean threshold applies here: a full page keeps load-more
                            // on.
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            addDispose(sunModel.getGkxxYzglZfdjpd(prisonerId, 1, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Loader for gkxx_xfzx. Its request carries both the jail id and the prisoner id, in that
     * order, in front of the page arguments.
     */
    private fun getGkxxXfzx(jailId: Long, prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxXfzx(jailId, prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // mPage has just been set to 1, so this asks for page 1, the same as the loaders that
            // pass 1 directly.
            addDispose(sunModel.getGkxxXfzx(jailId, prisonerId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Loader for gkxx_jygz. Like the gkxx_xfzx loader, it sends the jail id before the prisoner
     * id.
     */
    private fun getGkxxJygz(jailId: Long,prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            // Sends the jail id from the extras, which is 0 when the launch Bundle had no jailId.
            addDispose(sunModel.getGkxxJygz(jailId, prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Reads mPage right after the reset, so page 1 is requested.
            addDispose(sunModel.getGkxxJygz(jailId, prisonerId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /** 按监狱id分页加载 */
    private fun getGkxxShwsBysp(jailId: Long, bMoreData: Boolean) {
        // Only the jail id scopes this request, so the list it loads does not depend on
        // mPrisonerId.
        if(bMoreData) {
            addDispose(sunModel.getGkxxShwsBysp(jailId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Requests page 1 by way of the mPage that was just reset.
            addDispose(sunModel.getGkxxShwsBysp(jailId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Paged loader for gkxx_shws_hsgyl, another type whose cell titles are hidden. It is scoped by
     * prisoner id.
     */
    private fun getGkxxShwsHsgyl(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxShwsHsgyl(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Passes page 1 literally after the reset.
            addDispose(sunModel.getGkxxShwsHsgyl(prisonerId, 1, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Paged loader for gkxx_shws_bfffbz, scoped by prisoner id. Cell titles stay shown for this
     * type.
     */
    private fun getGkxxShwsBfffbz(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxShwsBfffbz(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Passes page 1 literally after the reset.
            addDispose(sunModel.getGkxxShwsBfffbz(prisonerId, 1, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }

    /**
     * Paged loader for gkxx_ldgz_dewcqk, scoped by prisoner id. Cell titles stay shown for this
     * type.
     */
    private fun getGkxxLdgzDewcqk(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxLdgzDewcqk(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Requests page 1 by way of the mPage that was just reset.
            addDispose(sunModel.getGkxxLdgzDewcqk(prisonerId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Paged loader for gkxx_ldgz_ldbcmx, scoped by prisoner id. Cell titles stay shown for this
     * type.
     */
    private fun getGkxxLdgzLdbcmx(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxLdgzLdbcmx(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                        mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Requests page 1 by way of the mPage that was just reset.
            addDispose(sunModel.getGkxxLdgzLdbcmx(prisonerId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    mView?.showDataErrorDialog()
                }))
        }
    }
    /**
     * Paged loader for gkxx_ldgz_gqpxmx, the third type whose cell titles are hidden. It is scoped
     * by prisoner id.
     */
    private fun getGkxxLdgzGqpxmx(prisonerId: String, bMoreData: Boolean) {
        if(bMoreData) {
            addDispose(sunModel.getGkxxLdgzGqpxmx(prisonerId, mPage + 1, mPageSize)
                .subscribe({ info ->
                    if(info.code  == 200) {
                          // As in every loader, mPage moves only inside the code-200 branch.
                          mPage += 1
                        mView?.hideLoadMore(true)
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadMoreDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                        }
                    } else {
                        mView?.hideLoadMore(false)
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.hideLoadMore(false)
                    mView?.showToastMsg("加载更多失败，请重试")
                }))
        } else {
            mView?.showLoading()
            mPage = 1
            // Requests page 1 by way of the mPage that was just reset.
            addDispose(sunModel.getGkxxLdgzGqpxmx(prisonerId, mPage, mPageSize)
                .subscribe({ info ->
                    mView?.cancelLoadDialog()
                    if(info.code  == 200) {
                        if(info.beans != null && info.beans.size != 0) {
                            mView?.setLoadMoreEnable(info.beans.size >= mPageSize)
                            mView?.loadDataSuccess(info.beans)
                        } else {
                            mView?.setLoadMoreEnable(false)
                            handleEmpty()
                        }
                    } else {
                        mView?.showToastMsg(info.msg ?: "请求失败")
                    }
                }, { e ->
                    mView?.cancelLoadDialog()
                    // A failed first load here also ends in the error dialog once the loading
                    // dialog is cancelled.
                    mView?.showDataErrorDialog()
                }))
        }
    }


}

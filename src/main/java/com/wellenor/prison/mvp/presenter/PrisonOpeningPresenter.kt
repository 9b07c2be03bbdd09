/*
 * Loads paged news for the stored jail into a NewsView. init records the news type, reads the jail
 * id and name from MMKV storage and fetches page one. getNews asks NewsModel for one page, binds
 * the stream to the hosting activity's or fragment's lifecycle and handles replies on the main
 * thread. Page one replaces the view's list and later pages append to it. init must run first so
 * that type and jailId are set.
 */
package com.wellenor.prison.mvp.presenter

import com.wellenor.prison.api.PublicObserver
import com.wellenor.prison.base.BaseActivity
import com.wellenor.prison.base.BaseFragment
import com.wellenor.prison.base.BasePresenter
import com.wellenor.prison.bean.info.newsResultCache
import com.wellenor.prison.extension.logI
import com.wellenor.prison.mvp.contract.NewsView
import com.wellenor.prison.mvp.model.NewsModel
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.trello.rxlifecycle4.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.rx_cache2.Reply

import javax.inject.Inject

class PrisonOpeningPresenter @Inject constructor(val newsModel: NewsModel) : BasePresenter() {
    var jailId = 0L
    var jailName: String? = null
    var type = 0

    fun init(type: Int) {
        this.type = type
        MmkvUtil.getLong("gkfwtc_prison", "prisoner_id", 0L)
        // Falls back to 0 when no jail id has been stored.
        jailId = MmkvUtil.getLong("gkfwtc_prison", "jail_id", 0L)
        jailName = MmkvUtil.getString("gkfwtc_prison", "jail_name", "")
        getNews()
    }

    fun getNews(isForce: Boolean = false, page: Int = 1) {
        val observable = newsModel.getNews(page, type, jailId, isForce)
        // The subscription below is made on the observable bound to the view's lifecycle
        val bound = if (mView is BaseActivity) {
            observable.bindToLifecycle((mView as BaseActivity))
        } else {
            // Any view that is not a BaseActivity is cast to BaseFragment, so the view must be one
            // of the two or the cast throws.
            observable.bindToLifecycle((mView as BaseFragment))
        }
        bound
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : PublicObserver<Reply<newsResultCache>>(context, appModel, loginModel, mView) {
                    override fun success(t: Reply<newsResultCache>?) {
                        (mView as NewsView).hideRefresh()
                        t?.data?.let {
                            // Page 1 is a refresh and replaces the list. Any other page is
                            // load-more and appends, e.g. page 3 adds to pages 1 and 2.
                            if (page == 1) {
                                if (it.code == 200L) {
                                    it.data?.let { data -> mView.setData(data) }
                                } else {
                                    (mView as NewsView).hideRefresh()
                                    (mView as NewsView).showNetError()
                                }
                            } else {
                                if (it.code == 200L) {
                                    it.data?.let { data -> (mView as NewsView).addData(data) }
                                } else {
                                    (mView as NewsView).hideLoadMore()
                                    (mView as NewsView).showNetError()
                                }
                            }
                            // Runs for every reply, and a null data is logged as "null".
                            it.data.toString().logI(this)
                        }
                    }

                    // Both indicators are cleared because the failed request may have been either
                    // a refresh or a load-more.
                    override fun onError(e: Throwable) {
                        super.onError(e)
                        (mView as NewsView).hideLoadMore()
                        (mView as NewsView).hideRefresh()
                    }

                    override fun reSend() {
                        super.reSend()
                        // Retries with the same page and force flag.
                        getNews(isForce, page)
                    }
                })
    }
}

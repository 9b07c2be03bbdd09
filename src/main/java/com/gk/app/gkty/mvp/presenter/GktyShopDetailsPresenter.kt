/*
 * Drives a shop's goods list and its buy action, using the shop bean, project id and project type
 * that handleBundleExtras takes from the launch bundle. loadData requests page 1 and loadDataMore
 * requests mPage + 1. The two share the page counter, which moves only after a successful
 * response. Both turn further loading on only when a page comes back full. goBuy fetches an H5
 * token, stores its token and id in MMKV, then opens a web page for the chosen goods. The page
 * address carries the project type as its source.
 */
package com.gk.app.gkty.mvp.presenter

import android.os.Bundle

import cn.rongcloud.common.agk.GkTyUitls

import com.gk.app.gkty.bean.GktyShopDetailsBean
import com.gk.app.gkty.bean.GktyShopDetailsResult
import com.gk.app.gkty.bean.GktySurroundData
import com.gk.app.gkty.contans.GktyConstants
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.BaseLifecycleMvpPresenter
import com.gk.app.gkty.mvp.contract.GktyShopDetailsContract
import com.gk.app.gkty.mvp.model.GktyShopDetailsModel
import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver
import com.dorvarex.lib.config.gkfwtc.mvp.model.MallModel
import com.dorvarex.lib.config.gkfwtc.widget.rich.bean.H5AccoutInfoBean
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.config.platform.utils.MyToastUtil
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil
import com.dorvarex.lib.net.retrofit.listener.OnLoadDataListener
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver
import com.dorvarex.lib.net.retrofit.response.BaseRceResponse

class GktyShopDetailsPresenter : BaseLifecycleMvpPresenter<GktyShopDetailsContract.IGktyShopDetailsView>() {

    var mModel: GktyShopDetailsModel = GktyShopDetailsModel()
    var dataBean: GktySurroundData? = null

    private val mMallModel: MallModel = MallModel()

    var mProjectId: String = ""

    private var mProjectType: Int = -1

    private var mPage: Int = 1
    /**
     * Sent as the request size and compared with each returned page's length; for example, 15
     * items leave load-more on, while 7 items turn it off.
     */
    private val mPageSize = 15

    //获取项目类型
    fun getProjectType(): Int {
        return mProjectType
    }

    /**
     * 替换标题关键字
     * @param source String
     * @return String
     */
    fun getTranStr(source: String): String {
        return source.replace(GktyConstants.TRAN_TXT_TAG, GkTyUitls.getNameByPType(mProjectType), false)
    }

    //获取传入参数
    fun handleBundleExtras(extras: Bundle) {
        // A missing "shopBean" extra leaves dataBean null, but a value of another type makes the
        // cast throw.
        dataBean = extras.getSerializable("shopBean") as GktySurroundData?
        mProjectId = extras.getString("projectId", "")
        mProjectType = extras.getInt(GktyConstants.PARAM_NAME_PROTYPE, -1)
    }

    //首次加载数据
    fun loadData() {
        // Always asks for page 1 with the fixed page size; the literal 0 is passed through to the
        // model unchanged.
        val disposable = mModel.getShopGoodsList(dataBean?.rceId.toString(), mProjectId, 0, 1,
            mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyShopDetailsResult>> {
                override fun onSuccess(t: BaseRceResponse<GktyShopDetailsResult>?) {
                    if (null != t && t.isSuccess) {
                        // Resetting to 1 means the next loadDataMore asks for page 2, even if an
                        // earlier run had paged further.
                        mPage = 1
                        mView?.hideRefresh(true)
                        // A null model or an empty data list is reported to the view as an empty
                        // result, with load-more switched off.
                        if (null == t.model || t.model.data == null || t.model.data!!.size == 0) {
                            mView?.setLoadMoreEnable(false)
                            mView?.loadDataSuccess(true, null)
                        } else {
                            mView?.setLoadMoreEnable(t.model.data!!.size >= mPageSize)
                            mView?.loadDataSuccess(false, t.model.data)
                        }
                    } else { //失败
                        // Shows the server message when the response carries one, otherwise a
                        // default text.
                        MyToastUtil.show(t?.message ?: "加载数据失败，请重试")
                        mView?.hideRefresh(false)
                        mView?.loadDataError()
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    // On a request failure load-more is disabled, whereas a non-success response
                    // in onSuccess leaves the load-more setting untouched.
                    mView?.setLoadMoreEnable(false)
                    mView?.hideRefresh(false)
                    mView?.loadDataError()
                }

            })
        )
        addDispose(disposable)
    }

    fun loadDataMore() {
        val disposable = mModel.getShopGoodsList(dataBean?.rceId.toString(), mProjectId, 0, mPage + 1,
            mPageSize, OnGkfwtcWithRawResponseObserver(object : OnLoadDataListener<BaseRceResponse<GktyShopDetailsResult>> {
                override fun onSuccess(t: BaseRceResponse<GktyShopDetailsResult>?) {
                    if (null != t && t.isSuccess) {
                        // The counter advances only on success, so a failed load-more retries the
                        // same page: after page 3 loads, a failure keeps mPage at 3 and the retry
                        // again asks for 4.
                        mPage++
                        mView?.hideLoadMore(true)
                        // An empty page ends paging without passing any items to the view.
                        if (null == t.model || t.model.data == null || t.model.data!!.size == 0) {
                            mView?.setLoadMoreEnable(false)
                        } else {
                            mView?.setLoadMoreEnable(t.model.data!!.size>=mPageSize)
                            mView?.loadMoreDataSuccess(t.model.data!!)
                        }
                    } else { //失败
                        mView?.hideLoadMore(false)
                        MyToastUtil.show("加载更多失败，请重试")
                    }
                }

                override fun onFailure(error: String?, isNetWork: Boolean) {
                    mView?.hideLoadMore(false)
                    MyToastUtil.show("加载更多失败，请重试")
                }

            })
        )
        addDispose(disposable)
    }

    fun goBuy(bean: GktyShopDetailsBean) {
        mView?.showLoading()
        //获取授权token
        val disposable = mMallModel.getH5Token(OnSuccessAndFaultObserver(object : OnLoadDataListener<H5AccoutInfoBean> {
            override fun onSuccess(obj: H5AccoutInfoBean?) {
                mView?.cancelLoadDialog()
                // The token and id are written before navigation, so they are already stored when
                // the web page opens.
                MmkvUtil.putString("gkfwtc", "h5_token", obj?.token)
                MmkvUtil.putString("gkfwtc", "h5_id", obj?.id)
                val bundle = Bundle()
                // The query is built from the selected bean's id, merId and priceType, plus the
                // current project type.
                bundle.putString(
                    "web_url", "https://mall.example/#/pages/goods/goods_details/index?id=${bean.id}&bringUid=${bean.merId}&source=${mProjectType}&priceType=${bean.priceType}"
                )
                SkipRouterUtil.skipGreen("/mine/web/main", bundle)
            }

            override fun onFailure(errCode: String?, isNetWork: Boolean) {
                mView?.cancelLoadDialog()
                MyToastUtil.showNetWorkDefaultMsg(errCode, isNetWork)
            }

        }))
        addDispose(disposable)
    }

}

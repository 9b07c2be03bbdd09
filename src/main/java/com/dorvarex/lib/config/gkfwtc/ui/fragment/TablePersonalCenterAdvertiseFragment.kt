/*
 * Provides a personal-center fragment that only inflates its advertisement layout, with the common
 * title bar turned off. It creates a TablePersonalCenterAdvertisePresenter and implements the mall
 * view callbacks for shop lists, merchant data, tokens and mall login. Every one of those
 * callbacks and every init hook has an empty body, so nothing the presenter delivers reaches the
 * screen.
 */
package com.dorvarex.lib.config.gkfwtc.ui.fragment

import android.os.Bundle
import android.view.View

import com.dorvarex.lib.config.gkfwtc.R
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcLoginMallData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcMerchantData
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcSelfstoreResult
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterAdvertiseContract
import com.dorvarex.lib.config.gkfwtc.mvp.contract.TablePersonalCenterMallContract
import com.dorvarex.lib.config.gkfwtc.mvp.presenter.TablePersonalCenterAdvertisePresenter
import com.dorvarex.lib.config.platform.base.BaseFragment

class TablePersonalCenterAdvertiseFragment : BaseFragment<TablePersonalCenterAdvertiseContract.TablePersonalCenterAdvertiseView, TablePersonalCenterAdvertisePresenter>(),
    TablePersonalCenterMallContract.TablePersonalCenterMallView {
    /**
     * newInstance takes no arguments and sets no Bundle, so the fragment carries no extras of its
     * own.
     */
    companion object {
        fun newInstance(): TablePersonalCenterAdvertiseFragment {
            return TablePersonalCenterAdvertiseFragment()
        }
    }

    override fun getContentLayoutId() = R.layout.gkfwtc_main_fragment_personal_center_advertisement
    /**
     * Returning false turns off the common title layout, and getTitleId returns 0 alongside it.
     */
    override fun showCommonTitleLayout() = false
    override fun getTitleId(): Int = 0

    override fun createPresenter(): TablePersonalCenterAdvertisePresenter {
        return TablePersonalCenterAdvertisePresenter()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView(rootView: View) {
    }

    override fun getBundleExtras(extras: Bundle?) {

    }

    /**
     * The lists and isRefresh flags passed here and to getBringList are dropped unread.
     */
    override fun getMyShopList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {
    }

    override fun finishRefresh() {
    }

    override fun noDataList() {
    }

    override fun goMyData() {
    }

    override fun getMerchant(data: GkfwtcMerchantData?) {
    }

    override fun getBringList(list: List<GkfwtcSelfstoreResult>, isRefresh: Boolean) {
    }

    override fun h5GetTokenSuccess(bean: GkfwtcSelfstoreResult) {
    }

    override fun getLoginMall(data: GkfwtcLoginMallData?) {
    }
}

/*
 * Fetches one page of the ranking from the server and publishes it to the fragment through two
 * LiveData fields. Each call shows the loading dialog and posts the page index and size with the
 * stored access token. It also adds the request to the view model's composite disposable. Success
 * and failure both hide the dialog and fire requestStatus, but only success emits an entity to
 * countryRankELiveData.
 */
package com.pridalio.android.gyxx.app.ui.home.fragment;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.pridalio.android.gyxx.app.data.entity.CountryRankEntity;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class CountryRankFragmentViewModel extends BaseViewModel {
    /**
     * Holds the latest page. It is never set on error, so a failed request leaves the fragment's
     * list unchanged.
     */
    public final MutableLiveData<CountryRankEntity> countryRankELiveData = new MutableLiveData<>();
    /**
     * One-shot signal that a request has finished: true on success, false on error.
     */
    public final SingleLiveEvent<Boolean> requestStatus = new SingleLiveEvent<>();

    public CountryRankFragmentViewModel(Application application) {
        super(application);
    }

    public void requestData(int pageIndex, int pageSize) {
        getShowLoadingDialog().setValue(true);
        // The token is read from TokenManager at each call, not stored here. The empty braces make
        // an anonymous CallBackProxy subclass, whose generic superclass keeps the ApiResult and
        // entity types readable at runtime. That lets the inner entity be handed to the callback.
        getCompositeDisposable().add(EasyHttp.post("app/examine/country_sort")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex",String.valueOf(pageIndex))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CountryRankEntity>, CountryRankEntity>(new SimpleCallBack<CountryRankEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("获取数据异常：Code = " + e.getCode() +"，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                        // False still ends the fragment's loading animation, because its observer
                        // ignores the value.
                        requestStatus.setValue(false);
                    }

                    @Override
                    public void onSuccess(CountryRankEntity countryRankEntity) {
                        DebugUtil.LogD("获取数据成功 = " + countryRankEntity);
                        // The dialog is hidden before either LiveData fires, so it is already gone
                        // when the fragment reacts.
                        getShowLoadingDialog().setValue(false);
                        // requestStatus is set before the data, so the loading animation ends
                        // before the rows are added.
                        requestStatus.setValue(true);
                        // Every page is posted; the fragment appends a later page to the rows held.
                        countryRankELiveData.setValue(countryRankEntity);
                    }
                }) {
                }));
    }
}

/*
 * Implements the account-safety model by building a TableMineGkfwtcApi service and handing its
 * password-set check to RetrofitServiceManager.toSubscribe.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model;

import com.dorvarex.lib.config.gkfwtc.core.OnGkfwtcWithRawResponseObserver;
import com.dorvarex.lib.config.gkfwtc.mvp.api.TableMineGkfwtcApi;
import com.dorvarex.lib.config.gkfwtc.mvp.contract.AccountSafeGkfwtcContract;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;

import retrofit2.Response;

public class AccountSafeGkfwtcModel implements AccountSafeGkfwtcContract.IAccountSafeModel {


    @Override public void checkPasswordSet(OnGkfwtcWithRawResponseObserver<Response<Void>> onGkfwtcWithResponseObserver) {
        // With Response<Void> no body is parsed, so only the status and headers of the raw
        // response reach the observer.
        Observable<Response<Void>> observable =
            RetrofitServiceManager.getInstance().creat(TableMineGkfwtcApi.class).checkPasswordSet();

        RetrofitServiceManager.getInstance().toSubscribe(observable, onGkfwtcWithResponseObserver);
    }

}

/*
 * Fetches the mistake-library summary for MistakesLibActivity with one authenticated POST that
 * carries only the token header and no form params. The loading flag is raised before sending and
 * cleared first in both callbacks. A result goes to the navigator's refreshUI, and a failure goes
 * to its error plus a toast.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import io.reactivex.disposables.Disposable;

public class MistakesLibraryViewModel extends BaseViewModel<MistakesLibNavigator> {
    public MistakesLibraryViewModel(Application application) {
        super(application);
    }

    /**
     * @method : 初始化界面数据
     */
    public void requestData() {
        //显示loading对话框
        getShowLoadingDialog().setValue(true);
        // The proxy unwraps the ApiResult envelope, and the empty anonymous subclass keeps the
        // MistakeEntity type available for that parsing.
        Disposable disposable = EasyHttp.post("errorcontent/index")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<MistakeEntity>,
                        MistakeEntity>
                        (new SimpleCallBack<MistakeEntity>() {

                            @Override
                            public void onError(ApiException e) {
                                getShowLoadingDialog().setValue(false);
                                // The navigator hears of every failure, whatever the code. Only
                                // the toast text depends on it: 10010 shows a fixed empty-content
                                // message, and any other code shows the server text.
                                getNavigator().error();
                                //提示错误
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(MistakeEntity result) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("网络请求数据 = " + result);
                                // The parsed MistakeEntity is passed on unchanged, and the
                                // activity rebuilds its list from its total and items.
                                getNavigator().refreshUI(result);
                            }
                        }) {
                });
        // The request is tracked in the composite disposable so it is disposed with the view
        // model.
        getCompositeDisposable().add(disposable);
    }
}

/*
 * Fetches one page of the new-word list from the server and reports the outcome to the screen
 * through its navigator, while driving the base view model's loading-dialog and toast observables.
 * The screen calls requestData with its page index, page size and type. On success the parsed
 * NewLibEntity goes to initViewData; on failure the navigator's onError runs and a message is
 * shown.
 */
package com.pridalio.android.gyxx.app.ui.newwordlib;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.NewLibEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class NewWordLibViewModel extends BaseViewModel<NewWordActivityNavigator> {
    public final ObservableField<LearnMaterialEntity> learnMaterialEntities =
            new ObservableField<>();

    public NewWordLibViewModel(Application application) {
        super(application);
    }

    /**
     * Sends the three arguments as string form parameters, with the access token in a header. The
     * request's disposable is added to the composite disposable. The loading dialog is shown
     * before the call and hidden again in both callbacks.
     */
    public void requestData(int pageIndex,int pageSize,int type) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("newword_app/getnewword")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .params("type", String.valueOf(type))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<NewLibEntity>, NewLibEntity>(new SimpleCallBack<NewLibEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // The navigator is told first, so the screen steps back its page index
                        // before the dialog and toast update.
                        getNavigator().onError();
                        DebugUtil.LogD("登陆失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                        getShowLoadingDialog().setValue(false);
                        // Error code 10010 gets a fixed message instead of the server's text;
                        // every other code shows e.getMessage().
                        if (e.getCode() != 10010){
                            getShowToastMsg().setValue(e.getMessage());
                        }else{
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(NewLibEntity examResult) {
                        DebugUtil.LogD("登陆成功：Token值 = " + examResult);
                        getShowLoadingDialog().setValue(false);
                        getNavigator().initViewData(examResult);
                    }
                }) {}));
    }

    /** Back from the screen: the activity behind takes over. */
    public void onBack() {
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        // Finishes only when this screen is the top activity; otherwise the call does nothing.
        if (top instanceof NewWordLibActivity) {
            top.finish();
        }
    }
}

/*
 * Sends the news requests for NewsListActivity and reports the results back through
 * NewsListNavigator. requestData shows the loading dialog and posts a page index and row count
 * with the stored access token. When the request finishes, it hides the dialog and calls
 * initViewData or onError. requestNewsPoints posts an item id and ignores the reply. Each
 * request's disposable is added to getCompositeDisposable().
 */
package com.pridalio.android.gyxx.app.ui.news;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class NewsListViewModel extends BaseViewModel<NewsListNavigator> {

    public NewsListViewModel(Application application) {
        super(application);
    }


    /**
     * pageIndex and rows are sent as the string parameters "page" and "rows". The loading dialog
     * is shown before the call and hidden in both callbacks.
     */
    public void requestData(int pageIndex, int rows) {
        getShowLoadingDialog().setValue(true);

        // The empty braces after the CallBackProxy create an anonymous subclass, which keeps its
        // generic type arguments readable at runtime through reflection.
        getCompositeDisposable().add(
                EasyHttp.post("/app/newscontent/getNewsContentList")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("page", String.valueOf(pageIndex))
                        .params("rows", String.valueOf(rows))
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<NewsListEntity>, NewsListEntity>(new SimpleCallBack<NewsListEntity>() {
                            @Override
                            public void onError(ApiException e) {
                                // The navigator is told first so the list can roll back its page
                                // index. Error code 10010 gets a fixed toast message, and every
                                // other code shows the exception's own message.
                                getNavigator().onError();
                                getShowLoadingDialog().setValue(false);
                                if (e.getCode() != 10010) {
                                    getShowToastMsg().setValue(e.getMessage());
                                } else {
                                    getShowToastMsg().setValue("请求内容为空！");
                                }
                            }

                            @Override
                            public void onSuccess(NewsListEntity stuResult) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("登陆成功：Token值 = " + stuResult);

                                getNavigator().initViewData(stuResult);
                            }
                        }) {
                        }));

    }

    /**
     * Records points for a news item without showing a loading dialog. Both callbacks are empty,
     * so neither success nor failure reaches the user.
     */
    public void requestNewsPoints(String id) {
        getCompositeDisposable().add(
                EasyHttp.post("/app/newscontent/setNewsContentScore")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("id", id)
                        .accessToken(true)
                        .timeStamp(false)
                        .sign(false)
                        .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {
                            @Override
                            public void onError(ApiException e) {
                            }

                            @Override
                            public void onSuccess(Object mEntity) {
                            }
                        }) {
                        }));
    }
}

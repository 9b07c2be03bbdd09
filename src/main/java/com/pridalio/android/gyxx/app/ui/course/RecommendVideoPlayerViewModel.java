/*
 * Sends one watch record for a recommended video to the app_studybook/endViewRecord endpoint and
 * reports the outcome to the screen through its navigator. A loading dialog is shown before the
 * request and hidden in both the success and the error callback. On success the caller's
 * recordType and timelength are passed back unchanged, so the screen decides what happens next. On
 * error the navigator is told and the exception message is posted as a toast.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.app.Application;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class RecommendVideoPlayerViewModel extends BaseViewModel<RecommendVideoPlayerNavigator> {

    public RecommendVideoPlayerViewModel(Application application) {
        super(application);
    }

    /**
     * Every argument is sent as a string form field, so a null bookid, chapterid, videoid or
     * intrgral is sent as the text "null". timelength is the watched length the screen measured.
     * recordType is not sent to the server; it only travels through to the success callback.
     */
    public void requestViewRecordData(int recordType,String bookid,String chapterid,String videoid,long duration,String intrgral,int timelength,int isOpen){
        getShowLoadingDialog().setValue(true);
        // The request's disposable is added to the view model's composite disposable, which ties
        // it to the view model's lifetime.
        getCompositeDisposable().add(
                EasyHttp.post("app_studybook/endViewRecord")
                        .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                        .params("bookid", String.valueOf(bookid))
                        .params("chapterid", String.valueOf(chapterid))
                        .params("videoid", String.valueOf(videoid))
                        .params("duration", String.valueOf(duration))
                        .params("intrgral", String.valueOf(intrgral))
                        .params("timelength", String.valueOf(timelength))
                        .params("isOpen", String.valueOf(isOpen))
                        .accessToken(true)
                        .timeStamp(false).sign(false)
                        .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {


                            @Override
                            public void onError(ApiException e) {
                                // The dialog must be hidden on this path as well, or it stays up
                                // after a failed request.
                                getShowLoadingDialog().setValue(false);
                                getNavigator().error();
                                getShowToastMsg().setValue(e.getMessage());
                            }

                            @Override
                            public void onSuccess(Object response) {
                                getShowLoadingDialog().setValue(false);
                                DebugUtil.LogD("网络请求数据 = "+response);
                                // The screen relies on getting the same recordType back to pick
                                // its follow-up step.
                                getNavigator().watchVideoRecordTime(recordType,timelength);
                            }
                        }) {
                        }));
    }

}

/*
 * Issues three authenticated POST requests through EasyHttp for the course video screen: one loads
 * a course's detail, one reports a finished viewing session, and one records that a video was
 * opened. Each request sends the current access token as a "token" header. Each subscription is
 * added to the composite disposable held by the base view model. The first two requests show the
 * loading dialog around the call and report back through the navigator: refreshUI with the parsed
 * detail, or watchVideoRecordTime with the caller's own type and timelength. On error, both clear
 * the dialog, call navigator.error and post the exception message as a toast. The third request
 * gives no UI feedback.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CourseDetailEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class VideoPlayerViewModel extends BaseViewModel<VideoPlayerNavigator> {
    public VideoPlayerViewModel(Application application) {
        super(application);

    }

    /**
     * CallBackProxy unwraps the ApiResult envelope, so onSuccess receives only the
     * CourseDetailEntity. courseId is sent under the "bookid" parameter name.
     */
    public void requestData(String courseId) {
        // The dialog stays up until one of the two callbacks below sets it back to false.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app_studybook/getstudy_detail")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("bookid", String.valueOf(courseId))
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<CourseDetailEntity>,
                        CourseDetailEntity>(new SimpleCallBack<CourseDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().error();
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseDetailEntity response) {
                        getShowLoadingDialog().setValue(false);
                        // Logs the whole entity through string concatenation, so the output is
                        // whatever its toString returns.
                        DebugUtil.LogD("网络请求数据 = " + response);
                        getNavigator().refreshUI(response);
                    }
                }) {
                }));
    }

    /**
     * Each argument is stringified into a form parameter, mostly of the same name (bookId goes as
     * "bookid"). The response body is ignored. On success, the navigator gets back the type and
     * timelength the caller passed in, not any value from the server.
     */
    public void requestViewRecordData(int type, String bookId, String chapterid, String videoid, long duration, String intrgral, long timelength, int isOpen) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app_studybook/endViewRecord")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("bookid", String.valueOf(bookId))
                .params("chapterid", String.valueOf(chapterid))
                .params("videoid", String.valueOf(videoid))
                .params("duration", String.valueOf(duration))
                .params("intrgral", String.valueOf(intrgral))
                .params("timelength", String.valueOf(timelength))
                .params("isOpen", String.valueOf(isOpen))
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<Object>,
                        Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().error();
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("网络请求数据 = " + response);
                        // The values echoed here are the method arguments captured by the
                        // anonymous callback.
                        getNavigator().watchVideoRecordTime(type, timelength);
                    }
                }) {
                }));
    }

    // 记录学习进度
    public void watchVideoNewRecord(String bookId, String videoid) {
        // No loading dialog is shown and both callbacks are empty, so the caller never learns
        // whether the record was stored or the request failed.
        getCompositeDisposable().add(EasyHttp.post("app_studybook/newViewRecord")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("bookid", String.valueOf(bookId))
                .params("videoid", String.valueOf(videoid))
                .accessToken(true).timeStamp(false).sign(false)
                .execute(new CallBackProxy<ApiResult<Object>,
                        Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(Object response) {
                    }
                }) {
                }));
    }
}

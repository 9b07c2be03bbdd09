/*
 * Sends the two course requests as POSTs carrying the stored access token as a header, and passes
 * their results back through the navigator. Each request sets the loading flag before it starts
 * and clears it in both callbacks. Its subscription is added to the base class's composite
 * disposable. Because every callback calls getNavigator(), setNavigator must be called before
 * either request.
 */
package com.pridalio.android.gyxx.app.ui.course;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

public class CourseLearnViewModel extends BaseViewModel<CourseLearnNavigator> {
    public CourseLearnViewModel(Application application) {
        super(application);
    }


    /**
     * Sends the page size and index as string parameters. Success passes the parsed entity, which
     * may be null, to refreshUI. Failure calls error() before any toast, so the page rollback
     * happens whatever the error code is.
     */
    public void requestData(int pageIndex, int pageSize) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app_studybook/getstudybook_list")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("pageSize", String.valueOf(pageSize))
                .params("pageIndex", String.valueOf(pageIndex))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<CourseLearnEntity>, CourseLearnEntity>(new SimpleCallBack<CourseLearnEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getNavigator().error();
                        // 10010: 请求内容为空
                        if (e.getCode() != 10010) {
                            getShowToastMsg().setValue(e.getMessage());
                        } else {
                            getShowToastMsg().setValue("请求内容为空！");
                        }
                    }

                    @Override
                    public void onSuccess(CourseLearnEntity courseLearnEntity) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("网络请求数据 = " + courseLearnEntity);
                        getNavigator().refreshUI(courseLearnEntity);
                    }
                }) {
                }));
    }

    /**
     * Sends no lesson fields. The bean is captured and handed back with the result, so the screen
     * knows which lesson the settings belong to.
     */
    public void requestVideoConfigData(final CourseLearnEntity.CourseLearnBean learnBean) {
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("app_studybook/video/config")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<VideoConfigEntity>, VideoConfigEntity>(new SimpleCallBack<VideoConfigEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        // On failure a default config with the open and drag fields set to 2 is
                        // built, so a failed request still opens the player instead of leaving the
                        // tap unanswered.
                        VideoConfigEntity entity = new VideoConfigEntity();

                        entity.setV_c_open(2);
                        entity.setV_c_drag(2);

                        getNavigator().videoConfig(learnBean, entity);
                    }

                    @Override
                    public void onSuccess(VideoConfigEntity result) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("网络请求数据 = " + result);
                        getNavigator().videoConfig(learnBean, result);
                    }
                }) {
                }));
    }

}

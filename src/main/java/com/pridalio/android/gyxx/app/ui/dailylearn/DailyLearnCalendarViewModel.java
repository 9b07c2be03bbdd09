/*
 * Fetches daily-learning calendar data with EasyHttp posts that carry the stored access token.
 * requestLearnCalendarData publishes a month's day list through learnCalendar, while
 * requestLearnTestData hands one day's questions to the navigator, which must be set first. Both
 * show the loading dialog before sending and hide it on success or error. Errors go to the toast
 * event.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;
import com.pridalio.android.gyxx.app.event.SingleLiveEvent;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.List;

public class DailyLearnCalendarViewModel extends BaseViewModel<DailyLearnCalendarNavigator> {

    /**
     * Single-delivery event carrying the day strings of the requested month; the calendar activity
     * observes it.
     */
    public final SingleLiveEvent<List<String>> learnCalendar = new
            SingleLiveEvent<>();


    public DailyLearnCalendarViewModel(Application application) {
        super(application);

    }

    public void requestLearnCalendarData(String year,String month) {
        getShowLoadingDialog().setValue(true);
      // The request is added to the composite disposable; year and month go as paramYear and
      // paramMonth exactly as passed, without padding.
      getCompositeDisposable().add(EasyHttp.post("/everyday/study/get_student_everystudydate")
              .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
              .params("paramYear",year)
              .params("paramMonth", month)
              .accessToken(true)
              .timeStamp(false)
              .sign(false)
          .execute(
              new CallBackProxy<ApiResult<List<String>>, List<String>>(
                  new SimpleCallBack<List<String>>() {
                      @Override
                      public void onError(ApiException e) {
                          getShowLoadingDialog().setValue(false);
                          // An error hides the dialog and surfaces the exception message, and
                          // learnCalendar gets no new value.
                          getShowToastMsg().setValue(e.getMessage());
                      }

                      @Override
                      public void onSuccess(List<String> result) {
                          getShowLoadingDialog().setValue(false);
                          DebugUtil.LogD("网络请求数据 = " + result);
                          // The list is published as received, empty included; the activity turns
                          // an empty one into a toast.
                          learnCalendar.setValue(result);
                      }
                  }
              ) {
              }));

    }


    public void requestLearnTestData(String studytime) {
        getShowLoadingDialog().setValue(true);
        // studytime is the zero-padded date string built by the activity, and it is echoed back to
        // the navigator with the result.
        getCompositeDisposable().add(EasyHttp.post("/everyday/study/getTitleNum")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("studytime",studytime)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(
                        new CallBackProxy<ApiResult<List<DailyLearnEntity>>, List<DailyLearnEntity>>(
                                new SimpleCallBack<List<DailyLearnEntity>>() {
                                    @Override
                                    public void onError(ApiException e) {
                                        getShowLoadingDialog().setValue(false);
                                        getShowToastMsg().setValue(e.getMessage());
                                    }

                                    @Override
                                    public void onSuccess(List<DailyLearnEntity> result) {
                                        getShowLoadingDialog().setValue(false);
                                        DebugUtil.LogD("网络请求数据 = " + result);
                                        // getNavigator must be non-null here, which the activity
                                        // ensures by calling setNavigator in onCreate.
                                        getNavigator().getTestSuccess(result,studytime);
                                    }
                                }
                        ) {
                        }));

    }
}

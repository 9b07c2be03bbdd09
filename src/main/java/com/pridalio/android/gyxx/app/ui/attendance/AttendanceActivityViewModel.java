/*
 * Fetches one month of study dates or attendance records from the server and hands each result to
 * the activity through an observable event. Each request shows the loading dialog, sends the year
 * and month with the stored access token, and hides the dialog again on success and on failure
 * alike. Failures go to the toast event and leave the data events unchanged.
 */
package com.pridalio.android.gyxx.app.ui.attendance;

import android.app.Application;

import com.pridalio.android.gyxx.app.data.entity.ExamCalendarEntity;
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

public class AttendanceActivityViewModel extends BaseViewModel {

  // 学习记录的日期
  public final SingleLiveEvent<List<String>> learnCalendar
      = new SingleLiveEvent<>();

  // 出勤的日期
  public final SingleLiveEvent<ExamCalendarEntity> examCalendar
      = new SingleLiveEvent<>();

  public AttendanceActivityViewModel(Application application) {
    super(application);
  }

  /**
   * Posts paramYear and paramMonth with the token header, and CallBackProxy unwraps the ApiResult
   * envelope to the list of day strings. The empty braces after the proxy make an anonymous
   * subclass, which keeps its generic type arguments readable at runtime. The returned disposable
   * joins the composite set.
   */
  public void requestLearnCalendarData(String paramYear, String paramMonth) {
    // 显示加载弹窗
    getShowLoadingDialog().setValue(true);

    // 加入到请求集
    getCompositeDisposable().add(
        EasyHttp.post("selfstudy_app_studytime/get_student_studydate")
            .headers("token",
                TokenManager.getInstance().getAuthModel().getAccessToken())
            .params("paramYear", paramYear)
            .params("paramMonth", paramMonth)
            .accessToken(true)
            .timeStamp(false)
            .sign(false)
            .execute(new CallBackProxy<ApiResult<List<String>>, List<String>>(
                new SimpleCallBack<List<String>>() {

                  @Override
                  public void onError(ApiException e) {
                    getShowLoadingDialog().setValue(false);
                    // The error message becomes the toast; learnCalendar is not set, so the
                    // calendar keeps its old marks.
                    getShowToastMsg().setValue(e.getMessage());
                  }

                  @Override
                  public void onSuccess(List<String> result) {
                    getShowLoadingDialog().setValue(false);
                    DebugUtil.LogD("网络请求数据 = " + result);
                    learnCalendar.setValue(result);
                  }

                }) {
            }));
  }

  /**
   * Same flow as requestLearnCalendarData, but the whole ExamCalendarEntity is delivered so the
   * activity can read both the day statuses and its two message fields.
   */
  public void requestExamCalendarData(String paramYear, String paramMonth) {
    // 显示加载弹窗
    getShowLoadingDialog().setValue(true);

    // 加入到请求集
    getCompositeDisposable().add(
        EasyHttp.post("app/attendance/getcalendar")
            .headers("token",
                TokenManager.getInstance().getAuthModel().getAccessToken())
            .params("paramYear", paramYear)
            .params("paramMonth", paramMonth)
            .accessToken(true)
            .timeStamp(false)
            .sign(false)
            .execute(new CallBackProxy<ApiResult<ExamCalendarEntity>, ExamCalendarEntity>(
                new SimpleCallBack<ExamCalendarEntity>() {

                  @Override
                  public void onError(ApiException e) {
                    getShowLoadingDialog().setValue(false);
                    getShowToastMsg().setValue(e.getMessage());
                  }

                  @Override
                  public void onSuccess(ExamCalendarEntity result) {
                    getShowLoadingDialog().setValue(false);
                    DebugUtil.LogD("网络请求数据 = " + result);
                    examCalendar.setValue(result);
                  }

                }) {
            }));
  }

  /** Back from the screen: the activity behind takes over. */
  public void onBack() {
    // Closes the screen only when it is the top activity; otherwise the call does nothing.
    android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    if (top instanceof AttendanceActivity) {
      top.finish();
    }
  }
}

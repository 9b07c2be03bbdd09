/*
 * Builds the home screen's function cards and fetches its remote data: video settings, banners,
 * the student's study summary, the latest news and news reading points. It also runs the checks
 * made before the daily test and the attendance screen. Every request sends the current token and
 * is kept in the composite disposable, so clearing the view model cancels it; its result goes to
 * the weakly held navigator and is dropped when that is gone. Failures of settings, banners, news
 * and points are only logged, while the summary and both checks put the error text in the toast
 * stream; the two checks also show the loading dialog.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.app.Application;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceCheckEntity;
import com.pridalio.android.gyxx.app.data.entity.GyxxAdsData;
import com.pridalio.android.gyxx.app.data.entity.HomeFunctionEntity;
import com.pridalio.android.gyxx.app.data.entity.HomeStudyEntity;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.MyUtils;
import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen of the learning module: the function cards of the user's role, the banners, the
 * student's study summary, the latest news, and the checks made before the daily test and the
 * attendance screens open.
 */
public class GyxxHomeActivityViewModel extends BaseViewModel<GyxxHomeNavigator> {

    /** News shown on the home card. */
    private static final int NEWS_ROWS = 3;

    public GyxxHomeActivityViewModel(Application application) {
        super(application);
    }

    /**
     * Read anew for each request, so a token replaced in TokenManager is used from the next call
     * on.
     */
    private String token() {
        return TokenManager.getInstance().getAuthModel().getAccessToken();
    }

    /** 1 student, 2 manager, 3 both; -1 when no usable user is stored. */
    public int initUserType() {
        return MyUtils.getUserType();
    }

    //学生-我要学习
    public List<HomeFunctionEntity> getStuStudyFunction() {
        // Six cards built anew on each call, so callers may change the list. The first four match
        // the manager's study cards, followed by the wrong-answer list and the vocabulary book.
        List<HomeFunctionEntity> list = new ArrayList<>();
        list.add(new HomeFunctionEntity(R.mipmap.icon_char_type, "每日必学", "", "function_mrbx"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_word_type, "自主学习", "", "function_zzxx"));
        list.add(new HomeFunctionEntity(R.drawable.gyxx_icon_course_default, "课程学习", "", "function_kcxx"));
        list.add(new HomeFunctionEntity(R.drawable.gyxx_icon_gty, "趣味学习", "", "function_qwxx"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_fail, "我的错题", "", "function_CTK"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_sentence_type, "生词本", "", "function_SCB"));
        return list;
    }

    //学生-我要测试
    public List<HomeFunctionEntity> getStuTestFunction() {
        // Three test cards, built anew on each call.
        List<HomeFunctionEntity> list = new ArrayList<>();
        list.add(new HomeFunctionEntity(R.mipmap.icon_exam_check, "每日答题", "", "function_mrdt"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_dialogue_type, "自主测试", "", "function_zzcs"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_paragraph_type, "统一考试", "", "function_tyks"));
        return list;
    }

    //管理-我要学习
    public List<HomeFunctionEntity> getManageStudyFunction() {
        // The first four of the student's study cards, without the wrong-answer and vocabulary
        // cards.
        List<HomeFunctionEntity> list = new ArrayList<>();
        list.add(new HomeFunctionEntity(R.mipmap.icon_char_type, "每日必学", "", "function_mrbx"));
        list.add(new HomeFunctionEntity(R.mipmap.icon_word_type, "自主学习", "", "function_zzxx"));
        list.add(new HomeFunctionEntity(R.drawable.gyxx_icon_course_default, "课程学习", "", "function_kcxx"));
        list.add(new HomeFunctionEntity(R.drawable.gyxx_icon_gty, "趣味学习", "", "function_qwxx"));
        return list;
    }

    /** Medal of the first three places; 0 for any other place. */
    public int getRankIcBySort(int sort) {
        // Sort 1 gives the gold title; 4 or any other value gives 0, which callers must treat as
        // no medal.
        switch (sort) {
            case 1:
                return R.mipmap.icon_ranking_gold_title;
            case 2:
                return R.mipmap.icon_ranking_silver_title;
            case 3:
                return R.mipmap.icon_ranking_copper_title;
            default:
                return 0;
        }
    }

    /** Video settings (anti-fatigue hint time and texts); failures are only logged. */
    public void requestConfigData() {
        // No loading dialog and no toast, so a failed request leaves the settings unset and is
        // only logged.
        getCompositeDisposable().add(EasyHttp.post("app_studybook/video/config")
                .headers("token", token())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<VideoConfigEntity>, VideoConfigEntity>(new SimpleCallBack<VideoConfigEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("视频配置请求失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(VideoConfigEntity result) {
                        if (getNavigator() != null) {
                            getNavigator().configResult(result);
                        }
                    }
                }) {
                }));
    }

    /** Banners of the home screen. */
    public void requestBannerData() {
        // Only logged on failure, so the banner area is never told about errors.
        getCompositeDisposable().add(EasyHttp.post("/bannerinfo/getbannerinfo")
                .headers("token", token())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<List<GyxxAdsData>>, List<GyxxAdsData>>(new SimpleCallBack<List<GyxxAdsData>>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("Banner请求失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<GyxxAdsData> result) {
                        // Copied into a list of BaseBannerBean because a List of GyxxAdsData
                        // cannot be passed where that type is expected. A null result becomes an
                        // empty list, so the navigator always receives a list.
                        List<BaseBannerBean> banners = new ArrayList<>();
                        if (result != null) {
                            banners.addAll(result);
                        }
                        if (getNavigator() != null) {
                            getNavigator().showBannerResult(banners);
                        }
                    }
                }) {
                }));
    }

    /** Study summary of the student (points, today's and total time, rank). */
    public void requestStuInfo() {
        getCompositeDisposable().add(EasyHttp.post("/everyday/study/getStuStudyInfo")
                .headers("token", token())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<HomeStudyEntity>, HomeStudyEntity>(new SimpleCallBack<HomeStudyEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // hideRefresh gets false here and true on success, so the refresh
                        // indicator ends either way.
                        if (getNavigator() != null) {
                            getNavigator().hideRefresh(false);
                        }
                        // Set even with no navigator, since the toast stream is watched by the
                        // screen through BaseActivity.
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(HomeStudyEntity result) {
                        if (getNavigator() != null) {
                            getNavigator().hideRefresh(true);
                            // A null summary still ends the refresh but draws nothing.
                            if (result != null) {
                                getNavigator().showStuResult(result);
                            }
                        }
                    }
                }) {
                }));
    }

    /** First page of the news; the card stays hidden when there is none. */
    public void requestNewsData() {
        // Always the first page of NEWS_ROWS items, 3, for the home card.
        getCompositeDisposable().add(EasyHttp.post("/app/newscontent/getNewsContentList")
                .headers("token", token())
                .params("page", String.valueOf(1))
                .params("rows", String.valueOf(NEWS_ROWS))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<NewsListEntity>, NewsListEntity>(new SimpleCallBack<NewsListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("资讯请求失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(NewsListEntity result) {
                        // A null answer, a null list or an empty list all skip the navigator, so
                        // showNewsResult is never handed an empty list.
                        if (result != null && result.getData() != null && !result.getData().isEmpty()
                                && getNavigator() != null) {
                            getNavigator().showNewsResult(result.getData());
                        }
                    }
                }) {
                }));
    }

    /** Points for reading a news item; the answer is not shown. */
    public void requestNewsPoints(String id) {
        // The outcome is only logged, and the screen is not told whether points were given.
        getCompositeDisposable().add(EasyHttp.post("/app/newscontent/setNewsContentScore")
                .headers("token", token())
                .params("id", id)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        DebugUtil.LogD("资讯积分失败：Code = " + e.getCode() + "，错误信息" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DebugUtil.LogD("资讯积分成功");
                    }
                }) {
                }));
    }

    /** Ids of today's daily questions (empty: nothing to answer today). */
    public void doDailyTestCheck() {
        // Shown before the request and hidden in both callbacks.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/app/dailyExam/getDailyExamIds")
                .headers("token", token())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<List<String>>, List<String>>(new SimpleCallBack<List<String>>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        getShowLoadingDialog().setValue(false);
                        // Wrapped in an ArrayList, the type checkDailyTestResult takes. A null
                        // answer becomes an empty list, and the navigator is called in both cases.
                        ArrayList<String> ids = new ArrayList<>();
                        if (result != null) {
                            ids.addAll(result);
                        }
                        if (getNavigator() != null) {
                            getNavigator().checkDailyTestResult(ids);
                        }
                    }
                }) {
                }));
    }

    /** Today's class of the manager, for the attendance screen. */
    public void doManageAttenceCheck() {
        // Same dialog handling as doDailyTestCheck.
        getShowLoadingDialog().setValue(true);
        getCompositeDisposable().add(EasyHttp.post("/stu/attendance/getTodayClass")
                .headers("token", token())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<AttenceCheckEntity>, AttenceCheckEntity>(new SimpleCallBack<AttenceCheckEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(AttenceCheckEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // With no answer or no class today, the toast is shown and the navigator
                        // is not called, so checkManageAttenceResult always receives a class.
                        if (result == null || result.getTodayClass() == null) {
                            getShowToastMsg().setValue("今天没有考勤班级");
                            return;
                        }
                        if (getNavigator() != null) {
                            getNavigator().checkManageAttenceResult(result);
                        }
                    }
                }) {
                }));
    }
}

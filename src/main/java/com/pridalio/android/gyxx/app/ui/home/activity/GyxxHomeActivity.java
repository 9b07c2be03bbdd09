/*
 * Builds a home screen whose cards depend on the user type from the view model: 1 gets student
 * info, study and test cards and news; 2 gets management info, a management study card and news; 3
 * gets both info panels, the student cards and news; -1 closes the screen. Each card is a ViewStub
 * inflated once in onCreate, and its clicks pass string module ids to handleModuleAction, which
 * opens a screen or asks the view model for a check. This activity is registered as the view
 * model's navigator before any request, so results return through the show, check and configResult
 * callbacks.
 */
package com.pridalio.android.gyxx.app.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.githang.statusbar.StatusBarCompat;
import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.core.AdObserver;
import com.gk.lib.ad.core.AdPreloadManager;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.gk.lib.ad.zsly.core.InterstitialAdObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceCheckEntity;
import com.pridalio.android.gyxx.app.data.entity.GyxxAdsData;
import com.pridalio.android.gyxx.app.data.entity.HomeStudyEntity;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;
import com.pridalio.android.gyxx.app.data.gyxxinter.OnGyxxItemClickListener;
import com.pridalio.android.gyxx.app.databinding.ActivityGyxxHomeBinding;
import com.pridalio.android.gyxx.app.ui.autonomously.SelfTestActivity;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.course.CourseLearnActivity;
import com.pridalio.android.gyxx.app.ui.dailylearn.DailyLearnCalendarActivity;
import com.pridalio.android.gyxx.app.ui.dailytest.DailyTestActivity;
import com.pridalio.android.gyxx.app.ui.game.GameLevelHomeActivity;
import com.pridalio.android.gyxx.app.ui.home.adapter.HomeFunctionAdapter;
import com.pridalio.android.gyxx.app.ui.home.adapter.HomeNewsAdapter;
import com.pridalio.android.gyxx.app.ui.learntype.LearnStudyTypeActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceListActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuListActivity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakesLibActivity;
import com.pridalio.android.gyxx.app.ui.news.NewsListActivity;
import com.pridalio.android.gyxx.app.ui.newwordlib.NewWordLibActivity;
import com.pridalio.android.gyxx.app.ui.points.PointsListActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.UnifiedTestListActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.WebUrlUtils;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.dorvarex.lib.sdk.widgets.banner.BaseBannerBean;
import com.dorvarex.lib.sdk.widgets.banner.MyBannerUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class GyxxHomeActivity extends BaseActivity<ActivityGyxxHomeBinding, GyxxHomeActivityViewModel> implements GyxxHomeNavigator {

    public static void runActivity(Context mContext) {
        Intent intent = new Intent(mContext, GyxxHomeActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Set only by initNewsCard; showNewsResult fills it when the news request answers.
     */
    private HomeNewsAdapter mNewsAdapter;
    /**
     * These stay null unless the student info panel was inflated (user types 1 and 3), which is
     * why showStuResult checks each one before use.
     */
    private TextView mTvStuPoint, mTvStuTimeD, mTvStuTimeM, mTvStuRank;
    private ImageView mIvStuRank;
    /**
     * Root of the inflated news card, kept so showNewsResult can reveal it once data arrives.
     */
    private View viewNews;
    /**
     * -1 until onCreate reads the type from the view model; it also picks the guide URL and
     * decides whether reading news requests points.
     */
    private int mUserType = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gyxx_home;
    }

    @Override
    protected void setStatusBar() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.common_color_FFFFFFFF));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases everything AdPreloadManager holds when the activity is destroyed.
        AdPreloadManager.getInstance().releaseAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the requests below, because their results are delivered back through
        // this navigator.
        mViewModel.setNavigator(this);

        // 先判断开关是否打开，再决定是否初始化广告
        if (AdConstants.INSTANCE.getKEY_AD_TABLE_SCREEN_GYXX()) {
            // The vendor value picks which observer class and id are used; if it matches neither
            // of the two values checked, no interstitial observer is attached.
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                // 创建广告观察者
                AdObserver adObserver = new AdObserver(this, "5158", "1043735");
                // 将广告观察者绑定到当前生命周期
                getLifecycle().addObserver(adObserver);
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new InterstitialAdObserver(this, "31037835"));
            }
        }

        // Same vendor choice for the bottom banner, which is rendered into gyxxLayoutAdBottom
        // through a lifecycle-bound observer.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                // 广告观察者
                getLifecycle().addObserver(new AdBannerObserver(this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        mDataBinding.titleLeft.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                finish();
            }
        });
        mDataBinding.titleRight.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Opens the list of public-service sub-conversations for the current user.
                RongIM.getInstance().startSubConversationList(GyxxHomeActivity.this, Conversation.ConversationType.APP_PUBLIC_SERVICE);
            }
        });
        // Requested before the user type is read, so it runs even when the screen is about to
        // close; its answer lands in configResult.
        mViewModel.requestConfigData();

        // Pull-to-refresh starts fully off; only initStuInfo turns refresh back on, since the
        // refresh listener only reloads student info.
        mDataBinding.srfHome.setEnableAutoLoadMore(false);
        mDataBinding.srfHome.setEnableLoadMore(false);
        mDataBinding.srfHome.setEnableRefresh(false);
        mDataBinding.srfHome.setOnRefreshListener(refreshLayout -> mViewModel.requestStuInfo());
        mUserType = mViewModel.initUserType();
        // A type of -1 means no usable user type, so the activity closes without building any
        // card.
        if (mUserType == -1) {
            finish();
        } else {
            mViewModel.requestBannerData();
            // One shared listener maps each function tile's id into handleModuleAction, so adding
            // a tile only needs a matching case there.
            HomeFunctionAdapter.OnFunctionItemClickListener mListener = functionEntity -> handleModuleAction(functionEntity.getFunctionId());
            OnGyxxItemClickListener<NewsListEntity.NewsEntity> mNewsListener = data -> {
                // An item's own URL is used when present; otherwise a URL is built from its id,
                // and the page title is always the fixed default.
                String url = TextUtils.isEmpty(data.getUrl()) ? WebUrlUtils.getNewsUrl(data.getId()) : data.getUrl();
                Bundle mBundle = new Bundle();
                mBundle.putString("web_url", url);
                mBundle.putString("web_title", "党建团务");//默认资讯标题
                SkipRouterUtil.skipGreen("/mine/web/main", mBundle);
                // Points for reading are requested only for type 1, not for type 3, even though
                // type 3 also sees the news card.
                if (mUserType == 1) {
                    mViewModel.requestNewsPoints(data.getId());
                }
            };
            // An exception from any init call ends the remaining init calls for that type and is
            // discarded, so the screen keeps only the cards built before it.
            try {
                if (mUserType == 1) {//学生
                    initStuInfo();
                    initStuStudyCard(mListener);
                    initStuTestCard(mListener);
                    initNewsCard(mNewsListener);
                } else if (mUserType == 2) {//管理
                    initManageInfo();
                    initManageStudyCard(mListener);
                    initNewsCard(mNewsListener);
                } else if (mUserType == 3) {//学生兼管理
                    initStuInfo();
                    initManageInfo();
                    initStuStudyCard(mListener);
                    initStuTestCard(mListener);
                    initNewsCard(mNewsListener);
                }
            } catch (Exception ignored) {
            }
        }

    }

    private void initStuInfo() {
        // A ViewStub can be inflated only once, so this method must run at most once per activity.
        View viewStu = mDataBinding.gyxxStuInfo.getViewStub().inflate();
        mTvStuPoint = viewStu.findViewById(R.id.tv_study_point);
        // The value and its label beside it both open the points list; the rank value and its
        // label below both open the ranking screen.
        mTvStuPoint.setOnClickListener(view -> handleModuleAction("function_wdjf"));
        viewStu.findViewById(R.id.tv_study_point_b).setOnClickListener(view -> handleModuleAction("function_wdjf"));
        mTvStuTimeD = viewStu.findViewById(R.id.tv_study_time_day);
        mTvStuTimeM = viewStu.findViewById(R.id.tv_study_time_month);
        mIvStuRank = viewStu.findViewById(R.id.iv_study_rank);
        mTvStuRank = viewStu.findViewById(R.id.tv_study_rank);
        mTvStuRank.setOnClickListener(view -> handleModuleAction("function_bd"));
        viewStu.findViewById(R.id.tv_study_rank_b).setOnClickListener(view -> handleModuleAction("function_bd"));
        // Loads the numbers shown here; the result arrives in showStuResult.
        mViewModel.requestStuInfo();
        mDataBinding.srfHome.setEnableRefresh(true);
    }

    private void initManageInfo() {
        // Both tiles route through handleModuleAction: student management opens the list directly,
        // and attendance first asks the view model for today's class.
        View viewManage = mDataBinding.gyxxManageInfo.getViewStub().inflate();
        viewManage.findViewById(R.id.layout_home_manage_xygl).setOnClickListener(view -> handleModuleAction("function_xygl"));
        viewManage.findViewById(R.id.layout_home_manage_xykq).setOnClickListener(view -> handleModuleAction("function_xykq"));
    }

    //学生-我要学习
    private void initStuStudyCard(HomeFunctionAdapter.OnFunctionItemClickListener mListener) {
        View viewStudy = mDataBinding.gyxxStuStudy.getViewStub().inflate();
        TextView title = viewStudy.findViewById(R.id.tv_func_title);
        title.setText("我要学习");
        TextView titleMore = viewStudy.findViewById(R.id.tv_func_more);
        titleMore.setText("学习记录");
        titleMore.setOnClickListener(view -> handleModuleAction("function_wdxx"));

        RecyclerView mRecyclerView = viewStudy.findViewById(R.id.home_func_recyclev);
        // Nested scrolling is turned off so the grid does not scroll apart from the page that
        // contains it; the grid uses four columns per row.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        HomeFunctionAdapter mAdapter = new HomeFunctionAdapter(this);
        mAdapter.setOnFunctionItemClickListener(mListener);
        // Tiles come from the view model's student study list, and each click hands its function
        // id to the shared listener.
        mAdapter.fillList(mViewModel.getStuStudyFunction());
        mRecyclerView.setAdapter(mAdapter);
    }

    //学生-我要测试
    private void initStuTestCard(HomeFunctionAdapter.OnFunctionItemClickListener mListener) {
        View viewTest = mDataBinding.gyxxStuTest.getViewStub().inflate();
        TextView title = viewTest.findViewById(R.id.tv_func_title);
        title.setText("我要测试");
        TextView titleMore = viewTest.findViewById(R.id.tv_func_more);
        titleMore.setText("使用指南");
        titleMore.setOnClickListener(view -> handleModuleAction("function_syzn"));

        RecyclerView mRecyclerView = viewTest.findViewById(R.id.home_func_recyclev);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        HomeFunctionAdapter mAdapter = new HomeFunctionAdapter(this);
        mAdapter.setOnFunctionItemClickListener(mListener);
        // Same layout as the study card, filled from the student test list, with the header link
        // leading to the usage guide.
        mAdapter.fillList(mViewModel.getStuTestFunction());
        mRecyclerView.setAdapter(mAdapter);
    }

    //管理-我要学习
    private void initManageStudyCard(HomeFunctionAdapter.OnFunctionItemClickListener mListener) {
        // Used only for user type 2; type 3 gets the student study card instead.
        View viewStudy = mDataBinding.gyxxManageStudy.getViewStub().inflate();
        TextView title = viewStudy.findViewById(R.id.tv_func_title);
        title.setText("我要学习");
        TextView titleMore = viewStudy.findViewById(R.id.tv_func_more);
        titleMore.setText("使用指南");
        titleMore.setOnClickListener(view -> handleModuleAction("function_syzn"));

        RecyclerView mRecyclerView = viewStudy.findViewById(R.id.home_func_recyclev);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        HomeFunctionAdapter mAdapter = new HomeFunctionAdapter(this);
        mAdapter.setOnFunctionItemClickListener(mListener);
        mAdapter.fillList(mViewModel.getManageStudyFunction());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initNewsCard(OnGyxxItemClickListener<NewsListEntity.NewsEntity> newsListener) {
        viewNews = mDataBinding.gyxxNews.getViewStub().inflate();
        // The news card stays hidden until showNewsResult has data, so an empty card is never
        // shown while loading.
        viewNews.setVisibility(View.GONE);
        RecyclerView mRecyclerView = viewNews.findViewById(R.id.home_news_recyclev);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mNewsAdapter = new HomeNewsAdapter(this);
        mNewsAdapter.setOnItemClickListener(newsListener);
        mRecyclerView.setAdapter(mNewsAdapter);
        // The card's more link opens the full news list through the same module routing.
        viewNews.findViewById(R.id.layout_func_more).setOnClickListener(view -> handleModuleAction("function_djtw"));
        mViewModel.requestNewsData();
    }


    @Override
    protected int getBindingVariable() {
        // Binds the view model to the layout variable named viewModelGyxxHome.
        return BR.viewModelGyxxHome;
    }

    @Override
    protected GyxxHomeActivityViewModel createViewModel() {
        return new GyxxHomeActivityViewModel(getApplication());
    }


    @Override
    public void showBannerResult(List<BaseBannerBean> result) {
        // Each banner click does nothing unless the item is a GyxxAdsData with a non-empty request
        // URL.
        MyBannerUtils.showCommonBanner(this, mDataBinding.homePagerBanner, result, R.mipmap.ic_banner,
                GyxxHomeActivity.this, 0L,
                (data, position) -> {
                    if (data instanceof GyxxAdsData) {
                        GyxxAdsData mAdsData = (GyxxAdsData) data;
                        if (!TextUtils.isEmpty(mAdsData.getReqUrl())) {
                            // Status 2 sends the title as a string resource id plus the logged-in
                            // user's JSON in web_data; any other status uses the item's content
                            // text as the title.
                            if (mAdsData.getStatus() == 2) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("web_url", mAdsData.getReqUrl());
                                mBundle.putInt("web_title", R.string.gkfwtc_service_ad_title);
                                mBundle.putString("web_data", LoginUserManager.getInstance().getLoginUserJson());
                                SkipRouterUtil.skipGreen("/mine/web/main", mBundle);
                            } else {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("web_url", mAdsData.getReqUrl());
                                mBundle.putString("web_title", mAdsData.getContent());
                                SkipRouterUtil.skipGreen("/mine/web/main", mBundle);
                            }
                        }
                    }
                });
    }

    @Override
    public void showNewsResult(List<NewsListEntity.NewsEntity> result) {
        // Assumes initNewsCard already ran, which holds for user types 1, 2 and 3 when no init
        // call threw.
        viewNews.setVisibility(View.VISIBLE);
        mNewsAdapter.setDataList(result);
    }

    @Override
    public void showStuResult(HomeStudyEntity result) {
        if (mTvStuPoint != null) {
            mTvStuPoint.setText(result.getTotalIntrgral());
        }
        if (mTvStuTimeD != null) {
            mTvStuTimeD.setText(result.getTodayTime());
        }
        if (mTvStuTimeM != null) {
            mTvStuTimeM.setText(result.getTotalTime());
        }
        // Without the rank views, which exist only after the student panel is inflated, the rank
        // part is skipped.
        if (mTvStuRank == null || mIvStuRank == null) {
            return;
        }
        // The medal icon is hidden first so a sort that drops out of the top three does not keep
        // an old icon.
        mIvStuRank.setVisibility(View.GONE);
        // A sort of 0 or less returns here and leaves the previous rank text unchanged.
        if (result.getSort() <= 0) {
            return;
        }
        mTvStuRank.setText(String.format(getResources().getString(R.string.gyxx_home_rank), result.getSort()));
        // Positions 1 to 3 also get an icon from getRankIcBySort; for example, sort 5 shows only
        // the formatted text, while sort 2 shows text and icon.
        if (result.getSort() <= 3) {
            mIvStuRank.setVisibility(View.VISIBLE);
            mIvStuRank.setImageResource(mViewModel.getRankIcBySort(result.getSort()));
        }
    }

    @Override
    public void hideRefresh(boolean isSuccess) {
        // Ends the pull-to-refresh animation and passes on whether the reload succeeded.
        mDataBinding.srfHome.finishRefresh(isSuccess);
    }

    @Override
    public void checkDailyTestResult(ArrayList<String> idList) {
        // Answers the daily-test check from handleModuleAction: with no question ids a bilingual
        // toast says there is nothing to answer today, otherwise the test opens with those ids.
        if (GlobalTools.listIsEmpty(idList)) {
            showToastMsg("今天不用答题 \n بۈگۈن جاۋاب بەرمىسىڭىزمۇ بولىدۇ");
        } else {
            DailyTestActivity.runActivity(this, idList);
        }
    }

    @Override
    public void configResult(VideoConfigEntity result) {
        // A null config is ignored, keeping whatever values LoginUserManager already stored.
        if (result != null) {
            LoginUserManager.updateFzbDuring(result.getE_z_q_time());
            LoginUserManager.updateFzbCText(result.getV_c_clues_cn());
            LoginUserManager.updateFzbWText(result.getV_c_clues_w());
        }
    }

    @Override
    public void checkManageAttenceResult(AttenceCheckEntity result) {
        // Attendance opens only when the check returns a class for today, passing its id, name and
        // clock time.
        if (result != null && result.getTodayClass() != null) {
            AttenceListActivity.runActivity(this, result.getTodayClass().getClassId(), result.getTodayClass().getClassName(), result.getClocktime());
        }
    }


    public void handleModuleAction(String moduleId) {
        // The switch runs through actionDebounceHandle with 300 as its interval argument; the
        // lambda returns null to satisfy that Kotlin function's return type.
        ActionDebounceUtilKt.actionDebounceHandle(() -> {
            switch (moduleId) {
                case "function_xygl"://学员管理
                    StuListActivity.runActivity(this);
                    break;
                case "function_xykq"://学员考勤
                    // Does not navigate directly; the view model's answer arrives in
                    // checkManageAttenceResult.
                    mViewModel.doManageAttenceCheck();
                    break;
                case "function_djtw"://党建团务
                    NewsListActivity.runActivity(this);
                    break;
                case "function_wdxx"://我的学习
                    MyLearnActivity.runActivity(this);
                    break;
                case "function_bd": {//排行榜
                    RankActivity.runActivity(this);
                }
                break;
                case "function_wdjf"://我的积分
                    PointsListActivity.runActivity(this);
                    break;
                case "function_mrdt"://每日答题
                    // The view model looks up today's questions and replies through
                    // checkDailyTestResult.
                    mViewModel.doDailyTestCheck();
                    break;
                case "function_syzn"://使用指南
                    Bundle mBundle = new Bundle();
                    // The guide URL depends on mUserType, so students and managers get different
                    // guide pages.
                    mBundle.putString("web_url", WebUrlUtils.getGuideUrl(mUserType));
                    mBundle.putInt("web_title", R.string.gkfwtc_service_ad_title);
                    SkipRouterUtil.skipGreen("/mine/web/main", mBundle);
                    break;
                case "function_tyks"://统一考试
                    UnifiedTestListActivity.runActivity(this);
                    break;
                case "function_mrbx"://每日必学
                    DailyLearnCalendarActivity.runActivity(this);
                    break;
                case "function_zzxx"://自主学习
                    LearnStudyTypeActivity.runActivity(this);
                    break;
                case "function_kcxx"://课程学习
                    CourseLearnActivity.runActivity(this);
                    break;
                case "function_zzcs":
                    SelfTestActivity.runActivity(this);
                    break;
                case "function_qwxx"://趣味学习
                    GameLevelHomeActivity.runActivity(this);
                    break;
                case "function_CTK": {//我的错题
                    MistakesLibActivity.runActivity(this);
                }
                break;
                case "function_SCB": {//生词本
                    NewWordLibActivity.runActivity(this);
                }
                break;
                // An id with no matching case does nothing.
                default:
                    break;
            }
            return null;
        }, 300);
    }
}

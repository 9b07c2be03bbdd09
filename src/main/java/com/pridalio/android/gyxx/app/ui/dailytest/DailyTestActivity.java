/*
 * Runs a daily quiz over a list of question IDs passed in the launching Intent, loading one
 * question at a time through DailyTestViewModel and showing it as rows in a RecyclerView. Each
 * load result arrives through the view model's host event, which rebuilds the row list and sets
 * the state of a single bottom button. Clicks on that button drive reload, answer checking,
 * advancing and final submission. The running score and start time live in fields here and are
 * handed to the view model on submit, whose success callback opens DailyTestPointsActivity and
 * closes this screen.
 */
package com.pridalio.android.gyxx.app.ui.dailytest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyTestSubmitEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityDailyTestBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.dailytest.adapter.DailyTestAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;

public class DailyTestActivity extends BaseActivity<ActivityDailyTestBinding, DailyTestViewModel> implements DailyTestNavigator {

    //题目ID集合
    private ArrayList<String> mTests;
    /**
     * ID of the question currently loaded or being retried; the reload state re-requests this same
     * ID.
     */
    private String mCurrId = "";
    /**
     * Start of the session in whole seconds since the epoch, set once in onCreate; the view model
     * subtracts it from the submit time to get the elapsed seconds.
     */
    private long mStartTime;

    /**
     * 启动页面
     *
     * @param context
     * @param tests   ID数组
     */
    public static void runActivity(Context context, ArrayList<String> tests) {
        // Callers must pass a non-empty list, because onCreate finishes at once when the list is
        // null or empty.
        Intent intent = new Intent(context, DailyTestActivity.class);
        intent.putStringArrayListExtra("tests", tests);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The bottom banner is attached only when the flag is on, and then only for the two vendor
        // codes checked below; any other vendor leaves the ad container empty.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(this, "YOUR_BANNER_AD_ID", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                getLifecycle().addObserver(new FusionAdBannerObserver(this, "YOUR_FUSION_BANNER_AD_ID", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        // The title bar back button goes through onBackPressed, so it gets the same confirmation
        // dialog as the system back key.
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("每日答题");
        mTests = getIntent().getStringArrayListExtra("tests");
        // With no IDs there is nothing to load, so the activity closes before any view model or
        // adapter setup.
        if (mTests == null || mTests.size() == 0) {
            finish();
            return;
        }
        // The navigator must be set before any submission so the view model can report success
        // back through submitSuccess.
        mViewModel.setNavigator(this);
        mStartTime = System.currentTimeMillis() / 1000;
        // The quiz begins at the first ID; mCurrP indexes mTests and mCurrId is kept equal to
        // mTests.get(mCurrP).
        mCurrP = 0;
        mCurrId = mTests.get(mCurrP);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mDataBinding.mRecyclerView.setLayoutManager(layoutManager);
        // mData is created once and handed to the adapter; later loads clear and refill this same
        // list and pass it again through resetData, while mCurrSource is still null here.
        mData = new ArrayList<>();
        mAdapter = new DailyTestAdapter(this, mCurrSource, mData);
        mDataBinding.mRecyclerView.setAdapter(mAdapter);
        mDataBinding.dailyTestBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the view model has a request in flight, since it clears
                // this flag at the start of each load or submit and sets it in both callbacks; it
                // is false until the first load returns.
                if (mViewModel.mPageFlippClickable.get()) {
                    handleBtnClick();
                }
            }
        });
        // The progress label is one-based, e.g. the third of five IDs shows 3/5.
        mDataBinding.dailyTestIndex.setText((mCurrP + 1) + "/" + mTests.size());
        // Each value posted by loadTestById lands here; null marks a failed load and switches the
        // button to reload, otherwise the rows are rebuilt from scratch.
        mViewModel.getHost().observe(this, new Observer<DailyTestEntity>() {
            @Override
            public void onChanged(DailyTestEntity dailyTestEntity) {
                mCurrSource = dailyTestEntity;
                mData.clear();
                if (dailyTestEntity == null) {
                    handleBtnState(1);
                } else {
                    //显示题目类型
                    String type = "";
                    // Row type 1 is the numbered question text, e.g. the first question with
                    // content X becomes 1.X; option rows use type 2 and the answer row added later
                    // uses type 3.
                    DailyTestItemEntity titleItem = new DailyTestItemEntity();
                    titleItem.setType(1);
                    titleItem.setTitle((mCurrP + 1) + "." + dailyTestEntity.getContent());
                    mData.add(titleItem);
                    // Type 1 yields four option rows A to D from the entity's option fields; type
                    // 2 yields two fixed rows, A for correct and B for wrong.
                    if (1 == dailyTestEntity.getType()) {
                        //单选
                        type = "选择题";
                        DailyTestItemEntity item1 = new DailyTestItemEntity();
                        item1.setType(2);
                        item1.setContent("A:" + dailyTestEntity.getOptionA());
                        mData.add(item1);
                        DailyTestItemEntity item2 = new DailyTestItemEntity();
                        item2.setType(2);
                        item2.setContent("B:" + dailyTestEntity.getOptionB());
                        mData.add(item2);
                        DailyTestItemEntity item3 = new DailyTestItemEntity();
                        item3.setType(2);
                        item3.setContent("C:" + dailyTestEntity.getOptionC());
                        mData.add(item3);
                        DailyTestItemEntity item4 = new DailyTestItemEntity();
                        item4.setType(2);
                        item4.setContent("D:" + dailyTestEntity.getOptionD());
                        mData.add(item4);
                    } else if (2 == dailyTestEntity.getType()) {
                        //判断
                        type = "判断题";
                        DailyTestItemEntity item1 = new DailyTestItemEntity();
                        item1.setType(2);
                        item1.setContent("A:正确");
                        mData.add(item1);
                        DailyTestItemEntity item2 = new DailyTestItemEntity();
                        item2.setType(2);
                        item2.setContent("B:错误");
                        mData.add(item2);
                    } else {
                        //不支持的题目类型，关闭页面
                        finish();
                        return;
                    }
                    mDataBinding.dailyTestType.setText(type);
                    // Only a successfully built question reaches state 2, so the confirm branch in
                    // handleBtnClick can rely on mCurrSource being non-null.
                    handleBtnState(2);
                }
                // Runs for both the null and the built case, so a failed load shows an empty list.
                mAdapter.resetData(mCurrSource, mData);
            }
        });
        mViewModel.loadTestById(mCurrId);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelDailyTalk;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_daily_test;
    }

    @Override
    protected DailyTestViewModel createViewModel() {
        return new DailyTestViewModel(getApplication());
    }

    /**
     * mData holds the rows of the current question only and is the list the adapter was given, so
     * it is cleared on each load and grows by one analysis row after confirming.
     */
    private DailyTestAdapter mAdapter;
    private ArrayList<DailyTestItemEntity> mData;
    //当前的题目
    private DailyTestEntity mCurrSource;
    //当前题目的下标
    private int mCurrP;
    //底部按钮状态机 1:重新加载 2:确定 3:下一题 4:结束答题
    private int mBtnCurrState;
    //分数
    private int mScore;
    //正确次数
    private int mSersetCount;

    //处理按钮状态变换
    private void handleBtnState(int currState) {
        // Every state makes the bottom area visible again, undoing the INVISIBLE set when
        // advancing; values outside 1 to 4 change only the stored state and the visibility.
        mBtnCurrState = currState;
        mDataBinding.dailyTestBottom.setVisibility(View.VISIBLE);
        switch (mBtnCurrState) {
            case 1://重新加载
                mDataBinding.dailyTestBottomBtn.setText(getResources().getString(R.string.daily_test_reload));
                mDataBinding.dailyTestBottomBtnU.setText(getResources().getString(R.string.daily_test_reload_u));
                break;
            case 2://确定
                mDataBinding.dailyTestBottomBtn.setText(getResources().getString(R.string.daily_test_confirm));
                mDataBinding.dailyTestBottomBtnU.setText(getResources().getString(R.string.daily_test_confirm_u));
                break;
            case 3://下一题
                mDataBinding.dailyTestBottomBtn.setText(getResources().getString(R.string.daily_test_next));
                mDataBinding.dailyTestBottomBtnU.setText(getResources().getString(R.string.daily_test_next_u));
                break;
            case 4://结束答题
                mDataBinding.dailyTestBottomBtn.setText(getResources().getString(R.string.daily_test_end_));
                mDataBinding.dailyTestBottomBtnU.setText(getResources().getString(R.string.daily_test_end_u));
                break;
        }
    }

    //处理按钮点击事件
    private void handleBtnClick() {
        switch (mBtnCurrState) {
            case 1://重新加载
                // Retries the same ID after a failed load.
                mViewModel.loadTestById(mCurrId);
                break;
            case 2://确定
                // A select index of 0 means no option has been chosen, so the answer is not
                // checked yet.
                if (mCurrSource.getSelectIndex() == 0) {
                    showToastMsg("请选择正确答案\n\u062a\u0648\u063a\u0631\u0627 \u062c\u0627\u06cb\u0627\u0628\u0646\u0649 \u062a\u0627\u0644\u0644\u0627\u06ad");
                } else {
                    handleTestAnswer();
                }
                break;
            case 3://下一题
                // The bottom area stays hidden until the next load result calls handleBtnState
                // again.
                mDataBinding.dailyTestBottom.setVisibility(View.INVISIBLE);
                // Advance only while another ID remains; the type label is cleared so the old
                // label does not show during the load.
                if (mCurrP < mTests.size() - 1) {
                    mCurrId = mTests.get(++mCurrP);
                    mDataBinding.dailyTestType.setText("");
                    mDataBinding.dailyTestIndex.setText((mCurrP + 1) + "/" + mTests.size());
                    mViewModel.loadTestById(mCurrId);
                } else {handleBtnState(4);}
                break;
            case 4://结束答题
                // Sends the accumulated score, the question count and the start time; the result
                // comes back through submitSuccess, or as a toast on error.
                mViewModel.submitTestResult(mScore, mTests.size(), mStartTime);
                break;
        }
    }

    //处理答案
    private void handleTestAnswer() {
        // A correct answer adds this question's own score, e.g. correct answers worth 10 and 5
        // give 15, and the outcome is recorded on the entity before the adapter is refreshed.
        if (mViewModel.getAnswerStateByType(mCurrSource.getAnswer(), mCurrSource.getType(), mCurrSource.getSelectIndex())) {
            mScore = mScore + mCurrSource.getScore();
            mSersetCount++;
            mCurrSource.setAnswerState(true);
        } else {mCurrSource.setAnswerState(false);}
        // Appends one type 3 row with the correct answer text and the entity's remark as analysis,
        // then refreshes the list.
        DailyTestItemEntity analysis = new DailyTestItemEntity();
        analysis.setType(3);
        analysis.setAnswer("正确答案：" + mViewModel.getAnswerTextByType(mCurrSource.getAnswer(), mCurrSource.getType()));
        analysis.setAnalysis(mCurrSource.getRemark());
        mData.add(analysis);
        mAdapter.resetData(mCurrSource, mData);
        // After the last question the button goes straight to the end state; otherwise it offers
        // the next question.
        if (mCurrP == mTests.size() - 1) {handleBtnState(4);}
        else {handleBtnState(3);}
    }

    @Override
    public void submitSuccess(DailyTestSubmitEntity entity, String msg) {
        // Hands the server result to the points screen and closes the quiz so back navigation does
        // not return to it.
        DailyTestPointsActivity.runActivity(this, entity, msg);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity closes only when the user confirms in
        // this dialog, outside touches do not dismiss it, and the popup's back handler returns
        // true.
        XPopup.Builder builder = new XPopup.Builder(this);
        builder.hasBlurBg(false);
        builder.dismissOnTouchOutside(false);
        builder.popupAnimation(PopupAnimation.NoAnimation);
        builder.hasNavigationBar(true);
        builder.setPopupCallback(new SimpleCallback() {
                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return true;
                    }
                })
                .asConfirm("提示", "确定结束今天的学习吗？", "取消", "确定",
                        () -> finish(), null, false).show();
    }
}

/*
 * Runs one timed quiz round: it loads the questions through the view model, shows them one at a
 * time, scores each tapped answer, and then submits the total score and elapsed seconds. Each
 * question moves through mCurrState: initNextDate sets "quest_start", an adapter click sets
 * "quest_end", and running past the last question sets "quest_completed". handleQuest reads that
 * state and either draws the question, draws the marked answer, or posts the result. After an
 * answer, one of two one-shot timers calls initNextDate again, which keeps the loop going. A
 * separate repeating round timer adds up the play time in mAll and mTick, and the result
 * submission reads it.
 */
package com.pridalio.android.gyxx.app.ui.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.data.entity.GameLevelDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.GameLevelResultEntity;
import com.pridalio.android.gyxx.app.databinding.GyxxActivityGameDetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.game.adapter.GameLevelImgAdapter;
import com.pridalio.android.gyxx.app.ui.game.adapter.GameLevelTxtAdapter;
import com.pridalio.android.gyxx.app.ui.game.back.OnGameItemClickListener;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import cn.rongcloud.sealmeeting.util.CheckDoubleClickListener;
import com.pridalio.android.gyxx.app.widget.decoration.GameGridDecoration;
import com.pridalio.android.gyxx.app.widget.decoration.GameLinearDecoration;
import com.pridalio.android.gyxx.app.widget.popup.GyxxFzbHintPop;
import com.pridalio.android.gyxx.app.widget.popup.GyxxPopBack;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.dorvarex.lib.config.event.CommonEvent;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * @desc 闯关界面
 */
public class GameLevelDetailActivity extends BaseActivity<GyxxActivityGameDetailBinding, GameLevelDetailViewModel>
        implements GameLevelDetailNavigator{

    /**
     * The three extras are read back in onCreate. A missing extra falls back to 0 for point and
     * funid and to 2 for pointType.
     */
    public static void runActivity(Context context,int point,int pointType, int funid){
        Intent intent = new Intent(context, GameLevelDetailActivity.class);
        intent.putExtra("point", point);
        intent.putExtra("pointType", pointType);
        intent.putExtra("funid", funid);
        context.startActivity(intent);
    }

    private GameLevelTxtAdapter mTxtAdapter;
    private GameLevelImgAdapter mImgAdapter;
    /**
     * Comes from initSuccess. It stays null until the load succeeds, so initNextDate must not run
     * before then.
     */
    private ArrayList<GameLevelDetailEntity.GameQuestDetailEntity> mQuestAll;

    /**
     * One-shot timers that move to the next question, 1 s after a right answer and 3 s after a
     * wrong one. Only the onFinish callback does anything.
     */
    private CountDownTimer mAnswerCDTSuccess;
    private CountDownTimer mAnswerCDTFail;

    //计时器
    private long mDuring; //需要倒计时总的时间数
    /**
     * Adds up the full rounds of the round timer in milliseconds. The time reported in seconds is
     * (mAll + mTick) / 1000.
     */
    private long mAll = 0;   //已倒计时总的时间
    private long mTick;   //本轮倒计时已走过的时间

    private int mTotal = 0;  //总题数
    private int mTotalRight = 0; //正确总数
    /**
     * Starts at -1 so that the first initNextDate call moves it to 0, the first question.
     */
    private int index = -1; //当前题目下标
    private int mCurrAnswer; //当前点击的答案
    private boolean mCurrAnswerResult; //当前点击的是否是正确答案
    private GameLevelDetailEntity.GameQuestDetailEntity mCurrQuest; //当前题目对象
    /**
     * Holds one of "quest_start", "quest_end" or "quest_completed". The click listeners and
     * handleQuest branch on these exact strings.
     */
    private String mCurrState; //当前题目的状态，开始，结束
    /**
     * Chooses the layout branch in handleQuestStartUi and handleQuestEndUi. Only the values 1 to 4
     * match a case.
     */
    private int mCurrType; //题目类型

    private int mPoint;
    private int mPointType; //pointType 测一测和练一练
    private int mFunid;

    @Override
    protected int getBindingVariable() {
        return BR.viewModelGameLevelDetail;
    }

    @Override
    protected int getLayoutId() {
        return com.pridalio.android.gyxx.app.R.layout.gyxx_activity_game_detail;
    }

    @Override
    protected GameLevelDetailViewModel createViewModel() {
        return new GameLevelDetailViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model calls back through this navigator: initSuccess, initError, submitSuccess
        // and submitError.
        mViewModel.setNavigator(this);

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.gameVoiceTop.setOnClickListener(new CheckDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                handleVoice();
            }
        });

        mDataBinding.gameVoiceCenter.setOnClickListener(new CheckDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                handleVoice();
            }
        });

        //两列网格，间隔15dp
        mDataBinding.gameOptionGridLayout.setHasFixedSize(true);
        mDataBinding.gameOptionGridLayout.addItemDecoration(
                new GameGridDecoration(2, SizeUtils.dp2px(15)));
        mDataBinding.gameOptionGridLayout.setLayoutManager(new GridLayoutManager(this, 2));
        mImgAdapter = new GameLevelImgAdapter(this);
        // The image adapter's listener. Its index is the option the user tapped, and bSuccess
        // tells whether that option is the right one.
        mImgAdapter.setOnGameItemClickListener(new OnGameItemClickListener() {
            @Override
            public void onGameItemClick(int index, boolean bSuccess) {
                //结束状态下，不响应点击事件
                if ("quest_end".equals(mCurrState)) return;
                // Once a question is in "quest_end", the guard above ignores further taps, so each
                // question is scored at most once. The work inside also goes through the debounce
                // helper.
                ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mCurrAnswer = index;
                        mCurrAnswerResult = bSuccess;
                        if (bSuccess)
                            mTotalRight += 1;
                        // Moving to "quest_end" before calling handleQuest makes it draw the
                        // answered state and start the timer for the next question.
                        mCurrState = "quest_end";
                        handleQuest();
                        return null;
                    }
                });
            }
        });
        mDataBinding.gameOptionGridLayout.setAdapter(mImgAdapter);


        mDataBinding.gameOptionCellLayout.setHasFixedSize(true);
        mDataBinding.gameOptionCellLayout.addItemDecoration(
                new GameLinearDecoration(SizeUtils.dp2px(15)));
        mDataBinding.gameOptionCellLayout.setLayoutManager(new LinearLayoutManager(this));
        mTxtAdapter = new GameLevelTxtAdapter(this);
        // Same scoring logic as the image listener, used for the text and voice layouts (types 2,
        // 3 and 4).
        mTxtAdapter.setOnGameItemClickListener(new OnGameItemClickListener() {
            @Override
            public void onGameItemClick(int index, boolean bSuccess) {
                //结束状态下，不响应点击事件
                if ("quest_end".equals(mCurrState)) return;
                ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        mCurrAnswer = index;
                        mCurrAnswerResult = bSuccess;
                        if (bSuccess)
                            mTotalRight += 1;
                        mCurrState = "quest_end";
                        handleQuest();
                        return null;
                    }
                });
            }
        });
        mDataBinding.gameOptionCellLayout.setAdapter(mTxtAdapter);

        //答对之后延时1秒进入下一题
        mAnswerCDTSuccess = new CountDownTimer(1000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Moves to the next question. Past the last one, it ends in submission instead.
                initNextDate();
            }
        };

        //答错之后延时3秒进入下一题
        mAnswerCDTFail = new CountDownTimer(3000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                initNextDate();
            }
        };

        //初始化数据
        mPoint = getIntent().getIntExtra("point", 0);
        // A value of 2 shows the "测一测" title, and any other value shows "练一练".
        mPointType = getIntent().getIntExtra("pointType", 2);
        mFunid = getIntent().getIntExtra("funid", 0);
        if (mPointType == 2){
            mDataBinding.tittleBar.getTitleView().setText("测一测");
        } else {
            mDataBinding.tittleBar.getTitleView().setText("练一练");
        }
        // Loading starts only here and from the retry button in initError.
        doInitApi();
    }

    /**
     * The detail request is sent only from inside the permission helper's callback, after the two
     * storage permissions are checked or requested. mPoint is not part of the request.
     */
    private void doInitApi(){
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                mViewModel.getGameTestDetail(mFunid, mPointType);
                return null;
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public void initSuccess(GameLevelDetailEntity result) {
        // The counter text uses mTotal from the response, while the end check in initNextDate uses
        // the list size, so the two can differ.
        mQuestAll = result.getTitleContentList();
        mTotal = result.getTotal();
        //开始计时
        initCdt();
        // The round timer starts before the first question is drawn, so the time taken to render
        // it counts as play time.
        initNextDate();
    }

    @Override
    public void submitSuccess(GameLevelResultEntity result) {
        //设置游戏信息
        result.setCurrFunid(mFunid);
        // Puts the current funid, point and type on the result so that the result screen has this
        // context, since the server response does not carry it.
        result.setCurrPoint(mPoint);
        result.setCurrType(mPointType);
        //通知游戏结果已提交
        MyEventUtils.post(new CommonEvent.GyxxGameResult(""));
        // Finishing right after the launch removes this screen from the back stack.
        GameLevelResultActivity.runActivity(this, result);
        finish();
    }

    //初始化下一题的数据信息
    private void initNextDate(){
        // For example, with 10 questions, after question index 9 is answered this gives 10. Then
        // 10 >= 10 marks the round "quest_completed", and handleQuest posts the result.
        index += 1;
        // An empty question list goes straight to submission with a score of 0.
        if (index >= mQuestAll.size()) {
            mCurrState = "quest_completed";
            handleQuest();
            return;
        }
        mCurrQuest = mQuestAll.get(index);
        mCurrState = "quest_start";
        mCurrType = mCurrQuest.getShowType();

        // Example: with index 0 and mTotal 10, the counter shows "1/10".
        mDataBinding.gameTxtCurrentNum.setText((index + 1) + "/" + mTotal);
        handleQuest();
    }

    //处理语音播放
    private void handleVoice(){
        // Does nothing when there is no current question or it has no guoyu text. The guoyu text
        // also serves as the key for playback.
        if (mCurrQuest == null || TextUtils.isEmpty(mCurrQuest.getGuoyu())) return;
        VoiceDownloadManager.playByKey(mCurrQuest.getGuoyu());
    }

    //处理状态变换
    private void handleQuest(){
        // The final else catches "quest_completed". Example: mAll = 300000 after one full round
        // and mTick = 42000 report 342 seconds.
        if ("quest_start".equals(mCurrState)){
            //开始答题状态，设置UI
             handleQuestStartUi();
        } else  if ("quest_end".equals(mCurrState)){
            //答题结束状态，设置UI
            handleQuestEndUi();
        } else {
            //整局游戏结束，上传个人答题记录
            mViewModel.postGameResult(mFunid, mTotal, mTotalRight, (mAll + mTick) / 1000);
        }
    }

    private void handleQuestStartUi(){
        // Each case sets the visibility of every question view and both option lists. That resets
        // whatever the previous question's type had shown.
        switch (mCurrType){
            // Type 2 shows the guoyu text, its pinyin and the text options, and then plays the
            // audio at once.
            case 2:
                //题目是语音状态，答案是中文
                mDataBinding.gameVoiceTop.setVisibility(View.VISIBLE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getGuoyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestionPy.setText(PinYinUtil.convertToPinyinString(mCurrQuest.getGuoyu()));
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_start", 2);
                mTxtAdapter.reSetList(mCurrQuest.getOptions());
                handleVoice();
                break;
            // Type 3 hides the question text and shows only the centered voice button. The audio
            // plays automatically.
            case 3:
                //题目和答案都是语音状态
                mDataBinding.gameVoiceTop.setVisibility(View.GONE);
                mDataBinding.gameVoiceCenter.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestionPy.setVisibility(View.GONE);
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_start", 3);
                mTxtAdapter.reSetList(mCurrQuest.getOptions());
                handleVoice();
                break;
            // Type 4 shows the weiyu text with no pinyin and no audio. It is the only type that
            // does not call handleVoice.
            case 4:
                //题目是文字状态，不播放语音
                mDataBinding.gameVoiceTop.setVisibility(View.GONE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getWeiyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.GONE);
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_start", 4);
                mTxtAdapter.reSetList(mCurrQuest.getOptions());
                break;
            // Type 1 uses the two-column image grid for the options instead of the text list.
            case 1:
                //题目是文字状态，答案是图片状态
                mDataBinding.gameVoiceTop.setVisibility(View.VISIBLE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getGuoyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestionPy.setText(PinYinUtil.convertToPinyinString(mCurrQuest.getGuoyu()));
                mDataBinding.gameOptionGridLayout.setVisibility(View.VISIBLE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.GONE);

                mImgAdapter.updateState("quest_start");
                mImgAdapter.reSetList(mCurrQuest.getOptions());
                handleVoice();
                break;
        }
    }

    private void handleQuestEndUi(){
        // Redraws the same layout as the start state, marks mCurrAnswer in the matching adapter,
        // and then starts the 1 s or 3 s timer that leads to initNextDate.
        switch (mCurrType){
            case 2:
                mDataBinding.gameVoiceTop.setVisibility(View.VISIBLE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getGuoyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestionPy.setText(PinYinUtil.convertToPinyinString(mCurrQuest.getGuoyu()));
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_end", 2);
                mTxtAdapter.updateAnswer(mCurrAnswer);
                mTxtAdapter.notifyDataSetChanged();

                // Cancels the fail timer before starting a timer, so a pending 3 s advance from an
                // earlier answer cannot fire together with the new one.
                mAnswerCDTFail.cancel();
                if (mCurrAnswerResult){
                    mAnswerCDTSuccess.start();
                } else {
                    mAnswerCDTFail.start();
                }
                break;
            case 3:
                mDataBinding.gameVoiceTop.setVisibility(View.GONE);
                mDataBinding.gameVoiceCenter.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestionPy.setVisibility(View.GONE);
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_end", 3);
                mTxtAdapter.updateAnswer(mCurrAnswer);
                mTxtAdapter.notifyDataSetChanged();

                mAnswerCDTFail.cancel();
                if (mCurrAnswerResult){
                    mAnswerCDTSuccess.start();
                } else {
                    mAnswerCDTFail.start();
                }
                break;
            case 4:
                mDataBinding.gameVoiceTop.setVisibility(View.GONE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getWeiyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.GONE);
                mDataBinding.gameOptionGridLayout.setVisibility(View.GONE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.VISIBLE);

                mTxtAdapter.updateState("quest_end", 4);
                mTxtAdapter.updateAnswer(mCurrAnswer);
                mTxtAdapter.notifyDataSetChanged();

                mAnswerCDTFail.cancel();
                if (mCurrAnswerResult){
                    mAnswerCDTSuccess.start();
                } else {
                    mAnswerCDTFail.start();
                }
                break;
            case 1:
                mDataBinding.gameVoiceTop.setVisibility(View.VISIBLE);
                mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
                mDataBinding.gameTxtQuestion.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestion.setText(mCurrQuest.getGuoyu());
                mDataBinding.gameTxtQuestionPy.setVisibility(View.VISIBLE);
                mDataBinding.gameTxtQuestionPy.setText(PinYinUtil.convertToPinyinString(mCurrQuest.getGuoyu()));
                mDataBinding.gameOptionGridLayout.setVisibility(View.VISIBLE);
                mDataBinding.gameOptionCellLayout.setVisibility(View.GONE);

                mImgAdapter.updateState("quest_end");
                mImgAdapter.updateAnswer(mCurrAnswer);
                mImgAdapter.notifyDataSetChanged();

                // In this branch both timers are cancelled before one is started.
                mAnswerCDTSuccess.cancel();
                mAnswerCDTFail.cancel();
                if (mCurrAnswerResult){
                    mAnswerCDTSuccess.start();
                } else {
                    mAnswerCDTFail.start();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops every timer so that none of their callbacks runs initNextDate or the popup after
        // the activity is gone.
        if (mAnswerCDTSuccess != null)
            mAnswerCDTSuccess.cancel();

        if (mAnswerCDTFail != null)
            mAnswerCDTFail.cancel();
        //解除定时器
        if (mTimeCdt != null){
            // Setting the field to null also lets the null check skip a second cancel.
            mTimeCdt.cancel();
            mTimeCdt = null;
        }
        //关闭未关闭的任务
        VoiceDownloadManager.getInstance().cancelCurrTask();
        // Stops any voice download or playback task that is still running for this screen.
        super.onDestroy();
    }

    @Override
    public void initError(boolean finishPage) {
        //加载失败，结束页面
        if (finishPage) {
            // If the view model asks for the page to close, it closes without a prompt.
            finish();
        }else {
            //加载失败，提示重试
            XPopup.Builder builder = new XPopup.Builder(this);
            // The dialog can't be dismissed by tapping outside it, and the SimpleCallback below
            // swallows the back key, so the user must pick retry or cancel.
            builder.hasBlurBg(false);
            builder.dismissOnTouchOutside(false);
            builder.popupAnimation(PopupAnimation.NoAnimation);
            builder.hasNavigationBar(true);
            builder.setPopupCallback(new SimpleCallback(){
                // Returning true marks the back press as handled, which keeps the dialog open.
                @Override
                public boolean onBackPressed(BasePopupView popupView) {
                    //不让点击back键
                    return true;
                }
            }).asConfirm(
                    "温馨提示",
                    "初始化数据失败，请重试",
                    "取消",
                    "重试", () -> {
                        // Retrying runs the whole permission check and detail request again.
                        doInitApi();
                    }, () -> {
                        // Cancelling leaves the screen.
                        finish();
                    }, false).show();
        }

    }

    @Override
    public void submitError() {
        //提交失败，提示重试
        XPopup.Builder builder = new XPopup.Builder(this);
        // Same non-dismissable dialog as in initError, but retry here sends the submission again.
        builder.hasBlurBg(false);
        builder.dismissOnTouchOutside(false);
        builder.popupAnimation(PopupAnimation.NoAnimation);
        builder.hasNavigationBar(true);
        builder.setPopupCallback(new SimpleCallback(){
            @Override
            public boolean onBackPressed(BasePopupView popupView) {
                //不让点击back键
                return true;
            }
        }).asConfirm(
                "温馨提示",
                "闯关数据上传失败，请重试",
                "取消",
                "重试", () -> {
                    // Sends the same funid, question count and right count again. The time is read
                    // at retry time, and the round timer has not been cancelled, so the value can
                    // be larger than on the first attempt.
                    mViewModel.postGameResult(mFunid, mTotal,
                            mTotalRight, (mAll + mTick) / 1000);
                }, () -> {
                    // Cancelling discards the unsent result and closes the screen.
                    finish();
                }, false).show();
    }

    //倒计时
    private CountDownTimer mTimeCdt;
    /**
     * Sets up the repeating round timer. Each round lasts the configured number of minutes, and
     * time is kept on the fields, not on the timer.
     */
    private void initCdt(){
        // Returns a number of minutes. Example: 5 gives mDuring = 5 * 60 * 1000 = 300000 ms. The
        // long literal makes the multiplication use long arithmetic.
        int time = LoginUserManager.getFzbDuring();
        mDuring = time * 60 * 1000L;
        mTimeCdt = new CountDownTimer(mDuring, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks come about once a second, so mTick is the time spent in the current round,
                // to within about a second.
                mTick = mDuring - millisUntilFinished;
            }

            @Override
            public void onFinish() {
                // Counts a whole round into mAll and clears mTick, so that mAll + mTick stays the
                // total play time across rounds.
                mAll += mDuring;
                mTick = 0;
                // The timer stays stopped while the hint popup is showing.
                showCdtPup();
            }
        };
        mTimeCdt.start();
    }

    //倒计时结束后弹出提示，确认后重新计时
    private void showCdtPup(){
        // The popup texts come from LoginUserManager.
        CommonPopUtil.showGestureLimitCenterPop(this,
                new GyxxFzbHintPop(this, LoginUserManager.getFzbCText(),
                        LoginUserManager.getFzbWText(), new GyxxPopBack() {
                    @Override
                    public void onConfirm() {
                        // Restarting the same timer begins a new full round of mDuring.
                        mTimeCdt.start();
                    }

                    // If the user cancels, the timer is not restarted, so mTick stays 0 and the
                    // reported time stops growing at the rounds already counted in mAll.
                    @Override
                    public void onCancel() {

                    }
                }));
    }


}

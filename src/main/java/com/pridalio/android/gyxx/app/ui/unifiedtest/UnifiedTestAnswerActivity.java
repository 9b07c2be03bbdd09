/*
 * Runs one timed unified exam: it walks through the question ids passed in the launch Intent,
 * loads each question through the view model, and draws it as a text choice, image choice,
 * true/false or word-ordering question. Each answer the user gives is copied into the static
 * mKeepRecordList, which holds one record per question in the same order as the id list, so a list
 * index is also a question position. A one-second Handler tick counts elapsed seconds and submits
 * the JSON built by submitAnswer when the time limit is reached. A successful submit shows a
 * result dialog whose buttons broadcast the finish action that closes this screen.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;
import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestAnswerEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestAnswerEntity.UnifiedTestAnswerBean;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestTitleIdEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestWordsItemEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityUnifiedTestAnswerBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.ui.record.UERecordDetailActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.adapter.UnifiedTestAnswerAdapter;
import com.pridalio.android.gyxx.app.ui.unifiedtest.adapter.UnifiedTestChoiceImageAdapter;
import com.pridalio.android.gyxx.app.ui.unifiedtest.adapter.UnifiedTestSentenceAdapter;
import com.pridalio.android.gyxx.app.ui.unifiedtest.decoration.UnifiedTestGridDecoration;
import com.pridalio.android.gyxx.app.utils.DateTimeUtil;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import com.pridalio.android.gyxx.app.widget.decoration.GameGridDecoration;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;
import com.google.gson.Gson;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 统一考试答题
 */
public class UnifiedTestAnswerActivity extends BaseActivity<ActivityUnifiedTestAnswerBinding, UnifiedTestAnswerViewModel> implements UnifiedTestAnswerNavigator {

    /**
     * One blank record per question id is created in initRecordList, and adapter clicks update it.
     * It is public static so code outside the activity can read it, and it is emptied again in
     * onDestroy.
     */
    public static List<UnifiedTestEntity> mKeepRecordList = new ArrayList<>();
    /**
     * Set true once a submit has succeeded, so the next timer tick stops without submitting a
     * second time. It is reset to false in initRecordList.
     */
    public static boolean timeOutSubmit = false;
    /**
     * Elapsed exam time in seconds, advanced by mRunnable. It is also sent as the usetime field of
     * the submitted answers.
     */
    public static long mSecond = 0L;
    /**
     * Request code 4096, used to recognise the answer-sheet result in onActivityResult.
     */
    private final int RQ_ANSWER_SHEET = 1 << 12;
    /**
     * One option list is shared by the text and image adapters. It is cleared in
     * requestDataSuccess and refilled for whichever adapter the current question uses.
     */
    private ArrayList<DailyTestItemEntity> mData;
    private UnifiedTestAnswerAdapter mWordAdapter;
    /**
     * Word blocks for a word-ordering question, built by splitting the question content on commas.
     */
    private ArrayList<UnifiedTestWordsItemEntity> mDataWord;
    private UnifiedTestChoiceImageAdapter mImageAdapter;
    private UnifiedTestSentenceAdapter mSentenceAdapter;
    private CustomDialog.Builder mExitBuilder, builder;
    private CustomDialog mDialog, mExitDialog;
    private FinishActivityRecevier mRecevier;
    private ArrayList<String> mTests;
    /**
     * Id of the question being requested or shown, taken from mTests.
     */
    private String mCurrId = "";
    /**
     * Keeps the timer to a single start, on the first requestDataSuccess callback.
     */
    private boolean mStartTimerFlag = false;
    /**
     * Index of the shown question in both mTests and mKeepRecordList. It changes only in onCreate,
     * requestDataSuccess and onActivityResult.
     */
    private int mCurrP;
    /**
     * Question currently on screen. It stays null until the first load succeeds, so the click
     * handlers check it for null before use.
     */
    private UnifiedTestEntity mCurrSource;

    private Handler mHandler = new Handler();
    /**
     * Runs once a second: it shows the new elapsed time and posts itself again until the limit is
     * reached or a submit has already succeeded.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // With a 30-minute exam, mTotalSecond is 1800. After the 1800th tick this branch stops
            // the timer and, unless a submit has already succeeded, submits the current records
            // automatically.
            if (mSecond == mTotalSecond || timeOutSubmit) {
                stopTimer();
                if (!timeOutSubmit)
                    mViewModel.submitAnswerData(submitAnswer());
            } else {
                mSecond++;
                mDataBinding.tvTimer.setText(DateTimeUtil.getShowTimer(mSecond));
                mHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Exam length in seconds: the timelength extra, in minutes, multiplied by 60.
     */
    private long mTotalSecond;

    /**
     * Listens for the finish action, which both this screen's result dialog and the list screen
     * use to close the exam flow.
     */
    private void registerFinishReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST);
        registerReceiver(mRecevier, filter);
    }

    /**
     * Sets the starting second and posts the first tick one second later, so the display first
     * changes after a full second.
     */
    private void startTimer(Long number) {
        mSecond = number;
        mHandler.postDelayed(mRunnable, 1000);
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mRunnable);
    }

    /**
     * The exam name and id are passed on unchanged to the answer sheet, the record detail screen
     * and the submitted JSON. timelength must be a decimal number of minutes, or Long.parseLong in
     * onCreate throws.
     */
    public static void runActivity(Context context, UnifiedTestTitleIdEntity data, String mExamName, String mExamid,String timelength) {
        Intent i = new Intent(context, UnifiedTestAnswerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putString("examname", mExamName);
        bundle.putString("examid", mExamid);
        bundle.putString("timelength",timelength);
        i.putExtras(bundle);
        context.startActivity(i);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelUnifiedTestAnswer;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unified_test_answer;
    }

    @Override
    protected UnifiedTestAnswerViewModel createViewModel() {
        return new UnifiedTestAnswerViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the data check below. If that check fails, finish()
        // still leads to onDestroy, which unregisters it.
        mRecevier = new FinishActivityRecevier();
        registerFinishReciver();
        mDataBinding.backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        mViewModel.setNavigator(this);
        UnifiedTestTitleIdEntity data = (UnifiedTestTitleIdEntity) getIntent().getSerializableExtra("data");
        // Without question ids there is nothing to show, so the screen closes at once.
        if (data == null || data.getTitleIds() == null) {
            finish();
            return;
        }
        mTotalSecond = Long.parseLong(getIntent().getStringExtra("timelength")) * 60L;
        mTests = data.getTitleIds();
        // The records must exist before any question loads, because requestDataSuccess reads
        // mKeepRecordList.get(mCurrP).
        initRecordList();
        mCurrP = 0;
        mCurrId = mTests.get(mCurrP);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mDataBinding.wordChoiceRv.setLayoutManager(manager);
        mData = new ArrayList<>();
        mDataWord = new ArrayList<>();
        // The adapters are created while mCurrSource is still null. Each question's entity reaches
        // them later through resetData.
        mWordAdapter = new UnifiedTestAnswerAdapter(this, mCurrSource, mData);
        mDataBinding.wordChoiceRv.setAdapter(mWordAdapter);
        mWordAdapter.setOnItemClickListener(new UnifiedTestAnswerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, UnifiedTestEntity mSource) {
                updateRecordList(mSource);
            }
        });
        mDataBinding.imageChoiceRv.setHasFixedSize(true);
        mDataBinding.imageChoiceRv.addItemDecoration(new GameGridDecoration(2, SizeUtils.dp2px(45), SizeUtils.dp2px(15)));
        mDataBinding.imageChoiceRv.setLayoutManager(new GridLayoutManager(this, 2));
        mImageAdapter = new UnifiedTestChoiceImageAdapter(this, mCurrSource, mData);
        mDataBinding.imageChoiceRv.setAdapter(mImageAdapter);
        mImageAdapter.setOnItemClickListener(new UnifiedTestChoiceImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, UnifiedTestEntity mSource) {
                updateRecordList(mSource);
            }
        });
        mDataBinding.sentenceChoiceRv.setHasFixedSize(true);
        mDataBinding.sentenceChoiceRv.addItemDecoration(new UnifiedTestGridDecoration(3, SizeUtils.dp2px(18), SizeUtils.dp2px(13)));
        mDataBinding.sentenceChoiceRv.setLayoutManager(new GridLayoutManager(this, 3));
        mSentenceAdapter = new UnifiedTestSentenceAdapter(this, mCurrSource, mDataWord);
        mDataBinding.sentenceChoiceRv.setAdapter(mSentenceAdapter);
        mSentenceAdapter.setOnItemClickListener(new UnifiedTestSentenceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, UnifiedTestEntity mSource) {
                // A record is saved only while at least one word is selected. The joined words are
                // echoed above the blocks.
                if (!TextUtils.isEmpty(mSentenceAdapter.getCheckWords())) {
                    mDataBinding.tvSentenceContent.setText(mSentenceAdapter.getCheckWords());
                    updateRecordList(mSource);
                }
            }
        });
        mDataBinding.tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDataBinding.tvSentenceContent.setText("");
                mSentenceAdapter.clearCheckWords();
                // Clearing a word-ordering question also empties its saved sentence and marks it
                // unanswered, so submitAnswer skips it until words are chosen again.
                if (mCurrSource.getType() == 3 && mKeepRecordList.get(mCurrP).getSentenceList() != null) {
                    mKeepRecordList.get(mCurrP).getSentenceList().clear();
                    mKeepRecordList.get(mCurrP).setSelectIndex(-1);
                }

            }
        });

        mDataBinding.unifiedTestNextBtn.setOnClickListener(new View.OnClickListener() {//下一步
            @Override
            public void onClick(View v) {
                // Audio is stopped only for listening questions (questionType 2), so it does not
                // keep playing over the next question.
                if (mCurrSource != null && mCurrSource.getQuestionType() == 2) {
                    VoiceDownloadManager.stopPlay();
                }
                // Before the last question, the next one is requested. On the last question, the
                // answer sheet opens instead.
                if (mCurrP < mTests.size() - 1) {
                    mCurrId = mTests.get(mCurrP + 1);
                    mDataBinding.unifiedTestType.setText("");
                    // The counter shows the next position (mCurrP + 2 in one-based form) before
                    // the load finishes, while mCurrP itself moves only in requestDataSuccess.
                    mDataBinding.titleTv.setText((mCurrP + 2) + "/" + mTests.size());
                    mViewModel.requestDataById(mCurrId, mCurrP + 1);
                } else {
                    // The answer sheet is opened for a result, so a question tapped there is
                    // loaded in onActivityResult.
                    AnswerSheetActivity.runActivity(UnifiedTestAnswerActivity.this, RQ_ANSWER_SHEET, getIntent().getStringExtra("examname"), getIntent().getStringExtra("examid"));//跳转答题卡
                }
            }
        });
        mDataBinding.gameVoiceCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback goes through a debounce helper so rapid taps do not start the audio
                // several times.
                ActionDebounceUtilKt.actionDebounceHandle(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        handleVoice();
                        return null;
                    }
                });
            }
        });
        mDataBinding.imgAnswerSheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerSheetActivity.runActivity(UnifiedTestAnswerActivity.this, RQ_ANSWER_SHEET, getIntent().getStringExtra("examname"), getIntent().getStringExtra("examid"));
            }
        });
        // The first question is requested at position 0. Its callback also starts the timer.
        mDataBinding.titleTv.setText((mCurrP + 1) + "/" + mTests.size());
        mViewModel.requestDataById(mCurrId, 0);
    }

    /**
     * Hides every answer area first and then shows only the ones that match the type fields, so
     * views left from the previous question never stay visible.
     */
    private void upLoadUI(UnifiedTestEntity item) {
        mDataBinding.gameVoiceCenter.setVisibility(View.GONE);
        mDataBinding.wordChoiceRv.setVisibility(View.GONE);
        mDataBinding.imageChoiceRv.setVisibility(View.GONE);
        mDataBinding.sentenceTitleLayout.setVisibility(View.GONE);
        mDataBinding.sentenceChoiceLayout.setVisibility(View.GONE);
        // type 1 is choice, 2 is true/false and 3 is word ordering. Within type 1, questionType 2
        // adds the voice button. selectionType 1 uses the text list and 2 the two-column image
        // grid. Other values leave all answer areas hidden.
        switch (item.getType()) {
            case 1://选择题
                mDataBinding.unifiedTestType.setText("选择题");
                switch (item.getQuestionType()) {
                    case 1:
                        mDataBinding.unifiedTestTitle.setText(mCurrP + 1 + "." + item.getContent());
                        if (item.getSelectionType() == 1) {//文字
                            mDataBinding.wordChoiceRv.setVisibility(View.VISIBLE);
                            handleWordAdapterUI(item);
                        } else if (item.getSelectionType() == 2) {//图片
                            mDataBinding.imageChoiceRv.setVisibility(View.VISIBLE);
                            handleImageAdapter(item);
                        }
                        break;
                    case 2://听力题
                        mDataBinding.unifiedTestTitle.setText(mCurrP + 1 + ".请根据听到的内容选择正确的答案。");
                        mDataBinding.gameVoiceCenter.setVisibility(View.VISIBLE);
                        if (item.getSelectionType() == 1) {//文字
                            mDataBinding.wordChoiceRv.setVisibility(View.VISIBLE);
                            handleWordAdapterUI(item);
                        } else if (item.getSelectionType() == 2) {//图片
                            mDataBinding.imageChoiceRv.setVisibility(View.VISIBLE);
                            handleImageAdapter(item);
                        }
                        break;
                }
                break;
            case 2://判断题
                mDataBinding.unifiedTestType.setText("判断题");
                mDataBinding.unifiedTestTitle.setText(mCurrP + 1 + "." + item.getContent());
                if (item.getSelectionType() == 1) {
                    mDataBinding.wordChoiceRv.setVisibility(View.VISIBLE);
                    handleWordAdapterUI(item);
                }
                break;
            case 3://连词成句
                mDataBinding.unifiedTestTitle.setText(mCurrP + 1 + ".依此点击选词块，组成拼音对应的句子。");
                mDataBinding.sentenceTitleLayout.setVisibility(View.VISIBLE);
                mDataBinding.sentenceChoiceLayout.setVisibility(View.VISIBLE);
                mDataBinding.unifiedTestType.setText("连词成句");
                // The pinyin shown is computed from the expected answer, so the user can rebuild
                // the sentence it spells.
                mDataBinding.pinyin.setText(PinYinUtil.convertToPinyinString(item.getAnswer()));
                handleSentenceAdapter(item);
                break;
        }
    }

    /**
     * A hear-file URL is preferred. When it is empty, the question content itself is passed to
     * playByKey. With no current question, nothing plays.
     */
    private void handleVoice() {
        if (mCurrSource != null && !TextUtils.isEmpty(mCurrSource.getHearFile())) {//按音频地址播放
            VoiceDownloadManager.playByUrl(mCurrSource.getHearFile(), true);
        } else {
            if (mCurrSource != null && !TextUtils.isEmpty(mCurrSource.getContent())) {//按内容播放
                VoiceDownloadManager.playByKey(mCurrSource.getContent(), true);
            }
        }
    }

    /**
     * Builds the rows shown in the text list: four rows prefixed A: to D: for a choice question,
     * or two rows for true/false. Rows are appended, which relies on requestDataSuccess having
     * cleared mData first.
     */
    private void handleWordAdapterUI(UnifiedTestEntity item) {
        if (1 == item.getType()) {//选择题
            DailyTestItemEntity optionA = new DailyTestItemEntity();
            optionA.setType(2);
            optionA.setContent("A:" + item.getOptionA());
            mData.add(optionA);
            DailyTestItemEntity optionB = new DailyTestItemEntity();
            optionB.setType(2);
            optionB.setContent("B:" + item.getOptionB());
            mData.add(optionB);
            DailyTestItemEntity optionC = new DailyTestItemEntity();
            optionC.setType(2);
            optionC.setContent("C:" + item.getOptionC());
            mData.add(optionC);
            DailyTestItemEntity optionD = new DailyTestItemEntity();
            optionD.setType(2);
            optionD.setContent("D:" + item.getOptionD());
            mData.add(optionD);
        } else if (2 == item.getType()) {//判断题
            DailyTestItemEntity optionRight = new DailyTestItemEntity();
            optionRight.setType(2);
            optionRight.setContent("A:正确");
            mData.add(optionRight);
            DailyTestItemEntity optionWrong = new DailyTestItemEntity();
            optionWrong.setType(2);
            optionWrong.setContent("B:错误");
            mData.add(optionWrong);
        }
        // The current entity is handed over together with the rows, so the adapter can reflect the
        // restored selectIndex.
        mWordAdapter.resetData(mCurrSource, mData);
    }

    /**
     * Fills four grid cells from options A to D in order, so the cell position matches the choice
     * index that getSelectAnswerByInt turns into A to D.
     */
    private void handleImageAdapter(UnifiedTestEntity item) {
        DailyTestItemEntity data1 = new DailyTestItemEntity();
        data1.setContent(item.getOptionA());
        mData.add(data1);
        DailyTestItemEntity data2 = new DailyTestItemEntity();
        data2.setContent(item.getOptionB());
        mData.add(data2);
        DailyTestItemEntity data3 = new DailyTestItemEntity();
        data3.setContent(item.getOptionC());
        mData.add(data3);
        DailyTestItemEntity data4 = new DailyTestItemEntity();
        data4.setContent(item.getOptionD());
        mData.add(data4);
        mImageAdapter.resetData(mCurrSource, mData);
    }

    /**
     * Each comma-separated piece of the content becomes an unselected block with index -1.
     */
    private void handleSentenceAdapter(UnifiedTestEntity item) {
        if (!TextUtils.isEmpty(item.getContent())) {
            // Content "我,爱,你" gives three blocks. Empty content gives no blocks.
            String[] split = item.getContent().split(",");
            for (String i : split) {
                UnifiedTestWordsItemEntity cItem = new UnifiedTestWordsItemEntity();
                cItem.setContent(i);
                cItem.setChecked(false);
                cItem.setIndex(-1);
                mDataWord.add(cItem);
            }
        }
        // A sentence restored from the saved record is shown again as one joined string, so
        // returning to an answered question keeps its text.
        if (mCurrSource.getSentenceList() != null && mCurrSource.getSentenceList().size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (UnifiedTestWordsItemEntity mItem : mCurrSource.getSentenceList()) {
                builder.append(mItem.getContent());
            }
            mDataBinding.tvSentenceContent.setText(builder.toString());
        }
        mSentenceAdapter.resetData(mCurrSource, mDataWord);
    }

    /**
     * Called after a successful submit, whether it came from the timer or from elsewhere. The flag
     * it sets makes the next timer tick stop without submitting again.
     */
    @Override
    public void onSubmitAnswerData(SubmitAnswerSheetEntity data) {
        timeOutSubmit = true;
        showDialog(data);
    }

    /**
     * Receives a loaded question together with the position it was requested for, and merges in
     * any answer already saved for that position.
     */
    @Override
    public void requestDataSuccess(UnifiedTestEntity source, int position) {
        // The timer starts on the first callback even when the question is null, so the exam clock
        // runs from the first load attempt.
        if (!mStartTimerFlag) {
            mStartTimerFlag = true;//第一次进来调用
            startTimer(0L);
        }
        // A null question keeps mCurrP and the screen unchanged, so the user can retry.
        if (source == null) {
            showToastMsg("题目为空，请重试一次！");
            return;
        }
        mCurrP = position;
        mCurrSource = source;//当前这个
        // Both option lists are emptied here because the handle methods only append to them.
        mData.clear();
        mDataWord.clear();
        // The server entity's selection is reset first, so only a saved record can mark an option
        // as chosen.
        mCurrSource.setSelectIndex(-1);
        if (mCurrSource.getType() == 3) {
            mDataBinding.tvSentenceContent.setText("");
            // For word ordering, the record's saved word list is reused when it has entries.
            // Otherwise an empty list is attached, so later code can read it without null checks.
            if (mKeepRecordList.get(mCurrP).getSentenceList() != null && mKeepRecordList.get(mCurrP).getSentenceList().size() > 0) {
                mCurrSource.setSentenceList(mKeepRecordList.get(mCurrP).getSentenceList());//从保存的值加载
            } else {
                ArrayList<UnifiedTestWordsItemEntity> words = new ArrayList<>();
                mCurrSource.setSentenceList(words);
            }
        } else {
            // For other types, a saved index other than -1 is copied in so the adapter shows the
            // earlier choice.
            if (mKeepRecordList.get(mCurrP).getSelectIndex() != -1) {//如果已经选择过了
                mCurrSource.setSelectIndex(mKeepRecordList.get(mCurrP).getSelectIndex());
            }
        }
        upLoadUI(mCurrSource);
    }

    /**
     * A result from the answer sheet jumps to the question tapped there. RESULT_OK requires a
     * non-null Intent, and a missing position extra falls back to question 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == RQ_ANSWER_SHEET) {
            mCurrP = data.getIntExtra("position", 0);
            mCurrId = mTests.get(mCurrP);
            mDataBinding.titleTv.setText((mCurrP + 1) + "/" + mTests.size());
            mViewModel.requestDataById(mCurrId, mCurrP);//答题卡点了题目
        }
    }

    /**
     * Closes this activity when the finish action arrives, including the broadcast sent by its own
     * result dialog.
     */
    private class FinishActivityRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again because only that one action should close the screen.
            if (UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST.equals(intent.getAction())) {
                finish();
            }
        }
    }

    /**
     * Creates records in the same order as mTests, each marked unanswered with -1. timeOutSubmit
     * is reset so a new exam can submit again.
     */
    private void initRecordList() {
        mKeepRecordList.clear();
        timeOutSubmit = false;
        for (String j : mTests) {
            UnifiedTestEntity bean = new UnifiedTestEntity();
            bean.setId(j);
            bean.setSelectIndex(-1);
            mKeepRecordList.add(bean);
        }

    }

    /**
     * Copies the type fields and selection of the clicked question into every record with the same
     * id. The loop does not stop at the first match, so duplicate ids are all updated. Record ids
     * must be non-null.
     */
    private void updateRecordList(UnifiedTestEntity mSource) {
        for (UnifiedTestEntity mRecord : mKeepRecordList) {
            if (mRecord.getId().equals(mSource.getId())) {
                mRecord.setType(mSource.getType());
                mRecord.setQuestionType(mSource.getQuestionType());
                mRecord.setSelectionType(mSource.getSelectionType());
                mRecord.setSelectIndex(mSource.getSelectIndex());
                // Only word-ordering questions carry a sentence list, so other records keep theirs
                // untouched.
                if (mSource.getType() == 3) {
                    mRecord.setSentenceList(mSource.getSentenceList());
                }
            }
        }
    }

    //提交数据
    private String submitAnswer() {
        // Builds the submit JSON from the records: the exam id, the elapsed seconds and one answer
        // per answered question, in question order.
        List<UnifiedTestAnswerBean> answers = new ArrayList<>();
        UnifiedTestAnswerEntity bean = new UnifiedTestAnswerEntity();
        for (UnifiedTestEntity record : mKeepRecordList) {
            // A word-ordering record with chosen words is sent as the words joined with no
            // separator, whatever its selectIndex is.
            if (record.getType() == 3 && record.getSentenceList() != null && record.getSentenceList().size() > 0) {//连词成句
                StringBuilder builder = new StringBuilder();
                for (UnifiedTestWordsItemEntity mItem : record.getSentenceList()) {
                    builder.append(mItem.getContent());
                }
                UnifiedTestAnswerBean answer = new UnifiedTestAnswerBean();
                answer.setContentId(record.getId());
                answer.setAnswer(builder.toString());
                answers.add(answer);
                continue;
            }
            // Unanswered records are left out. So is any record whose type is not 1 or 2 after the
            // checks below.
            if (record.getSelectIndex() == -1) {//未答题，不提交
                continue;
            }
            if (record.getType() == 1) {//选择题
                UnifiedTestAnswerBean answer = new UnifiedTestAnswerBean();
                answer.setContentId(record.getId());
                answer.setAnswer(getSelectAnswerByInt(record.getSelectIndex()));
                answers.add(answer);
            } else if (record.getType() == 2) {//判断题
                UnifiedTestAnswerBean answer = new UnifiedTestAnswerBean();
                answer.setContentId(record.getId());
                // True/false answers are sent one-based: index 0 ("正确") becomes "1" and index 1
                // ("错误") becomes "2".
                answer.setAnswer((record.getSelectIndex() + 1) + "");
                answers.add(answer);
            }
        }
        bean.setExamid(getIntent().getStringExtra("examid"));
        // Sent as whole seconds, for example "754" after 12 minutes 34 seconds.
        bean.setUsetime(String.valueOf(mSecond));
        bean.setAnswers(answers);
        // Gson serializes the entity into the string passed to submitAnswerData.
        return new Gson().toJson(bean);
    }

    /**
     * Shows the score dialog. Both of its buttons broadcast the finish action, which closes this
     * activity through its own receiver.
     */
    private void showDialog(SubmitAnswerSheetEntity data) {
        // The builder is created only once, so the score, right count and time shown come from the
        // first result this activity receives.
        if (builder == null) {
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_unified_test_succeed)
                    .addViewOnclick(R.id.btn_back_home, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            startActivity(new Intent(UnifiedTestAnswerActivity.this, GyxxHomeActivity.class));
                            // After opening the home screen, the finish broadcast closes the exam
                            // screens left behind it.
                            Intent intent = new Intent(UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST);
                            sendBroadcast(intent);
                        }
                    })
                    .addViewOnclick(R.id.btn_look_test, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            UERecordDetailActivity.runActivity(UnifiedTestAnswerActivity.this, data.getExamid(), getIntent().getStringExtra("examname"));
                            Intent intent = new Intent(UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST);
                            sendBroadcast(intent);
                        }
                    }).setTextView(data.getTotalScore(), R.id.tv_total_score)
                    .setTextView(data.getRightNum(), R.id.dialog_right_num)
                    .setTextView(data.getUsetime(), R.id.dialog_use_time)
                    .cancelable(false)
                    .cancelTouchOut(false);
        }
        // One dialog instance is reused, and show is skipped while it is already visible, so
        // repeated calls never stack dialogs.
        if (mDialog == null) {
            mDialog = builder.build();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * Asks before leaving the exam. Leaving does not submit the answers.
     */
    private void showExitDialog() {
        if (mExitBuilder == null) {
            mExitBuilder = new CustomDialog.Builder(this);
            mExitBuilder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_start_unified_test)
                    .addViewOnclick(R.id.dialog_unified_test_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view with the cancel id shows the confirm label, and it is the
                            // one that ends the exam by finishing the activity.
                            mExitDialog.dismiss();
                            finish();
                        }
                    }).addViewOnclick(R.id.dialog_unified_test_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view with the commit id only closes the dialog, so the exam
                            // continues with the timer still running.
                            mExitDialog.dismiss();
                        }
                    })
                    .setTextView("确定退出考试", R.id.dialog_unified_test_content)
                    .setTextView("ئەگەر ئۆزى ئۆلچەشتىن ۋاز كەچسە", R.id.dialog_unified_test_content_w)
                    .setTextView("确定 \n ئەمەلدىن قالدۇرۇش", R.id.dialog_unified_test_cancel)
                    .setTextView("取消 \n ئېتىراپ ۋاز كېچىش", R.id.dialog_unified_test_commit)
                    .cancelable(false)
                    .cancelTouchOut(false);
        }
        // Built once and reused, and not shown again while visible.
        if (mExitDialog == null) {
            mExitDialog = mExitBuilder.build();
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * The back key always goes through the exit dialog, and super is never called, so back alone
     * never closes the exam.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered here to match the registration in onCreate.
        if (mRecevier != null) {
            unregisterReceiver(mRecevier);
        }
        if (mExitDialog != null && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
            mExitDialog = null;
            mExitBuilder = null;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
            builder = null;
        }
        // The static records are emptied so a later exam does not see these answers. The Handler
        // is also cleared so no pending tick runs after destruction.
        mKeepRecordList.clear();
        mHandler.removeCallbacksAndMessages(null);
        stopTimer();
        super.onDestroy();
    }

    /**
     * Turns a choice index into its letter: 0 is A, 1 is B, 2 is C and 3 is D. Any other index
     * gives an empty string.
     */
    private String getSelectAnswerByInt(int selectIndex) {
        String selectAnswer = "";
        switch (selectIndex) {
            case 0:
                selectAnswer = "A";
                break;
            case 1:
                selectAnswer = "B";
                break;
            case 2:
                selectAnswer = "C";
                break;
            case 3:
                selectAnswer = "D";
                break;
        }
        return selectAnswer;
    }
}

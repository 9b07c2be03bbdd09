/*
 * Shows a four-column grid of the questions held in UnifiedTestAnswerActivity's static
 * mKeepRecordList and lets the user either jump back to one question or submit the whole sheet.
 * Tapping a cell returns its position to the caller through the activity result. The bottom button
 * builds a JSON payload from the selections and passes it to AnswerSheetViewModel, which calls
 * back onSuccess through AnswerSheetNavigator. Three static fields of UnifiedTestAnswerActivity
 * are shared state here: mKeepRecordList supplies the answers, mSecond supplies the elapsed time
 * and timeOutSubmit blocks a second submit. On success a result dialog offers two exits, and each
 * one sends the finish broadcast before closing this screen.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.SubmitAnswerSheetEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestAnswerEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestWordsItemEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityAnswerSheetBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.home.activity.GyxxHomeActivity;
import com.pridalio.android.gyxx.app.ui.record.UERecordDetailActivity;
import com.pridalio.android.gyxx.app.ui.unifiedtest.adapter.AnswerSheetListAdapter;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetActivity extends BaseActivity<ActivityAnswerSheetBinding, AnswerSheetViewModel> implements AnswerSheetNavigator {

    private AnswerSheetListAdapter mAdapter;
    /**
     * Holds the same list object as UnifiedTestAnswerActivity.mKeepRecordList, so the grid shows
     * the selections made on the answering screen.
     */
    private List<UnifiedTestEntity> mKeepRecordList;
    /**
     * builder and mDialog are created on the first showDialog call and reused afterwards.
     */
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;

    /**
     * Starts the screen for a result, so the caller gets back RESULT_OK with an int "position"
     * extra when a cell is tapped. examname is used as the header text and passed on to the record
     * detail screen; examid goes into the submitted payload.
     */
    public static void runActivity(Activity context, int requestCode, String examname, String examid) {
        Intent intent = new Intent(context, AnswerSheetActivity.class);
        intent.putExtra("examname", examname);
        intent.putExtra("examid", examid);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves the default RESULT_CANCELED for the caller.
                finish();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("答题卡");
        mViewModel.setNavigator(this);

        mDataBinding.unifiedTestAnswerType.setText(getIntent().getStringExtra("examname"));
        mKeepRecordList = UnifiedTestAnswerActivity.mKeepRecordList;
        mAdapter = new AnswerSheetListAdapter(this);
        mDataBinding.mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mDataBinding.mRecyclerView.setAdapter(mAdapter);
        mAdapter.addAll(mKeepRecordList);

        // The tapped adapter position is handed back unchanged under "position", and the sheet
        // closes.
        mAdapter.setOnItemClickListener(new AnswerSheetListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mDataBinding.answerSheetBottomBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once timeOutSubmit is true, the button only shows a toast and sends nothing
                // again. onSuccess below sets it.
                if (!UnifiedTestAnswerActivity.timeOutSubmit) {
                    String suBmitAnswerData = submitAnswer();
                    // submitAnswer returns an empty string as soon as one question still has
                    // selectIndex -1, so a partly answered sheet is never sent.
                    if (TextUtils.isEmpty(suBmitAnswerData)){
                        showToastMsg("还有题目未作答，请继续答题 \n " +
                                "\u064a\u06d5\u0646\u06d5 \u0633\u0648\u0626\u0627\u0644\u063a\u0627 \u062c\u0627\u06cb\u0627\u0628 \u0628\u06d5\u0631\u0645\u0649\u062f\u0649\u06ad\u0649\u0632\u060c \u062f\u0627\u06cb\u0627\u0645\u0644\u0649\u0642 \u062c\u0627\u06cb\u0627\u0628 \u0628\u06d0\u0631\u0649\u06ad.");
                        return;
                    }

                    LogUtils.d("提交答案：" + suBmitAnswerData);

                    // The server result arrives later through onSuccess; errors become toasts
                    // inside the view model.
                    mViewModel.submitAnswerData(suBmitAnswerData);
                } else {
                    showToastMsg("考试答案已提交，请勿重复提交！");
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelTestAnswerSheet;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_sheet;
    }

    @Override
    protected AnswerSheetViewModel createViewModel() {
        return new AnswerSheetViewModel(getApplication());
    }

    @Override
    public void onSuccess(SubmitAnswerSheetEntity result) {
        // The flag is set before the dialog opens, so tapping the bottom button again cannot
        // resubmit.
        UnifiedTestAnswerActivity.timeOutSubmit = true;

        showDialog(result);
    }

    /**
     * Reads the static list directly and maps each entry to a contentId/answer pair, then adds the
     * examid and usetime. Gson serializes the entity into the string sent as the "data" parameter.
     * The selectIndex check comes first, so a sentence question also needs selectIndex set.
     * Entries whose type is not 1, 2 or 3, and type-3 entries with a null or empty sentence list,
     * add nothing to the answers.
     */
    private String submitAnswer() {
        List<UnifiedTestAnswerEntity.UnifiedTestAnswerBean> testAnswerBeanList = new ArrayList<>();
        UnifiedTestAnswerEntity testAnswerEntity = new UnifiedTestAnswerEntity();
        for (UnifiedTestEntity keepRecord : UnifiedTestAnswerActivity.mKeepRecordList) {
            if (keepRecord.getSelectIndex() == -1) {
                return "";
            } else if (keepRecord.getType() == 3 && keepRecord.getSentenceList() != null && keepRecord.getSentenceList().size() > 0) {//连词成句
                // The sentence answer is the word contents joined with no separator. For example,
                // items "I", "am" and "ok" give "Iamok".
                StringBuilder sb = new StringBuilder();
                for (UnifiedTestWordsItemEntity item : keepRecord.getSentenceList()) {
                    sb.append(item.getContent());
                }
                UnifiedTestAnswerEntity.UnifiedTestAnswerBean answerBean = new UnifiedTestAnswerEntity.UnifiedTestAnswerBean();
                answerBean.setContentId(keepRecord.getId());
                answerBean.setAnswer(sb.toString());
                testAnswerBeanList.add(answerBean);
            } else if (keepRecord.getSelectIndex() != -1) {
                UnifiedTestAnswerEntity.UnifiedTestAnswerBean answerBean = new UnifiedTestAnswerEntity.UnifiedTestAnswerBean();
                if (keepRecord.getType() == 1) {//选择题
                    answerBean.setContentId(keepRecord.getId());
                    answerBean.setAnswer(getSelectAnswerByInt(keepRecord.getSelectIndex()));
                    testAnswerBeanList.add(answerBean);

                } else if (keepRecord.getType() == 2) {//判断题
                    answerBean.setContentId(keepRecord.getId());
                    // A true/false answer is sent as a one-based number: selectIndex 0 gives "1"
                    // and 1 gives "2".
                    answerBean.setAnswer((keepRecord.getSelectIndex() + 1) + "");
                    testAnswerBeanList.add(answerBean);

                }
            }
        }
        testAnswerEntity.setExamid(getIntent().getStringExtra("examid"));
        // usetime is the elapsed seconds as a string, so 125 becomes "125".
        testAnswerEntity.setUsetime(String.valueOf(UnifiedTestAnswerActivity.mSecond));
        testAnswerEntity.setAnswers(testAnswerBeanList);
        return new Gson().toJson(testAnswerEntity);
    }


    /**
     * Maps a zero-based choice index to a letter: 0→"A" through 3→"D". Any other index, such as 4,
     * yields "", so the answer is sent empty.
     */
    private String getSelectAnswerByInt(int index) {
        String answer = "";
        switch (index) {
            case 0:
                answer = "A";
                break;
            case 1:
                answer = "B";
                break;
            case 2:
                answer = "C";
                break;
            case 3:
                answer = "D";
                break;
            default:
                break;
        }
        return answer;
    }

    /**
     * The builder and its score, right-count and time texts are set from the result of the first
     * call only. The back-home listener below also captures that first result, and later calls
     * reuse the same dialog.
     */
    private void showDialog(SubmitAnswerSheetEntity result) {

        if (null == builder){
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_unified_test_succeed)
                    .addViewOnclick(R.id.btn_back_home, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            startActivity(new Intent(AnswerSheetActivity.this, GyxxHomeActivity.class));
                            // The broadcast carries UnifiedTestListActivity's finish action and is
                            // sent after home is started and before this screen finishes.
                            Intent intent = new Intent(UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST);
                            sendBroadcast(intent);
                            finish();
                        }
                    })
                    .addViewOnclick(R.id.btn_look_test, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Opens the record detail screen with the examid from the server
                            // result and the exam name this screen was started with.
                            UERecordDetailActivity.runActivity(AnswerSheetActivity.this,result.getExamid(),getIntent().getStringExtra("examname"));
                            Intent intent = new Intent(UnifiedTestListActivity.RECEIVER_ACTION_FINISH_UNIFIED_TEST);
                            sendBroadcast(intent);
                            finish();
                        }
                    }).setTextView(result.getTotalScore(),R.id.tv_total_score)
                    .setTextView(result.getRightNum(),R.id.dialog_right_num)
                    .setTextView(result.getUsetime(),R.id.dialog_use_time)
                    .cancelable(false).cancelTouchOut(false);
        }
        if (null == mDialog){
            mDialog = builder.build();
        }
        // The isShowing check stops the same dialog from being shown twice.
        if (!mDialog.isShowing()){
            mDialog.show();
        }
    }
}

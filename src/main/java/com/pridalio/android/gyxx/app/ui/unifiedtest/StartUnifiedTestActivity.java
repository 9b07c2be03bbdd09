/*
 * Introduces one exam and starts it. The exam arrives as a serialized UnifiedTestListEntity extra,
 * and the screen shows its name, total score and duration. It asks StartUnifiedTestViewModel for
 * the question summary once on creation (flag false) and again on each start tap (flag true). The
 * view model returns the flag with the response to onTitleIdData, and only a true flag with a
 * non-empty response opens the confirm dialog. Confirming launches UnifiedTestAnswerActivity with
 * the latest response and exam details, then closes this screen.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestTitleIdEntity;
import com.pridalio.android.gyxx.app.databinding.ActivityStartUnifiedTestBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

public class StartUnifiedTestActivity extends BaseActivity<ActivityStartUnifiedTestBinding, StartUnifiedTestViewModel> implements StartUnifiedTestNavigator {

    private CustomDialog.Builder builder;
    private CustomDialog mDialog;
    /**
     * The last response that had question ids. It stays null until one arrives and is passed to
     * the answering screen on confirm.
     */
    private UnifiedTestTitleIdEntity unifiedTestTitleIdEntity;
    private UnifiedTestListEntity detailEntity;

    /**
     * The exam is put under "data" as a Serializable extra, and onCreate reads it back under the
     * same key.
     */
    public static void runActivity(Context context, UnifiedTestListEntity data) {
        Intent intent = new Intent(context, StartUnifiedTestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStartUnifiedTest;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_unified_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("统一考试");

        detailEntity = (UnifiedTestListEntity) getIntent().getSerializableExtra("data");
        // Without exam data the screen closes at once. The return keeps the requests and text
        // setting below from reading a null entity.
        if (null == detailEntity) {
            finish();
            return;
        }
        // The false flag means this first response only fills the section summary and never opens
        // the dialog.
        mViewModel.requestData(detailEntity.getExamid(), false);
        mDataBinding.tvUnifiedTestTitle.setText(detailEntity.getExamname());
        // For example, score 100 and timelength 60 give "（总分100分 答题时间60分钟)".
        mDataBinding.tvTotalPointAndTime.setText("（总分" + detailEntity.getScore() + "分 答题时间" + detailEntity.getTimelength() + "分钟)");

        mDataBinding.dailyTestBottomBtn.setOnClickListener(view->{
            // Each start tap fetches fresh data, and the true flag makes the callback open the
            // confirm dialog.
            mViewModel.requestData(detailEntity.getExamid(), true);
        });
    }

    @Override
    protected StartUnifiedTestViewModel createViewModel() {
        return new StartUnifiedTestViewModel(getApplication());
    }

    @Override
    public void onTitleIdData(UnifiedTestTitleIdEntity data, boolean beginExamid) {
        if (null == data || null == data.getTitleIds() || data.getTitleIds().size() == 0) {
            showToastMsg("暂无考试题，请稍后重试！");

        } else {
            unifiedTestTitleIdEntity = data;
            if (TextUtils.isEmpty(data.getChooseScore()) || TextUtils.isEmpty(data.getChooseNum())) {
                mDataBinding.choiceLayout.setVisibility(View.GONE);
            } else {
                // For example, chooseScore "20" and chooseNum "10" give "01 选择题（20分）" and "10道".
                mDataBinding.tvUnifiedTestPresentation.setText("01 选择题（" + data.getChooseScore() + "分）");
                mDataBinding.tvTestQuestions.setText(data.getChooseNum() + "道");
            }

            if (TextUtils.isEmpty(data.getLianScore()) || TextUtils.isEmpty(data.getLianNum())) {
                mDataBinding.sentenceLayout.setVisibility(View.GONE);
            } else {
                mDataBinding.tvUnifiedTestSentence.setText("02 连词成句（" + data.getLianScore() + "分）");
                mDataBinding.tvSentenceTestQuestions.setText(data.getLianNum() + "道");
            }

            if (TextUtils.isEmpty(data.getJudgeScore()) || TextUtils.isEmpty(data.getJudgeNum())) {
                mDataBinding.judgeLayout.setVisibility(View.GONE);
            } else {
                mDataBinding.tvUnifiedTestJudge.setText("03 判断题（" + data.getJudgeScore() + "分）");
                mDataBinding.tvJudgeTestQuestions.setText(data.getJudgeNum() + "道");
            }
            if (beginExamid) {
                showDialog();
            }
        }
    }

    /**
     * The dialog is built once. The commit listener reads unifiedTestTitleIdEntity when clicked,
     * so it uses the newest response even though the dialog is reused. Back and outside touches do
     * not dismiss it.
     */
    private void showDialog() {
        if (builder == null) {
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_start_unified_test)
                    .addViewOnclick(R.id.dialog_unified_test_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    })
                    .addViewOnclick(R.id.dialog_unified_test_commit, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // timelength is passed exactly as shown in the header, where it is
                            // labelled in minutes.
                            UnifiedTestAnswerActivity.runActivity(StartUnifiedTestActivity.this, unifiedTestTitleIdEntity, detailEntity.getExamname(), detailEntity.getExamid(), detailEntity.getTimelength());
                            // finish removes this screen, so leaving the answering screen does not
                            // come back here.
                            finish();
                        }
                    })
                    .cancelable(false).cancelTouchOut(false);
        }
        if (null == mDialog) {
            mDialog = builder.build();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }
}

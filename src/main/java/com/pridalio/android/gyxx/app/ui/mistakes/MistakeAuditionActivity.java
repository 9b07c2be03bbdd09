/*
 * Loads one listening item through MistakeAuditionViewModel, which calls initData with the content
 * and examOver with the graded result. initData turns each Question into a QuestionBean with up to
 * four Answer options and adds an AnswerItemView for it. It keeps mQuestionList as the model that
 * the submit button checks. Submitting sends currentContent, the list and propositionId to
 * verifyData only when every question has a selected option. The result dialog then either closes
 * the screen on a pass or lets the user try again on a fail. Playback goes through
 * VoiceDownloadManager and is stopped in onDestroy.
 */
package com.pridalio.android.gyxx.app.ui.mistakes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.MistakeResult;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.databinding.ActivityMistakeAuditionExamBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Listening mistake screen (错题: 听力): plays the recording, builds one answer view per question,
 * and submits once every question has a selection.
 */
public class MistakeAuditionActivity extends BaseActivity<ActivityMistakeAuditionExamBinding, MistakeAuditionViewModel> implements MistakeLibExamNavigator {

    //试题list
    private List<QuestionBean> mQuestionList = new ArrayList<>();
    //当前内容页
    private CharExamEntity.CurrentContentBean currentContent;
    /**
     * Both values come from the intent and are passed to the initial load; propositionId is also
     * passed to verifyData.
     */
    private String id;
    private String propositionId;
    /**
     * Kept in a field so the close handler and onDestroy can dismiss the dialog.
     */
    private CustomDialog mDialog;

    public static void runActivity(Context mContext, String id, String propositionId) {
        Intent mIntent = new Intent(mContext, MistakeAuditionActivity.class);
        mIntent.putExtra("id", id);
        mIntent.putExtra("propositionId", propositionId);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelMistakeAudition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mistake_audition_exam;
    }

    @Override
    protected MistakeAuditionViewModel createViewModel() {
        return new MistakeAuditionViewModel(getApplication());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the request so that initData and examOver have a receiver.
        mViewModel.setNavigator(this);
        id = getIntent().getStringExtra("id");
        propositionId = getIntent().getStringExtra("propositionId");
        mViewModel.initHttpData(id, propositionId);
        mDataBinding.mistakeAuditionTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.mistakeAuditionSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentContent == null) {
                    //理论上不存在
                    return;
                }
                // With no questions loaded, a tap does nothing, not even a prompt.
                if (!GlobalTools.listIsEmpty(mQuestionList)) {
                    // Counts questions that have at least one selected option. The break stops at
                    // the first one, so each question adds at most 1.
                    int errorCount = 0;
                    for (int i = 0; i < mQuestionList.size(); i++) {
                        QuestionBean mQuestionBean = mQuestionList.get(i);
                        List<Answer> mAnswerList = mQuestionBean.getAnswerList();
                        for (int j = 0; j < mAnswerList.size(); j++) {
                            Answer mAnswer = mAnswerList.get(j);
                            if (mAnswer.isSelector()) {
                                errorCount++;
                                break;
                            }
                        }
                    }
                    // Three questions with two answered give a count of 2, not 3, so the
                    // unfinished toast appears and nothing is sent.
                    if (errorCount == mQuestionList.size()) {
                        mViewModel.verifyData(currentContent, mQuestionList, propositionId);
                    } else {
                        showToastMsg(getResources().getString(R.string.unfinish));
                    }
                }
            }
        });
    }

    @Override
    public void initData(CharExamEntity.CurrentContentBean bean) {
        // Stored even when null, so a null result leaves the submit button inert.
        this.currentContent = bean;
        if (bean != null) {
            // Two placeholder characters are prepended and painted transparent, so the passage
            // starts with an indent two characters wide.
            // The question is heard, not read: the voice button plays the recording.
            final String voiceUrl = bean.getNeturl();
            // voiceUrl is captured once per initData call, and an empty URL makes the button do
            // nothing.
            mDataBinding.mistakeAuditionVoice.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(voiceUrl)) {
                    VoiceDownloadManager.playByUrl(voiceUrl);
                }
            });
            List<Question> mQuestionBeans = currentContent.getQuestionList();
            if (mQuestionBeans != null && mQuestionBeans.size() > 0) {
                for (Question mQuestions : mQuestionBeans) {
                    QuestionBean mQuestion = new QuestionBean();
                    mQuestion.setId(mQuestions.getId());
                    mQuestion.setTittle(mQuestions.getQuestion());
                    List<Answer> answers = new ArrayList<>();
                    // Only non-empty options become answers, in a, b, c, d order. If option b is
                    // empty, option c becomes the second entry, so list positions need not match
                    // option letters.
                    if (!TextUtils.isEmpty(mQuestions.getOptiona())) {
                        Answer mAnswer = new Answer();
                        // Each option starts unselected, so passing the submit check needs a tap
                        // on every question.
                        mAnswer.setSelector(false);
                        mAnswer.setDetails(false);
                        mAnswer.setOptionContent(mQuestions.getOptiona());
                        answers.add(mAnswer);
                    }
                    if (!TextUtils.isEmpty(mQuestions.getOptionb())) {
                        Answer mAnswer = new Answer();
                        mAnswer.setSelector(false);
                        mAnswer.setDetails(false);
                        mAnswer.setOptionContent(mQuestions.getOptionb());
                        answers.add(mAnswer);
                    }
                    if (!TextUtils.isEmpty(mQuestions.getOptionc())) {
                        Answer mAnswer = new Answer();
                        mAnswer.setSelector(false);
                        mAnswer.setDetails(false);
                        mAnswer.setOptionContent(mQuestions.getOptionc());
                        answers.add(mAnswer);
                    }
                    if (!TextUtils.isEmpty(mQuestions.getOptiond())) {
                        Answer mAnswer = new Answer();
                        mAnswer.setSelector(false);
                        mAnswer.setDetails(false);
                        mAnswer.setOptionContent(mQuestions.getOptiond());
                        answers.add(mAnswer);
                    }
                    mQuestion.setAnswerList(answers);
                    //添加默认试题
                    mQuestionList.add(mQuestion);
                    // Views are added in list order, so the screen follows the server's question
                    // order.
                    addAnswerView(mQuestion);
                }
            }
        }
    }

    private void addAnswerView(QuestionBean mQuestion) {
        AnswerItemView mAnswerItemView = new AnswerItemView(this);
        mAnswerItemView.setId(mQuestion.hashCode());
        //绑定试题到试题页面
        mAnswerItemView.bindData(mQuestion);
        // Copies the clicked question's title and answers onto the list entry with the same id, so
        // the submit check sees the new selection.
        mAnswerItemView.setOnItemClickListener(new AnswerItemView.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean mQuestion) {
                for (int i = 0; i < mQuestionList.size(); i++) {
                    QuestionBean mQuestionBean = mQuestionList.get(i);
                    if (mQuestion.getId().equals(mQuestionBean.getId())) {
                        mQuestionBean.setTittle(mQuestion.getTittle());
                        mQuestionBean.setAnswerList(mQuestion.getAnswerList());
                        mQuestionList.set(i, mQuestionBean);
                    }
                }
            }
        });
        mDataBinding.mistakeAuditionContentLayout.addView(mAnswerItemView);
    }

    @Override
    public void examOver(MistakeResult examEntity) {
        // Any status other than 0 or 1 shows no dialog.
        if (examEntity.getStatus() == 0) {
            //提交成功，测试失败
            showDialog(R.mipmap.icon_fail, false);
        } else if (examEntity.getStatus() == 1) {
            //提交成功，测试成功
            showDialog(R.mipmap.icon_succeed, true);
        }
    }

    /**
     * @param resId     弹框的图片
     * @param isSucceed 是否成功
     */
    private void showDialog(int resId, boolean isSucceed) {
        // Pass and fail share one layout; only the image and the close action differ.
        mDialog = new CustomDialog.Builder(this)
                .style(R.style.mydialogfullscreen)
                .view(R.layout.dialog_succeed_fail_layout)
                .setImageView(resId, R.id.dialog_exam_image)
                .addViewOnclick(R.id.dialog_exam_close, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A pass closes the screen, while a fail only closes the dialog so the
                        // answers can be changed and sent again.
                        if (isSucceed) {
                            finish();
                        } else {
                            mDialog.dismiss();
                        }
                    }
                })
                .cancelTouchOut(false)
                .build();
        // Cancelling the dialog, for example with the back key, acts like the close button.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isSucceed) {
                    finish();
                } else {
                    mDialog.dismiss();
                }
            }
        });
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is stopped before teardown, so the recording does not keep playing after the
        // screen is gone.
        VoiceDownloadManager.stopPlay();
        super.onDestroy();
        // Dismissing here keeps a showing dialog from outliving its window.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}

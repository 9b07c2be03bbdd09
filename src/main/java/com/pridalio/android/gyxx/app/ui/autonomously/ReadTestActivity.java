/*
 * Runs a passage-with-questions test step. It takes the level flag and proposition id from the
 * intent and asks the view model to load the exam. When the view model calls initData, it shows
 * the first content item's passage and builds one answer view per question. Answer views write the
 * user's choices back into mQuestionList, and the submit button sends that list with the last
 * reported time to verifyData only when every question has a selected answer. The view model
 * drives the time display through updateTime and moves on through openAuditionActivity, and the
 * back key asks through a confirm dialog whether to submit.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.databinding.ActivityReadTestBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

import java.util.ArrayList;
import java.util.List;

public class ReadTestActivity extends BaseActivity<ActivityReadTestBinding, ReadTestActivityViewModel> implements ReadTestActivityNavigator {
    private String propositionId;
    private int type;
    /**
     * Last value pushed by updateTime; it is the time sent with the answers on submit.
     */
    private int time;
    private CharExamEntity charExamEntity;
    /**
     * Time limit from the exam, clamped so it is never negative when handed to the view model.
     */
    private int timeLength;
    /**
     * Raw questions of the first content item as loaded.
     */
    private List<Question> questionList;
    /**
     * Editable copy of the questions, one QuestionBean per question in load order, holding the
     * selection state that the submit check reads.
     */
    private List<QuestionBean> mQuestionList = new ArrayList<>();
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        // The banner is added only when the switch is on and the vendor code matches one of the
        // two handled values.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()){
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")){
                getLifecycle().addObserver(new AdBannerObserver(this,"5239",mDataBinding.gyxxLayoutAdBottom));
            }else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")){
                getLifecycle().addObserver(new FusionAdBannerObserver(this,"31037820",mDataBinding.gyxxLayoutAdBottom));
            }
        }
        // Defaults to -1 when the launcher passes no flag, in which case no title is set.
        type = getIntent().getIntExtra("flag",-1);
        propositionId = getIntent().getStringExtra("propositionId");
        if (type == 1){
            //小学
            mDataBinding.readTittleBar.getTitleView().setText(R.string.tittle_primary_test);
        }else  if (type == 2) {
            //中学
            mDataBinding.readTittleBar.getTitleView().setText(R.string.tittle_intermediate_test);
        }else  if (type == 3) {
            //高中
            mDataBinding.readTittleBar.getTitleView().setText(R.string.tittle_advanced_test);
        }
        mDataBinding.readTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showDialog();
            }
        });
        // Every change of the success value closes the screen.
        mViewModel.isSuccessField.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        mViewModel.initHttpData(type, propositionId);
        // This listener replaces the one set above, so a tap on the title bar's back area finishes
        // without the dialog; only the hardware back key reaches showDialog.
        mDataBinding.readTittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Counts questions with at least one selected answer, breaking at the first hit so each
        // question counts once. For example, with 3 questions where the second has nothing
        // selected, num is 2 and a toast is shown instead of verifying. Nothing happens while the
        // list is empty.
        mDataBinding.readTestSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!GlobalTools.listIsEmpty(mQuestionList)){
                    int num = 0;
                    for (int j = 0; j <mQuestionList.size(); j++) {
                        List<Answer> answers = mQuestionList.get(j).getAnswerList();
                        for (int i = 0; i < answers.size(); i++) {
                            boolean selector = answers.get(i).isSelector();
                            if (selector){
                                num+=1;
                                break;
                            }
                        }
                    }
                    if (num == mQuestionList.size()){
                        mViewModel.verifyData(time,charExamEntity,mQuestionList);
                    }else {
                        showToastMsg(getResources().getString(R.string.unfinish));
                    }
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelActivityRead;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read_test;
    }

    @Override
    protected ReadTestActivityViewModel createViewModel() {
        return new ReadTestActivityViewModel(getApplication());
    }

    @Override
    public void updateTime(int content) {
        time = content;
        mDataBinding.readTestDurationTime.setText(StringUtil.formatMinuteSecond(content));
    }

    @Override
    public void initData(CharExamEntity entity) {
        charExamEntity = entity;
        this.timeLength = charExamEntity.getTimeLength();
        // A negative limit is clamped to 0 before the view model is started with it.
        if (this.timeLength < 0) this.timeLength  = 0;
        mViewModel.initData(this.timeLength);
        // The display starts at zero until the first updateTime arrives.
        mDataBinding.readTestDurationTime.setText("00:00");
        if (charExamEntity != null){
            List<CharExamEntity.CurrentContentBean> currentContent = charExamEntity.getCurrentContent();
            CharExamEntity.CurrentContentBean currentContentBean = currentContent.get(0);
            mDataBinding.readTestPosition.setText(currentContentBean.getSsn()+"/"+charExamEntity.getSelfExamTotalCount());
            mDataBinding.readTestContent.setText(currentContentBean.getContent());
            questionList = currentContentBean.getQuestionList();
            if (questionList != null && questionList.size()>0){
                for (int i = 0; i < questionList.size(); i++) {
                    Question question = questionList.get(i);
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setId(question.getId());
                    questionBean.setTittle(question.getQuestion());
                    List<Answer> mAnswers = new ArrayList<>();
                    if (!TextUtils.isEmpty(question.getOptiona())){
                        Answer answer = new Answer();
                        answer.setSelector(false);
                        answer.setDetails(false);
                        answer.setOptionContent(question.getOptiona());
                        mAnswers.add(answer);
                    }
                    if (!TextUtils.isEmpty(question.getOptionb())){
                        Answer answer = new Answer();
                        answer.setSelector(false);
                        answer.setDetails(false);
                        answer.setOptionContent(question.getOptionb());
                        mAnswers.add(answer);
                    }
                    if (!TextUtils.isEmpty(question.getOptionc())){
                        Answer answer = new Answer();
                        answer.setSelector(false);
                        answer.setDetails(false);
                        answer.setOptionContent(question.getOptionc());
                        mAnswers.add(answer);
                    }
                    if (!TextUtils.isEmpty(question.getOptiond())){
                        Answer answer = new Answer();
                        answer.setSelector(false);
                        answer.setDetails(false);
                        answer.setOptionContent(question.getOptiond());
                        mAnswers.add(answer);
                    }
                    questionBean.setAnswerList(mAnswers);
                    mQuestionList.add(questionBean);
                    addAnswerView(questionBean);
                }
            }
        }
    }
    /**
     * Appends a view for one question to the content layout, with the view id taken from the
     * bean's hashCode. When the view reports a click, the bean with the same id in mQuestionList
     * takes the reported title and answers, so the submit check sees the new selection.
     */
    private void addAnswerView(QuestionBean mQuestion){
        AnswerItemView answerItemView = new AnswerItemView(this);
        answerItemView.setId(mQuestion.hashCode());
        answerItemView.bindData(mQuestion);
        answerItemView.setOnItemClickListener(new AnswerItemView.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean mQuestion) {
                for ( int i = 0; i < mQuestionList.size(); i++) {
                    QuestionBean questionBean = mQuestionList.get(i);
                    if (mQuestion.getId().equals(questionBean.getId())){
                        questionBean.setTittle(mQuestion.getTittle());
                        questionBean.setAnswerList(mQuestion.getAnswerList());
                        mQuestionList.set(i,questionBean);
                    }
                }
            }
        });
        mDataBinding.readTestContentLayout.addView(answerItemView);
    }

    @Override
    public void openAuditionActivity() {
        Intent intent = new Intent(this,AuditionTestActivity.class);
        intent.putExtra("propositionId",charExamEntity.getPropositionId());
        intent.putExtra("flag",type);
        startActivity(intent);
        finish();
    }

    /**
     * Builds one builder and one dialog on first use and reuses them, and shows the dialog only
     * when it is not already showing. Commit sends the proposition id as a string to
     * requestHttpCommit, then dismisses.
     */
    private void showDialog(){
        // With no exam loaded yet, the screen just closes.
        if (charExamEntity == null){
            finish();
            return;
        }
        if(builder == null){
            builder = new CustomDialog.Builder(this);
            builder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_commit_cancel)
                    .addViewOnclick(R.id.dialog_commit_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    }).addViewOnclick(R.id.dialog_commit_commit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewModel.requestHttpCommit(String.valueOf(charExamEntity.getPropositionId()));
                    mDialog.dismiss();
                }
            }).setTextView(getResources().getString(R.string.dialog_tittle), R.id.dialog_commit_tittle)
                    .setTextView(getResources().getString(R.string.content), R.id.dialog_commit_content)
                    .setTextView(getResources().getString(R.string.content_w),R.id.dialog_commit_content_w)
                    .cancelTouchOut(false);
        }
        if (mDialog == null) {
            mDialog = builder.build();
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mDialog.dismiss();
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showDialog();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

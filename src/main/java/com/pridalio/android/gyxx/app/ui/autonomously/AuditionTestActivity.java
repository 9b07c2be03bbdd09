/*
 * Runs a timed exam screen: the view model loads the exam, and the first current content's
 * questions are turned into answer views. The audio clip is downloaded and then played through a
 * bound VoicePlayerService. Answers go to the view model only once every question has a selection.
 * Results come back through the navigator methods, while the service reports playback start to
 * startPlay. A Timer posts a message every second so the handler can move the progress label and
 * seek bar on the handler's thread. The activity, view model and service share charExamEntity,
 * mQuestionList, playService and time, so a callback can find any of them still unset.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.Observer;

import com.gk.lib.ad.constant.AdConstants;
import com.gk.lib.ad.core.AdBannerObserver;
import com.gk.lib.ad.zsly.core.FusionAdBannerObserver;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CharExamEntity;
import com.pridalio.android.gyxx.app.data.entity.ExamResult;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.databinding.ActivityAuditionTestBinding;
import com.pridalio.android.gyxx.app.service.VoicePlayerService;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.DataCleanManager;
import com.pridalio.android.gyxx.app.ui.record.TestRecordDetailsActivity;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Navigator methods are called by the view model, and startPlay and complete by the service once
 * this activity is registered as its schedule listener.
 */
public class AuditionTestActivity extends BaseActivity<ActivityAuditionTestBinding, AuditionTestActivityViewModel>
        implements AuditionTestActivityNavigator, VoicePlayerService.ScheduleUpdateListener {

    private String propositionId;
    /**
     * Set from the "flag" extra: 1, 2 or 3 picks the title. The default -1, or any other value,
     * leaves the title as the layout sets it.
     */
    private int type;

    /**
     * Holds one QuestionBean per shown question, in view order. The submit handler counts answered
     * entries here, and verifyData receives it.
     */
    private List<QuestionBean> mQuestionList = new ArrayList<>();
    private CustomDialog.Builder builder;
    private CustomDialog mDialog;
    private CustomDialog.Builder overBuilder;
    private CustomDialog examOverDialog;

    private CharExamEntity charExamEntity;
    private ExamResult examResult;
    /**
     * Stays null until onServiceConnected runs, because binding completes asynchronously after
     * bindService.
     */
    private VoicePlayerService playService;

    private Timer mTimer;
    private TimerTask mTimerTask;
    private WeakHandler mHandler;
    private int timeLength;
    /**
     * timeLength is the exam's limit, clamped to zero or more. time is the last value pushed
     * through updateTime and is sent with the answers.
     */
    private int time;

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast works only because VoicePlayerService returns a PlayBinder from its bind.
            playService = ((VoicePlayerService.PlayBinder) service).getService();
            DebugUtil.LogE("onServiceConnected---- onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);

        // A banner is added only when the flag is set. The vendor code picks which observer class
        // fills the bottom layout, and any other code adds no banner. Adding it as a lifecycle
        // observer ties the banner to this activity's lifecycle.
        if (AdConstants.INSTANCE.getKEY_AD_BOTTOM_BAR_GYXX()) {
            if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1002")) {
                getLifecycle().addObserver(new AdBannerObserver(AuditionTestActivity.this, "5239", mDataBinding.gyxxLayoutAdBottom));
            } else if (AdConstants.INSTANCE.getAPP_AD_VENDOR().equals("1003")) {
                //融合广告方式
                getLifecycle().addObserver(
                        new FusionAdBannerObserver(AuditionTestActivity.this,"31037820", mDataBinding.gyxxLayoutAdBottom));
            }
        }

        //获取Intent传值结果
        type = getIntent().getIntExtra("flag", -1);
        // Passed with type to initHttpData to choose which exam is loaded.
        propositionId = getIntent().getStringExtra("propositionId");
        if (type == 1) {
            mDataBinding.auditionTittleBar.getTitleView().setText(R.string.tittle_primary_test);
        } else if (type == 2) {
            mDataBinding.auditionTittleBar.getTitleView().setText(R.string.tittle_intermediate_test);
        } else if (type == 3) {
            mDataBinding.auditionTittleBar.getTitleView().setText(R.string.tittle_advanced_test);
        }


        // The service is bound before data is requested, but the two finish in no set order, so
        // playService may still be null when the exam arrives.
        initService();//初始化服务

        mViewModel.initHttpData(type,propositionId);//初始化数据

        initDialog();//初始化试题完成对话框

        // The handler holds the activity only weakly, so messages still queued from the timer do
        // not keep a destroyed activity reachable.
        mHandler = new WeakHandler(new WeakReference<AuditionTestActivity>(this));//初始化handler

        // The title bar back button goes through the same confirm dialog as the hardware back key.
        mDataBinding.auditionTittleBar.getBackLayout().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog();
                    }
                }
        );//返回键

        // Any value emitted, true or false, closes the screen.
        mViewModel.isSuccessField.observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean aBoolean) {
                        finish();
                    }
                }
        );

        // A click only starts a download of the first content's audio under a fixed file name.
        // Playback begins later in downloadSucceed, so each click fetches the clip again.
        mDataBinding.auditionTestPlayer.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (charExamEntity != null) {
                            // get(0) expects the current content list to hold at least one entry.
                            CharExamEntity.CurrentContentBean bean = charExamEntity.getCurrentContent().get(0);
                            if (bean != null && !TextUtils.isEmpty(bean.getNeturl())) {
                                mViewModel.downLoadFile(
                                        bean.getNeturl(),
                                        DataCleanManager.BASE_PATH,
                                        "language_voice.mp3"
                                );
                            }
                        }
                    }
                }
        );//点击播放

        mDataBinding.auditionTestSubmit.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (charExamEntity != null && !GlobalTools.listIsEmpty(mQuestionList)) {
                            // Counts questions that have at least one selected answer. The break
                            // stops a question with several selections from counting twice.
                            int index = 0;
                            for (int i = 0; i < mQuestionList.size(); i++) {
                                QuestionBean question = mQuestionList.get(i);
                                List<Answer> list = question.getAnswerList();
                                for (int j = 0; j < list.size(); j++) {
                                    Answer answer = list.get(j);
                                    if (answer.isSelector()) {
                                        index++;
                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }

                            // For example, with three questions and two answered, index is 2, not
                            // 3, so the unfinished toast shows. A question with an empty answer
                            // list can never count, so submitting stays blocked.
                            if (index == mQuestionList.size()) {
                                // Audio is stopped before answers are sent so playback does not
                                // run on behind the result dialog.
                                if (playService != null && playService.isPlaying()) {
                                    playService.stopPlaying();
                                }
                                mViewModel.verifyData(time,charExamEntity, mQuestionList);
                            } else {
                                showToastMsg(getResources().getString(R.string.unfinish));
                            }
                        }
                    }
                }
        );
    }

    /**
     * 初始化播放服务
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(AuditionTestActivity.this,VoicePlayerService.class);
        // BIND_AUTO_CREATE starts the service if needed, and it stays bound until unbindService in
        // onDestroy.
        bindService(intent,mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 初始化试题完成对话框
     */
    private void initDialog() {
        // Only the layout and buttons are set here. Score texts are added in showSucceedDialog
        // once a result exists.
        if (overBuilder == null) {
            overBuilder = new CustomDialog.Builder(this);
            overBuilder.style(R.style.mydialogfullscreen)
                    .view(R.layout.dialog_exam_succeed)
                    .addViewOnclick(R.id.dialog_exam_succeed_library, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(AuditionTestActivity.this, SelectLibTypeActivity.class));
                            finish();
                        }
                    })
                    .addViewOnclick(R.id.dialog_exam_succeed_exam, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(AuditionTestActivity.this, TestRecordDetailsActivity.class);
                            // examResult is set in examOver before this dialog can be shown, so it
                            // holds the last result here.
                            intent.putExtra("propositionId", examResult.getPropositionId());
                            intent.putExtra("tittleStr",examResult.getSelfExamScore().getStartTime());
                            startActivity(intent);
                            finish();
                        }
                    })
                    .cancelTouchOut(false);
        }
    }

    /**
     * 提交成功
     */
    private void showSucceedDialog(final ExamResult examResult) {
        // The dialog is built from the first result only. Later calls reuse it and keep the texts
        // from that first result.
        if (examOverDialog == null) {
            ExamResult.SelfExamScoreBean selfExamScore = examResult.getSelfExamScore();
            overBuilder
                    .setTextView(
                            selfExamScore.getTotal(),
                            R.id.dialog_exam_succeed_score)
                    .setTextView(
                            selfExamScore.getTopicCount(),
                            R.id.dialog_exam_succeed_total_size)
                    .setTextView(
                            StringUtil.formatMinuteSecond(selfExamScore.getUseTimeLength()),
                            R.id.dialog_exam_succeed_time);

            examOverDialog = overBuilder.build();
            examOverDialog.setOnCancelListener(
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            examOverDialog.dismiss();
                        }
                    }
            );
        }

        // Guarding with isShowing stops a second show call on an open dialog.
        if (!examOverDialog.isShowing()) {
            examOverDialog.show();
        }
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelActivityAudition;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audition_test;
    }

    @Override
    protected AuditionTestActivityViewModel createViewModel() {
        return new AuditionTestActivityViewModel(getApplication());
    }

    @Override
    public void updateTime(int content) {
        // The stored value is sent later as the time used. It is shown with the same formatter
        // that startPlay uses for seconds.
        time = content;
        mDataBinding.auditionTestDurationTime.setText(StringUtil.formatMinuteSecond(content));
    }

    @Override
    public void initData(CharExamEntity exam) {
        charExamEntity = exam;
        // A negative limit from the entity, for example -5, becomes 0 before it is handed to the
        // view model.
        timeLength = exam.getTimeLength();
        if (timeLength < 0) {
            timeLength = 0;
        }

        mViewModel.initData(timeLength);

        // The clock label is reset until the view model's first updateTime call.
        mDataBinding.auditionTestDurationTime.setText("00:00");
        if (charExamEntity != null) {
            // Only the first current content is used, and it is read without checking that the
            // list is non-empty.
            CharExamEntity.CurrentContentBean content = charExamEntity.getCurrentContent().get(0);
            // Shows the item's sequence number over the exam total, for example ssn 2 and total 10
            // give "2/10".
            mDataBinding.auditionTestPosition.setText(content.getSsn() + "/" + charExamEntity.getSelfExamTotalCount());

            List<Question> questionList = content.getQuestionList();
            if (questionList != null && questionList.size() > 0) {
                for (Question question : questionList) {
                    QuestionBean questionBean = new QuestionBean();
                    questionBean.setId(question.getId());
                    questionBean.setTittle(question.getQuestion());
                    List<Answer> answerList = new ArrayList<>();
                    //组装答案选项列表
                    if (!TextUtils.isEmpty(question.getOptiona())) {
                        Answer a = new Answer();
                        a.setSelector(false);
                        a.setDetails(false);
                        a.setOptionContent(question.getOptiona());
                        answerList.add(a);
                    }

                    if (!TextUtils.isEmpty(question.getOptionb())) {
                        Answer b = new Answer();
                        b.setSelector(false);
                        b.setDetails(false);
                        b.setOptionContent(question.getOptionb());
                        answerList.add(b);
                    }

                    if (!TextUtils.isEmpty(question.getOptionc())) {
                        Answer c = new Answer();
                        c.setSelector(false);
                        c.setDetails(false);
                        c.setOptionContent(question.getOptionc());
                        answerList.add(c);
                    }

                    if (!TextUtils.isEmpty(question.getOptiond())) {
                        Answer d = new Answer();
                        d.setSelector(false);
                        d.setDetails(false);
                        d.setOptionContent(question.getOptiond());
                        answerList.add(d);
                    }
                    questionBean.setAnswerList(answerList);
                    //更新数据列表
                    mQuestionList.add(questionBean);
                    //添加视图
                    addAnswerView(questionBean);
                }
            }
        }
    }

    @Override
    public void examOver(ExamResult result) {
        // Kept in a field because the dialog's record button reads its proposition id and start
        // time later.
        examResult = result;
        showSucceedDialog(examResult);
    }

    @Override
    public void downloadSucceed(String path) {
        // The listener is registered before play so that startPlay reaches this activity.
        // stopPlaying first halts any clip that is already playing.
        playService.setScheduleUpdateListener(this);
        playService.stopPlaying();
        playService.play(path);
    }

    @Override
    public void startPlay(MediaPlayer mp) {
        DebugUtil.LogE("总时长：" + mp.getDuration());
        // The duration is in milliseconds and truncated to whole seconds, for example 95400
        // becomes 95. The seek bar's max and progress therefore count in seconds.
        int time = mp.getDuration() / 1000;
        mDataBinding.auditionTestTotal.setText(StringUtil.formatMinuteSecond(time));
        mDataBinding.auditionTestSeekBar.setMax(time);
        mDataBinding.auditionTestSeekBar.setProgress(1);
        // The timer is created only once, so later plays reuse the one that is already ticking.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread every 1000 ms with no initial delay. It
                    // only posts a message while audio plays, leaving the view updates to the
                    // handler.
                    if (playService != null && playService.isPlaying()) {
                        mHandler.sendEmptyMessage(100);
                    }
                }
            };
            // Ticks while paused or stopped post nothing, so the label and bar keep their last
            // values.
            mTimer.schedule(mTimerTask, 0, 1000);
        }
    }

    @Override
    public void complete(MediaPlayer mp) {

    }

    private void addAnswerView(final QuestionBean mQuestion) {
        AnswerItemView itemView = new AnswerItemView(this);
        // The view id comes from the bean's hashCode, so it is not a resource id.
        itemView.setId(mQuestion.hashCode());
        itemView.bindData(mQuestion);
        // The clicked bean's title and answers are copied into every list entry with the same id.
        // Entries keep their place in the list.
        itemView.setOnItemClickListener(new AnswerItemView.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean question) {
                for (int i = 0; i < mQuestionList.size(); i++) {
                    QuestionBean q = mQuestionList.get(i);
                    if (question.getId().equals(q.getId())) {
                        q.setTittle(question.getTittle());
                        q.setAnswerList(question.getAnswerList());
                        mQuestionList.set(i, q);
                    }
                }
            }
        });
        mDataBinding.auditionTestContentLayout.addView(itemView);
    }

    /**
     * 提示对话框
     */
    private void showDialog() {
        // Before any exam has loaded there is nothing to submit, so back just closes the screen.
        if (charExamEntity == null) {
            finish();
        } else {
            // The builder and the dialog are each created once and reused on later back presses.
            if (builder == null) {
                builder = new CustomDialog.Builder(this);
                builder.style(R.style.mydialogfullscreen)
                        .view(R.layout.dialog_commit_cancel)
                        .addViewOnclick(R.id.dialog_commit_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mDialog.dismiss();
                            }
                        })
                        .addViewOnclick(R.id.dialog_commit_commit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sends the proposition id of the loaded exam, converted to text,
                                // in the commit request.
                                mViewModel.requestHttpCommit(String.valueOf(charExamEntity.getPropositionId()));
                                mDialog.dismiss();
                            }
                        })
                        .setTextView(getResources().getString(R.string.dialog_tittle), R.id.dialog_commit_tittle)
                        .setTextView(getResources().getString(R.string.content), R.id.dialog_commit_content)
                        .setTextView(getResources().getString(R.string.content_w), R.id.dialog_commit_content_w)
                        .cancelTouchOut(false);
            }

            if (mDialog == null) {
                mDialog = builder.build();
                mDialog.setOnCancelListener(
                        new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mDialog.dismiss();
                            }
                        }
                );
            }

            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops the task from posting to a handler that is about to be
        // cleared.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }

        if (mHandler != null) {
            // A null token removes every pending message and callback, including timer ticks
            // already queued.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        // Matches the bindService call made in onCreate.
        unbindService(mServiceConnection);
    }

    /**
     * Static, so it has no implicit link to the outer activity, and the activity is reached only
     * through the weak reference.
     */
    public static class WeakHandler extends Handler {
        WeakReference<AuditionTestActivity> weakReference = null;

        public WeakHandler(WeakReference<AuditionTestActivity> reference) {
            weakReference = reference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (weakReference != null) {
                if (weakReference.get() != null) {
                    AuditionTestActivity activity = weakReference.get();
                    // 100 is the only code the timer task sends.
                    if (msg.what == 100) {
                        // The label shows one second ahead of the bar. For example, at 4500 ms the
                        // label gets 4 + 1 = 5 while the bar is set to 4.
                        activity.mDataBinding.auditionTestSeek.setText(
                                StringUtil.formatMinuteSecond(
                                        activity.playService.getPlayer().getCurrentPosition() / 1000 + 1
                                )
                        );
                        activity.mDataBinding.auditionTestSeekBar.setProgress(
                                activity.playService != null ?
                                        activity.playService.getPlayer().getCurrentPosition() / 1000 : 0
                        );
                    }
                }
            }
        }
    }
}

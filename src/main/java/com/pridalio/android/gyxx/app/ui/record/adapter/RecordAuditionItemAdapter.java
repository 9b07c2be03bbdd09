/*
 * Binds each listening-record item to a list row: the item's questions become answer views in a
 * container, and the play button downloads the item's audio and plays it while a seek bar and two
 * time labels follow playback. onBindItemHolder hands the question list to initData, which turns
 * each question into a QuestionBean with up to four options and passes each bean to addAnswerView.
 * downLoadFile saves the audio under a fixed name in DataCleanManager.BASE_PATH. When the download
 * finishes, it starts the shared VoicePlayerManager singleton and gives it a listener that writes
 * into the row's views.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.manager.DataCleanManager;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

public class RecordAuditionItemAdapter extends ListBaseAdapter<ExamRecordDetailsBean.ListenListBean> {

    public RecordAuditionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_audition_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        // These views are final so the click listener and the download callbacks created later can
        // still reach this row's seek bar and time labels.
        final LinearLayout adapterHolder = holder.getView(R.id.adapter_mistake_library_container);
        final SeekBar mSeekBar = holder.getView(R.id.mistake_lib_audition_seek_bar);
        final TextView totalTime = holder.getView(R.id.mistake_lib_audition_total);
        final TextView playerTime = holder.getView(R.id.mistake_lib_audition_seek);
        ImageView mikeView= holder.getView(R.id.mistake_lib_audition_player);
        adapterHolder.removeAllViews();
        // The item may be null; the row then gets no questions, and tapping the play button finds
        // no audio.
        final ExamRecordDetailsBean.ListenListBean listenBean = mDataList.get(position);
        if (listenBean != null) {
            List<ExamRecordDetailsBean.ListenListBean.QuestionListBean> questionList = listenBean.getQuestionList();
            // Questions are appended to the container, which was emptied above, so a recycled
            // row shows only this item's questions.
            if (!GlobalTools.listIsEmpty(questionList)) {
                initData(adapterHolder, questionList);
            }
        }

        // A new listener is set on each bind and captures this position's listenBean, so a
        // recycled play button always acts for the item now shown.
        mikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listenBean != null && !TextUtils.isEmpty(listenBean.getNeturl())) {
                    // Every clip is saved as "language_voice.mp3" in the same folder, so each
                    // download overwrites the file from the previous one.
                    downLoadFile(mSeekBar,totalTime,playerTime,listenBean.getNeturl(), "language_voice.mp3");
                } else {
                    Toast.makeText(mContext, "没有相关音频资源！", Toast.LENGTH_LONG).show();
                }
            }
        });

        // the seek bar only shows progress; user dragging is swallowed
        mSeekBar.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              return true;
          }
      });
    }

    /**
     * 初始化试题答疑内容
     *
     * @param adapterHolder 容器
     * @param questionList  数据结构体
     */
    private void initData(LinearLayout adapterHolder, List<ExamRecordDetailsBean.ListenListBean.QuestionListBean> questionList) {
        // Beans are built for all questions first and views are added afterwards. A question whose
        // four options are all blank still yields a bean with an empty answer list.
        List<QuestionBean> questionBeanList = new ArrayList<>();
        for (ExamRecordDetailsBean.ListenListBean.QuestionListBean quSing : questionList
                ) {
            QuestionBean questionBean = new QuestionBean();
            questionBean.setId(quSing.getId());
            questionBean.setTittle(quSing.getQuestion());
            List<Answer> answerList = new ArrayList<>();
            // Only non-empty options become answers; an option is selected when its letter is the
            // student's answer.
            if (!TextUtils.isEmpty(quSing.getOptiona())) {
                Answer answer = new Answer();
                // The match is exact and case-sensitive. For example, a student answer of "B"
                // selects only option B, while "b" or "AB" selects none.
                answer.setSelector("A".equals(quSing.getStuAnswer()));
                answer.setOptionContent(quSing.getOptiona());
                answer.setDetails(true);
                // Every option of a question gets the same isCorrect and isright values, copied
                // from the question, so they carry per-question state rather than per-option
                // state.
                answer.setIsCorrect(quSing.getIsCorrect());
                answer.setRight(quSing.getIsright());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(quSing.getOptionb())) {
                Answer answer = new Answer();
                answer.setSelector("B".equals(quSing.getStuAnswer()));
                answer.setOptionContent(quSing.getOptionb());
                answer.setDetails(true);
                answer.setIsCorrect(quSing.getIsCorrect());
                answer.setRight(quSing.getIsright());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(quSing.getOptionc())) {
                Answer answer = new Answer();
                answer.setSelector("C".equals(quSing.getStuAnswer()));
                answer.setOptionContent(quSing.getOptionc());
                answer.setDetails(true);
                answer.setIsCorrect(quSing.getIsCorrect());
                answer.setRight(quSing.getIsright());
                answerList.add(answer);
            }
            if (!TextUtils.isEmpty(quSing.getOptiond())) {
                Answer answer = new Answer();
                answer.setSelector("D".equals(quSing.getStuAnswer()));
                answer.setOptionContent(quSing.getOptiond());
                answer.setDetails(true);
                answer.setIsCorrect(quSing.getIsCorrect());
                answer.setRight(quSing.getIsright());
                answerList.add(answer);
            }

            questionBean.setAnswerList(answerList);
            questionBeanList.add(questionBean);
        }
        // There is one bean per question, so this list is non-empty whenever the caller's
        // non-empty check on questionList passed.
        if (!GlobalTools.listIsEmpty(questionBeanList)) {
            for (QuestionBean questionBean : questionBeanList) {
                addAnswerView(adapterHolder, questionBean);
            }
        }
    }

    private void addAnswerView(LinearLayout adapterHolder, QuestionBean mQuestion) {
        AnswerItemView answerItemView = new AnswerItemView(mContext);
        // The view id comes from the bean's hashCode(), so it depends on how QuestionBean defines
        // hashCode.
        answerItemView.setId(mQuestion.hashCode());
        answerItemView.bindData(mQuestion);
        adapterHolder.addView(answerItemView);
    }
    public void downLoadFile(final SeekBar mSeekBar, final TextView totalTime, final TextView playerTime, String url, String name) {
        EasyHttp.downLoad(url)
                .baseUrl("https://app-api.example")
                .savePath(DataCleanManager.BASE_PATH)
                .saveName(name)//保存名字,需要包含后缀名
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Bytes are multiplied by 100 before the division so integer division
                        // keeps the percentage. For example, 512000 of 1024000 bytes gives
                        // 51200000 / 1024000 = 50, and this value is only logged.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        // Playback starts before the listener below is set; every later state and
                        // seek event goes to this row's views.
                        VoicePlayerManager.getInstance().startPlay(path,true);
                        VoicePlayerManager.getInstance().setPlayStateChangeListener(new VoicePlayerManager.PlayStateChangeListener() {
                            // Keeps the latest state so onSeek can tell when the duration can be
                            // read from the player.
                            private int status;

                            @Override
                            public void onStateChanged(int state) {
                                status = state;
                                // state 7: playback stopped
                                if(state == 7){
                                    playerTime.setText(StringUtil.formatMinuteSecond(0));
                                    mSeekBar.setProgress(0);
                                }

                            }

                            @Override
                            public void onSeek(long seekTime,MediaPlayer mp) {
                                // state 4: player prepared, duration is known
                                if(status == 4){
                                    // The duration is converted from milliseconds to whole
                                    // seconds, and the bar's max is set in seconds to match the
                                    // progress below. For example, 185000 ms gives 185, shown
                                    // through formatMinuteSecond.
                                    int time=mp.getDuration()/1000;
                                    totalTime.setText(StringUtil.formatMinuteSecond(time));
                                    mSeekBar.setMax(time);
                                }
                                // The label adds one second to the truncated position while the
                                // bar does not. At seekTime 4200 the label shows 5 seconds and the
                                // bar sits at 4.
                                playerTime.setText(StringUtil.formatMinuteSecond((int)((seekTime/1000)+1)));
                                mSeekBar.setProgress((int) (seekTime/1000));
                            }
                        });
                    }

                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

}

/*
 * Shows one block in a vlayout DelegateAdapter: the first stored exam item's questions as
 * AnswerItemView cards, with an audio bar beneath them. Binding turns each Question into a
 * QuestionBean, keeps these in mQuestionList, and builds one card per bean; a card click copies
 * its edited state back into that list. Tapping the play icon downloads the item's audio with
 * EasyHttp to DataCleanManager.BASE_PATH and hands the saved path to the shared
 * VoicePlayerManager. The player's state and seek callbacks then drive the time labels and seek
 * bar, and UpdateDialogListener is told when the download starts and ends.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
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

/**
 * 历史考试Adapter
 */
public class AuditionExamAdapter extends DelegateAdapter.Adapter<AuditionExamAdapter.AuditionAdapterHolder> {

    /**
     * Copy of the list given to setData. It stays null until setData gets a non-empty list, and a
     * later empty or null list keeps the old copy.
     */
    private List<ExamDetailsEntity.TcvoBean> mListData;
    private Context mContext;
    /**
     * Shared player from VoicePlayerManager.getInstance(). The download callbacks pause and start
     * it, and each bind registers a state listener on it.
     */
    private VoicePlayerManager manager;
    /**
     * Optional. Every use checks for null, so without a listener downloads still run but no
     * refreshUI calls are made.
     */
    private UpdateDialogListener mListener;
    /**
     * Beans of the latest bind. Card click listeners read and update this list when clicked, so
     * they see whatever the latest bind left in it.
     */
    private List<QuestionBean> mQuestionList = new ArrayList<>();

    public AuditionExamAdapter(Context context) {
        this.mContext = context;
        manager = VoicePlayerManager.getInstance();
    }

    public void setUpdateListener(UpdateDialogListener listener) {
        mListener = listener;
    }

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not add or
     * remove items here. notifyDataSetChanged runs even when the input is empty.
     */
    public void setData(List<ExamDetailsEntity.TcvoBean> list) {
        if (!GlobalTools.listIsEmpty(list)) {
            mListData = new ArrayList<>();
            for (ExamDetailsEntity.TcvoBean bean : list) {
                mListData.add(bean);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * SingleLayoutHelper lays out this adapter's one item as a single block in the parent layout.
     */
    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public AuditionAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AuditionAdapterHolder(GlobalTools.inflate(mContext, R.layout.item_adapter_audition, parent));
    }

    @Override
    public void onBindViewHolder(final AuditionAdapterHolder holder, int position) {
        // getItemCount is 1, so position is 0 here and only the first entry of mListData is shown.
        final ExamDetailsEntity.TcvoBean tcvoBean = mListData.get(position);
        mQuestionList.clear();
        List<Question> questionList = tcvoBean.getQuestionList();
        if (questionList != null && questionList.size() > 0) {
            // Each question becomes a QuestionBean whose answers keep the order A, B, C, D,
            // skipping blank options; an option is selected when its letter is the student's answer.
            for (Question question : questionList) {
                QuestionBean _m = new QuestionBean();
                _m.setId(question.getId());
                _m.setTittle(question.getQuestion());
                List<Answer> answerList = new ArrayList<>();
                if (!TextUtils.isEmpty(question.getOptiona())) {
                    Answer answer = new Answer();
                    answer.setSelector("A".equals(question.getStuAnswer()));
                    answer.setOptionContent(question.getOptiona());
                    answer.setDetails(true);
                    // Correctness flags belong to the question, so every option of one question
                    // gets the same values.
                    answer.setIsCorrect(question.getIsCorrect());
                    answer.setRight(question.getIsright());
                    answerList.add(answer);
                }
                if (!TextUtils.isEmpty(question.getOptionb())) {
                    Answer answer = new Answer();
                    answer.setSelector("B".equals(question.getStuAnswer()));
                    answer.setOptionContent(question.getOptionb());
                    answer.setDetails(true);
                    answer.setIsCorrect(question.getIsCorrect());
                    answer.setRight(question.getIsright());
                    answerList.add(answer);
                }
                if (!TextUtils.isEmpty(question.getOptionc())) {
                    Answer answer = new Answer();
                    answer.setSelector("C".equals(question.getStuAnswer()));
                    answer.setOptionContent(question.getOptionc());
                    answer.setDetails(true);
                    answer.setIsCorrect(question.getIsCorrect());
                    answer.setRight(question.getIsright());
                    answerList.add(answer);
                }
                if (!TextUtils.isEmpty(question.getOptiond())) {
                    Answer answer = new Answer();
                    answer.setSelector("D".equals(question.getStuAnswer()));
                    answer.setOptionContent(question.getOptiond());
                    answer.setDetails(true);
                    answer.setIsCorrect(question.getIsCorrect());
                    answer.setRight(question.getIsright());
                    answerList.add(answer);
                }
                _m.setAnswerList(answerList);
                // mQuestionList is cleared at the start of each bind, so it holds only the
                // questions of this bind.
                mQuestionList.add(_m);
            }
        }

        // Every question gathered so far gets a new AnswerItemView added to the same layout,
        // after the views from earlier binds are removed.
        holder.mLinearLayout.removeAllViews();
        if (!GlobalTools.listIsEmpty(mQuestionList)) {
            for (QuestionBean m : mQuestionList) {
                addAnswerView(holder, m);
            }
        }

        // Each tap starts a new download of the item's neturl, saved as language_voice.mp3, before
        // any playback.
        holder.voicePlayerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadFile(tcvoBean.getNeturl(), "language_voice.mp3");
            }
        });

        // Registered on the shared player at every bind. Its callbacks write into this holder's
        // time labels and seek bar.
        manager.setPlayStateChangeListener(new VoicePlayerManager.PlayStateChangeListener() {
            // Last state reported by onStateChanged, kept so onSeek can tell whether the player is
            // in the playing state.
            private int status;

            @Override
            public void onStateChanged(int currentStatus) {
                status = currentStatus;
                // 7: playback finished
                if (currentStatus == 7) {
                    // Resets the label to zero seconds and moves the bar back to the start once
                    // playback ends.
                    holder.playerTimeView.setText(StringUtil.formatMinuteSecond(0));
                    holder.mSeekBar.setProgress(0);
                }
            }

            @Override
            public void onSeek(long position, MediaPlayer player) {
                // 4: playing
                if (status == 4) {
                    // Duration in whole seconds; for example, 65,432 ms gives 65. It is used both
                    // as the total label and as the bar's max, so progress is also counted in
                    // seconds.
                    int time = player.getDuration() / 1000;
                    holder.totalTimeView.setText(StringUtil.formatMinuteSecond(time));
                    holder.mSeekBar.setMax(time);
                }
                // The label runs one second ahead of the bar: at a position of 2,500 ms the bar
                // shows 2 and the label shows 3.
                holder.playerTimeView.setText(StringUtil.formatMinuteSecond((int) (position / 1000 + 1)));
                holder.mSeekBar.setProgress((int) (position / 1000));
            }
        });

        // Returning true consumes every touch, so the user cannot drag the bar and it only follows
        // playback.
        holder.mSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

    }

    /**
     * Creates one card per bean, binds it, and appends it to the holder's layout in list order.
     */
    private void addAnswerView(AuditionAdapterHolder holder, QuestionBean m) {
        AnswerItemView answerItemView = new AnswerItemView(mContext);
        // The view id comes from the bean's hashCode.
        answerItemView.setId(m.hashCode());
        answerItemView.bindData(m);
        answerItemView.setOnItemClickListener(new AnswerItemView.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean mQuestion) {
                // Writes the state edited in the card back into every stored bean with the same
                // id. If ids repeat, more than one entry can match.
                for (int i = 0; i < mQuestionList.size(); i++) {
                    QuestionBean mBean = mQuestionList.get(i);
                    if (mQuestion.getId().equals(mBean.getId())) {
                        mBean.setTittle(mQuestion.getTittle());
                        mBean.setAnswerList(mQuestion.getAnswerList());
                        mQuestionList.set(i, mBean);
                    }
                }
            }
        });
        holder.mLinearLayout.addView(answerItemView);
    }


    /**
     * Runs the download and ties its lifecycle to the player and listener. Start pauses playback
     * and reports true; completion reports false and plays the saved file; an error only reports
     * false.
     */
    public void downLoadFile(String url, String fileName) {
        EasyHttp.downLoad(url)
                .baseUrl("https://api.app.example")
                .savePath(DataCleanManager.BASE_PATH)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percent done; for example, 512 of 2,048 bytes gives 25. The product is
                        // computed in long before the cast, and the value is only logged.
                        int progress = (int) (bytesRead * 100 / contentLength);
                        HttpLog.e(progress + "% ");
                    }

                    @Override
                    public void onStart() {
                        // Current playback is paused before the new file arrives.
                        manager.pausePlay();
                        if (mListener != null) {
                            mListener.refreshUI(true);
                        }
                    }

                    @Override
                    public void onComplete(String path) {
                        if (mListener != null) {
                            mListener.refreshUI(false);
                        }
                        // Plays from the path the library reports for the saved file.
                        manager.startPlay(path, true);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (mListener != null) {
                            mListener.refreshUI(false);
                        }
                    }
                });
    }

    /**
     * Always one item, so the whole question block is a single cell in the DelegateAdapter.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Looks up the content layout, play icon, total time, current time and seek bar once per
     * created holder.
     */
    public class AuditionAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLinearLayout;
        public ImageView voicePlayerView;
        public TextView totalTimeView;
        public TextView playerTimeView;
        public SeekBar mSeekBar;

        public AuditionAdapterHolder(View itemView) {
            super(itemView);
            mLinearLayout = GlobalTools.byId(itemView, R.id.item_adapter_audition_content_layout);
            voicePlayerView = GlobalTools.byId(itemView, R.id.item_adapter_audition_player);
            totalTimeView = GlobalTools.byId(itemView, R.id.item_adapter_audition_total);
            playerTimeView = GlobalTools.byId(itemView, R.id.item_adapter_audition_seek);
            mSeekBar = GlobalTools.byId(itemView, R.id.item_adapter_audition_seek_bar);
        }
    }

    /**
     * Receives true when a download starts and false when it completes or fails.
     */
    public interface UpdateDialogListener {
        void refreshUI(boolean isUpdate);
    }
}

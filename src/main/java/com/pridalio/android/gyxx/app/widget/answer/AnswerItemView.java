/*
 * A compound view that shows a question's title above a ListView of its options and handles
 * single-choice selection. bindData stores the QuestionBean, shows its title, gives the question's
 * own answer list to the adapter, and enables taps only while the first option is not marked
 * answered. A tap clears every option's selection, selects the tapped one, writes the list back to
 * the question, rebinds, and passes the question to the listener. bindData must run before the
 * first tap, because the click handler uses mQuestion.
 */
package com.pridalio.android.gyxx.app.widget.answer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;

import java.util.ArrayList;
import java.util.List;

public class AnswerItemView extends LinearLayout {
    private View mView;
    private TextView mTittleView;
    private ListView mListView;
    private AnswerAdapter mAnswerAdapter;
    private List<Answer> answerList;
    private QuestionBean mQuestion;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    public AnswerItemView(Context context) {
        this(context, null);
    }

    public AnswerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //实例化view
        init(context);
    }

    private void init(Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A non-null root with no attachToRoot argument attaches the inflated children directly to
        // this LinearLayout.
        mView = inflater.inflate(R.layout.view_answer_layout, this);

        mTittleView = mView.findViewById(R.id.view_answer_tittle);

        mListView = mView.findViewById(R.id.view_answer_list_view);
        // Starts as an empty list so the adapter has a non-null list before bindData is called.
        answerList = new ArrayList<>();
        mAnswerAdapter = new AnswerAdapter(mContext, answerList);
        mListView.setAdapter(mAnswerAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting one, so at most one option stays selected.
                for (Answer item : answerList) {
                    item.setSelector(false);
                }
                Answer answer = answerList.get(position);
                if (answer != null) {
                    answer.setSelector(true);
                    answerList.set(position, answer);
                }
                mQuestion.setAnswerList(answerList);
                // Rebinding refreshes the adapter to redraw the highlight and re-checks whether
                // the list stays enabled.
                bindData(mQuestion);
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mQuestion);
                }
            }
        });

    }


    public void bindData(QuestionBean mQuestion) {
        this.mQuestion = mQuestion;
        // A null question changes nothing on screen; only the stored reference becomes null.
        if (mQuestion != null) {
            mTittleView.setText(mQuestion.getTittle());
            // From here answerList is the question's own list, so taps change the question's
            // answers in place.
            answerList = mQuestion.getAnswerList();
            if (answerList != null && answerList.size() > 0) {
                Answer tmp = answerList.get(0);
                // The answered state is read from the first option only. A disabled ListView
                // ignores taps, so an answered question cannot be changed; a null or empty list is
                // disabled as well.
                if (tmp.isDetails()) {
                    mListView.setEnabled(false);
                } else {
                    mListView.setEnabled(true);
                }
            } else {
                mListView.setEnabled(false);
            }
            mAnswerAdapter.setRefresh(answerList);
        }
    }

    public QuestionBean getmQuestion() {
        return mQuestion;
    }

    public interface OnItemClickListener {
        public void onItemClick(QuestionBean mQuestionBean);
    }
}

/*
 * Shows the first stored reading exam item as one vlayout block: its content text on top and one
 * AnswerItemView card per question below it. Each bind rebuilds QuestionBeans from the item's
 * questions into mQuestionList, clears the layout and adds a card for each bean. A card click
 * writes the edited title and answers back into the matching beans of mQuestionList.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史考试Adapter
 */
public class ReadExamAdapter extends DelegateAdapter.Adapter<ReadExamAdapter.ReadAdapterHolder> {

    /**
     * Copy filled by setData. An empty or null list leaves the previous copy in place.
     */
    private List<ExamDetailsEntity.TcvoBean> mListData;
    private Context mContext;
    /**
     * Holds the beans from the latest bind. The cards' click listeners look it up at the moment a
     * card is clicked.
     */
    private List<QuestionBean> mQuestionList = new ArrayList<>();

    public ReadExamAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the entries into a new list and calls notifyDataSetChanged even when the input is
     * empty.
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

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ReadAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_adapter_read into the parent, giving the holder its content text and
        // question layout.
        return new ReadAdapterHolder(GlobalTools.inflate(mContext, R.layout.item_adapter_read, parent));
    }

    @Override
    public void onBindViewHolder(final ReadAdapterHolder holder, int position) {
        // position is always 0 because getItemCount returns 1, so this reads the first entry.
        ExamDetailsEntity.TcvoBean tcvoBean = mListData.get(position);
        // The item's content is the reading text shown above the questions.
        holder.tittleView.setText(tcvoBean.getContent());
        List<Question> questionList = tcvoBean.getQuestionList();
        // Cleared before rebuilding so questions from an earlier bind do not produce duplicate
        // cards.
        mQuestionList.clear();
        if (questionList != null && questionList.size() > 0) {
            // Builds the answers in A to D order, skipping blank options. An option is selected
            // when its letter is the student's answer.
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
                    // Each option of a question gets that question's correctness flags, so all
                    // options share the same values.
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
                // A question whose four options are all blank still gets a card, with an empty
                // answer list.
                _m.setAnswerList(answerList);
                // mQuestionList is cleared at the start of each bind.
                mQuestionList.add(_m);
            }
        }

        // Old cards are removed first; otherwise each bind would append another full set of cards.
        holder.mLinearLayout.removeAllViews();
        if (!GlobalTools.listIsEmpty(mQuestionList)) {
            for (QuestionBean m : mQuestionList) {
                addAnswerView(holder, m);
            }
        }
    }

    private void addAnswerView(ReadAdapterHolder holder, QuestionBean m) {
        AnswerItemView answerItemView = new AnswerItemView(mContext);
        // The card's view id is the bean's hashCode.
        answerItemView.setId(m.hashCode());
        answerItemView.bindData(m);
        answerItemView.setOnItemClickListener(new AnswerItemView.OnItemClickListener() {
            @Override
            public void onItemClick(QuestionBean mQuestion) {
                // Copies the edited title and answers back into each stored bean with a matching
                // id.
                for (int i = 0; i < mQuestionList.size(); i++) {
                    QuestionBean mBean = mQuestionList.get(i);
                    // Matching uses equals on the clicked bean's id against each stored bean's id.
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
     * One item, so the content and questions form a single cell.
     */
    @Override
    public int getItemCount() {
        return 1;
    }

    /**
     * Finds the question container and the content text once, when the holder is created.
     */
    public class ReadAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLinearLayout;
        public TextView tittleView;

        public ReadAdapterHolder(View itemView) {
            super(itemView);
            mLinearLayout = GlobalTools.byId(itemView, R.id.item_adapter_read_content_layout);
            tittleView = GlobalTools.byId(itemView, R.id.item_adapter_read_content);
        }
    }
}

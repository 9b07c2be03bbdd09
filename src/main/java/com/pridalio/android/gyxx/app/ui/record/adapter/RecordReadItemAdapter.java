/*
 * Binds each reading-record item to a row: the passage text with a two-character invisible indent,
 * and below it one answer view per question. onBindItemHolder empties the container and sets the
 * text. initData then converts each question into a QuestionBean whose options become Answer
 * objects, and addAnswerView adds an AnswerItemView for each bean.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordDetailsBean;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.widget.answer.Answer;
import com.pridalio.android.gyxx.app.widget.answer.AnswerItemView;
import com.pridalio.android.gyxx.app.widget.answer.QuestionBean;

import java.util.ArrayList;
import java.util.List;

public class RecordReadItemAdapter extends ListBaseAdapter<ExamRecordDetailsBean.ReadListBean> {

    public RecordReadItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_read_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView textView = holder.getView(R.id.adapter_mistake_library_read_content);
        LinearLayout adapterHolder = holder.getView(R.id.adapter_mistake_library_container);
        adapterHolder.removeAllViews();
        ExamRecordDetailsBean.ReadListBean data = mDataList.get(position);
        // A null item only leaves the emptied container; the text view keeps whatever it was given
        // before.
        if (data != null) {
            // the two leading characters are drawn transparent to act as an indent
            SpannableStringBuilder builder = new SpannableStringBuilder("缩进" + data.getContent());
            // An alpha of zero makes the prefix fully transparent, so it still takes up its width
            // and indents the first line.
            ForegroundColorSpan hiddenSpan = new ForegroundColorSpan(0x00000000);
            builder.setSpan(hiddenSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
            List<ExamRecordDetailsBean.ReadListBean.QuestionListBean> questionList = data.getQuestionList();
            if (!GlobalTools.listIsEmpty(questionList)) {
                // Question views are appended to the container, which was emptied above, so a
                // reused row shows only this item's questions.
                initData(adapterHolder, questionList);
            }
        }
    }

    /**
     * 初始化试题答疑内容
     *
     * @param adapterHolder 容器
     * @param questionList  数据结构体
     */
    private void initData(LinearLayout adapterHolder, List<ExamRecordDetailsBean.ReadListBean.QuestionListBean> questionList) {
        // Every question is converted before any view is added. A question with all four options
        // blank still adds a view, with no answers.
        List<QuestionBean> questionBeanList = new ArrayList<>();
        for (ExamRecordDetailsBean.ReadListBean.QuestionListBean quSing : questionList
                ) {
            QuestionBean questionBean = new QuestionBean();
            questionBean.setId(quSing.getId());
            questionBean.setTittle(quSing.getQuestion());
            List<Answer> answerList = new ArrayList<>();
            // Blank options are skipped; an option is selected when its letter is the student's
            // answer.
            if (!TextUtils.isEmpty(quSing.getOptiona())) {
                Answer answer = new Answer();
                // Selection compares the exact letter. A student answer of "C" marks only option
                // C, and an empty or lower-case answer marks none.
                answer.setSelector("A".equals(quSing.getStuAnswer()));
                answer.setOptionContent(quSing.getOptiona());
                answer.setDetails(true);
                // All options of one question share the same isCorrect and isright values, taken
                // from the question itself.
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
        // This list holds one bean per question, so it is non-empty whenever the question list
        // passed the check in onBindItemHolder.
        if (!GlobalTools.listIsEmpty(questionBeanList)) {
            for (QuestionBean questionBean : questionBeanList) {
                addAnswerView(adapterHolder, questionBean);
            }
        }
    }

    private void addAnswerView(LinearLayout adapterHolder, QuestionBean mQuestion) {
        AnswerItemView answerItemView = new AnswerItemView(mContext);
        // The id is taken from the bean's hashCode(), so views are only as distinct as
        // QuestionBean's hashCode makes them.
        answerItemView.setId(mQuestion.hashCode());
        answerItemView.bindData(mQuestion);
        adapterHolder.addView(answerItemView);
    }


}

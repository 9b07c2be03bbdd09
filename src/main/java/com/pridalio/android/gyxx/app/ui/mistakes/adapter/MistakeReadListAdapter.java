/*
 * Renders each MistakeListEntity list entry as a row showing its content, indented by an invisible
 * prefix, followed by a coloured line for each of its questions. onBindItemHolder reads the entry
 * at the position from mDataList and clears the question container before filling it. It then
 * hands each non-null question to addTextView. Unlike MistakeReadItemAdapter, it attaches no click
 * handler to the row.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

/**
 * Reuses the item_mistake_lib_read_adapter layout, so the view ids looked up below are the same as
 * in MistakeReadItemAdapter.
 */
public class MistakeReadListAdapter extends ListBaseAdapter<MistakeListEntity.ListBean> {

    public MistakeReadListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_read_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView adapter_mistake_library_text = holder.getView(R.id.adapter_mistake_library_read_content);
        LinearLayout linearLayoutContent = holder.getView(R.id.adapter_mistake_library_container);

        final MistakeListEntity.ListBean tcvoBean = mDataList.get(position);
        if (tcvoBean != null) {
            // The two prepended characters are coloured transparent from index 0 to 2 and leave
            // blank space ahead of the real content. For example, content "abc" becomes a
            // five-character string whose first two characters are invisible.
            String oldContent = "缩进" + tcvoBean.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(oldContent);
            ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            // 设置字体颜色
            builder.setSpan(blackSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            adapter_mistake_library_text.setText(builder);

            List<Question> questionList = tcvoBean.getQuestionList();
            // Old question views are cleared first, so a recycled row whose entry has no
            // questions does not keep the previous entry's lines.
            linearLayoutContent.removeAllViews();
            if (!GlobalTools.listIsEmpty(questionList)) {
                for (int i = 0; i < questionList.size(); i++) {
                    Question question = questionList.get(i);
                    if (question != null) {
                        addTextView(linearLayoutContent, question.getQuestion(), question.getIsCorrect());
                    }
                }
            }
        }
    }


    /**
     * Creates one question line, colours it by whether isCorrect is exactly 1 or anything else,
     * and appends it to the container.
     */
    private void addTextView(LinearLayout linearLayout, String questionStr, int isCorrect) {

        // These params belong to the container itself. The margins set on them are shared by every
        // TextView this method adds, because the same object is reused for each one.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();

        TextView textView = new TextView(mContext);
        linearParams.leftMargin = 10;
        linearParams.rightMargin = 10;
        linearParams.topMargin = 5;
        linearParams.bottomMargin = 5;
        textView.setPadding(10, 5, 10, 5);
        textView.setText(questionStr);

        if (isCorrect == 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_FF1D976C));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_FFF56459));
        }
        // 添加的视图
        textView.setLayoutParams(linearParams);
        linearLayout.addView(textView);
    }
}

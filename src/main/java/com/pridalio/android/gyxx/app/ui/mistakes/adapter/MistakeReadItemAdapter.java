/*
 * Binds each mistake-library entry into a row and opens MistakeReadActivity for the entry when the
 * row is tapped. The row shows the entry's content text, made to look indented by invisible
 * leading characters, followed by one coloured line per attached question. onBindItemHolder reads
 * the entry at the position from mDataList and fills the row. It empties the question container
 * before refilling it, so a recycled row starts blank, then passes each non-null question to
 * addTextView.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeReadActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

/**
 * Items are the TclistBean entries nested inside MistakeEntity, and the row layout is the same one
 * MistakeReadListAdapter uses.
 */
public class MistakeReadItemAdapter extends ListBaseAdapter<MistakeEntity.ListBean.TclistBean> {

    public MistakeReadItemAdapter(Context context) {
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

        final MistakeEntity.ListBean.TclistBean tcvoBean = mDataList.get(position);
        if (tcvoBean != null) {
            // The two-character prefix is painted transparent, so the visible text starts two
            // character widths in without any padding change. The span range 0 to 2 covers exactly
            // those two characters.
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

        // The listener is attached again on every bind, so a recycled row opens the entry it
        // currently shows; tcvoBean is final so the listener can capture it.
        holder.getView(R.id.adapter_mistake_library_read_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeReadActivity.runActivity(mContext, tcvoBean.getId(), tcvoBean.getPropositionId());
            }
        });
    }


    /**
     * Builds one TextView for a question and appends it to the container, so lines appear in
     * questionList order. An isCorrect of exactly 1 picks common_color_FF1D976C, and any other
     * value, such as 0, picks common_color_FFF56459.
     */
    private void addTextView(LinearLayout linearLayout, String questionStr, int isCorrect) {

        // The margins below are written onto the container's own LayoutParams object, and that
        // same object is then attached to every TextView added here.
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

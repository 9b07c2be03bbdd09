/*
 * Binds MistakeListEntity items into the same row layout that MistakeAuditionItemAdapter uses,
 * turning each item's question list into coloured TextView lines inside a LinearLayout container.
 * Unlike that adapter, it sets no row click listener, so rows here only display. The seek bar is
 * blocked from touch input, and addTextView does the styling for each question.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class MistakeAuditionListAdapter extends ListBaseAdapter<MistakeListEntity.ListBean> {
    public MistakeAuditionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_audition_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MistakeListEntity.ListBean tcvoBean = mDataList.get(position);
        LinearLayout layout = holder.getView(R.id.adapter_mistake_library_container);
        SeekBar seekBar = holder.getView(R.id.mistake_lib_audition_seek_bar);
        // Consuming every touch event keeps the SeekBar from reacting to drags or taps.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // A null item skips the clearing step as well, so a recycled row bound to null keeps
        // whatever question lines it last showed.
        if (tcvoBean != null) {
            List<Question> list = tcvoBean.getQuestionList();
            // Old question views are cleared first, so a recycled row bound to an empty list
            // does not keep the previous item's lines.
            layout.removeAllViews();
            if (!GlobalTools.listIsEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    Question question = list.get(i);
                    if (question != null) {
                        addTextView(layout, question.getQuestion(), question.getIsCorrect());
                    }
                }
            }
        }
    }


    /**
     * The text color comes from isCorrect: 1 picks one color resource, and anything else picks the
     * other. The margins go into the container's own layout params, which the new TextView then
     * reuses, so the cast needs the container's parent to be a LinearLayout.
     */
    private void addTextView(LinearLayout linearLayout, String guoyu, int isCorrect) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        TextView textView = new TextView(mContext);
        params.leftMargin = 10;
        params.rightMargin = 10;
        params.topMargin = 5;
        params.bottomMargin = 5;
        textView.setPadding(10, 5, 10, 5);
        textView.setText(guoyu);
        if (isCorrect == 1) {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_FF1D976C));
        } else {
            textView.setTextColor(mContext.getResources().getColor(R.color.common_color_FFF56459));
        }
        textView.setLayoutParams(params);
        linearLayout.addView(textView);
    }
}

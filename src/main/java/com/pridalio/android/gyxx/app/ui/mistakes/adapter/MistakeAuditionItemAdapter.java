/*
 * Binds each mistake item into the shared audition row layout. The item's questions become one
 * coloured TextView per non-null question inside a LinearLayout container, in list order, and the
 * row's seek bar is blocked from touch. Tapping the row opens MistakeAuditionActivity with the
 * item's id and proposition id. onBindItemHolder reads from the mDataList held by ListBaseAdapter
 * and calls addTextView once per question.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeEntity;
import com.pridalio.android.gyxx.app.data.entity.Question;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.mistakes.MistakeAuditionActivity;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class MistakeAuditionItemAdapter extends ListBaseAdapter<MistakeEntity.ListBean.TclistBean> {
    public MistakeAuditionItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mistake_lib_audition_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        MistakeEntity.ListBean.TclistBean tcvoBean = mDataList.get(position);
        LinearLayout layout = holder.getView(R.id.adapter_mistake_library_container);
            SeekBar seekBar = holder.getView(R.id.mistake_lib_audition_seek_bar);
            // Returning true consumes every touch event, so the SeekBar's own touch handling never
            // runs and the user cannot drag or tap it.
            seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        if (tcvoBean != null) {
            List<Question> list = tcvoBean.getQuestionList();
            // Old question views are cleared first, so a recycled row whose item has no
            // questions does not keep the previous item's lines.
            layout.removeAllViews();
            // A null or empty question list leaves the cleared container with no children, and
            // null entries inside the list are skipped rather than shown as blank lines.
            if (!GlobalTools.listIsEmpty(list)) {
                for (int i = 0; i < list.size(); i++) {
                    Question question = list.get(i);
                    if (question != null) {
                        addTextView(layout, question.getQuestion(), question.getIsCorrect());
                    }
                }
            }
        }
        // The listener captures the item at this position and is set again on every bind, so a
        // recycled row opens the item it currently shows.
        holder.getView(R.id.mistake_lib_audition_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MistakeAuditionActivity.runActivity(mContext, tcvoBean.getId(), tcvoBean.getPropositionId());
            }
        });
    }

    /**
     * Builds one question line whose text color depends only on isCorrect: 1 picks one color
     * resource, and any other value (0, -1, ...) picks the other. The margins are written into the
     * container's own LinearLayout.LayoutParams object, and that same object is attached to every
     * new TextView. The cast needs the container to sit in a LinearLayout parent.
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

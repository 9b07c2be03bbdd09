/*
 * Renders one numbered cell per question for an answer sheet and highlights the cells of questions
 * that already have an answer. On the first bind of each holder, the layout's default background
 * and text colours are stored in view tags. Unanswered items then restore from those tags, so a
 * recycled cell that was highlighted goes back to its default look. Taps pass the bound position
 * to an optional listener.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

/**
 * 答题卡
 */

public class AnswerSheetListAdapter extends ListBaseAdapter<UnifiedTestEntity> {

    private OnItemClickListener listener;

    public AnswerSheetListAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_unified_test_answer_sheet;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        TextView tvNumber = holder.getView(R.id.answer_sheet_tv_number);
        LinearLayout llAnswerSheet = holder.getView(R.id.ll_answer_sheet);
        UnifiedTestEntity unifiedTestEntity = mDataList.get(position);
        // The tags are written only on the first bind of this holder's views, before any highlight
        // is applied, so they keep the layout's defaults rather than a highlighted state left by
        // an earlier bind.
        if (tvNumber.getTag(R.id.answer_sheet_tv_number) == null) {
            llAnswerSheet.setTag(R.id.ll_answer_sheet, llAnswerSheet.getBackground());
            tvNumber.setTag(R.id.answer_sheet_tv_number, tvNumber.getTextColors());
        }
        // Type 3 counts as answered when its sentence list holds at least one word, and types 1
        // and 2 when selectIndex is not -1; any other type, or an unanswered one, falls through to
        // the restore branch.
        if (unifiedTestEntity.getType() == 3 && unifiedTestEntity.getSentenceList() != null && unifiedTestEntity.getSentenceList().size() > 0) {
            llAnswerSheet.setBackground(mContext.getResources().getDrawable(R.drawable.unified_test_circle_sel_ring));
            tvNumber.setTextColor(mContext.getResources().getColor(R.color.common_color_FFFFFFFF));
        } else {
            if ((unifiedTestEntity.getType() == 1 || unifiedTestEntity.getType() == 2) &&
                    unifiedTestEntity.getSelectIndex() != -1) {
                llAnswerSheet.setBackground(mContext.getResources().getDrawable(R.drawable.unified_test_circle_sel_ring));
                tvNumber.setTextColor(mContext.getResources().getColor(R.color.common_color_FFFFFFFF));
            } else {
                llAnswerSheet.setBackground((Drawable) llAnswerSheet.getTag(R.id.ll_answer_sheet));
                tvNumber.setTextColor((ColorStateList) tvNumber.getTag(R.id.answer_sheet_tv_number));
            }
        }
        // The label is one-based, so position 0 shows "1".
        tvNumber.setText("" + (position + 1));

        holder.itemView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is the one captured when this row was bound, not read again at
                    // click time.
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

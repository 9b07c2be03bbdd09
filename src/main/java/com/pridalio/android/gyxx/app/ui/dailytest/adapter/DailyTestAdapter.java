/*
 * Renders one daily quiz question in a RecyclerView as a flat list of rows, each row's type code
 * (title, answer option or answer/analysis footer) coming from its DailyTestItemEntity. The shared
 * DailyTestEntity holds the quiz state: the selected row index and a nullable answer result, where
 * null means the question is not yet answered. Option rows are styled from that state. Tapping an
 * option writes the new index into the same entity and redraws every row, so the owner reads the
 * choice back from the object it passed in.
 */
package com.pridalio.android.gyxx.app.ui.dailytest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;

import java.util.List;

public class DailyTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Rows in display order; a row's position in this list is the index compared against the
     * source's select index.
     */
    private List<DailyTestItemEntity> mDatas;
    /**
     * Shared, mutable quiz state; the tap handler writes the select index into it, so the owner
     * sees the change without any callback.
     */
    private DailyTestEntity mSource;
    /**
     * These values must match the codes returned by DailyTestItemEntity.getType, because
     * getItemViewType passes that code straight through to onCreateViewHolder.
     */
    private final int ITEM_TYPE_TITLE = 1;
    private final int ITEM_TYPE_ITEM = 2;
    private final int ITEM_TYPE_BOTTOM = 3;

    public DailyTestAdapter(Context mContext, DailyTestEntity source, List<DailyTestItemEntity> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.mSource = source;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the rows and the quiz state together, then redraws every row.
     */
    public void resetData(DailyTestEntity source, List<DailyTestItemEntity> mDatas) {
        this.mSource = source;
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                return new ViewHolderTitle(inflater.inflate(R.layout.item_daily_test_title, parent, false));

            case ITEM_TYPE_ITEM:
                return new ViewHolderItem(inflater.inflate(R.layout.item_daily_test_item, parent, false));

            case ITEM_TYPE_BOTTOM:
                return new ViewHolderBottom(inflater.inflate(R.layout.item_daily_test_bottom, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class, chosen in onCreateViewHolder from the row's type code, decides which
        // bind routine runs.
        if (holder instanceof ViewHolderTitle) {
            onBindTitle((ViewHolderTitle) holder, position);
        } else if (holder instanceof ViewHolderItem) {
            onBindItem((ViewHolderItem) holder, position);
        } else if (holder instanceof ViewHolderBottom) {
            onBindBottom((ViewHolderBottom) holder, position);
        }
    }

    private void onBindTitle(ViewHolderTitle holder, int position) {
        DailyTestItemEntity entity = mDatas.get(position);
        holder.mTitle.setText(entity.getTitle());
    }

    private void onBindItem(ViewHolderItem holder, int position) {
        DailyTestItemEntity entity = mDatas.get(position);
        // 重置状态
        holder.mIcon.setVisibility(View.INVISIBLE);

        holder.mContent.setText(entity.getContent());

        // 答案选项
        if (position == mSource.getSelectIndex()) {

            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFFFFFFF));

            // A null answer state means the question is still open, so the selected row gets the
            // same green background as a correct answer but no icon.
            if (mSource.getAnswerState() == null) {
                // 未答题
                holder.mLayout.setBackgroundResource(R.drawable.bg_answer_succeed_green);
            } else {
                // 已作答
                holder.mIcon.setVisibility(View.VISIBLE);
                if (mSource.getAnswerState()) {
                    // 答对
                    holder.mLayout.setBackgroundResource(R.drawable.bg_answer_succeed_green);
                    holder.mIcon.setImageResource(R.drawable.icon_test_right);
                } else {
                    // 答错
                    holder.mLayout.setBackgroundResource(R.drawable.bg_answer_error_oringe);
                    holder.mIcon.setImageResource(R.drawable.icon_test_error);
                }
            }
        } else {
            // 未选中
            holder.mLayout.setBackgroundResource(R.drawable.bg_answer_normal);
            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        }


        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored once an answer state exists, which locks the choice, and
                // tapping the current selection again does nothing. The full redraw is needed
                // because both the old and the new selected rows change.
                if (mSource.getSelectIndex() != position && mSource.getAnswerState() == null) {
                    mSource.setSelectIndex(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * The footer row shows the item's answer and its analysis text.
     */
    private void onBindBottom(ViewHolderBottom holder, int position) {
        DailyTestItemEntity entity = mDatas.get(position);
        holder.mAnswer.setText(entity.getAnswer());
        holder.mAnswerD.setText(entity.getAnalysis());
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type code is returned as the view type, so only codes 1, 2 and 3 match a
        // case in onCreateViewHolder.
        return mDatas.get(position).getType();
    }

    static class ViewHolderTitle extends RecyclerView.ViewHolder {

        TextView mTitle;

        public ViewHolderTitle(@NonNull View itemView) {
            super(itemView);

            mTitle = itemView.findViewById(R.id.item_tv_title);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {

        RelativeLayout mLayout;
        TextView mContent;
        ImageView mIcon;

        public ViewHolderItem(@NonNull View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_layout_l);
            mContent = itemView.findViewById(R.id.item_tv_content);
            mIcon = itemView.findViewById(R.id.item_iv_state);
        }
    }

    static class ViewHolderBottom extends RecyclerView.ViewHolder {

        TextView mAnswer;
        TextView mAnswerD;

        public ViewHolderBottom(@NonNull View itemView) {
            super(itemView);

            mAnswer = itemView.findViewById(R.id.item_tv_answer);
            mAnswerD = itemView.findViewById(R.id.item_tv_answer_d);
        }
    }
}

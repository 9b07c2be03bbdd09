/*
 * Shows a question's options as a list that mixes title rows and option rows, with the row kind
 * taken from each item's type. The selection is kept in the shared question object as selectIndex
 * and is compared with adapter positions, so title rows count toward that index. Tapping a
 * different option writes its position into the question and redraws every row so that only that
 * row is highlighted. The listener then receives the updated question. resetData replaces both the
 * question and the list, and getSelectData hands back the same question object that clicks change.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;

import java.util.List;

/**
 * 适配器
 */
public class UnifiedTestAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants must equal the type values the entities report, because getItemViewType
     * returns each entity's type unchanged.
     */
    private final int ITEM_TYPE_TITLE = 1;
    private final int ITEM_TYPE_ITEM = 2;
    private Context mContext;
    private List<DailyTestItemEntity> mDatas;
    private UnifiedTestEntity mSource;// 试题

    private LayoutInflater inflater;

    public UnifiedTestAnswerAdapter(Context context, UnifiedTestEntity source, List<DailyTestItemEntity> datas) {
        mContext = context;
        mDatas = datas;
        mSource = source;
        inflater = LayoutInflater.from(context);
    }

    // 重新设置数据
    public void resetData(UnifiedTestEntity source, List<DailyTestItemEntity> datas) {
        mSource = source;
        mDatas = datas;
        // A full refresh is needed because both the rows and the selected index can change.
        notifyDataSetChanged();
    }

    // 返回选择数据
    public UnifiedTestEntity getSelectData() {
        // Returns the field itself, so its selectIndex reflects every click made since it was set.
        return mSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                return new ViewHolderTitle(inflater.inflate(R.layout.item_daily_test_title, parent, false));
            case ITEM_TYPE_ITEM:
                return new ViewHolderItem(inflater.inflate(R.layout.item_daily_test_item, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        // Each holder is routed by its class, so title and option rows are bound by their own
        // methods.
        if (_holder instanceof ViewHolderTitle) {
            onBindTitle((ViewHolderTitle) _holder, position);
        } else if (_holder instanceof ViewHolderItem) {
            onBindItem((ViewHolderItem) _holder, position);
        }
    }

    private void onBindTitle(ViewHolderTitle holder, int position) {
        DailyTestItemEntity item = mDatas.get(position);
        holder.mTitle.setText(item.getTitle());
    }

    private void onBindItem(final ViewHolderItem holder, final int position) {
        final DailyTestItemEntity item = mDatas.get(position);
        // The state icon is hidden on every option row in this adapter.
        holder.mIcon.setVisibility(View.GONE);
        holder.mContent.setText(item.getContent());
        // The match uses the raw adapter position, so with one title row at position 0,
        // selectIndex 1 highlights the first option. A value of -1 matches no row.
        if (position == mSource.getSelectIndex()) {
            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color
                    .common_color_FFFFFFFF));
            holder.mLayout.setBackgroundResource(R.drawable.bg_answer_succeed_green);
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.bg_answer_normal);
            holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FF666666));
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the option that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (mSource.getSelectIndex() != position) {
                    mSource.setSelectIndex(position);
                    // The whole list is refreshed because the previously highlighted row's
                    // position is not stored anywhere to update on its own.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, position, mSource);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each entity's type doubles as its view type, with 1 for a title row and 2 for an option
        // row.
        return mDatas.get(position).getType();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position,UnifiedTestEntity item);
    }

    static class ViewHolderTitle extends RecyclerView.ViewHolder {
        TextView mTitle;

        public ViewHolderTitle(View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.item_tv_title);
        }
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {
        ImageView mIcon;

        TextView mContent;
        RelativeLayout mLayout;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.item_layout_l);
            mContent = itemView.findViewById(R.id.item_tv_content);
            mIcon = itemView.findViewById(R.id.item_iv_state);
        }
    }
}

/*
 * Lays out header views, the wrapped adapter's rows and footer views as one list. Positions are
 * shifted by the header count before the wrapped adapter is asked for types, ids or binding. Each
 * header or footer view gets a view type equal to a base plus its index in mFixedViews, and
 * onCreateViewHolder looks the view up by that index. Only wrapped rows get click listeners;
 * header and footer holders are plain FixedViewHolders that are never bound.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that SwipeRefreshRecyclerView puts around the caller's adapter: header views first, then the rows of the
 * original adapter, then footer views. Item clicks and long clicks are reported with the wrapper position (the
 * recycler view takes the header count off before it calls its own listeners).
 */
public class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header types are 100000 plus the fixed-view index, and footer types are 200000 plus it. A
     * wrapped adapter type of 100000 or more whose offset falls inside mFixedViews would be
     * treated as a fixed view.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    private static final int TYPE_FOOTER_BASE = 200000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFooterViews = new ArrayList<>();
    /**
     * Every header or footer view ever typed, in first-seen order. The list never shrinks, so a
     * view keeps its type number after it is removed.
     */
    private final List<View> mFixedViews = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;

    /**
     * The context argument is not kept.
     */
    public SwipeAdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    public RecyclerView.Adapter getOriginAdapter() {
        return mAdapter;
    }

    public void setSwipeItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setSwipeItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    public int getHeaderItemCount() {
        return mHeaderViews.size();
    }

    public int getFooterItemCount() {
        return mFooterViews.size();
    }

    private int getContentItemCount() {
        return mAdapter.getItemCount();
    }

    /**
     * Returns the view's index, adding the view at the end the first time it is seen. For example,
     * with two views already recorded, a new footer gets index 2 and type 200002.
     */
    private int getFixedViewIndex(View view) {
        int index = mFixedViews.indexOf(view);
        if (index == -1) {
            mFixedViews.add(view);
            index = mFixedViews.size() - 1;
        }
        return index;
    }

    public boolean isHeaderView(int position) {
        return position >= 0 && position < getHeaderItemCount();
    }

    public boolean isFooterView(int position) {
        // This is only a lower bound, so any position past the content counts as a footer,
        // out-of-range ones included.
        return position >= getHeaderItemCount() + getContentItemCount();
    }

    /**
     * The plain add methods do not notify. Call them before the adapter is attached, or notify
     * separately.
     */
    public void addHeaderView(View view) {
        mHeaderViews.add(view);
    }

    public void addHeaderViewAndNotify(View view) {
        mHeaderViews.add(view);
        // The new header is the last one, at headerCount-1. With one header already present, the
        // new one is inserted at position 1.
        notifyItemInserted(getHeaderItemCount() - 1);
    }

    public void removeHeaderViewAndNotify(View view) {
        int index = mHeaderViews.indexOf(view);
        if (index == -1) {
            return;
        }
        mHeaderViews.remove(index);
        notifyItemRemoved(index);
    }

    public void addFooterView(View view) {
        mFooterViews.add(view);
    }

    public void addFooterViewAndNotify(View view) {
        mFooterViews.add(view);
        // The new footer is the last position of the list, that is headers + content + footers -
        // 1.
        notifyItemInserted(getHeaderItemCount() + getContentItemCount() + getFooterItemCount() - 1);
    }

    public void removeFooterViewAndNotify(View view) {
        int index = mFooterViews.indexOf(view);
        if (index == -1) {
            return;
        }
        mFooterViews.remove(index);
        // For example, with 1 header and 5 rows, removing footer 0 notifies position 6.
        notifyItemRemoved(getHeaderItemCount() + getContentItemCount() + index);
    }

    @Override
    public int getItemCount() {
        return getHeaderItemCount() + getContentItemCount() + getFooterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderView(position)) {
            return TYPE_HEADER_BASE + getFixedViewIndex(mHeaderViews.get(position));
        }
        if (isFooterView(position)) {
            // The footer index is the position minus headers and content. With 2 headers and 3
            // rows, position 6 is footer 1.
            return TYPE_FOOTER_BASE + getFixedViewIndex(mFooterViews.get(position - getHeaderItemCount() - getContentItemCount()));
        }
        // The wrapped adapter sees its own positions. With 2 headers, wrapper position 3 is its
        // row 1.
        return mAdapter.getItemViewType(position - getHeaderItemCount());
    }

    @Override
    public long getItemId(int position) {
        if (isHeaderView(position) || isFooterView(position)) {
            // Headers and footers have no id, even when the wrapped adapter uses stable ids.
            return RecyclerView.NO_ID;
        }
        return mAdapter.getItemId(position - getHeaderItemCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer range is checked first because footer types are the larger ones. A type from
        // either range maps back to the view at that index in mFixedViews.
        if (viewType >= TYPE_FOOTER_BASE && viewType - TYPE_FOOTER_BASE < mFixedViews.size()) {
            return new FixedViewHolder(mFixedViews.get(viewType - TYPE_FOOTER_BASE));
        }
        if (viewType >= TYPE_HEADER_BASE && viewType - TYPE_HEADER_BASE < mFixedViews.size()) {
            return new FixedViewHolder(mFixedViews.get(viewType - TYPE_HEADER_BASE));
        }
        final RecyclerView.ViewHolder holder = mAdapter.onCreateViewHolder(parent, viewType);
        // These listeners replace any click or long-click listener the wrapped adapter set on
        // itemView in its own onCreateViewHolder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is the wrapper position, headers included. NO_POSITION,
                // returned while the row is not in the adapter's layout, is skipped.
                int position = holder.getAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (mItemLongClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemLongClickListener.onItemLongClick(v, position);
                    // The long click is consumed only when a listener received it. Returning false
                    // otherwise lets the view's default handling go on.
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Fixed holders are never bound; their views are shown as they were added.
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        mAdapter.onBindViewHolder(holder, position - getHeaderItemCount());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isHeaderView(position) || isFooterView(position)) {
            return;
        }
        mAdapter.onBindViewHolder(holder, position - getHeaderItemCount(), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Only wrapped holders are handed back to the wrapped adapter.
        if (!(holder instanceof FixedViewHolder)) {
            mAdapter.onViewRecycled(holder);
        }
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}

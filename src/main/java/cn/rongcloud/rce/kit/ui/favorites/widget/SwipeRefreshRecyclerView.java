/*
 * Extends RecyclerView so that the adapter handed to setAdapter is wrapped in a
 * SwipeAdapterWrapper, which places header and footer views around its items. Header and footer
 * views are kept in local lists so that views added before setAdapter are replayed onto each new
 * wrapper. Change notifications from the wrapped adapter are forwarded with positions moved past
 * the headers, and item clicks are mapped back to the wrapped adapter's positions. Scrolling to
 * the bottom starts a load-more request through dispatchLoadMore, and the caller must end it with
 * loadMoreFinish or loadMoreError. A LoadMoreView footer added in the constructor is shown while a
 * load is running.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView封装，支持头尾视图、item的点击和长按事件及上拉加载更多
 */
public class SwipeRefreshRecyclerView extends RecyclerView {
    /**
     * Stay the source of truth across adapter changes; setAdapter copies both lists into every new
     * wrapper.
     */
    private List<View> mHeaderViewList, mFooterViewList;
    private SwipeAdapterWrapper mAdapterWrapper;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Holds -1 until the first scroll state change arrives, then the latest state.
     */
    private int mScrollState = -1;
    /**
     * Registered on the wrapped adapter, this relays each change to the wrapper with positions
     * shifted by the header count.
     */
    private RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mAdapterWrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // For example, with 2 headers, a change at wrapped position 0 is reported at wrapper
            // position 2.
            int wrapPosition = positionStart + getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeChanged(wrapPosition, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int wrapPosition = positionStart + getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeChanged(wrapPosition, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int wrapPosition = positionStart + getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeInserted(wrapPosition, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int wrapPosition = positionStart + getHeaderItemCount();
            mAdapterWrapper.notifyItemRangeRemoved(wrapPosition, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int wrapFromPos = fromPosition + getHeaderItemCount();
            int wrapToPos = toPosition + getHeaderItemCount();
            mAdapterWrapper.notifyItemMoved(wrapFromPos, wrapToPos);
        }
    };

    private LoadMoreListener mLoadMoreListener;
    private LoadChangeListener mLoadChangeListener;

    public SwipeRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHeaderViewList = new ArrayList<>();
        mFooterViewList = new ArrayList<>();
        init(context);
    }

    private void init(Context context) {
        // Created in the constructor, so a load-more footer exists before any adapter is set. It
        // is also the initial LoadChangeListener, and a later call to setLoadChangeListener
        // replaces it.
        LoadMoreView mFooterLoadMore = new LoadMoreView(context);
        addFooterView(mFooterLoadMore);
        setLoadChangeListener(mFooterLoadMore);
    }

    /**
     * Throws once a wrapper exists, because the click listeners reach the wrapper only inside
     * setAdapter.
     */
    private void checkAdapterExist(String msg) {
        if (mAdapterWrapper != null) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * A null listener is ignored, so this call cannot clear a listener that is already set. It
     * must come before setAdapter, or checkAdapterExist throws.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (onItemClickListener == null) {
            return;
        }
        checkAdapterExist("Cannot set item click listener, setAdapter has already been called.");
        this.mOnItemClickListener = new ItemClick(this, onItemClickListener);
    }

    /**
     * Same rules as the click listener: null is ignored, and it must be called before setAdapter.
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        if (onItemLongClickListener == null) {
            return;
        }
        checkAdapterExist("Cannot set item long click listener, setAdapter has already been called.");
        this.mOnItemLongClickListener = new ItemLongClick(this, onItemLongClickListener);
    }

    /**
     * Only a GridLayoutManager is changed. Its span lookup is replaced by one that makes header
     * and footer rows fill every span and passes item positions, shifted by the header count, to
     * the lookup that was there before.
     */
    @Override
    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookupHolder = gridLayoutManager.getSpanSizeLookup();
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // For example, with a span count of 3, each header and footer takes all 3
                    // spans.
                    if (mAdapterWrapper.isHeaderView(position) ||
                            mAdapterWrapper.isFooterView(position)) {
                        return gridLayoutManager.getSpanCount();
                    }
                    // A previous lookup receives positions as the wrapped adapter counts them, so
                    // with 1 header, wrapper position 4 is asked about as 3.
                    if (spanSizeLookupHolder != null) {
                        return spanSizeLookupHolder.getSpanSize(position - getHeaderItemCount());
                    }
                    return 1;
                }
            });
        }
        super.setLayoutManager(layoutManager);
    }

    public Adapter getOriginAdapter() {
        if (mAdapterWrapper == null) {
            return null;
        }
        return mAdapterWrapper.getOriginAdapter();
    }

    /**
     * The observer is moved from the old wrapped adapter to the new one, so only the current
     * adapter's changes are relayed. Passing null removes the wrapper and leaves the view with no
     * adapter.
     */
    @Override
    public void setAdapter(Adapter adapter) {
        if (mAdapterWrapper != null) {
            mAdapterWrapper.getOriginAdapter().unregisterAdapterDataObserver(mAdapterDataObserver);
        }
        if (adapter == null) {
            mAdapterWrapper = null;
        } else {
            adapter.registerAdapterDataObserver(mAdapterDataObserver);
            mAdapterWrapper = new SwipeAdapterWrapper(getContext(), adapter);
            mAdapterWrapper.setSwipeItemClickListener(mOnItemClickListener);
            mAdapterWrapper.setSwipeItemLongClickListener(mOnItemLongClickListener);
            // Replays every stored header and footer, including the load-more footer, in the order
            // they were added.
            if (mHeaderViewList.size() > 0) {
                for (View headerView : mHeaderViewList) {
                    mAdapterWrapper.addHeaderView(headerView);
                }
            }

            if (mFooterViewList.size() > 0) {
                for (View footerView : mFooterViewList) {
                    mAdapterWrapper.addFooterView(footerView);
                }
            }
        }
        // The view itself always holds the wrapper, never the adapter that was passed in.
        super.setAdapter(mAdapterWrapper);
    }

    /**
     * Stores the view for later adapters. If a wrapper already exists, it is also added there with
     * a change notification.
     */
    public void addHeaderView(View headerView) {
        mHeaderViewList.add(headerView);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addHeaderViewAndNotify(headerView);
        }
    }

    /**
     * Removes the view from the stored list and, if a wrapper exists, from the wrapper as well.
     */
    public void removeHeaderView(View headerView) {
        mHeaderViewList.remove(headerView);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.removeHeaderViewAndNotify(headerView);
        }
    }

    public void addFooterView(View footerView) {
        mFooterViewList.add(footerView);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.addFooterViewAndNotify(footerView);
        }
    }

    public void removeFooterView(View footerView) {
        mFooterViewList.remove(footerView);
        if (mAdapterWrapper != null) {
            mAdapterWrapper.removeFooterViewAndNotify(footerView);
        }
    }

    /**
     * Returns 0 before an adapter is set, even if header views have already been stored.
     */
    public int getHeaderItemCount() {
        if (mAdapterWrapper == null) {
            return 0;
        }
        return mAdapterWrapper.getHeaderItemCount();
    }

    public int getFooterItemCount() {
        if (mAdapterWrapper == null) {
            return 0;
        }
        return mAdapterWrapper.getFooterItemCount();
    }

    /**
     * Returns the wrapper's view type for a wrapper position, or 0 when there is no adapter.
     */
    public int getItemViewType(int position) {
        if (mAdapterWrapper == null) {
            return 0;
        }
        return mAdapterWrapper.getItemViewType(position);
    }

    /**
     * A load-more request can only start on a change to dragging or settling while the last item
     * is on screen. A change to idle never starts one.
     */
    @Override
    public void onScrollStateChanged(int state) {
        mScrollState = state;
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            // The layout manager counts the wrapper's items, so headers and footers are included.
            int count = layoutManager.getItemCount();
            if (count <= 0) {
                return;
            }
            // For example, with 20 items the bottom is reached when position 19 is the last
            // visible one.
            boolean isReachBottom = (count == linearLayoutManager.findLastVisibleItemPosition() + 1);
            if (isReachBottom) {
                if (mScrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        mScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    dispatchLoadMore();
                }
            }
        } else if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            int count = layoutManager.getItemCount();
            if (count <= 0) {
                return;
            }
            // In a staggered grid the bottom is judged only by the last completely visible
            // position of the last span.
            int[] lastCompletelyVisibleItemPosition = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
            boolean isReachBottom = (count == lastCompletelyVisibleItemPosition[lastCompletelyVisibleItemPosition.length - 1] + 1);
            if (isReachBottom) {
                if (mScrollState == RecyclerView.SCROLL_STATE_DRAGGING ||
                        mScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                    dispatchLoadMore();
                }
            }
        }
    }

    /**
     * mDataEmpty starts true and mHasMore starts false, so no load-more request is made until
     * loadMoreFinish reports data and more pages.
     */
    private boolean isLoadMore = false, isLoadError = false, mDataEmpty = true, mHasMore = false;

    /**
     * Only one request runs at a time: isLoadMore stays true until loadMoreFinish or loadMoreError
     * clears it. The footer is shown before the load listener is called.
     */
    private void dispatchLoadMore() {
        // After an error, further requests are blocked until loadMoreFinish resets the error flag.
        if (isLoadError) {
            return;
        }
        if (isLoadMore || mDataEmpty || !mHasMore) {
            return;
        }
        isLoadMore = true;
        if (mLoadChangeListener != null) {
            mLoadChangeListener.onLoading();
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * Turns a wrapper position back into the wrapped adapter's position before calling the user's
     * callback.
     */
    private static class ItemLongClick implements OnItemLongClickListener {
        private SwipeRefreshRecyclerView mRecyclerView;
        private OnItemLongClickListener mCallback;

        public ItemLongClick(SwipeRefreshRecyclerView recyclerView, OnItemLongClickListener callback) {
            this.mRecyclerView = recyclerView;
            this.mCallback = callback;
        }

        @Override
        public void onItemLongClick(View itemView, int position) {
            // Header positions become negative and are dropped. For example, with 2 headers,
            // position 1 gives -1 and position 5 gives 3.
            position = position - mRecyclerView.getHeaderItemCount();
            if (position >= 0) {
                this.mCallback.onItemLongClick(itemView, position);
            }
        }
    }

    /**
     * Same position mapping as ItemLongClick, for short clicks.
     */
    private static class ItemClick implements OnItemClickListener {
        private SwipeRefreshRecyclerView mRecyclerView;
        private OnItemClickListener mCallback;

        public ItemClick(SwipeRefreshRecyclerView recyclerView, OnItemClickListener callback) {
            this.mRecyclerView = recyclerView;
            this.mCallback = callback;
        }

        @Override
        public void onItemClick(View itemView, int position) {
            position = position - mRecyclerView.getHeaderItemCount();
            if (position >= 0) {
                this.mCallback.onItemClick(itemView, position);
            }
        }
    }

    public void setLoadChangeListener(LoadChangeListener loadChangeListener) {
        mLoadChangeListener = loadChangeListener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Ends a load: clears the loading and error flags and stores whether there is data and more to
     * load, which together decide whether dispatchLoadMore can fire again.
     */
    public final void loadMoreFinish(final boolean isDataEmpty,
                                     final boolean isHasMore) {
        isLoadMore = false;
        isLoadError = false;
        mDataEmpty = isDataEmpty;
        mHasMore = isHasMore;
        if (mLoadChangeListener != null) {
            mLoadChangeListener.onLoadFinish(isDataEmpty, isHasMore);
        }
    }

    /**
     * Ends a load with an error. The error flag blocks dispatchLoadMore until loadMoreFinish is
     * called.
     */
    public void loadMoreError(int errorCode, String errorMessage) {
        isLoadMore = false;
        isLoadError = true;
        if (mLoadChangeListener != null) {
            mLoadChangeListener.onLoadError(errorCode, errorMessage);
        }
    }

    /**
     * Receives the three load states; the default receiver is the LoadMoreView footer.
     */
    public interface LoadChangeListener {
        void onLoading();

        void onLoadFinish(boolean dateEmpty, boolean hasMore);

        void onLoadError(int errorCode, String message);
    }

    public interface LoadMoreListener {
        void onLoadMore();

    }

    /**
     * Load-more footer that inflates its layout into itself and is visible only between onLoading
     * and the following finish or error call.
     */
    static final class LoadMoreView extends LinearLayout implements LoadChangeListener {
        public LoadMoreView(Context context) {
            super(context);
            inflate(context, R.layout.rce_swipe_refresh_view, this);
            setOrientation(LinearLayout.HORIZONTAL);
            setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
            // Starts hidden, so the footer takes no space until a load begins.
            this.setVisibility(GONE);
        }

        @Override
        public void onLoading() {
            this.setVisibility(VISIBLE);
        }

        @Override
        public void onLoadFinish(boolean dateEmpty, boolean hasMore) {
            this.setVisibility(GONE);
        }

        @Override
        public void onLoadError(int errorCode, String message) {
            this.setVisibility(GONE);
        }
    }


}

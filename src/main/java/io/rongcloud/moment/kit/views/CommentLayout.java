/*
 * Shows comment items as a vertical list of child views built and filled by an Adapter, keeping
 * one item view per position through weak references. On the first measure pass it adds or removes
 * children to match the adapter's count. On the first layout pass it binds every child and gives
 * each a click listener that reports its position. After that, changes reach it only through the
 * adapter's observer: a data-set change re-syncs and rebinds all children, and an item change
 * rebinds just that position's cached view. setAdapter must be called before the first measure,
 * and the item click listener must be set before any tap or touch arrives.
 */
package io.rongcloud.moment.kit.views;

import android.content.Context;
import android.database.Observable;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CommentLayout extends LinearLayout {

    private Adapter mAdapter;
    /**
     * Item views cached by position. Slots can be null or hold a collected view, and such slots
     * are refilled from the adapter on demand.
     */
    private List<WeakReference<View>> mRecyclerViews = new ArrayList<>();
    /**
     * One observer instance, so it can be unregistered from the old adapter when setAdapter
     * replaces it.
     */
    private CommentDataObserver mCommentDataObserver = new CommentDataObserver();
    private OnItemClickListener mOnItemClickListener;
    private boolean isFirstDispatch = true;
    private boolean isFirstBind = true;

    public CommentLayout(Context context) {
        this(context, null);
    }

    public CommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are synced only on the first measure; later count changes come through
        // onDataSetChanged and rebindView.
        if (isFirstDispatch) {
            dispatchLayout();
            isFirstDispatch = false;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Adds views for positions at or beyond the current child count and trims extra children.
     * Example: 5 items and 3 children adds positions 3 and 4; 2 items and 3 children removes the
     * child at index 2.
     */
    private void dispatchLayout() {
        int dataCount = mAdapter.getItemCount();
        for (int index = 0; index < dataCount; index++) {
            if (index >= getChildCount()) {
                addView(getViewForPosition(index));
            }
        }
        if (dataCount < getChildCount()) {
            removeViews(dataCount, getChildCount() - dataCount);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (isFirstBind) {
            bindView();
            isFirstBind = false;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //判断位置
        int xAxis = (int) event.getRawX();
        int yAxis = (int) event.getRawY();
        int childCount = getChildCount();

        // Walks the children from last to first and reports the first one whose on-screen bounds
        // contain the touch point.
        for (int position = childCount - 1; position >= 0; position--) {
            View view = getChildAt(position);
            // getRawX and getRawY are screen coordinates, so the child bounds are taken from
            // getLocationOnScreen rather than getLeft and getTop.
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);
            Rect rect = new Rect();
            rect.left = xy[0];
            rect.top = xy[1];
            rect.right = rect.left + view.getWidth();
            rect.bottom = rect.top + view.getHeight();
            if (rect.contains(xAxis, yAxis)) {
                // If the listener returns false, && short-circuits, so super.onTouchEvent is
                // skipped and false is returned.
                return mOnItemClickListener.onItemClick(view,
                    position) && super.onTouchEvent(event);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Pads the cache with nulls up to position, then reuses a live cached view or asks the adapter
     * for a new one. Example: cache size 2 and position 4 adds null slots 2 to 4, then fills slot
     * 4.
     */
    private View getViewForPosition(int position) {
        View view;
        if (position >= mRecyclerViews.size()) {
            for (int index = mRecyclerViews.size(); index <= position; index++) {
                mRecyclerViews.add(null);
            }
            WeakReference<View> weakReference = new WeakReference<>(mAdapter.getView(this));
            mRecyclerViews.set(position, weakReference);
            view = weakReference.get();
        } else {
            WeakReference<View> weakReference = mRecyclerViews.get(position);
            if (weakReference == null || weakReference.get() == null) {
                weakReference = new WeakReference<>(mAdapter.getView(this));
                mRecyclerViews.set(position, weakReference);
                view = weakReference.get();
            } else {
                view = weakReference.get();
            }
        }
        return view;

    }

    /**
     * addViewInLayout skips the requestLayout and invalidate that addView triggers, because this
     * runs inside onMeasure. A child's own layout params are kept if it has them.
     */
    @Override
    public void addView(View child) {
        ViewGroup.LayoutParams layoutParams =
            child.getLayoutParams() == null ? generateDefaultLayoutParams() : child.getLayoutParams();
        addViewInLayout(child, getChildCount(), layoutParams);
    }


    /**
     * Each listener captures its child's index as a final copy, so a click reports the index the
     * child had at bind time.
     */
    private void bindView() {
        for (int index = getChildCount() - 1; index >= 0; index--) {
            View child = getChildAt(index);
            final int position = index;
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(view, position);
                }
            });
            mAdapter.bindView(index, child);
        }
    }

    private void rebindView() {
        // The child count must match the adapter before bindView runs, so that every bound index
        // has a child.
        dispatchLayout();
        bindView();
    }

    public void setAdapter(Adapter adapter) {
        // Observable rejects registering an observer twice, so the old registration is removed
        // first. The new adapter must not be null.
        if (mAdapter != null) {
            mAdapter.unRegisterObserver(mCommentDataObserver);
        }
        mAdapter = adapter;
        adapter.registerDataObserver(mCommentDataObserver);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        boolean onItemClick(View itemView, int position);
    }

    /**
     * Supplies item views and binds data into them by position. Its notify methods fan out to
     * every registered observer.
     */
    public static abstract class Adapter {

        private AdapterDataObservable mAdapterDataObserver = new AdapterDataObservable();

        protected abstract View getView(ViewGroup parent);

        protected abstract void bindView(int position, View view);

        protected abstract int getItemCount();

        public void registerDataObserver(AdapterDataObserver dataObserver) {
            mAdapterDataObserver.registerObserver(dataObserver);
        }

        public void unRegisterObserver(AdapterDataObserver dataObserver) {
            mAdapterDataObserver.unregisterObserver(dataObserver);
        }

        public void notifyItemChanged(int position) {
            mAdapterDataObserver.notifyItemChanged(position);
        }

        public void notifyDataSetChanged() {
            mAdapterDataObserver.notifyDataSetChanged();
        }
    }

    private abstract static class AdapterDataObserver {
        public void onItemChanged(int position) {
        }

        public void onDataSetChanged() {
        }
    }

    /**
     * Notifies observers from the last registered to the first, using the mObservers list from
     * android.database.Observable.
     */
    private static class AdapterDataObservable extends Observable<AdapterDataObserver> {
        public void notifyItemChanged(int position) {
            for (int index = mObservers.size() - 1; index >= 0; index--) {
                mObservers.get(index).onItemChanged(position);
            }
        }

        public void notifyDataSetChanged() {
            for (int index = mObservers.size() - 1; index >= 0; index--) {
                mObservers.get(index).onDataSetChanged();
            }
        }
    }

    private class CommentDataObserver extends AdapterDataObserver {

        @Override
        public void onItemChanged(int position) {
            // The position must be within the cache size, or get throws. The change only rebinds a
            // live cached view and never adds or removes children.
            WeakReference<View> viewWeakReference = mRecyclerViews.get(position);
            if (viewWeakReference != null && viewWeakReference.get() != null) {
                mAdapter.bindView(position, viewWeakReference.get());
            }
        }

        @Override
        public void onDataSetChanged() {
            rebindView();
        }
    }
}

/*
 * A sideways-scrolling row that builds a view for every adapter item at once, with no recycling,
 * inside one horizontal LinearLayout. A new adapter, or any data change on the current one,
 * rebuilds the whole row. Each child gets a click handler that reports its position to the item
 * click listener. setSelection scrolls an already built child to the left edge.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A one-row list that scrolls sideways (the organization path crumbs): it lays out every item of
 * its adapter in a row and scrolls to the selected one.
 */
public class HorizontalListView extends HorizontalScrollView {
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both a change and an invalidation rebuild every child from scratch.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // A HorizontalScrollView takes only one direct child, so every item goes into this row.
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its later changes no longer rebuild this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Builds the row at once; with a null adapter the row is simply emptied.
        populate();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Scrolls so that the item at position is in view.
     */
    public void setSelection(final int position) {
        // Out-of-range positions are ignored, and so is any position given before the row has been
        // populated.
        if (position < 0 || position >= row.getChildCount()) {
            return;
        }
        final View child = row.getChildAt(position);
        // Posted so the scroll uses the child's left edge after layout has placed it; a freshly
        // added child still reports 0 before layout.
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(child.getLeft(), 0);
            }
        });
    }

    private void populate() {
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No convert view is passed, so the adapter makes a new view for each item on every
            // rebuild.
            View child = adapter.getView(i, null, row);
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The AdapterView argument is null because this class is not an
                        // AdapterView, so listeners must not use it.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(child);
        }
    }
}

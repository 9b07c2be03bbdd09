/*
 * Flattens a list of headers and their children into the rows a RecyclerView shows. allItems keeps
 * every row; rebuildVisible() walks it and copies each header, plus the children of headers whose
 * allItems index is in expandedHeaders, into visibleItems while recording each shown row's index
 * in indexList. Expanding or collapsing maps a shown position to its allItems index through
 * indexList, updates expandedHeaders, rebuilds the list and refreshes the whole adapter.
 * Subclasses supply the view holders and give child rows item types other than TYPE_HEADER.
 */
package com.pridalio.android.gyxx.app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a flat list of headers (item type {@link #TYPE_HEADER}) each followed by its child
 * rows; a header's children are shown or hidden when the header is tapped. In mode
 * {@link #MODE_ACCORDION} opening one header closes the others.
 */
public abstract class ExpandableRecyclerAdapter<T extends ExpandableRecyclerAdapter.ListItem>
        extends RecyclerView.Adapter<ExpandableRecyclerAdapter<T>.ViewHolder> {

    /**
     * Any other itemType value counts as a child row.
     */
    public static final int TYPE_HEADER = 1000;

    public static final int MODE_NORMAL = 0;
    public static final int MODE_ACCORDION = 1;

    protected Context mContext;

    /** Every row, headers and children. */
    protected List<T> allItems = new ArrayList<>();

    /** The rows shown: headers and the children of open headers. */
    protected List<T> visibleItems = new ArrayList<>();

    /** Index in allItems of each visible row. */
    private final List<Integer> indexList = new ArrayList<>();

    /** Open headers, by index in allItems. */
    private final List<Integer> expandedHeaders = new ArrayList<>();

    private int mode = MODE_NORMAL;

    public ExpandableRecyclerAdapter(Context context) {
        mContext = context;
    }

    /** Row of the list; itemType tells headers from children. */
    public static class ListItem {
        public int itemType;

        public ListItem(int itemType) {
            this.itemType = itemType;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /** Header row: a tap on it (or its arrow) opens or closes its children. */
    public class HeaderViewHolder extends ViewHolder {
        protected final View arrow;
        protected final RecyclerView recyclerView;

        public HeaderViewHolder(View view, View arrow, RecyclerView recyclerView) {
            super(view);
            this.arrow = arrow;
            this.recyclerView = recyclerView;
        }

        /**
         * The position is captured when the row is bound; the adapter refreshes every row after
         * each toggle, so the captured value is renewed before it can go stale.
         */
        public void bind(final int position) {
            if (arrow != null) {
                // The arrow is turned 90 degrees while the header is open and 0 while it is
                // closed.
                arrow.setRotation(isExpanded(position) ? 90 : 0);
            }
            itemView.setOnClickListener(v -> toggleExpandedItems(position, false));
        }
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return visibleItems.get(position).itemType;
    }

    protected View inflate(int resourceID, ViewGroup viewGroup) {
        return LayoutInflater.from(mContext).inflate(resourceID, viewGroup, false);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public List<T> getAllItems() {
        return allItems;
    }

    /** Sets the rows; every header starts closed. */
    public void setItems(List<T> items) {
        // The caller's list is kept as it is, not copied, so later changes to it show only after
        // the next rebuild; null becomes an empty list.
        allItems = items == null ? new ArrayList<>() : items;
        // Stored indices refer to the previous list, so they are dropped before rebuilding.
        expandedHeaders.clear();
        rebuildVisible();
        notifyDataSetChanged();
    }

    public boolean isExpanded(int position) {
        // Positions outside the shown rows count as not expanded instead of throwing.
        if (position < 0 || position >= indexList.size()) {
            return false;
        }
        return expandedHeaders.contains(indexList.get(position));
    }

    /**
     * Returns the new state: true when the header is now open.
     */
    public boolean toggleExpandedItems(int position, boolean notify) {
        if (isExpanded(position)) {
            collapseItems(position, notify);
            return false;
        }
        expandItems(position, notify);
        return true;
    }

    /** Opens the header shown at position (in accordion mode the others close). */
    public void expandItems(int position, boolean notify) {
        if (position < 0 || position >= indexList.size()) {
            return;
        }
        int allIndex = indexList.get(position);
        if (mode == MODE_ACCORDION) {
            // In accordion mode every open header is forgotten first, so only the header just
            // tapped stays open.
            expandedHeaders.clear();
        }
        // The check keeps the same index from being stored twice.
        if (!expandedHeaders.contains(allIndex)) {
            expandedHeaders.add(allIndex);
        }
        rebuildVisible();
        notifyDataSetChanged();
    }

    /** Closes the header shown at position. */
    public void collapseItems(int position, boolean notify) {
        if (position < 0 || position >= indexList.size()) {
            return;
        }
        // indexList.get returns an Integer, so this calls remove(Object) and deletes that header's
        // index value, not the entry at that list position.
        expandedHeaders.remove(indexList.get(position));
        rebuildVisible();
        notifyDataSetChanged();
    }

    private void rebuildVisible() {
        visibleItems = new ArrayList<>();
        indexList.clear();
        // Starts true, so child rows placed before the first header are always shown.
        boolean open = true;
        for (int i = 0; i < allItems.size(); i++) {
            T item = allItems.get(i);
            if (item.itemType == TYPE_HEADER) {
                // Each header decides whether the child rows after it, up to the next header, are
                // shown.
                open = expandedHeaders.contains(i);
                visibleItems.add(item);
                indexList.add(i);
            } else if (open) {
                visibleItems.add(item);
                indexList.add(i);
            }
        }
    }
}

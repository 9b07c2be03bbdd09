/*
 * Routes clicks inside the rows of a RecyclerView to one listener. Each time a row is attached,
 * its read, delete and body views are given one shared click listener. That listener finds the row
 * the click came from and its adapter position, then dispatches by view id. The instance is stored
 * as a tag on the list, which is how addTo finds an existing one and removeFrom takes it off.
 */
package com.gk.app.gkdx.ui.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkdx.R;

/**
 * Click handling of the message centre rows, attached to the list: on every row that is laid out
 * it hooks the row's "read" (msg_layout_read) and "delete" (msg_layout_delete) menu buttons and the
 * row body (message_group) to the listener, with the row's position. One support per list:
 * addTo returns the one already attached, removeFrom detaches it.
 */
public class SmsMsgItemClickSupport {

    public interface OnItemClickListener {
        void onMsgItemReadClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v);

        void onMsgItemDeleteClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v);

        void onMsgItemLayoutClick(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView mRecyclerView;
    /**
     * May be null or replaced at any time. Clicks that arrive while it is null are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Shared by all hooked views in all rows. No per-row state is kept, so the position is looked
     * up fresh on each click.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            // Returns null when the view is no longer inside a row of this list, and such a click
            // is dropped.
            View row = mRecyclerView.findContainingItemView(v);
            if (row == null) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(row);
            // Gives NO_POSITION while the row is being removed or the adapter has changes not yet
            // laid out. Those clicks are ignored rather than reported with a stale index.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int id = v.getId();
            if (id == R.id.msg_layout_read) {
                mOnItemClickListener.onMsgItemReadClick(holder, mRecyclerView, position, v);
            } else if (id == R.id.msg_layout_delete) {
                mOnItemClickListener.onMsgItemDeleteClick(holder, mRecyclerView, position, v);
            } else {
                mOnItemClickListener.onMsgItemLayoutClick(holder, mRecyclerView, position, v);
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener mAttachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // Runs again each time a row is attached, including recycled ones. Setting the
                    // same listener again is harmless, and views missing from the row layout are
                    // skipped.
                    hook(view.findViewById(R.id.msg_layout_read));
                    hook(view.findViewById(R.id.msg_layout_delete));
                    hook(view.findViewById(R.id.message_group));
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            };

    private SmsMsgItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        // The tag is what makes addTo return this instance instead of stacking a second attach
        // listener on the list.
        mRecyclerView.setTag(R.id.gkdx_item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(mAttachListener);
    }

    private void hook(View v) {
        if (v != null) {
            v.setOnClickListener(mOnClickListener);
        }
    }

    public static SmsMsgItemClickSupport addTo(RecyclerView view) {
        SmsMsgItemClickSupport support = (SmsMsgItemClickSupport) view.getTag(R.id.gkdx_item_click_support);
        if (support == null) {
            support = new SmsMsgItemClickSupport(view);
        }
        return support;
    }

    public static SmsMsgItemClickSupport removeFrom(RecyclerView view) {
        SmsMsgItemClickSupport support = (SmsMsgItemClickSupport) view.getTag(R.id.gkdx_item_click_support);
        if (support != null) {
            // Only stops hooking rows that are attached later. Rows already hooked keep
            // mOnClickListener and still reach the listener unless it is cleared with
            // setOnItemClickListener(null).
            view.removeOnChildAttachStateChangeListener(support.mAttachListener);
            view.setTag(R.id.gkdx_item_click_support, null);
        }
        return support;
    }

    /**
     * Returns this, so it can be chained after addTo.
     */
    public SmsMsgItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}

/*
 * Wraps a row view as it is; it binds no data and keeps no state of its own.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyFeedViewHolder extends RecyclerView.ViewHolder {
    public EmptyFeedViewHolder(View itemView) {
        super(itemView);
    }
}

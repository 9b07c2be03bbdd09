/*
 * Wraps a row view and binds no data. It also stores the view in a package-visible itemView field
 * that hides the inherited one.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DeletedViewHolder extends RecyclerView.ViewHolder {
    View itemView;

    public DeletedViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }
}
